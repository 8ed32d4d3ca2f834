// Stand-in for Minecraft's Bootstrap: fills the built-in registries with the vanilla entries.
package net.minecraft.server;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // Only loads these classes and null-checks one entry of each.
        for (Object vanilla : new Object[] {SoundEvents.ITEM_BREAK, Blocks.AIR, Items.IRON_SWORD, EntityType.PLAYER, BlockEntityType.MOB_SPAWNER}) {
            if (vanilla == null) throw new IllegalStateException("Vanilla registries failed to fill");
        }
    }
}
