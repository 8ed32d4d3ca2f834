// Stand-in for FML's IConfigSpec: a config spec that can take its values from a file.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    /** Reads the values from the file when it exists; otherwise every value keeps its default. */
    void load(Path file);
}
