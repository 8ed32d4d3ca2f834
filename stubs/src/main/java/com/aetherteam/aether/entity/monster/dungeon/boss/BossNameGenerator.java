// Stand-in for The Aether's BossNameGenerator: a random two-syllable name followed by ", the ".
package com.aetherteam.aether.entity.monster.dungeon.boss;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.RandomSource;

public final class BossNameGenerator {
    private static final String[] SYLLABLES = {"kar", "vel", "tor", "ame", "ris", "dun", "ol", "zen", "mir", "ska"};

    private BossNameGenerator() {}

    public static MutableComponent generateBossName(RandomSource random) {
        String name = SYLLABLES[random.nextInt(SYLLABLES.length)] + SYLLABLES[random.nextInt(SYLLABLES.length)];
        return Component.literal(Character.toUpperCase(name.charAt(0)) + name.substring(1) + ", the ");
    }
}
