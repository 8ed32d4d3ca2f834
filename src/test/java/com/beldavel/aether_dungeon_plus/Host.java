package com.beldavel.aether_dungeon_plus;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Plays the host for the tests: loads the mods into a client with an integrated server, adds
 * players and runs ticks.
 */
final class Host {
    private Host() {
    }

    static MinecraftServer start(long seed) {
        return start(seed, "");
    }

    /** The config text, when not empty, is written as the common config file before the mods load. */
    static MinecraftServer start(long seed, String commonConfig) {
        try {
            Path gameDir = Files.createTempDirectory("adp-game");
            if (!commonConfig.isEmpty()) {
                Files.createDirectories(gameDir.resolve("config"));
                Files.writeString(gameDir.resolve("config/aether_dungeon_plus-common.toml"), commonConfig);
            }
            ModLoader.load(gameDir, Dist.CLIENT);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        MinecraftServer server = new MinecraftServer(seed);
        Minecraft.getInstance().joinServer(server);
        return server;
    }

    static ServerPlayer player(MinecraftServer server, ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, level);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    /** Server ticks, each followed by a client tick. */
    static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            Minecraft.getInstance().tick();
        }
    }
}
