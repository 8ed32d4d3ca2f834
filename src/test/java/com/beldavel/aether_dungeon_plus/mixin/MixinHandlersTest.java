/*
 * Checks the mixin setup without applying any mixin. It reads the packaged mixin config as JSON,
 * then finds each handler by reflection and calls it with hand-built callback objects. The bronze
 * dungeon handler is expected to cancel with an empty generation point. The Slider handler is
 * expected to add four entries to the Aether Slider's block conversion map, which the test then
 * applies to sample block states.
 */
package com.beldavel.aether_dungeon_plus.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aetherteam.aether.block.AetherBlocks;
import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;
import com.aetherteam.genesis.block.GenesisBlocks;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Job 16: the mixin config lists both mixins; their handlers, called as the mixin runtime calls them, do their work. */
class MixinHandlersTest {
    @Test
    void configListsBothMixins() throws Exception {
        // The config is read as UTF-8 from the root of the classpath.
        var config = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/aether_dungeon_plus.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The package entry must match the mixin classes' real package, because the names in the
        // mixins list are resolved relative to it.
        assertEquals(MixinBronzeDungeonStructure.class.getPackageName(), config.get("package").getAsString());
        // The list is compared as an exact, ordered list of two names.
        assertEquals(List.of("MixinBronzeDungeonStructure", "SliderMixin"), config.getAsJsonArray("mixins").asList().stream().map(e -> e.getAsString()).toList());
    }

    @Test
    void bronzeDungeonHandlerCancelsWithNoGenerationPoint() throws Exception {
        Method handler = MixinBronzeDungeonStructure.class.getDeclaredMethod("aether_dungeon_plus$disableAetherBronzeDungeon",
                Structure.GenerationContext.class, CallbackInfoReturnable.class);
        // setAccessible lets the reflective call through whatever access the handler is declared
        // with.
        handler.setAccessible(true);
        // The callback is named after the targeted method, and true makes it cancellable, which is
        // what allows the handler to cancel it.
        CallbackInfoReturnable<Optional<Structure.GenerationStub>> cir = new CallbackInfoReturnable<>("findGenerationPoint", true);
        // The generation context is passed as null, so this test only passes if the handler never
        // reads it.
        handler.invoke(new MixinBronzeDungeonStructure(), null, cir);
        assertTrue(cir.isCancelled());
        // A cancelled call returning an empty Optional means the structure gets no generation
        // point.
        assertEquals(Optional.empty(), cir.getReturnValue());
    }

    @Test
    void sliderHandlerAddsTheFourDivineConversions() throws Exception {
        // Loading is needed here because the Genesis and Aether blocks below are registry-backed.
        ModLoader.load(Files.createTempDirectory("adp-mixin"), Dist.DEDICATED_SERVER);
        Method handler = SliderMixin.class.getDeclaredMethod("beldavel$addDivineConversions", CallbackInfo.class);
        handler.setAccessible(true);
        // The handler is static, so it takes a null receiver, and it gets a non-cancellable
        // callback named after the static initializer.
        handler.invoke(null, new CallbackInfo("<clinit>", false));

        // Air serves as input for the three conversions that are expected to ignore the incoming
        // state.
        BlockState anyState = Blocks.AIR.defaultBlockState();
        assertSame(GenesisBlocks.DIVINE_CARVED_STONE.get().defaultBlockState(), Slider.DUNGEON_BLOCK_CONVERSIONS.get(GenesisBlocks.LOCKED_DIVINE_CARVED_STONE.get()).apply(anyState));
        assertSame(GenesisBlocks.DIVINE_SENTRY_STONE.get().defaultBlockState(), Slider.DUNGEON_BLOCK_CONVERSIONS.get(GenesisBlocks.LOCKED_DIVINE_SENTRY_STONE.get()).apply(anyState));
        assertTrue(Slider.DUNGEON_BLOCK_CONVERSIONS.get(GenesisBlocks.BOSS_DOORWAY_DIVINE_CARVED_STONE.get()).apply(anyState).isAir());
        // An east-facing doorway checks that the fourth conversion carries FACING over onto the
        // trapdoor it returns.
        BlockState doorway = GenesisBlocks.TREASURE_DOORWAY_DIVINE_CARVED_STONE.get().defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.EAST);
        BlockState trapdoor = Slider.DUNGEON_BLOCK_CONVERSIONS.get(GenesisBlocks.TREASURE_DOORWAY_DIVINE_CARVED_STONE.get()).apply(doorway);
        assertTrue(trapdoor.is(AetherBlocks.SKYROOT_TRAPDOOR.get()));
        assertEquals(Direction.EAST, trapdoor.getValue(HorizontalDirectionalBlock.FACING));
    }
}
