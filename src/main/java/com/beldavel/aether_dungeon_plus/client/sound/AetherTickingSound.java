/*
 * Base for looping sounds whose volume eases toward a target one step per tick and can stop once
 * it reaches silence. fadeToVolume and fadeOutAndStop only set the target; tick does the fading.
 */
package com.beldavel.aether_dungeon_plus.client.sound;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public class AetherTickingSound extends AbstractTickableSoundInstance {

    protected float targetVolume = 0.0F;
    protected boolean fadeOutAndStop = false;

    protected AetherTickingSound(SoundEvent sound, SoundSource source) {
        super(sound, source, RandomSource.create());
        this.volume = 0.0F;
        this.pitch = 1.0F;
        this.looping = true;
        this.delay = 0;
        // With no attenuation the engine adds no distance falloff, so loudness comes only from the
        // volume field.
        this.attenuation = SoundInstance.Attenuation.NONE;
    }

    @Override
    public void tick() {
        // Fade in slowly, fade out faster, and hold once at the target
        float fadeRate = this.volume < this.targetVolume ? 0.0125F : this.volume > this.targetVolume ? -0.05F : 0.0F;

        // A fade from 0 to 1 takes about 80 ticks, while a fade from 1 to 0 takes about 20.
        this.volume = Mth.clamp(this.volume + fadeRate, 0.0F, 1.0F);

        // Snapping stops the volume from stepping past the target: for example, 0.5 rising toward
        // 0.51 reaches 0.5125 and is snapped to 0.51.
        if (Math.abs(this.volume - this.targetVolume) < 0.0125F) {
            this.volume = this.targetVolume;
        }

        if (this.fadeOutAndStop && this.volume <= 0.0F) {
            this.stop();
        }
    }

    public void fadeToVolume(float targetVolume) {
        // Setting a new target cancels a pending stop.
        this.fadeOutAndStop = false;
        this.targetVolume = Mth.clamp(targetVolume, 0.0F, 1.0F);
    }

    public void fadeOutAndStop() {
        this.fadeOutAndStop = true;
        this.targetVolume = 0.0F;
    }

    @Override
    public boolean canStartSilent() {
        return true;
    }
}
