/*
 * Places the totem's default state in the overworld, with a client joined and a player nearby, and
 * checks both halves' states and block entities. It then puts a recording ticker in
 * TotemAmbienceClientBridge and runs one client tick to see which positions reach it.
 */
package com.beldavel.aether_dungeon_plus.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.beldavel.aether_dungeon_plus.blockentity.SliderLabyrinthTotemBlockEntity;
import com.beldavel.aether_dungeon_plus.blockentity.TotemAmbienceClientBridge;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;

/** Job 3: the totem's default state stands two high, both halves carry its block entity, and the ticker reaches it. */
class SliderLabyrinthTotemBlockTest {
    @Test
    void placingTheTotemPutsBothHalvesAndTheClientTickerReachesTheLowerHalf() throws Exception {
        ModLoader.load(Files.createTempDirectory("adp-totem"), Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(3L);
        Minecraft.getInstance().joinServer(server);
        ServerLevel level = server.overworld();
        BlockPos pos = new BlockPos(4, 64, 4);
        ServerPlayer player = new ServerPlayer(server, level);
        player.setPos(6, 64, 6);
        level.addFreshEntity(player);

        // Only the lower half is set here. The upper half at (4, 65, 4) must come from onPlace.
        level.setBlock(pos, ADPBlocks.SLIDER_LABYRINTH_TOTEM.get().defaultBlockState(), 3);

        assertEquals(DoubleBlockHalf.LOWER, level.getBlockState(pos).getValue(SliderLabyrinthTotemBlock.HALF));
        assertEquals(DoubleBlockHalf.UPPER, level.getBlockState(pos.above()).getValue(SliderLabyrinthTotemBlock.HALF));
        assertInstanceOf(SliderLabyrinthTotemBlockEntity.class, level.getBlockEntity(pos));
        assertInstanceOf(SliderLabyrinthTotemBlockEntity.class, level.getBlockEntity(pos.above()));

        List<BlockPos> ticked = new ArrayList<>();
        // The recorder collects each position passed to it, in place of the sound ticker.
        TotemAmbienceClientBridge.setTotemSoundTicker(ticked::add);
        Minecraft.getInstance().tick();
        // Exactly one entry, the base. The upper half's block entity does not reach the sound
        // ticker, so one totem yields one call per tick, not two.
        assertEquals(List.of(pos), ticked);
    }
}
