/*
 * Writes a common config file into a fresh game directory, then loads the mod as a dedicated
 * server and reads back the slider_ii values. A valid value is taken as written. An out-of-range
 * value keeps its default, 16 knives per ring, as do values not written at all, such as 28 debris
 * and the four Aether weapons.
 */
package com.beldavel.aether_dungeon_plus.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;

/** Job 2: the common config file sets the slider_ii values; a value out of range keeps its default. */
class SliderIIConfigTest {
    @Test
    void configFileSetsValuesAndOutOfRangeFallsBack() throws Exception {
        Path gameDir = Files.createTempDirectory("adp-config");
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/aether_dungeon_plus-common.toml"),
                "[slider_ii]\nblockedWeaponLossChance = 0.9\nlightningKnivesPerRing = 500\n");
        ModLoader.load(gameDir, Dist.DEDICATED_SERVER);

        assertEquals(0.9, SliderIIConfig.LOSS_CHANCE.get());
        assertEquals(16, SliderIIConfig.KNIVES_PER_RING.get());
        assertEquals(28, SliderIIConfig.DEBRIS_COUNT.get());
        assertEquals(List.of("aether:holy_sword", "aether:flaming_sword", "aether:lightning_sword", "aether:vampire_blade"),
                SliderIIConfig.WEAPONS.get());
    }
}
