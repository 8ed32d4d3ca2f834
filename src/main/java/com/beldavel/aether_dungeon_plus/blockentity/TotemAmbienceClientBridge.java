/*
 * Holds a replaceable callback so that common block entity code can drive client sound. Until a
 * callback is set, or after null is passed, each tick does nothing.
 */
package com.beldavel.aether_dungeon_plus.blockentity;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;

public final class TotemAmbienceClientBridge {
    private static Consumer<BlockPos> totemSoundTicker = pos -> {};

    private TotemAmbienceClientBridge() {
    }

    public static void setTotemSoundTicker(Consumer<BlockPos> ticker) {
        totemSoundTicker = ticker == null ? pos -> {} : ticker;
    }

    public static void tickTotem(BlockPos pos) {
        totemSoundTicker.accept(pos);
    }
}
