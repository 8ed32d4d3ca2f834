// Stand-in for Minecraft's SoundManager: plays sounds (no audio) and ticks the tickable ones until they stop.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();
    private final List<TickableSoundInstance> ticking = new ArrayList<>();

    /** A silent sound starts only if it may start silent, as in the game's sound engine. */
    public void play(SoundInstance sound) {
        if (sound.getVolume() <= 0.0F && !sound.canStartSilent()) return;
        played.add(sound);
        if (sound instanceof TickableSoundInstance tickable) ticking.add(tickable);
    }

    public boolean isActive(SoundInstance sound) {
        return ticking.contains(sound);
    }

    /** Every sound started so far, oldest first. */
    public List<SoundInstance> getPlayedSounds() {
        return played;
    }

    public void tick() {
        for (TickableSoundInstance sound : List.copyOf(ticking)) {
            sound.tick();
            if (sound.isStopped()) ticking.remove(sound);
        }
    }
}
