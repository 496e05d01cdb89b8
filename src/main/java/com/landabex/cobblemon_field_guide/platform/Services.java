/*
 * Holds one shared implementation each of Platform, ConfigHelper and NetworkHelper, found through
 * ServiceLoader when the class initializes. The constants and the accessors return the same
 * instances.
 */
package com.landabex.cobblemon_field_guide.platform;

import com.mojang.logging.LogUtils;

import java.util.ServiceLoader;

import org.slf4j.Logger;

public final class Services {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * A missing implementation throws during class initialization, which leaves all three services
     * unusable.
     */
    public static final Platform PLATFORM = load(Platform.class);
    public static final ConfigHelper CONFIG = load(ConfigHelper.class);
    public static final NetworkHelper NETWORK = load(NetworkHelper.class);

    private Services() {}

    public static Platform platform() { return PLATFORM; }
    public static ConfigHelper config() { return CONFIG; }
    public static NetworkHelper network() { return NETWORK; }

    private static <T> T load(Class<T> clazz) {
        // Takes the first provider found; if several exist, which one wins depends on classpath
        // order.
        T service = ServiceLoader.load(clazz)
                .findFirst()
                .orElseThrow(() ->
                        new NullPointerException("[CobblemonFieldGuide]: No loader implementation found for " + clazz.getName()));
        LOGGER.debug("[CobblemonFieldGuide]: Loaded {} for service {}", service.getClass().getName(), clazz.getSimpleName());
        return service;
    }
}
