/*
 * Injects at the start of the Aether bronze dungeon structure's generation-point search and always
 * returns an empty result. The structure therefore never finds a place to generate, and the
 * original method body never runs.
 */
package com.beldavel.aether_dungeon_plus.mixin;

import com.aetherteam.aether.world.structure.BronzeDungeonStructure;

import java.util.Optional;

import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BronzeDungeonStructure.class, remap = false)
public class MixinBronzeDungeonStructure {

    @Inject(method = "findGenerationPoint", at = @At("HEAD"), cancellable = true)
    private void aether_dungeon_plus$disableAetherBronzeDungeon(
            Structure.GenerationContext context,
            CallbackInfoReturnable<Optional<Structure.GenerationStub>> cir) {
        cir.setReturnValue(Optional.empty());
    }
}
