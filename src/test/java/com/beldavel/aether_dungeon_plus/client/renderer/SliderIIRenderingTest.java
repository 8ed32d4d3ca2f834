/*
 * Draws entities through the renderers the entity render dispatcher returns, into a buffer source
 * that records each render type asked for and counts vertices. The tests then compare those
 * records between boss states. strikingAt clears a row, spawns a player and a boss, hits the boss
 * once from the player, and ticks the server until the boss is caught mid-action. That lets the
 * tests set a striking boss against resting ones. Vertex counts stand for how much geometry was
 * drawn, down to how many chain links appear.
 */
package com.beldavel.aether_dungeon_plus.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.client.model.SliderIIGeometry;
import com.beldavel.aether_dungeon_plus.entity.ADPEntities;
import com.beldavel.aether_dungeon_plus.entity.SliderDebris;
import com.beldavel.aether_dungeon_plus.entity.SliderII;
import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 14: the renderers the mod registers draw Slider II by its state and the debris as its block. */
class SliderIIRenderingTest {
    private static ServerLevel level;
    private static MinecraftServer server;

    /** Counts the vertices drawn and the render types asked for. */
    private static final class Buffers implements MultiBufferSource {
        final List<RenderType> types = new ArrayList<>();
        int vertices;

        @Override
        public com.mojang.blaze3d.vertex.VertexConsumer getBuffer(RenderType type) {
            types.add(type);
            // Each vertex call raises the counter, and the vertex values themselves are ignored.
            return (x, y, z, color, u, v, overlay, light, nx, ny, nz) -> vertices++;
        }
    }

    @BeforeAll
    static void start() throws Exception {
        ModLoader.load(Files.createTempDirectory("adp-render"), Dist.CLIENT);
        server = new MinecraftServer(23L);
        level = server.overworld();
    }

    private static Buffers draw(Entity entity) {
        Buffers buffers = new Buffers();
        // Uses full-bright packed light, zero yaw and zero partial tick, with a new pose stack for
        // each draw.
        Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(entity).render(entity, 0.0F, 0.0F, new PoseStack(), buffers, 0xF000F0);
        return buffers;
    }

    /** A boss striking at a player standing the given distance east of it, caught while its arm is fully out. */
    private static SliderII strikingAt(double distance) {
        // Clears the box from (-3, 64, -3) to (20, 70, 3) and discards every entity, so each call
        // starts from the same empty row. Flag 2 sends the change to clients without neighbour
        // updates.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-3, 64, -3), new BlockPos(20, 70, 3))) level.setBlock(pos, Blocks.AIR.defaultBlockState(), 2);
        level.getAllEntities().forEach(Entity::discard);
        ServerPlayer player = new ServerPlayer(server, level);
        player.setPos(0.5 + distance, 64, 0.5);
        level.addFreshEntity(player);
        SliderII boss = ADPEntities.SLIDER_II.get().create(level);
        boss.moveTo(0.5, 64, 0.5, 0, 0);
        boss.finalizeSpawn(level, level.getCurrentDifficultyAt(boss.blockPosition()), MobSpawnType.STRUCTURE, null);
        level.addFreshEntity(boss);
        // A one-point hit from the player gives the boss its attacker.
        boss.hurt(level.damageSources().playerAttack(player), 1.0F);
        boss.setMoveDelay(200);
        // Runs at most 150 server ticks, stopping once action() is 1 and actionTime(0) has reached
        // 18. The assertion fails if that state never arrives.
        for (int i = 0; i < 150 && !(boss.action() == 1 && boss.actionTime(0) >= 18); i++) server.tick();
        assertEquals(1, boss.action());
        return boss;
    }

    @Test
    void registeredRendererDrawsByStateWithGlowOnlyAwakeAndMoreDuringAStrike() {
        SliderII asleep = ADPEntities.SLIDER_II.get().create(level);
        Buffers sleeping = draw(asleep);
        // An unhurt boss asks for exactly one render type, the asleep texture, with no glow.
        assertEquals(List.of(RenderType.entityCutoutNoCull(AetherDungeonPlus.locate("textures/entity/slider_ii/slider_asleep.png"))), sleeping.types);

        SliderII striking = strikingAt(10.0);
        SliderII resting = ADPEntities.SLIDER_II.get().create(level);
        // Hurt by the player standing near the striking boss, so it is awake. It is never added to
        // the level or ticked, so it stays at rest.
        resting.hurt(level.damageSources().playerAttack(level.getEntitiesOfClass(ServerPlayer.class, striking.getBoundingBox().inflate(20)).getFirst()), 1.0F);
        Buffers awake = draw(resting);
        assertTrue(awake.types.contains(RenderType.eyes(AetherDungeonPlus.locate("textures/entity/slider_ii/slider_awake_glow.png"))));
        // A striking boss draws more vertices than a resting awake one.
        assertTrue(draw(striking).vertices > awake.vertices);

        // At 100 health the first render type uses the critical texture.
        resting.setHealth(100.0F);
        assertEquals(AetherDungeonPlus.locate("textures/entity/slider_ii/slider_awake_critical.png"), draw(resting).types.getFirst().texture());
    }

    @Test
    void chainLinksGrowWithTheReach() {
        Buffers ring = new Buffers();
        // One chain link taken from the baked model and drawn alone to learn its vertex count.
        ModelPart link = SliderIIGeometry.createLayer().bakeRoot().getChild("slider_body").getChild("eye_north_sword_module").getChild("north_chain_link_1");
        link.render(new PoseStack(), ring.getBuffer(RenderType.solid()), 0, 0, 0);
        assertTrue(ring.vertices > 0);
        // The player stands 8.5 and then 14.5 blocks east of the boss.
        int near = draw(strikingAt(8.5)).vertices, far = draw(strikingAt(14.5)).vertices;
        // Six more links, drawn by the model and again by its glow layer.
        assertEquals(2 * 6 * ring.vertices, far - near);
    }

    @Test
    void debrisRendererDrawsItsBlockUnlessTheSameBlockStandsThere() {
        SliderDebris debris = ADPEntities.SLIDER_DEBRIS.get().create(level);
        debris.setPos(0.5, 100, 0.5);
        // The debris draws its block while air fills its position. Once its own state has been set
        // there, it draws nothing.
        assertTrue(draw(debris).vertices > 0);
        level.setBlock(debris.blockPosition(), debris.state(), 2);
        assertEquals(0, draw(debris).vertices);
    }
}
