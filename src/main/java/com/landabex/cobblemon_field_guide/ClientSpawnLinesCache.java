package com.landabex.cobblemon_field_guide;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client-side holder for spawn-line responses so the renderer can look up lines by species
 * key without needing to make blocking calls.
 */
public final class ClientSpawnLinesCache {

    /**
     * Concurrent collections let lookups and network-driven writes run without external locking.
     */
    private static final Map<String, List<String>> CACHE = new ConcurrentHashMap<>();
    private static final Set<String> PENDING = ConcurrentHashMap.newKeySet();

    private ClientSpawnLinesCache() {}

    /**
     * Returns null until a response for this key has been stored.
     */
    public static List<String> getLines(String speciesKey) {
        return CACHE.get(speciesKey);
    }

    public static boolean isPending(String speciesKey) {
        return PENDING.contains(speciesKey);
    }

    public static void markPending(String speciesKey) {
        PENDING.add(speciesKey);
    }

    public static void put(String speciesKey, List<String> lines) {
        // Lines are translated before they are placed in CACHE.
        LocalizationTranslator.translate(lines);
        PENDING.remove(speciesKey);
        CACHE.put(speciesKey, lines);
    }

    /**
     * Drops both responses and pending marks, so nothing carries over to the next connection.
     */
    public static void clear() {
        CACHE.clear();
        PENDING.clear();
    }
}
