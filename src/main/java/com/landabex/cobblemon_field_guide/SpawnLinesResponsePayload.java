/*
 * Network payload carrying a species id, a form name and the spawn display lines. STREAM_CODEC
 * writes and reads the three record components in declaration order. method_56479 reports TYPE as
 * the payload's identity, so both sides must agree on that identifier and codec.
 */
package com.landabex.cobblemon_field_guide;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Payload carrying the formatted spawn detail lines for a species + form.
 */
public record SpawnLinesResponsePayload(String speciesId, String formName, List<String> lines)
        implements class_8710 {
    /**
     * Identity under the id "cobblemon_field_guide:spawn_lines_response".
     */
    public static final class_8710.class_9154<SpawnLinesResponsePayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_field_guide", "spawn_lines_response"));
    /**
     * Writes two strings and then a string list, in record order, and rebuilds the record through
     * its canonical constructor.
     */
    public static final class_9139<ByteBuf, SpawnLinesResponsePayload> STREAM_CODEC = class_9139.method_56436(
            class_9135.field_48554, SpawnLinesResponsePayload::speciesId,
            class_9135.field_48554, SpawnLinesResponsePayload::formName,
            class_9135.field_48554.method_56433(class_9135.method_56363()), SpawnLinesResponsePayload::lines,
            SpawnLinesResponsePayload::new
    );

    /**
     * Returns the shared TYPE constant so every instance reports the same payload identity.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
