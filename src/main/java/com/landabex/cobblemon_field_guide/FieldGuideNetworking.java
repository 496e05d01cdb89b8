/*
 * Defines the field guide's four packet types and their handlers. The client sends a species id
 * and form name, the server builds text lines and replies, and the client stores the reply in
 * ClientSpawnLinesCache or ClientSpeciesInfoCache under speciesFormKey. register must run before
 * any request is sent so that each payload type has a codec and a handler. Every handler defers
 * its work through context.enqueueWork. The request senders catch send failures and only log them
 * at debug level, so a failed send produces no reply and no cache entry.
 */
package com.landabex.cobblemon_field_guide;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.landabex.cobblemon_field_guide.platform.PacketContext;
import com.landabex.cobblemon_field_guide.platform.Services;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.slf4j.Logger;

/**
 * Packet registration and handlers for the field guide network protocol.
 * Uses platform abstraction ({@link Services#network()}) for sending requests.
 *
 * <p>Handles two protocols:</p>
 * <ul>
 *   <li>Spawn info request/response</li>
 *   <li>Species info request/response</li>
 * </ul>
 */
public final class FieldGuideNetworking {

    private static final Logger LOGGER = LogUtils.getLogger();

    private FieldGuideNetworking() {}

    /**
     * Registration abstraction the platform implements to register packet codecs and handlers.
     */
    public interface Registrar {
        <T extends class_8710> void playToServer(
                class_8710.class_9154<T> type,
                class_9139<? super class_9129, T> codec,
                BiConsumer<T, PacketContext> handler);

        <T extends class_8710> void playToClient(
                class_8710.class_9154<T> type,
                class_9139<? super class_9129, T> codec,
                BiConsumer<T, PacketContext> handler);
    }

    /** Registers all field guide packet types and handlers. */
    public static void register(Registrar registrar) {
        // playToServer entries carry requests from client to server; playToClient entries carry
        // the responses back.
        registrar.playToServer(
                RequestSpawnLinesPayload.TYPE,
                RequestSpawnLinesPayload.STREAM_CODEC,
                FieldGuideNetworking::handleSpawnLinesRequest);
        registrar.playToClient(
                SpawnLinesResponsePayload.TYPE,
                SpawnLinesResponsePayload.STREAM_CODEC,
                FieldGuideNetworking::handleSpawnLinesResponse);
        registrar.playToServer(
                RequestSpeciesInfoPayload.TYPE,
                RequestSpeciesInfoPayload.STREAM_CODEC,
                FieldGuideNetworking::handleSpeciesInfoRequest);
        registrar.playToClient(
                SpeciesInfoResponsePayload.TYPE,
                SpeciesInfoResponsePayload.STREAM_CODEC,
                FieldGuideNetworking::handleSpeciesInfoResponse);
    }

    // ---- Species Info ----

    private static void handleSpeciesInfoRequest(RequestSpeciesInfoPayload payload, PacketContext context) {
        // Reading species data and replying both happen inside the queued task, not in the handler
        // call itself.
        context.enqueueWork(() -> {
            // Null ids become empty strings; the species id is lowercased but the form name keeps
            // its case and is echoed back unchanged, so the client-side key lowercases both.
            String speciesId = payload.speciesId() == null ? "" : payload.speciesId().toLowerCase();
            String formName = payload.formName() == null ? "" : payload.formName();
            Map<String, List<String>> sections = new HashMap<>();
            // An unknown species still gets a reply, with an empty sections map, so the client
            // receives and caches a response.
            Species species = PokemonSpecies.getByName(speciesId);
            if (species != null) {
                // The same resolved form feeds all four section builders.
                FormData form = resolveForm(species, formName);
                sections.put("evolutions", EvolutionInfoLines.buildEvolutionLines(form));
                sections.put("breeding", BreedingInfoLines.buildBreedingLines(form));
                sections.put("moves", MovesInfoLines.buildMoveLines(form));
                sections.put("abilities", AbilitiesInfoLines.buildAbilityLines(form));
            }
            context.reply(new SpeciesInfoResponsePayload(speciesId, formName, sections));
        });
    }

    /** Finds a specific form by name; falls back to the standard (default) form. */
    private static FormData resolveForm(Species species, String formName) {
        // Case-insensitive and first match wins; an empty or unmatched name falls back to the
        // standard form.
        for (FormData f : species.getForms()) {
            if (f.getName().equalsIgnoreCase(formName)) {
                return f;
            }
        }
        return species.getStandardForm();
    }

    private static void handleSpeciesInfoResponse(SpeciesInfoResponsePayload payload, PacketContext context) {
        // The key is rebuilt from the echoed ids, e.g. "Raichu" and "Alola" give "raichu#alola",
        // matching what a reader computes with speciesFormKey.
        context.enqueueWork(() -> ClientSpeciesInfoCache.put(
                speciesFormKey(payload.speciesId(), payload.formName()), payload.sections()));
    }

    public static void requestSpeciesInfo(String speciesKey, String formName) {
        try {
            Services.network().sendToServer(new RequestSpeciesInfoPayload(speciesKey, formName));
        } catch (Exception e) {
            // Failures are only logged at debug level, so callers get no error and no reply
            // arrives.
            LOGGER.debug("Could not request species info for {} ({}): {}", speciesKey, formName, e.toString());
        }
    }

    public static String speciesFormKey(String speciesKey, String formName) {
        // Null parts become empty strings: null with null gives "#".
        return (speciesKey == null ? "" : speciesKey.toLowerCase()) + "#"
                + (formName == null ? "" : formName.toLowerCase());
    }

    // ---- Spawn Info ----

    private static void handleSpawnLinesRequest(RequestSpawnLinesPayload payload, PacketContext context) {
        context.enqueueWork(() -> {
            String key = payload.speciesId() == null ? "" : payload.speciesId().toLowerCase();
            String formName = payload.formName() == null ? "" : payload.formName();
            // Every spawn detail for the species is fetched first; it is narrowed to the form only
            // when the species resolves, otherwise the unfiltered list is rendered.
            List<SpawnDetail> all = SpawnInfoLines.detailsForSpecies(key);
            Species species = PokemonSpecies.getByName(key);
            List<SpawnDetail> details = all;
            if (species != null) {
                FormData form = resolveForm(species, formName);
                details = SpawnInfoLines.detailsForForm(all, species, form);
            }
            List<String> lines = SpawnInfoLines.buildSpawnLines(details);
            // The reply echoes the lowercased key and the original form name, which speciesFormKey
            // on the client lowercases.
            context.reply(new SpawnLinesResponsePayload(key, formName, lines));
        });
    }

    private static void handleSpawnLinesResponse(SpawnLinesResponsePayload payload, PacketContext context) {
        context.enqueueWork(() -> ClientSpawnLinesCache.put(
                speciesFormKey(payload.speciesId(), payload.formName()), payload.lines()));
    }

    public static void requestSpawnLines(String speciesKey, String formName) {
        try {
            Services.network().sendToServer(new RequestSpawnLinesPayload(speciesKey, formName));
        } catch (Exception e) {
            // Same handling as requestSpeciesInfo: logged at debug level, and no reply arrives.
            LOGGER.debug("Could not request spawn lines for {} ({}): {}", speciesKey, formName, e.toString());
        }
    }
}
