/*
 * Hook that reports whether ambient sound should play; it defaults to true.
 */
package com.beldavel.aether_dungeon_plus.blockentity;

public interface TickingAmbienceBlock {
    default boolean aetherDungeonPlus$shouldPlayAmbience() {
        return true;
    }
}
