// Stand-in for NeoForge's EventHooks: mob griefing is always allowed, the game's default.
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class EventHooks {
    private EventHooks() {}

    public static boolean canEntityGrief(Level level, Entity entity) {
        return true;
    }
}
