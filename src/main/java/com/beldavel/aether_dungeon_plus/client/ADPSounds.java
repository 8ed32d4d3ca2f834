/*
 * Registers the mod's three sound events as variable-range events, each with an id that matches
 * its registry name in the mod namespace.
 */
package com.beldavel.aether_dungeon_plus.client;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ADPSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, AetherDungeonPlus.MODID);

    /**
     * Each holder resolves only after registration has run, so call get() no earlier than that.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> DUNGEON_AMBIENCE =
            SOUNDS.register("dungeon_ambience", () ->
                    SoundEvent.createVariableRangeEvent(AetherDungeonPlus.locate("dungeon_ambience")));

    public static final DeferredHolder<SoundEvent, SoundEvent> TOTEM_DRONE =
            SOUNDS.register("totemdrone", () ->
                    SoundEvent.createVariableRangeEvent(AetherDungeonPlus.locate("totemdrone")));

    /**
     * Played locally by the entrance screen when the player presses Enter.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> TOTEM_WOOSH =
            SOUNDS.register("totemwoosh", () ->
                    SoundEvent.createVariableRangeEvent(AetherDungeonPlus.locate("totemwoosh")));
}
