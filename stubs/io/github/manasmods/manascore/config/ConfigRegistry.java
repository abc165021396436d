// Stand-in for ManasCore's ConfigRegistry: one registered config instance per class.
package io.github.manasmods.manascore.config;

import java.util.HashMap;
import java.util.Map;

public final class ConfigRegistry {
    private static final Map<Class<?>, Object> CONFIGS = new HashMap<>();

    public static <T> T registerConfig(T config) {
        CONFIGS.put(config.getClass(), config);
        return config;
    }

    public static <T> T getConfig(Class<T> type) {
        return type.cast(CONFIGS.get(type));
    }
}
