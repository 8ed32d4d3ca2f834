/*
 * Holds the mod's world-generation handles: a deferred feature register with one entry, the Slider
 * labyrinth entrance built with no configuration, and a key naming the bronze_dungeon structure.
 * SLIDER_LABYRINTH_ENTRANCE can only be resolved once FEATURES has been attached to the mod event
 * bus and the feature registry has been filled.
 */
package com.beldavel.aether_dungeon_plus.feature;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.world.dungeon.entrances.SliderLabyrinthEntranceFeature;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ADPFeatures {

    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(BuiltInRegistries.FEATURE, AetherDungeonPlus.MODID);

    /**
     * The supplier runs when the registry fills, so the feature object is not built when this
     * class loads.
     */
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>>
            SLIDER_LABYRINTH_ENTRANCE = FEATURES.register(
            "slider_labyrinth_entrance",
            () -> new SliderLabyrinthEntranceFeature(NoneFeatureConfiguration.CODEC));

    /**
     * This is only an id for looking a structure up in the structure registry; it creates or
     * registers nothing.
     */
    public static final ResourceKey<Structure> BRONZE_DUNGEON =
            ResourceKey.create(Registries.STRUCTURE,
                    AetherDungeonPlus.locate("bronze_dungeon"));

    private ADPFeatures() {
    }
}
