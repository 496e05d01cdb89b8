/*
 * Collects world spawn pool entries for one species, narrows them to one form, and renders each
 * entry as readable text lines. Matching goes through speciesKeyFor, so species keys are compared
 * case-insensitively. The list from detailsForSpecies can be filtered by detailsForForm and then
 * passed to buildSpawnLines. buildSpawnLines fans out to the private process helpers, which turn
 * condition lists, weight multipliers, block and biome conditions, structures, coordinate bounds
 * and int ranges into bracketed strings. Nothing is stored between calls; the spawn pool and the
 * time-range preset table are read fresh on every call.
 */
package com.landabex.cobblemon_field_guide;

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;
import com.cobblemon.mod.common.api.conditional.RegistryLikeIdentifierCondition;
import com.cobblemon.mod.common.api.conditional.RegistryLikeTagCondition;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.TimeRange;
import com.cobblemon.mod.common.api.spawning.condition.AreaTypeSpawningCondition;
import com.cobblemon.mod.common.api.spawning.condition.FishingSpawningCondition;
import com.cobblemon.mod.common.api.spawning.condition.GroundedTypeSpawningCondition;
import com.cobblemon.mod.common.api.spawning.condition.SeafloorTypeSpawningCondition;
import com.cobblemon.mod.common.api.spawning.condition.SpawningCondition;
import com.cobblemon.mod.common.api.spawning.condition.SubmergedTypeSpawningCondition;
import com.cobblemon.mod.common.api.spawning.condition.SurfaceTypeSpawningCondition;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.multiplier.WeightMultiplier;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.registry.BlockIdentifierCondition;
import com.cobblemon.mod.common.registry.BlockTagCondition;
import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ranges.IntRange;

import net.minecraft.class_1959;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_6862;

/**
 * Formatting helpers for the spawn-detail summary lines: species-key
 * resolution, per-form spawn matching, and the per-entry readout lines
 * (weights, biomes, conditions, etc.).
 *
 * <p>Stateless static class.
 */
public final class SpawnInfoLines {

    /**
     * Private so the all-static helper class is never instantiated.
     */
    private SpawnInfoLines() {}

    /**
     * Gives the key used to group spawn entries by species, or null when the spawn properties name
     * no species. A known species is keyed by its resource identifier passed through method_12832.
     * An unknown name falls back to the lowercased raw id, so it still gets a stable key.
     */
    public static String speciesKeyFor(PokemonSpawnDetail psd) {
        String speciesId = psd.getPokemon().getSpecies();
        if (speciesId == null) return null;
        // Lowercase before lookup so mixed-case spawn-pool entries resolve.
        Species detailSpecies = PokemonSpecies.getByName(speciesId.toLowerCase());
        // For example, an unregistered "MySpecies" falls back to "myspecies", which still matches
        // a lookup for "MYSPECIES" in detailsForSpecies because that comparison ignores case.
        return detailSpecies != null
                ? detailSpecies.getResourceIdentifier().method_12832()
                : speciesId.toLowerCase();
    }

    /**
     * Scans every entry of the world spawn pool on each call and keeps only Pokémon spawn details
     * whose key equals the argument, ignoring case. A null key returns an empty list, and so does
     * a key with no matches.
     */
    public static List<SpawnDetail> detailsForSpecies(String speciesKey) {
        List<SpawnDetail> out = new ArrayList<>();
        if (speciesKey == null) return out;
        for (SpawnDetail detail : CobblemonSpawnPools.WORLD_SPAWN_POOL.getDetails()) {
            if (detail instanceof PokemonSpawnDetail psd) {
                // The key is recomputed for each entry, which costs one species lookup per pool
                // entry.
                String key = SpawnInfoLines.speciesKeyFor(psd);
                if (speciesKey.equalsIgnoreCase(key)) out.add(detail);
            }
        }
        return out;
    }

    /**
     * Lists the standard form first, then the alternates. An alternate is skipped when it is the
     * same instance as the standard form or has the same name ignoring case, so the standard form
     * appears at most once. The order matters to resolveSpawnForm, where a tie in score goes to
     * the form seen earlier.
     */
    private static List<FormData> formsOf(Species species) {
        List<FormData> forms = new ArrayList<>();
        FormData standard = species.getStandardForm();
        if (standard != null) forms.add(standard);
        for (FormData alt : species.getForms()) {
            if (alt == standard) continue;
            if (standard != null && alt.getName().equalsIgnoreCase(standard.getName())) continue;
            forms.add(alt);
        }
        return forms;
    }

