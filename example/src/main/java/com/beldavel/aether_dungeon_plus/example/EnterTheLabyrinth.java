/*
 * Walks one player through the totem and back from a main method. It loads the mod for the client
 * side, joins a client to a server, and sets a totem two blocks west of the player. It ticks until
 * the labyrinth is ready, uses the totem, clicks Enter on the screen that opens, and prints where
 * the player stands. It then finds the lower half of the totem near the player's new position,
 * uses it to return, and prints again. Server and client always advance together, one step each,
 * through tick.
 */
package com.beldavel.aether_dungeon_plus.example;

import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;
import com.beldavel.aether_dungeon_plus.blocks.SliderLabyrinthTotemBlock;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Plays the host on the stand-in: loads the mod into a client with an integrated server, puts a
 * totem beside the player, enters the labyrinth through the totem's screen and comes back by the
 * labyrinth's entrance totem.
 */
public final class EnterTheLabyrinth {
    private EnterTheLabyrinth() {
    }

    public static void main(String[] args) throws Exception {
        ModLoader.load(Files.createTempDirectory("aether_dungeon_plus-example"), Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(20261217L);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.joinServer(server);

        ServerPlayer player = new ServerPlayer(server, server.overworld());
        // Two blocks east of the totem's centre at x 0.5. That lies inside the box
        // nearbyLowerTotem searches around the player, so the first report can find this totem.
        player.setPos(2.5, 64, 0.5);
        server.overworld().addFreshEntity(player);
        BlockPos totem = new BlockPos(0, 64, 0);
        // Flag 3 notifies neighbours and sends the change to clients. Setting the default state,
        // the lower half, makes onPlace add the upper half.
        server.overworld().setBlock(totem, ADPBlocks.SLIDER_LABYRINTH_TOTEM.get().defaultBlockState(), 3);
        // The totem prepares its labyrinth on its 21st server tick.
        tick(server, minecraft, 21);

        // Uses the east face, the one turned towards the player, with the main hand.
        minecraft.gameMode.useItemOn(minecraft.player, InteractionHand.MAIN_HAND, new BlockHitResult(totem.getCenter(), Direction.EAST, totem, false));
        // Enter sits left of the screen's centre, under the text.
        minecraft.screen.mouseClicked(minecraft.screen.width / 2 - 30, minecraft.screen.height / 2 + 60, 0);
        // Two steps give the Enter request and the move it causes time to take effect before
        // report reads the player's level and position.
        tick(server, minecraft, 2);
        report(player);

        // Searched after entering, so this is the labyrinth's totem near the landing point. If
        // none lies within 4 blocks across or 2 up or down, the run ends with
        // IllegalStateException.
        BlockPos entranceTotem = nearbyLowerTotem(player);
        minecraft.gameMode.useItemOn(minecraft.player, InteractionHand.MAIN_HAND, new BlockHitResult(entranceTotem.getCenter(), Direction.SOUTH, entranceTotem, false));
        tick(server, minecraft, 2);
        report(player);
    }

    /**
     * Each step ticks the server first and then the client.
     */
    private static void tick(MinecraftServer server, Minecraft minecraft, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            minecraft.tick();
        }
    }

    /**
     * Returns the first lower half in a 9-by-5-by-9 box around the player's block. Upper halves
     * are skipped, so the result is always a totem's base.
     */
    private static BlockPos nearbyLowerTotem(ServerPlayer player) {
        for (BlockPos pos : BlockPos.betweenClosed(player.blockPosition().offset(-4, -2, -4), player.blockPosition().offset(4, 2, 4))) {
            var state = player.level().getBlockState(pos);
            if (state.is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get()) && state.getValue(SliderLabyrinthTotemBlock.HALF) == DoubleBlockHalf.LOWER) return pos;
        }
        throw new IllegalStateException("No totem beside the player");
    }

    /**
     * Prints the dimension id, the player's position to one decimal, and the nearby totem base. It
     * throws through nearbyLowerTotem if no totem stands near.
     */
    private static void report(ServerPlayer player) {
        BlockPos totem = nearbyLowerTotem(player);
        System.out.printf("Player in %s at (%.1f, %.1f, %.1f), beside the totem at (%d, %d, %d)%n", player.level().dimension().location(),
                player.getX(), player.getY(), player.getZ(), totem.getX(), totem.getY(), totem.getZ());
    }
}
