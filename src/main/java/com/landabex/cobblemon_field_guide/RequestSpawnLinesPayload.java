/*
 * Network payload carrying a species id and a form name, registered under the id
 * cobblemon_field_guide:request_spawn_lines held in TYPE. STREAM_CODEC encodes speciesId, then
 * formName, each with class_9135.field_48554, and decodes them in that order into a new record.
 */
package com.landabex.cobblemon_field_guide;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RequestSpawnLinesPayload(String speciesId, String formName) implements class_8710 {
    public static final class_8710.class_9154<RequestSpawnLinesPayload> TYPE = new class_8710.class_9154(class_2960.method_60655("cobblemon_field_guide", "request_spawn_lines"));
    public static final class_9139<ByteBuf, RequestSpawnLinesPayload> STREAM_CODEC = class_9139.method_56435(class_9135.field_48554, RequestSpawnLinesPayload::speciesId, class_9135.field_48554, RequestSpawnLinesPayload::formName, RequestSpawnLinesPayload::new);

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