    /**
     * Example: with spawn aspects {"a"}, a standard form with no aspects scores 0. A form
     * requiring ["a"] scores 1 and wins. A form requiring ["a","b"] is skipped because "b" is
     * missing. A declared form name returns as soon as it is reached in the loop, even if an
     * earlier form scored higher. If no form qualifies, the result is the standard form, which may
     * be null.
     */
    public static FormData resolveSpawnForm(Species species, PokemonSpawnDetail psd) {
        Set<String> spawnAspects = new HashSet<>(psd.getPokemon().getAspects());
        String formName = psd.getPokemon().getForm();
        // A declared form name wins outright; otherwise the form with the most
        // aspects that are all present on the spawn wins.
        FormData best = species.getStandardForm();
        // Starts at -1 so that a form with no aspects, which containsAll always accepts, can still
        // become the best on the first pass.
        int bestScore = -1;
        for (FormData candidate : SpawnInfoLines.formsOf(species)) {
            if (formName != null && formName.equalsIgnoreCase(candidate.getName())) return candidate;
            Collection<String> formAspects = candidate.getAspects();
            // The comparison is strict, so on equal aspect counts the earlier form is kept. This
            // means the standard form beats an alternate of the same size.
            if (spawnAspects.containsAll(formAspects) && formAspects.size() > bestScore) {
                bestScore = formAspects.size();
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Keeps the Pokémon entries whose resolved form has the same name as the given form, ignoring
     * case. Each entry is resolved against the species passed in, not the entry's own species. If
     * any argument is null, the input list itself is returned unfiltered.
     */
    public static List<SpawnDetail> detailsForForm(List<SpawnDetail> details,
                                                   Species species,
                                                   FormData form) {
        if (details == null || species == null || form == null) return details;
        List<SpawnDetail> out = new ArrayList<>();
        for (SpawnDetail detail : details) {
            if (detail instanceof PokemonSpawnDetail psd) {
                FormData resolved = SpawnInfoLines.resolveSpawnForm(species, psd);
                // resolved is null only when the species has no standard form and no candidate
                // qualified. Such entries are dropped.
                if (resolved != null && resolved.getName().equalsIgnoreCase(form.getName())) {
                    out.add(detail);
                }
            } else {
                // Non-Pokémon spawn details are kept as-is.
                out.add(detail);
            }
        }
        return out;
    }

    /**
     * Each entry produces lines in a fixed order: id, name, optional aspects and variant, weight,
     * optional multipliers, bucket, optional composite condition, conditions and anti-conditions,
     * position type, and biomes. The § codes set text formatting and §r resets it. Multi-line
     * values stay inside one list element as embedded "\n" characters. A null list gives no lines.
     */
    public static List<String> buildSpawnLines(List<SpawnDetail> details) {
        List<String> lines = new ArrayList<>();
        if (details == null) return lines;
        // The flag puts the dashes-and-blank separator only between entries, so two entries get
        // one separator pair and one entry gets none.
        boolean first = true;
        for (SpawnDetail detail : details) {
            if (!first) {
                lines.add("---------");
                lines.add(" ");
            }
            first = false;
            lines.add("§qId§r: " + detail.getId());
            lines.add("§qName§r: " + detail.getName().getString());
            // Aspects and variant are read only from Pokémon spawn details, and only when the
            // properties object is present.
            if (detail instanceof PokemonSpawnDetail psd) {
                PokemonProperties props = psd.getPokemon();
                if (props != null) {
                    if (props.getAspects() != null && !props.getAspects().isEmpty()) {
                        lines.add("§qAspects§r: " + props.getAspects());
                    }
                    if (props.getForm() != null) {
                        lines.add("§qVariant§r: " + props.getForm());
                    }
                }
            }
            lines.add("§9Weight§r: " + detail.getWeight());
            if (detail.getWeightMultipliers() != null && !detail.getWeightMultipliers().isEmpty()) {
                lines.add("§2Weight Multiplier§r: " + processWeightMultipliers(detail.getWeightMultipliers()));
            }
            lines.add("§4Bucket§r: " + detail.getBucket().getName());
            // The composite condition is printed through its own toString, not through
            // processConditions.
            if (detail.getCompositeCondition() != null)
                lines.add("§5Composite Condition§r: " + detail.getCompositeCondition());
            if (detail.getConditions() != null && !detail.getConditions().isEmpty()) {
                lines.add("§5Conditions§r: " + processConditions(detail.getConditions()));
            }
            if (detail.getAnticonditions() != null && !detail.getAnticonditions().isEmpty()) {
                lines.add("§5Anti-conditions§r: " + processConditions(detail.getAnticonditions()));
            }
            lines.add("§5Position-Type§r: " + detail.getSpawnablePositionType().getName());
            // The valid biomes are printed through the collection's own toString, unlike the
            // formatted biome conditions inside processConditions.
            lines.add("§9Biomes§r: " + detail.getValidBiomes());
        }
        return lines;
    }

    /**
     * Wraps the descriptions in brackets and separates them with newlines, in the set's iteration
     * order. An empty set gives "[]".
     */
    private static String processBiomeConditions(Set<RegistryLikeCondition<class_1959>> biomeConditions) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        boolean first = true;
        for (RegistryLikeCondition<class_1959> cond : biomeConditions) {
            if (!first) sb.append("\n");
            first = false;
            sb.append(describeRegistryCondition(cond));
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Only block tag conditions and block identifier conditions are printed; any other kind is
     * left out. The first flag changes only when something is written, so skipped entries never
     * cause a leading newline. Tags are printed without the "#" that describeRegistryCondition
     * adds. For example, one tag and one identifier give "[tag\nidentifier]".
     */
    private static String processBlockConditions(List<RegistryLikeCondition<class_2248>> blockConditions) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        boolean first = true;
        for (RegistryLikeCondition<class_2248> cond : blockConditions) {
            if (cond instanceof BlockTagCondition tagCond) {
                if (!first) sb.append("\n");
                first = false;
                sb.append(tagCond.getTag().comp_327().toString());
            }
            if (cond instanceof BlockIdentifierCondition identCond) {
                if (!first) sb.append("\n");
                first = false;
                sb.append(identCond.getIdentifier().toString());
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Each multiplier becomes "{Mult: x ...}", and consecutive groups are joined with no
     * separator. Conditions are shown whenever the list is non-null, so an empty list shows as
     * "Conditions: []". Anti-conditions are shown only when the list is non-empty.
     */
    private static String processWeightMultipliers(List<WeightMultiplier> weightMultipliers) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (WeightMultiplier wm : weightMultipliers) {
            sb.append("{");
            // Starts at 1 to count the Mult part, which is always written. Each later part's
            // pre-increment therefore exceeds 1 and puts a newline before it.
            int addedCount = 1;
            sb.append("Mult: " + wm.getMultiplier());
            if (wm.getConditions() != null) {
                if (++addedCount > 1) sb.append("\n");
                sb.append("Conditions: " + processConditions(wm.getConditions()));
            }
            if (wm.getAnticonditions() != null && !wm.getAnticonditions().isEmpty()) {
                if (++addedCount > 1) sb.append("\n");
                sb.append("Anti-conditions: " + processConditions(wm.getAnticonditions()));
            }
            sb.append("}");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Each condition becomes a brace group of "Label: value" parts joined by newlines, and
     * consecutive groups are written back to back. Null fields are skipped. Collections are also
     * skipped when empty, except biomes, which are shown whenever non-null. Subclass-specific
     * fields come after the common ones. A condition with nothing set renders as "{}".
     */
    private static String processConditions(List<SpawningCondition<?>> conditions) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (SpawningCondition<?> cond : conditions) {
            List<String> parts = new ArrayList<>();
            if (cond.getDimensions() != null && !cond.getDimensions().isEmpty())
                parts.add("Dimensions: " + cond.getDimensions());
            if (cond.getBiomes() != null)
                parts.add("Biomes: " + processBiomeConditions(cond.getBiomes()));
            if (cond.getStructures() != null && !cond.getStructures().isEmpty())
                parts.add("Structures: " + processStructures(cond.getStructures()));
            if (cond.getMoonPhase() != null)
                parts.add("Moon-Phase: " + processIntRange(cond.getMoonPhase().getRanges()));
            if (cond.getCanSeeSky() != null) parts.add("Can see sky: " + cond.getCanSeeSky());
            if (cond.getMinLight() != null) parts.add("Min light: " + cond.getMinLight());
            if (cond.getMaxLight() != null) parts.add("Max light: " + cond.getMaxLight());
            if (cond.getMinSkyLight() != null) parts.add("Min skyLight: " + cond.getMinSkyLight());
            if (cond.getMaxSkyLight() != null) parts.add("Max skyLight: " + cond.getMaxSkyLight());
            if (cond.isRaining() != null) parts.add("Is Raining: " + cond.isRaining());
            if (cond.isThundering() != null) parts.add("Is Thundering: " + cond.isThundering());
            if (cond.isSlimeChunk() != null) parts.add("Slime chunk: " + cond.isSlimeChunk());
            if (cond.getTimeRange() != null) {
                String timeRange = "Time-Range: " + processIntRange(cond.getTimeRange().getRanges());
                // When the ranges equal a preset's ranges, the preset key is appended in
                // parentheses with its first letter capitalized; for example, a key "abc" gives
                // "... (Abc)".
                timeRange = SpawnInfoLines.appendTimeRangePresetSuffix(cond.getTimeRange(), timeRange);
                parts.add(timeRange);
            }
            if (cond.getMarkers() != null && !cond.getMarkers().isEmpty())
                parts.add("Markers: " + cond.getMarkers());
            if (cond.getAppendages() != null && !cond.getAppendages().isEmpty())
                parts.add("Appendages: " + cond.getAppendages().size());
            // Bounds
            String bounds = SpawnInfoLines.processCoordinateBounds(cond);
            // processCoordinateBounds returns null only when all six bounds are unset, so the part
            // is skipped only then.
            if (bounds != null) parts.add("Pos bounds: " + bounds);
            // Subclass-specific
            if (cond instanceof AreaTypeSpawningCondition<?> areaType) {
                if (areaType.getMinHeight() != null) parts.add("Min height: " + areaType.getMinHeight());
                if (areaType.getMaxHeight() != null) parts.add("Max height: " + areaType.getMaxHeight());
                if (areaType.getNeededNearbyBlocks() != null)
                    parts.add("Needed-nearby: " + processBlockConditions(areaType.getNeededNearbyBlocks()));
            }
            // These are separate if checks, not else-if, so a condition that is an instance of
            // several of these types gets each matching section in turn.
            if (cond instanceof GroundedTypeSpawningCondition grounded) {
                if (grounded.getNeededBaseBlocks() != null)
                    parts.add("Needed-base: " + processBlockConditions(grounded.getNeededBaseBlocks()));
            }
            if (cond instanceof SeafloorTypeSpawningCondition seafloor) {
                if (seafloor.getNeededBaseBlocks() != null)
                    parts.add("Needed-base: " + processBlockConditions(seafloor.getNeededBaseBlocks()));
            }
            if (cond instanceof SurfaceTypeSpawningCondition surface) {
                if (surface.getMinDepth() != null) parts.add("Min depth: " + surface.getMinDepth());
                if (surface.getMaxDepth() != null) parts.add("Max depth: " + surface.getMaxDepth());
                if (surface.getFluid() != null)
                    parts.add("Fluid: " + describeRegistryCondition(surface.getFluid()));
            }
            if (cond instanceof SubmergedTypeSpawningCondition submerged) {
                if (submerged.getMinDepth() != null) parts.add("Min depth: " + submerged.getMinDepth());
                if (submerged.getMaxDepth() != null) parts.add("Max depth: " + submerged.getMaxDepth());
                if (submerged.getFluidIsSource() != null)
                    parts.add("Fluid is source: " + submerged.getFluidIsSource());
                if (submerged.getFluid() != null)
                    parts.add("Fluid: " + describeRegistryCondition(submerged.getFluid()));
            }
            if (cond instanceof FishingSpawningCondition fishing) {
                if (fishing.getRod() != null) parts.add("Rod: " + describeRegistryCondition(fishing.getRod()));
                if (fishing.getRodType() != null) parts.add("Rod type: " + fishing.getRodType());
                if (fishing.getBait() != null) parts.add("Bait: " + fishing.getBait());
                if (fishing.getMinLureLevel() != null) parts.add("Min lure: " + fishing.getMinLureLevel());
                if (fishing.getMaxLureLevel() != null) parts.add("Max lure: " + fishing.getMaxLureLevel());
                if (fishing.getNeededNearbyBlocks() != null)
                    parts.add("Needed-nearby: " + processBlockConditions(fishing.getNeededNearbyBlocks()));
            }
            // The parts are joined inside braces, so a multi-part condition spans several display
            // lines within one string.
            sb.append("{").append(String.join("\n", parts)).append("}");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Public entry for the preset label. It returns the input string unchanged when no preset has
     * identical ranges.
     */
    public static String appendTimeRangePresetSuffix(TimeRange range, String timeRange) {
        String presetName = SpawnInfoLines.timeRangePresetName(range);
        if (presetName != null) {
            timeRange = timeRange + " (" + SpawnInfoLines.capitalize(presetName) + ")";
        }
        return timeRange;
    }

    /**
     * Tags are prefixed with "#" and identifiers are printed as they are. Any other kind falls
     * back to String.valueOf, which renders null as "null".
     */
    private static String describeRegistryCondition(RegistryLikeCondition<?> cond) {
        if (cond instanceof RegistryLikeTagCondition<?> tag) {
            return "#" + tag.getTag().comp_327().toString();
        }
        if (cond instanceof RegistryLikeIdentifierCondition<?> id) {
            return id.getIdentifier().toString();
        }
        return String.valueOf(cond);
    }

    /**
     * The left side of each Either is printed as it is; the right side is a tag, printed with "#"
     * before its comp_327 value. Entries are separated by newlines inside brackets.
     */
    private static String processStructures(List<Either<class_2960, class_6862<class_3195>>> structures) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        boolean first = true;
        for (Either<class_2960, class_6862<class_3195>> structure : structures) {
            if (!first) sb.append("\n");
            first = false;
            sb.append(structure.map(class_2960::toString, tag -> "#" + tag.comp_327()));
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Example: if only minX is 10 and minY is 64, the result is "min(10.0,64.0,*) max(*,*,*)".
     */
    private static String processCoordinateBounds(SpawningCondition<?> cond) {
        if (cond.getMinX() == null && cond.getMinY() == null && cond.getMinZ() == null
                && cond.getMaxX() == null && cond.getMaxY() == null && cond.getMaxZ() == null) {
            return null;
        }
        return "min(" + SpawnInfoLines.coord(cond.getMinX()) + "," + SpawnInfoLines.coord(cond.getMinY()) + "," + SpawnInfoLines.coord(cond.getMinZ()) + ") "
                + "max(" + SpawnInfoLines.coord(cond.getMaxX()) + "," + SpawnInfoLines.coord(cond.getMaxY()) + "," + SpawnInfoLines.coord(cond.getMaxZ()) + ")";
    }

    /**
     * An unset axis shows as "*" so all three slots stay in place.
     */
    private static String coord(Float v) {
        return v == null ? "*" : String.valueOf(v);
    }

    /**
     * Compares the IntRange lists in order, so the same spans listed in a different order do not
     * match. If several presets have equal ranges, the first one in the map's iteration order
     * wins. Returns null when none matches.
     */
    private static String timeRangePresetName(TimeRange timeRange) {
        // Match the ranges against the named time-range presets.
        List<IntRange> ranges = timeRange.getRanges();
        for (Map.Entry<String, TimeRange> preset : TimeRange.Companion.getTimeRanges().entrySet()) {
            if (preset.getValue().getRanges().equals(ranges)) return preset.getKey();
        }
        return null;
    }

    /**
     * Uppercases only the first character and leaves the rest as it is. Null and empty strings are
     * returned unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Prints each range with both inclusive ends, with no outer brackets. For example, ranges
     * 0..1000 and 23000..24000 give "(0, 1000), (23000, 24000)". An empty list gives "".
     */
    private static String processIntRange(List<IntRange> ranges) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (IntRange range : ranges) {
            if (!first) sb.append(", ");
            first = false;
            sb.append("(" + range.getFirst() + ", " + range.getLast() + ")");
        }
        return sb.toString();
    }
}
