// Stand-in for NeoForge's ModConfigSpec: typed config values (defaults, ranges, comments,
// translation keys) kept in a TOML file; invalid values are corrected when the file is loaded.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private volatile boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> value : values) value.spec = this;
    }

    /** True once a config file has been read into this spec. */
    public boolean isLoaded() { return loaded; }

    public List<ConfigValue<?>> values() { return values; }

    /**
     * Reads the TOML file (a missing one counts as empty): a value that is missing or of the wrong
     * type gets its default, a number outside its range the nearest bound. When the file was
     * missing or a value was corrected, the file is written again: the values in the order defined,
     * with their comments. A file that is no valid TOML throws and leaves the values as they were.
     */
    public synchronized void load(Path file) throws IOException {
        boolean write = !Files.exists(file);
        CommentedConfig read = TomlFormat.newConfig();
        if (!write) {
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                read = new TomlParser().parse(in);
            }
        }
        CommentedConfig corrected = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            Object raw = read.get(List.of(value.path));
            Object kept = value.correct(raw);
            write |= !Objects.equals(raw, kept);
            corrected.set(List.of(value.path), kept);
            if (value.fileComment() != null) corrected.setComment(List.of(value.path), value.fileComment());
        }
        if (write) {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            new TomlWriter().write(corrected, file, WritingMode.REPLACE);
        }
        for (int i = 0; i < values.size(); i++) values.get(i).value = corrected.get(List.of(values.get(i).path));
        loaded = true;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;
        private String translation;

        /** The comment of the next value defined. */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /** The translation key of the next value's name, shown on the configuration screen. */
        public Builder translation(String key) {
            this.translation = key;
            return this;
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            ConfigValue<?> v = value;
            v.comment = comment;
            v.translation = translation;
            comment = null;
            translation = null;
            values.add(value);
            return value;
        }

        /** The spec of every value defined so far. */
        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public abstract static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private String comment;
        private String translation;
        private ModConfigSpec spec;
        private volatile Object value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The value from the config file; throws before the file is loaded. */
        @SuppressWarnings("unchecked")
        public T get() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value " + path + " before the config is loaded");
            }
            return (T) value;
        }

        public T getDefault() { return defaultValue; }

        public String path() { return path; }

        /** The translation key of the value's name; null when none was given. */
        public String translationKey() { return translation; }

        /** The value to keep for what the file holds (null when absent). */
        abstract T correct(Object raw);

        String fileComment() { return comment; }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Double correct(Object raw) {
            if (!(raw instanceof Number n) || Double.isNaN(n.doubleValue())) return getDefault();
            return Math.clamp(n.doubleValue(), min, max);
        }

        @Override
        String fileComment() {
            String range = "Range: " + min + " ~ " + max;
            return super.fileComment() == null ? range : super.fileComment() + "\n" + range;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue); }

        @Override
        Boolean correct(Object raw) { return raw instanceof Boolean b ? b : getDefault(); }
    }
}
