/*
 * Builds a NeoForge config spec holding attack, weapon, damage and chest tuning values under one
 * section, slider_ii. Each public handle is assigned in the static initializer, and SPEC is built
 * from the same builder at the end.
 */
package com.beldavel.aether_dungeon_plus.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SliderIIConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WEAPONS;
    public static final ModConfigSpec.DoubleValue LOSS_CHANCE, DROP_CHANCE, ENCHANT_CHANCE;
    public static final ModConfigSpec.DoubleValue MIN_RANGE, MAX_RANGE, WEAPON_BASE_DAMAGE, FALLBACK_DAMAGE, DEBRIS_DAMAGE, SEAL_CHANCE;
    public static final ModConfigSpec.IntValue ATTACK_COOLDOWN, DEBRIS_COUNT;
    public static final ModConfigSpec.DoubleValue CEILING_CHANCE, KNIFE_CHANCE, FAR_DISTANCE, CIRCLE_DEGREES, KNIFE_SPEED, KNIFE_ACTIVATION_DISTANCE;
    public static final ModConfigSpec.IntValue KNIVES_PER_RING, CIRCLE_WINDOW, KNIFE_COOLDOWN;

    static {
        var b = new ModConfigSpec.Builder();
        // push and pop bracket every define, so each key sits under slider_ii.
        b.push("slider_ii");
        // The validator only checks that an entry is a String, so malformed IDs still pass the
        // config check. New list entries default to minecraft:iron_sword.
        WEAPONS = b.comment("Four item IDs, in north/east/south/west order. Empty or invalid IDs leave that arm unarmed.")
                .defineListAllowEmpty("weapons", List.of("aether:holy_sword", "aether:flaming_sword",
                        "aether:lightning_sword", "aether:vampire_blade"), () -> "minecraft:iron_sword", o -> o instanceof String);
        // Chances are probabilities from 0 to 1, so 0.25 means one roll in four.
        ENCHANT_CHANCE = b.comment("Chance to roll normal enchanting-table level-30 enchantments, not enchantment level 30.")
                .defineInRange("enchantmentChance", 0.25, 0.0, 1.0);
        LOSS_CHANCE = b.comment("Chance to lose the weapon when a NEW block obstructs a committed attack.")
                .defineInRange("blockedWeaponLossChance", 0.50d, 0.0d, 1.0d);
        DROP_CHANCE = b.comment("When a weapon is lost, chance it drops intact; otherwise it breaks.")
                .defineInRange("lostWeaponDropChance", 0.50d, 0.0d, 1.0d);
        WEAPON_BASE_DAMAGE = b.defineInRange("weaponBaseDamage", 8.0d, 0.0d, 1000.0d);
        FALLBACK_DAMAGE = b.comment("Damage for configured items with no attack-damage modifier.")
                .defineInRange("fallbackRangedDamage", 20.0d, 0.0d, 1000.0d);
        MIN_RANGE = b.defineInRange("minimumRangedDistance", 4.0d, 2.0d, 32.0d);
        MAX_RANGE = b.defineInRange("maximumRangedDistance", 28.0d, 2.0d, 64.0d);
        FAR_DISTANCE = b.comment("At or beyond this distance, keep retrying ranged strikes until a hit or weapon loss. Existing walls still block aiming.")
                .defineInRange("continuousRangedDistance", 8.0d, 2.0d, 64.0d);
        CEILING_CHANCE = b.comment("Chance per idle special-attack selection; was approximately one third.")
                .defineInRange("ceilingAttackChance", 0.08d, 0.0d, 1.0d);
        KNIFE_CHANCE = b.comment("Rare close-range special, separate from distant/circling chained weapon attacks.")
                .defineInRange("knifeBurstChance", 0.05d, 0.0d, 1.0d);
        KNIFE_ACTIVATION_DISTANCE = b.comment("Only allow the independent lid-opening special inside this range; distance does not trigger it.")
                .defineInRange("knifeSpecialActivationDistance", 8.0d, 2.0d, 32.0d);
        KNIVES_PER_RING = b.defineInRange("lightningKnivesPerRing", 16, 4, 48);
        KNIFE_SPEED = b.defineInRange("lightningKnifeSpeed", 0.8d, 0.1d, 3.0d);
        // At 20 ticks per second the default 600 ticks is 30 seconds, with bounds between 2 and
        // 120 seconds.
        KNIFE_COOLDOWN = b.comment("Independent minimum cooldown for the rare lid-opening special.")
                .defineInRange("knifeBurstCooldownTicks", 600, 40, 2400);
        // The default 60 ticks is a 3-second window.
        CIRCLE_WINDOW = b.comment("Rolling observation window for tangential player movement; boss movement alone never counts.")
                .defineInRange("circlingDetectionWindowTicks", 60, 20, 200);
        // This is the angle of tangential movement required within the window; the default 100 is
        // a little over a quarter turn.
        CIRCLE_DEGREES = b.defineInRange("circlingDetectionDegrees", 100.0d, 30.0d, 360.0d);
        // The default 100 ticks is 5 seconds between special attacks.
        ATTACK_COOLDOWN = b.defineInRange("specialAttackCooldownTicks", 100, 20, 1200);
        DEBRIS_COUNT = b.defineInRange("ceilingDebrisCount", 28, 4, 96);
        DEBRIS_DAMAGE = b.defineInRange("debrisDamage", 10.0d, 0.0d, 1000.0d);
        SEAL_CHANCE = b.comment("Independent chance per special final-room chest.")
                .defineInRange("deathSealChance", 0.10d, 0.0d, 1.0d);
        b.pop();
        // Building last captures every value defined above. Each handle then reads its value from
        // this spec once it is loaded.
        SPEC = b.build();
    }

    private SliderIIConfig() {}
}
