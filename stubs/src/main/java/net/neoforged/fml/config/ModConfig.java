// Stand-in for FML's ModConfig: only its config types.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type {
        COMMON;

        public String extension() {
            return name().toLowerCase();
        }
    }
}
