// Stand-in for NeoForge's ModConfigSpec: sections of typed values with defaults, read from a TOML file; invalid values keep the default.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;
import org.tomlj.Toml;
import org.tomlj.TomlArray;
import org.tomlj.TomlParseResult;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    @Override
    public void load(Path file) {
        // A missing file leaves every value at its default and writes nothing, whereas NeoForge
        // creates the file filled with defaults.
        if (!Files.exists(file)) return;
        try {
            TomlParseResult toml = Toml.parse(file);
            if (toml.hasErrors()) throw new IllegalStateException("Bad config file " + file + ": " + toml.errors());
            for (ConfigValue<?> value : values) value.read(toml.get(value.path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
            this.value = defaultValue;
        }

        /** A stored value the reader rejects (wrong type or out of range) falls back to the default. */
        void read(Object stored) {
            T read = stored == null ? null : reader.apply(stored);
            value = read == null ? defaultValue : read;
        }

        @Override
        public T get() { return value; }
        public T getDefault() { return defaultValue; }
        public void set(T value) { this.value = value; }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            // An out-of-range number becomes the default here, whereas NeoForge clamps it to the
            // nearest bound.
            super(path, defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, o -> o instanceof Long n && n >= min && n <= max ? n.intValue() : null);
        }
    }

    public static class Builder {
        private final Deque<String> section = new ArrayDeque<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public Builder push(String name) {
            section.addLast(name);
            return this;
        }

        public Builder pop() {
            section.removeLast();
            return this;
        }

        /** Comments only annotate the written file, which the stand-in does not write. */
        public Builder comment(String... comment) {
            return this;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        /**
         * newElement is ignored here; NeoForge uses it to create entries added through its config
         * screen.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(path(name), defaultValue, o -> {
                if (!(o instanceof TomlArray array)) return null;
                List<Object> list = array.toList();
                if (!list.stream().allMatch(elementValidator)) return null;
                @SuppressWarnings("unchecked") List<? extends T> typed = (List<? extends T>) list;
                return typed;
            }));
        }

        public ModConfigSpec build() {
            if (!section.isEmpty()) throw new IllegalStateException("Config sections left open: " + section);
            return new ModConfigSpec(values);
        }
    }
}
