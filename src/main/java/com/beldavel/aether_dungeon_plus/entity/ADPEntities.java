/*
 * Declares the mod's entity types through a NeoForge deferred register keyed by the mod id: a
 * monster type for SliderII and a misc type for SliderDebris. Each holder yields its type only
 * after the register has been attached and registration has run.
 */
package com.beldavel.aether_dungeon_plus.entity;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ADPEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(
            Registries.ENTITY_TYPE,
            AetherDungeonPlus.MODID
    );

    /**
     * A two-by-two block box with fire immunity, and an update interval of 1, so position updates
     * go to tracking clients every tick while it slides.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SliderII>> SLIDER_II = ENTITIES.register(
            "slider_ii",
            () -> EntityType.Builder.of(SliderII::new, MobCategory.MONSTER)
                    .sized(2.0F, 2.0F)
                    .fireImmune()
                    .clientTrackingRange(12)
                    .updateInterval(1)
                    .build("aether_dungeon_plus:slider_ii")
    );

    /**
     * MISC keeps debris out of the monster category; its 0.65 box is what SliderDebris sweeps
     * against players as it falls.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SliderDebris>> SLIDER_DEBRIS = ENTITIES.register(
            "slider_debris",
            () -> EntityType.Builder.of(SliderDebris::new, MobCategory.MISC)
                    .sized(0.65F, 0.65F)
                    .clientTrackingRange(10)
                    .updateInterval(1)
                    .build("aether_dungeon_plus:slider_debris")
    );

    private ADPEntities() {
    }
}
