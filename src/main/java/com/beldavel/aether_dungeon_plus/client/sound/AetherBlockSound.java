/*
 * Plays a looping sound centred on one block and sets its volume from the player's distance. Each
 * tick it first checks that a level and player exist, that the block is still the manager's
 * current totem, and that the block entity still wants ambience. If any check fails, it fades out
 * and stops. Otherwise it picks a target volume, lets the parent fade one step toward it, and
 * releases the manager's slot once the sound has stopped.
 */
package com.beldavel.aether_dungeon_plus.client.sound;

import com.beldavel.aether_dungeon_plus.blockentity.TickingAmbienceBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;

public class AetherBlockSound extends AetherTickingSound {

    /**
     * Volume is full within 4 blocks of the block centre, silent from 10 blocks, and linear in
     * between.
     */
    private static final float MAX_DISTANCE = 10.0F;
    private static final float MAX_VOLUME = 1.0F;
    private static final float FULL_VOLUME_DISTANCE = 4.0F;

    private final BlockPos pos;

    public AetherBlockSound(SoundEvent sound, BlockPos pos) {
        super(sound, SoundSource.BLOCKS);
        this.pos = pos.immutable();
        // The coordinates are the block centre, so distance is measured from its middle rather
        // than from a corner.
        this.x = pos.getX() + 0.5d;
        this.y = pos.getY() + 0.5d;
        this.z = pos.getZ() + 0.5d;
        this.volume = 0.0F;
        this.targetVolume = 0.0F;
        this.looping = true;
    }

    @Override
    public void tick() {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;

        if (level == null || minecraft.player == null) {
            fadeOutAndStop();
            super.tick();
            stopCleanup();
            return;
        }

        // Once the manager moves to another position, this sound loses its claim and fades out
        // while the new one starts.
        if (!ClientBlockSoundManager.isCurrentTotemSound(this.pos)) {
            fadeOutAndStop();
            super.tick();
            stopCleanup();
            return;
        }

        BlockEntity blockEntity = level.getBlockEntity(this.pos);

        if (!(blockEntity instanceof TickingAmbienceBlock ticking) ||
                !ticking.aetherDungeonPlus$shouldPlayAmbience()) {
            fadeOutAndStop();
            super.tick();
            stopCleanup();
            return;
        }

        double dx = minecraft.player.getX() - this.x;
        double dy = minecraft.player.getY() - this.y;
        double dz = minecraft.player.getZ() - this.z;
        float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);

        float distanceVolume;
        if (distance <= FULL_VOLUME_DISTANCE) {
            distanceVolume = 1.0F;
        } else if (distance >= MAX_DISTANCE) {
            distanceVolume = 0.0F;
        } else {
            // Example: at 7 blocks the volume is 1 - (7 - 4) / (10 - 4) = 0.5.
            distanceVolume = 1.0F - ((distance - FULL_VOLUME_DISTANCE) / (MAX_DISTANCE - FULL_VOLUME_DISTANCE));
        }

        distanceVolume = Mth.clamp(distanceVolume, 0.0F, 1.0F);

        fadeToVolume(MAX_VOLUME * distanceVolume);

        // The parent tick must run before the cleanup so that a stop triggered this tick is
        // already visible to isStopped.
        super.tick();
        stopCleanup();
    }

    private void stopCleanup() {
        if (this.isStopped()) {
            ClientBlockSoundManager.clearIfCurrent(this.pos, this);
        }
    }
}
