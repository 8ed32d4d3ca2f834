/*
 * Shares one server, client, player and prepared totem across all tests. @BeforeAll lays a stone
 * floor under the overworld totem, adds the player and ticks 21 times so the labyrinth is ready.
 * @BeforeEach closes any screen, moves the player to BESIDE and clears their chat messages. The
 * tests then go through a click on the totem, the screen's buttons, DungeonEnterPayload sent
 * directly, and use of the dungeon's own totem, checking which level the player ends in and where.
 * Because state carries over between tests, the test that removes the overworld totem sets it back
 * before it ends.
 */
package com.beldavel.aether_dungeon_plus.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;
import com.beldavel.aether_dungeon_plus.client.ADPSounds;
import com.beldavel.aether_dungeon_plus.network.DungeonEnterPayload;
import com.beldavel.aether_dungeon_plus.world.dungeon.SliderLabyrinthDungeonGenerator;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 5 to 8: the totem's screen opens on a click, Enter takes the player into the labyrinth, its totem brings them back. */
class EnterAndReturnTest {
    private static final BlockPos TOTEM = new BlockPos(10, 64, 10);
    /**
     * Two blocks east of the totem's centre, on the stone floor.
     */
    private static final Vec3 BESIDE = new Vec3(12.5, 64, 10.5);
    private static MinecraftServer server;
    private static ServerLevel overworld, dungeon;
    private static ServerPlayer player;
    private static Minecraft minecraft;

    @BeforeAll
    static void prepareLabyrinth() throws Exception {
        ModLoader.load(Files.createTempDirectory("adp-enter"), Dist.CLIENT);
        server = new MinecraftServer(11L);
        minecraft = Minecraft.getInstance();
        minecraft.joinServer(server);
        overworld = server.overworld();
        dungeon = SliderLabyrinthDungeonGenerator.getDungeonLevel(server);
        // Stone one layer below the totem, x and z from 6 to 14, so BESIDE has a floor.
        for (BlockPos pos : BlockPos.betweenClosed(TOTEM.offset(-4, -1, -4), TOTEM.offset(4, -1, 4))) overworld.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        overworld.setBlock(TOTEM, ADPBlocks.SLIDER_LABYRINTH_TOTEM.get().defaultBlockState(), 3);
        player = new ServerPlayer(server, overworld);
        overworld.addFreshEntity(player);
        // 21 ticks, the count the totem needs before its labyrinth is ready.
        tick(21);
    }

