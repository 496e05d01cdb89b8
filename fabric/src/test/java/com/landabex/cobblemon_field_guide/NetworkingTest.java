/*
 * Round-trips each field guide payload through its STREAM_CODEC. Each payload is encoded into a
 * fresh buffer, decoded from a buffer built over the written bytes, and must equal the original.
 * Also checks the lowercased species#form key that the client caches use.
 */
package com.landabex.cobblemon_field_guide;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.ByteBuf;
import java.util.List;
import java.util.Map;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import org.junit.jupiter.api.Test;

/** Each payload's STREAM_CODEC, and the client caches' species/form key. */
class NetworkingTest {
    static <T> void assertRoundTrip(class_9139<ByteBuf, T> codec, T payload) {
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        // Decoding from a separate buffer over the written bytes checks that those bytes alone
        // carry the whole payload.
        assertEquals(payload, codec.decode(class_9129.of(buf.bytes())));
    }

    @Test
    void requestSpawnLinesRoundTrip() {
        assertRoundTrip(RequestSpawnLinesPayload.STREAM_CODEC, new RequestSpawnLinesPayload("raichu", "Alola"));
    }

    @Test
    void requestSpeciesInfoRoundTrip() {
        assertRoundTrip(RequestSpeciesInfoPayload.STREAM_CODEC, new RequestSpeciesInfoPayload("pikachu", ""));
    }

    @Test
    void spawnLinesResponseRoundTrip() {
        // A non-ASCII character, an embedded newline and an empty string must all survive encoding
        // unchanged.
        assertRoundTrip(SpawnLinesResponsePayload.STREAM_CODEC,
                new SpawnLinesResponsePayload("raichu", "Alola", List.of("§qId§r: raichu-1", "Pokémon\nline", "")));
    }

    @Test
    void speciesInfoResponseRoundTrip() {
        // An empty section list must round-trip as well.
        assertRoundTrip(SpeciesInfoResponsePayload.STREAM_CODEC, new SpeciesInfoResponsePayload("eevee", "Normal",
                Map.of("moves", List.of("§2Egg Moves§r:", "  None"), "breeding", List.of())));
    }

    @Test
    void speciesFormKeyLowercasesAndTurnsNullIntoEmpty() {
        assertEquals("raichu#alola", FieldGuideNetworking.speciesFormKey("Raichu", "Alola"));
        // A null species and a null form both become empty strings around the #.
        assertEquals("#", FieldGuideNetworking.speciesFormKey(null, null));
    }
}
