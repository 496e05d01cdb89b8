/*
 * Network payload carrying a species id, a form name and a map from section name to lines.
 * STREAM_CODEC writes the two strings and then the map, encoding each value with LINES_CODEC.
 * Decoding builds a new HashMap, so the sender's section order is not kept on arrival.
 * method_56479 reports TYPE as the payload's identity.
 */
package com.landabex.cobblemon_field_guide;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Payload carrying a section name → lines map for a species + form.
 */
public record SpeciesInfoResponsePayload(String speciesId, String formName, Map<String, List<String>> sections)
        implements class_8710 {
    /**
     * Identity under the id "cobblemon_field_guide:species_info_response".
     */
    public static final class_8710.class_9154<SpeciesInfoResponsePayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_field_guide", "species_info_response"));
    /**
     * A string list codec, kept as a field so it can be used as the map's value codec.
     */
    private static final class_9139<ByteBuf, List<String>> LINES_CODEC =
            class_9135.field_48554.method_56433(class_9135.method_56363());
    /**
     * The map is decoded into a fresh HashMap, so any iteration order the sender had is lost.
     */
    public static final class_9139<ByteBuf, SpeciesInfoResponsePayload> STREAM_CODEC = class_9139.method_56436(
            class_9135.field_48554, SpeciesInfoResponsePayload::speciesId,
            class_9135.field_48554, SpeciesInfoResponsePayload::formName,
            class_9135.method_56377(HashMap::new, class_9135.field_48554, LINES_CODEC), SpeciesInfoResponsePayload::sections,
            SpeciesInfoResponsePayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
