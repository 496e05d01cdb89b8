/*
 * Keeps each species' named sections of text lines for the client, plus a set of species whose
 * request is still in flight. Callers check has or isPending, call markPending before asking, and
 * put stores the sections and clears the pending mark. Both collections are concurrent, so they
 * can be shared across threads.
 */
package com.landabex.cobblemon_field_guide;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client-side holder for species-info responses. Stores named sections (evolutions,
 * breeding, moves) per species so they can be looked up without blocking.
 */
public final class ClientSpeciesInfoCache {

    private static final Map<String, Map<String, List<String>>> CACHE = new ConcurrentHashMap<>();
    private static final Set<String> PENDING = ConcurrentHashMap.newKeySet();

    private ClientSpeciesInfoCache() {}

    public static List<String> getSection(String speciesKey, String section) {
        Map<String, List<String>> sections = CACHE.get(speciesKey);
        // Returns null both when the species is not cached and when it is cached but lacks that
        // section.
        return sections == null ? null : sections.get(section);
    }

    public static boolean has(String speciesKey) {
        return CACHE.containsKey(speciesKey);
    }

    public static boolean isPending(String speciesKey) {
        return PENDING.contains(speciesKey);
    }

    public static void markPending(String speciesKey) {
        PENDING.add(speciesKey);
    }

    public static void put(String speciesKey, Map<String, List<String>> sections) {
        // Every section list goes through LocalizationTranslator.translate before the map is
        // stored.
        for (Map.Entry<String, List<String>> entry : sections.entrySet()) {
            LocalizationTranslator.translate(entry.getValue());
        }
        PENDING.remove(speciesKey);
        CACHE.put(speciesKey, sections);
    }

    public static void clear() {
        CACHE.clear();
        PENDING.clear();
    }
}
