// Stand-in for Minecraft's EnchantmentHelper: a plain pass-through (the stand-in has no enchantments).
package net.minecraft.world.item.enchantment;

import java.util.Optional;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * Each method hands its input back or does nothing; Minecraft applies enchantments and their
 * effects.
 */
public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int level, RegistryAccess registries, Optional<?> options) {
        return stack;
    }

    public static float modifyDamage(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float damage) {
        return damage;
    }

    public static void doPostAttackEffectsWithItemSource(ServerLevel level, Entity target, DamageSource source, ItemStack weapon) {
    }
}