    @BeforeEach
    void standBesideTheTotem() {
        // Otherwise a screen left open by an earlier test would receive this test's clicks.
        minecraft.setScreen(null);
        player.teleportTo(overworld, BESIDE.x, BESIDE.y, BESIDE.z, Set.of(), 0, 0);
        player.getClientMessages().clear();
        // One tick so both sides act on the move before the test does.
        tick(1);
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            minecraft.tick();
        }
    }

    private static InteractionResult click(InteractionHand hand, BlockPos pos) {
        // Always hits the north face at the block's centre. The hand is left to the caller so the
        // off hand can be tested.
        return minecraft.gameMode.useItemOn(minecraft.player, hand, new BlockHitResult(pos.getCenter(), Direction.NORTH, pos, false));
    }

    private static BlockPos dungeonTotem() {
        // The entrance totem stands three blocks north (z minus 3) of the spawn position the
        // prepared dungeon reports for TOTEM.
        return SliderLabyrinthDungeonGenerator.getPreparedDungeonForTotem(null, overworld, dungeon, TOTEM).spawnPos().offset(0, 0, -3);
    }

    private static void enterThroughTheScreen() {
        click(InteractionHand.MAIN_HAND, TOTEM);
        // The point where Enter is clicked. Leave is clicked at (230, 180).
        minecraft.screen.mouseClicked(170, 180, 0);
        tick(1);
    }

    /**
     * A cell is safe when the feet and head blocks are air and the block below is not.
     */
    private static void assertSafeCell(ServerLevel level, BlockPos feet) {
        assertTrue(level.getBlockState(feet).isAir() && level.getBlockState(feet.above()).isAir(), "room to stand at " + feet);
        assertTrue(!level.getBlockState(feet.below()).isAir(), "floor under " + feet);
    }

    @Test
    void mainHandClickOnTheUpperHalfOpensTheScreenForTheLowerHalf() throws Exception {
        assertNull(minecraft.screen);
        // Off-hand use returns PASS and opens nothing.
        assertEquals(InteractionResult.PASS, click(InteractionHand.OFF_HAND, TOTEM.above()));
        assertNull(minecraft.screen);

        // Clicking the upper half still gives SUCCESS. The screen's private totemPos, read by
        // reflection, must be the lower half's position.
        assertEquals(InteractionResult.SUCCESS, click(InteractionHand.MAIN_HAND, TOTEM.above()));
        DungeonEntranceScreen screen = assertInstanceOf(DungeonEntranceScreen.class, minecraft.screen);
        Field totemPos = DungeonEntranceScreen.class.getDeclaredField("totemPos");
        totemPos.setAccessible(true);
        assertEquals(TOTEM, totemPos.get(screen));
    }

    @Test
    void screenDrawsItsLinesLeaveClosesAndEnterWhooshesAndSendsThePlayerIn() {
        click(InteractionHand.MAIN_HAND, TOTEM);
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.render(graphics, 0, 0, 0.0F);
        // Exactly one texture is drawn, the panel background.
        assertEquals(List.of(AetherDungeonPlus.locate("textures/gui/partymain.png")), graphics.blits());
        // Text in drawing order: the title, the body lines, one empty line, the two closing lines,
        // then the button labels.
        assertEquals(List.of("Slider's Labyrinth", "This totem opens a way", "into Slider's Labyrinth,", "a maze of bronze halls",
                "in its own dimension.", "Three guardians and", "Slider II wait inside", "for those who enter.", "",
                "Enter takes you there;", "its totem brings you back.", "Enter", "Leave"), graphics.drawnTexts());

        // Leave closes the screen, and after a tick the player is still in the overworld.
        minecraft.screen.mouseClicked(230, 180, 0);
        tick(1);
        assertNull(minecraft.screen);
        assertSame(overworld, player.level());

        click(InteractionHand.MAIN_HAND, TOTEM);
        minecraft.screen.mouseClicked(170, 180, 0);
        // Enter closes the screen and plays the whoosh on the click itself, before any tick. The
        // level changes only after the tick.
        assertNull(minecraft.screen);
        assertTrue(minecraft.level.getPlayedSounds().contains(ADPSounds.TOTEM_WOOSH.get()));
        tick(1);
        assertSame(dungeon, player.level());
    }

    @Test
    void payloadBesideAPreparedTotemLandsThePlayerOnASafeCellByTheEntranceTotem() {
        // Sends the request directly, without the screen, while standing beside the prepared
        // totem.
        PacketDistributor.sendToServer(new DungeonEnterPayload(TOTEM));
        tick(1);
        assertSame(dungeon, player.level());
        assertSafeCell(dungeon, player.blockPosition());
        // Within a squared distance of 18, about 4.24 blocks, of the entrance totem's centre.
        assertTrue(player.position().distanceToSqr(dungeonTotem().getCenter()) <= 18, "beside the entrance totem");
    }

    @Test
    void refusedRequestsLeaveThePlayerWhereTheyWere() {
        // Two requests: one names a spot three blocks south where no totem stands, and one is sent
        // after the player moves 20 blocks east of the real totem. After the tick neither has
        // moved the player or sent a message.
        PacketDistributor.sendToServer(new DungeonEnterPayload(TOTEM.offset(0, 0, 3)));
        player.setPos(TOTEM.getX() + 20, 64, TOTEM.getZ());
        PacketDistributor.sendToServer(new DungeonEnterPayload(TOTEM));
        tick(1);
        assertSame(overworld, player.level());
        assertEquals(List.of(), player.getClientMessages());

        // A totem just placed and not yet ticked has no labyrinth, so the request is refused with
        // a message asking the player to wait.
        BlockPos unready = new BlockPos(400, 64, 400);
        overworld.setBlock(unready, ADPBlocks.SLIDER_LABYRINTH_TOTEM.get().defaultBlockState(), 3);
        player.setPos(401, 64, 400);
        PacketDistributor.sendToServer(new DungeonEnterPayload(unready));
        tick(1);
        assertSame(overworld, player.level());
        assertEquals(List.of("Slider's Labyrinth is still forming. Please wait a few seconds."),
                player.getClientMessages().stream().map(Component::getString).toList());

        // A request naming a totem inside the dungeon leaves the player's position unchanged and
        // sends no message.
        player.teleportTo(dungeon, 0.5, 100, 0.5, Set.of(), 0, 0);
        dungeon.setBlock(new BlockPos(0, 100, 2), ADPBlocks.SLIDER_LABYRINTH_TOTEM.get().defaultBlockState(), 3);
        player.getClientMessages().clear();
        PacketDistributor.sendToServer(new DungeonEnterPayload(new BlockPos(0, 100, 2)));
        tick(1);
        assertEquals(new Vec3(0.5, 100, 0.5), player.position());
        assertEquals(List.of(), player.getClientMessages());
    }

    @Test
    void usingTheDungeonTotemReturnsToTheEntryTotemOrElseToTheRespawnPoint() {
        enterThroughTheScreen();
        // Using the entrance totem brings the player back within 3 blocks (squared distance below
        // 9) of the overworld totem's centre.
        assertEquals(InteractionResult.SUCCESS, click(InteractionHand.MAIN_HAND, dungeonTotem()));
        assertSame(overworld, player.level());
        assertTrue(player.position().distanceToSqr(TOTEM.getCenter()) < 9, "beside the overworld totem: " + player.position());

        tick(1);
        enterThroughTheScreen();
        // With both halves gone, the return falls back to the bottom centre of the overworld's
        // shared spawn position.
        overworld.setBlock(TOTEM.above(), Blocks.AIR.defaultBlockState(), 3);
        overworld.setBlock(TOTEM, Blocks.AIR.defaultBlockState(), 3);
        click(InteractionHand.MAIN_HAND, dungeonTotem());
        assertSame(overworld, player.level());
        assertEquals(Vec3.atBottomCenterOf(overworld.getSharedSpawnPos()), player.position());
        // Only the base is set back. onPlace restores the top, so later tests find the totem
        // whole.
        overworld.setBlock(TOTEM, ADPBlocks.SLIDER_LABYRINTH_TOTEM.get().defaultBlockState(), 3);
    }
}
