// Stand-in for Minecraft's HolderLookup: only its Provider, handed to save and load code.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
