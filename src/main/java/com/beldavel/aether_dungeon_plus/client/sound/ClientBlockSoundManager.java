/*
 * Picks at most one totem at a time for the drone sound on the client. Totems report through
 * tickTotem, which keeps the nearest report of the current game tick in the player's persistent
 * data. clientTick then promotes that candidate to CURRENT_POS and starts, keeps or replaces the
 * single AetherBlockSound. The sound checks isCurrentTotemSound each tick and calls clearIfCurrent
 * once stopped, so the static fields and CURRENT_POS must agree for it to keep playing.
 */
package com.beldavel.aether_dungeon_plus.client.sound;

import com.beldavel.aether_dungeon_plus.client.ADPSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public final class ClientBlockSoundManager {

    private static final String CANDIDATE_POS = "aether_dungeon_plus:totem_ambience_candidate_pos";
    private static final String CANDIDATE_DISTANCE = "aether_dungeon_plus:totem_ambience_candidate_distance";
    private static final String CANDIDATE_TICK = "aether_dungeon_plus:totem_ambience_candidate_tick";
    private static final String CURRENT_POS = "aether_dungeon_plus:totem_ambience_current_pos";

    private static AetherBlockSound currentSound;
    /**
     * Long.MIN_VALUE marks that no sound position is held.
     */
    private static long currentSoundPos = Long.MIN_VALUE;

    private ClientBlockSoundManager() {
    }

    public static void tickTotem(BlockPos pos) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (minecraft.level == null || player == null) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        long gameTime = minecraft.level.getGameTime();
        // Squared distance is enough here because it is only compared with other squared
        // distances.
        double distance = player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);

        // Keep the nearest totem reported during this tick as the candidate
        boolean sameTick = data.contains(CANDIDATE_TICK, Tag.TAG_LONG) && data.getLong(CANDIDATE_TICK) == gameTime;
        // The first report of a new tick always overwrites a candidate from an earlier tick, so a
        // stale totem cannot win.
        if (!sameTick || !data.contains(CANDIDATE_DISTANCE, Tag.TAG_DOUBLE) ||
                distance < data.getDouble(CANDIDATE_DISTANCE)) {
            data.putLong(CANDIDATE_TICK, gameTime);
            data.putLong(CANDIDATE_POS, pos.asLong());
            data.putDouble(CANDIDATE_DISTANCE, distance);
        }
    }

    public static void clientTick() {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (minecraft.level == null || player == null) {
            fadeOutCurrent();
            return;
        }

        CompoundTag data = player.getPersistentData();
        long gameTime = minecraft.level.getGameTime();
        // Accepting a candidate one tick old keeps the sound alive when this method runs before
        // the totems report in a tick. Two ticks without a report count as no totem.
        boolean activeTick = data.contains(CANDIDATE_TICK, Tag.TAG_LONG) &&
                data.contains(CANDIDATE_POS, Tag.TAG_LONG) &&
                data.getLong(CANDIDATE_TICK) >= gameTime - 1L;

        if (!activeTick) {
            fadeOutCurrent();
            data.remove(CURRENT_POS);
            return;
        }

        long nextPos = data.getLong(CANDIDATE_POS);
        data.putLong(CURRENT_POS, nextPos);

        // If the position is the same and the sound is still live, it is kept rather than
        // restarting the loop.
        if (currentSound != null && !currentSound.isStopped() && currentSoundPos == nextPos) {
            return;
        }

        if (currentSound != null && !currentSound.isStopped()) {
            // The old sound finishes its fade on its own ticks, because its position no longer
            // matches currentSoundPos.
            currentSound.fadeOutAndStop();
        }

        BlockPos pos = BlockPos.of(nextPos);
        currentSound = new AetherBlockSound(ADPSounds.TOTEM_DRONE.get(), pos);
        currentSoundPos = nextPos;
        minecraft.getSoundManager().play(currentSound);
    }

    static boolean isCurrentTotemSound(BlockPos pos) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (minecraft.level == null || player == null) {
            return false;
        }

        CompoundTag data = player.getPersistentData();
        return data.contains(CURRENT_POS, Tag.TAG_LONG) &&
                data.getLong(CURRENT_POS) == pos.asLong() &&
                currentSound != null &&
                !currentSound.isStopped() &&
                currentSoundPos == pos.asLong();
    }

    static void clearIfCurrent(BlockPos pos, AetherBlockSound sound) {
        // The identity check stops an old sound that is ending after a replacement from clearing
        // the newer sound's slot.
        if (currentSound == sound && currentSoundPos == pos.asLong()) {
            currentSound = null;
            currentSoundPos = Long.MIN_VALUE;

            Minecraft minecraft = Minecraft.getInstance();
            LocalPlayer player = minecraft.player;
            if (player != null) {
                player.getPersistentData().remove(CURRENT_POS);
            }
        }
    }

    private static void fadeOutCurrent() {
        if (currentSound != null && !currentSound.isStopped()) {
            currentSound.fadeOutAndStop();
        }
    }
}
