// Part of the Cobblemon stand-in: loads species, forms and the world spawn pool from a JSON data file
// (by default the sample shipped at /standin/sample-data.json).
package standin;

import com.cobblemon.mod.common.api.abilities.AbilityPool;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;
import com.cobblemon.mod.common.api.conditional.RegistryLikeIdentifierCondition;
import com.cobblemon.mod.common.api.conditional.RegistryLikeTagCondition;
import com.cobblemon.mod.common.api.drop.DropEntry;
import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.api.drop.ItemDropEntry;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.evolution.PreEvolution;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.MoonPhaseRange;
import com.cobblemon.mod.common.api.spawning.SpawnBucket;
import com.cobblemon.mod.common.api.spawning.SpawnablePositionType;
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
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.abilities.CommonAbility;
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility;
import com.cobblemon.mod.common.pokemon.evolution.variants.BlockClickEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.ItemInteractionEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.LevelUpEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.TradeEvolution;
import com.cobblemon.mod.common.pokemon.requirements.BiomeRequirement;
import com.cobblemon.mod.common.pokemon.requirements.FriendshipRequirement;
import com.cobblemon.mod.common.pokemon.requirements.HasMoveTypeRequirement;
import com.cobblemon.mod.common.pokemon.requirements.HeldItemRequirement;
import com.cobblemon.mod.common.pokemon.requirements.LevelRequirement;
import com.cobblemon.mod.common.pokemon.requirements.TimeRangeRequirement;
import com.cobblemon.mod.common.pokemon.requirements.WeatherRequirement;
import com.cobblemon.mod.common.registry.BlockIdentifierCondition;
import com.cobblemon.mod.common.registry.BlockTagCondition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.mojang.datafixers.util.Either;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import kotlin.ranges.IntRange;

import net.minecraft.class_1792;
import net.minecraft.class_2073;
import net.minecraft.class_2096;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_6885;

/**
 * The data file is one JSON object:
 * <pre>
 * "moves":     { "thundershock": "electric", ... }                 move name -> type
 * "biomes":    [ "minecraft:forest", ... ]                         every biome of the world
 * "biomeTags": { "cobblemon:is_forest": [ "minecraft:forest" ] }   tag -> member biomes
 * "species":   [ { "id", "name", "nationalPokedexNumber", "primaryType", "secondaryType",
 *                  "baseStats" {hp, attack, defence, special_attack, special_defence, speed},
 *                  "abilities" ["static", "h:lightningrod"] ("h:" marks the hidden one),
 *                  "eggGroups" ["field"], "hitbox" {width, height}, "preEvolution" "pichu",
 *                  "moves" {"levelUp" {"1": [..]}, "egg" [..], "tm" [..], "evolution" [..]},
 *                  "evolutions" [ {id, variant: level_up|item_interact|trade|block_click, result,
 *                                  consumeHeldItem, requiredContext, requirements [{variant, ..}]} ],
 *                  "drops" {"entries" [{item, percentage, quantity, quantityRange "1-2"}]},
 *                  "forms" [ {name, aspects, ...any of the fields above, overriding the species'} ] } ]
 * "spawns":    [ { id, pokemon "raichu alolan", displayName (translation key, optional),
 *                  spawnablePositionType grounded|surface|submerged|seafloor|fishing|..., bucket, weight,
 *                  conditions [..], anticonditions [..],
 *                  weightMultipliers [ {multiplier, conditions [..], anticonditions [..]} ] } ]
 * </pre>
 * Conditions use the getter names of the condition classes ("biomes" ["#tag", "id"], "timeRange"
 * "day" or "0-1000,13000-14000", "moonPhase" "0-3", "minY", "neededBaseBlocks", "fluid", ...).
 * The standard form is named "Normal" and has the species' own values and drops; a declared form
 * inherits every value it does not give, except drops (its own table, empty when not given).
 */
public final class CobblemonData {
    /** Classpath location of the sample data shipped with the stand-in. */
    public static final String SAMPLE_RESOURCE = "/standin/sample-data.json";

    private static final Map<String, Class<? extends Evolution>> EVOLUTION_VARIANTS = Map.of(
            "level_up", LevelUpEvolution.class,
            "item_interact", ItemInteractionEvolution.class,
            "trade", TradeEvolution.class,
            "block_click", BlockClickEvolution.class);

    /**
     * Only these seven requirement variants are read here, and any other variant fails the load
     * with a JsonParseException. Cobblemon itself registers more requirement variants, such as
     * properties and party_member.
     */
    private static final Map<String, Class<? extends Requirement>> REQUIREMENT_VARIANTS = Map.of(
            LevelRequirement.ADAPTER_VARIANT, LevelRequirement.class,
            WeatherRequirement.ADAPTER_VARIANT, WeatherRequirement.class,
            FriendshipRequirement.ADAPTER_VARIANT, FriendshipRequirement.class,
            TimeRangeRequirement.ADAPTER_VARIANT, TimeRangeRequirement.class,
            HeldItemRequirement.ADAPTER_VARIANT, HeldItemRequirement.class,
            BiomeRequirement.ADAPTER_VARIANT, BiomeRequirement.class,
            HasMoveTypeRequirement.ADAPTER_VARIANT, HasMoveTypeRequirement.class);

    private CobblemonData() {}

    /**
     * Reads dataFile (the shipped sample when null) and replaces every species; with withSpawnPool
     * the world spawn pool gets the file's spawn details, otherwise it is left empty (as on a
     * multiplayer client).
     */
    public static synchronized void load(String dataFile, boolean withSpawnPool) {
        JsonObject root = readRoot(dataFile);
        Loader loader = new Loader(root);
        List<Species> species = new ArrayList<>();
        for (JsonElement e : array(root, "species")) species.add(loader.species(e.getAsJsonObject()));
        List<SpawnDetail> details = new ArrayList<>();
        if (withSpawnPool) {
            for (JsonElement e : array(root, "spawns")) details.add(loader.spawnDetail(e.getAsJsonObject()));
        }
        PokemonSpecies.replaceAll(species);
        CobblemonSpawnPools.WORLD_SPAWN_POOL.replaceDetails(details);
    }

    private static JsonObject readRoot(String dataFile) {
        try (InputStream in = dataFile == null
                ? CobblemonData.class.getResourceAsStream(SAMPLE_RESOURCE)
                : Files.newInputStream(Path.of(dataFile))) {
            if (in == null) throw new IllegalStateException("missing " + SAMPLE_RESOURCE + " on the classpath");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read Cobblemon data " + dataFile, e);
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && !e.isJsonNull()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    private static class_2960 id(String text) { return class_2960.method_60654(text); }

    /** "a-b" or "n" (one value), comma-separated for several ranges. */
    private static List<IntRange> ranges(String text) {
        List<IntRange> out = new ArrayList<>();
        for (String part : text.split(",")) {
            String p = part.trim();
            int dash = p.indexOf('-', 1);
            if (dash < 0) {
                int v = Integer.parseInt(p);
                out.add(new IntRange(v, v));
            } else {
                out.add(new IntRange(Integer.parseInt(p.substring(0, dash).trim()), Integer.parseInt(p.substring(dash + 1).trim())));
            }
        }
        return out;
    }

    /** Values a form reads from its JSON or inherits from the species. */
    private record FormParts(ElementalType primaryType, ElementalType secondaryType, Map<Stat, Integer> baseStats,
                             AbilityPool abilities, Set<EggGroup> eggGroups, Learnset moves, Set<Evolution> evolutions,
                             PreEvolution preEvolution, class_4048 hitbox) {
        FormData toForm(String name, List<String> aspects, DropTable drops) {
            return new FormData(name, aspects, primaryType, secondaryType, baseStats, abilities, eggGroups, moves,
                    evolutions, preEvolution, hitbox, drops);
        }
    }

    /** One load: the file's move table, biome world and the Gson set up to read the rest. */
    private static final class Loader {
        private final Map<String, MoveTemplate> moves = new HashMap<>();
        private final Map<String, AbilityTemplate> abilities = new HashMap<>();
        private final Map<String, SpawnBucket> buckets = new HashMap<>();
        private final Map<String, SpawnablePositionType> positionTypes = new HashMap<>();
        private final List<class_2960> worldBiomes = new ArrayList<>();
        private final Map<class_2960, Set<class_2960>> biomeTags = new HashMap<>();
        private final Gson gson;

        Loader(JsonObject root) {
            if (root.has("moves")) {
                for (var e : root.getAsJsonObject("moves").entrySet()) {
                    moves.put(e.getKey(), new MoveTemplate(e.getKey(), type(e.getValue().getAsString())));
                }
            }
            for (String b : strings(root.get("biomes"))) worldBiomes.add(id(b));
            if (root.has("biomeTags")) {
                for (var e : root.getAsJsonObject("biomeTags").entrySet()) {
                    Set<class_2960> members = new LinkedHashSet<>();
                    for (String b : strings(e.getValue())) members.add(id(b));
                    biomeTags.put(id(e.getKey()), members);
                }
            }
            gson = new GsonBuilder()
                    .registerTypeAdapter(class_2960.class, (JsonDeserializer<class_2960>) (j, t, c) -> id(j.getAsString()))
                    .registerTypeAdapter(PokemonProperties.class,
                            (JsonDeserializer<PokemonProperties>) (j, t, c) -> PokemonProperties.parse(j.getAsString()))
                    .registerTypeAdapter(TimeRange.class, (JsonDeserializer<TimeRange>) (j, t, c) -> timeRange(j.getAsString()))
                    .registerTypeAdapter(MoonPhaseRange.class,
                            (JsonDeserializer<MoonPhaseRange>) (j, t, c) -> new MoonPhaseRange(ranges(j.getAsString())))
                    .registerTypeAdapter(IntRange.class, (JsonDeserializer<IntRange>) (j, t, c) -> ranges(j.getAsString()).get(0))
                    .registerTypeAdapter(ElementalType.class, (JsonDeserializer<ElementalType>) (j, t, c) -> type(j.getAsString()))
                    .registerTypeAdapter(MoveTemplate.class, (JsonDeserializer<MoveTemplate>) (j, t, c) -> move(j.getAsString()))
                    .registerTypeAdapter(class_2073.class, (JsonDeserializer<class_2073>) (j, t, c) -> itemPredicate(j.getAsJsonObject()))
                    .registerTypeAdapter(DropEntry.class, (JsonDeserializer<DropEntry>) (j, t, c) -> c.deserialize(j, ItemDropEntry.class))
                    .registerTypeAdapter(Requirement.class, (JsonDeserializer<Requirement>) (j, t, c) -> {
                        String variant = j.getAsJsonObject().get("variant").getAsString();
                        Class<? extends Requirement> cls = REQUIREMENT_VARIANTS.get(variant);
                        if (cls == null) throw new JsonParseException("unknown requirement variant " + variant);
                        return c.deserialize(j, cls);
                    })
                    .registerTypeAdapterFactory(new TextTypesFactory())
                    .create();
        }

        private static ElementalType type(String name) {
            ElementalType t = ElementalTypes.get(name);
            if (t == null) throw new JsonParseException("unknown type " + name);
            return t;
        }

        private MoveTemplate move(String name) {
            MoveTemplate m = moves.get(name);
            if (m == null) throw new JsonParseException("move " + name + " is not in the \"moves\" table");
            return m;
        }

        /** A preset name ("day") or explicit ranges ("0-1000,13000-14000"). */
        private static TimeRange timeRange(String text) {
            TimeRange preset = TimeRange.Companion.getTimeRanges().get(text.toLowerCase(Locale.ROOT));
            return new TimeRange(preset != null ? preset.getRanges() : ranges(text));
        }

        /** {"items": [ids]} or {"tag": id}, optional "count": n or {"min", "max"}. */
        private static class_2073 itemPredicate(JsonObject o) {
            Optional<class_6885<class_1792>> items = Optional.empty();
            if (o.has("items")) {
                List<class_6880<class_1792>> holders = new ArrayList<>();
                for (String i : strings(o.get("items"))) holders.add(new class_6880<>(id(i), new class_1792()));
                items = Optional.of(class_6885.ofHolders(holders));
            } else if (o.has("tag")) {
                items = Optional.of(class_6885.ofTag(new class_6862<>(id(o.get("tag").getAsString().replace("#", "")))));
            }
            class_2096.class_2100 count = class_2096.class_2100.field_9708;
            JsonElement c = o.get("count");
            if (c != null && c.isJsonPrimitive()) {
                count = new class_2096.class_2100(Optional.of(c.getAsInt()), Optional.of(c.getAsInt()));
            } else if (c != null && c.isJsonObject()) {
                JsonObject co = c.getAsJsonObject();
                count = new class_2096.class_2100(
                        co.has("min") ? Optional.of(co.get("min").getAsInt()) : Optional.empty(),
                        co.has("max") ? Optional.of(co.get("max").getAsInt()) : Optional.empty());
            }
            return new class_2073(items, count);
        }

        Species species(JsonObject o) {
            String id = o.get("id").getAsString();
            FormParts base = parts(o, null);
            DropTable drops = drops(o);
            FormData standard = base.toForm("Normal", List.of(), drops);
            List<FormData> forms = new ArrayList<>();
            for (JsonElement fe : array(o, "forms")) {
                JsonObject f = fe.getAsJsonObject();
                // A declared form gets only its own drops, or an empty DropTable when it gives
                // none. In Cobblemon, a form without drops falls back to the species' drop table.
                forms.add(parts(f, base).toForm(f.get("name").getAsString(), List.copyOf(strings(f.get("aspects"))), drops(f)));
            }
            // Every species id is put in the cobblemon namespace, whatever the data file is.
            // Cobblemon takes a species' namespace from the data pack that holds the species file.
            return new Species(class_2960.method_60655("cobblemon", id), o.get("name").getAsString(),
                    o.get("nationalPokedexNumber").getAsInt(), standard, forms, drops);
        }

        private DropTable drops(JsonObject o) {
            return o.has("drops") ? gson.fromJson(o.get("drops"), DropTable.class) : new DropTable();
        }

        private static JsonElement value(JsonObject o, String key) {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? null : e;
        }

        private FormParts parts(JsonObject o, FormParts inherit) {
            ElementalType primary = inherit == null ? null : inherit.primaryType();
            ElementalType secondary = inherit == null ? null : inherit.secondaryType();
            Map<Stat, Integer> stats = inherit == null ? null : inherit.baseStats();
            AbilityPool pool = inherit == null ? null : inherit.abilities();
            Set<EggGroup> eggGroups = inherit == null ? null : inherit.eggGroups();
            Learnset learnset = inherit == null ? null : inherit.moves();
            Set<Evolution> evolutions = inherit == null ? new LinkedHashSet<>() : inherit.evolutions();
            PreEvolution pre = inherit == null ? null : inherit.preEvolution();
            class_4048 hitbox = inherit == null ? null : inherit.hitbox();

            if (o.has("primaryType")) primary = value(o, "primaryType") == null ? null : type(o.get("primaryType").getAsString());
            if (o.has("secondaryType")) secondary = value(o, "secondaryType") == null ? null : type(o.get("secondaryType").getAsString());
            if (value(o, "baseStats") != null) {
                stats = new LinkedHashMap<>();
                for (var e : o.getAsJsonObject("baseStats").entrySet()) {
                    stats.put(Stats.valueOf(e.getKey().toUpperCase(Locale.ROOT)), e.getValue().getAsInt());
                }
            }
            if (value(o, "abilities") != null) {
                List<PotentialAbility> entries = new ArrayList<>();
                for (String a : strings(o.get("abilities"))) {
                    boolean hidden = a.startsWith("h:");
                    String name = hidden ? a.substring(2) : a;
                    AbilityTemplate t = abilities.computeIfAbsent(name, AbilityTemplate::new);
                    entries.add(hidden ? new HiddenAbility(t) : new CommonAbility(t));
                }
                pool = new AbilityPool(entries);
            }
            if (value(o, "eggGroups") != null) {
                eggGroups = new LinkedHashSet<>();
                for (String g : strings(o.get("eggGroups"))) eggGroups.add(EggGroup.valueOf(g.toUpperCase(Locale.ROOT)));
            }
            if (value(o, "moves") != null) learnset = learnset(o.getAsJsonObject("moves"));
            if (o.has("evolutions")) {
                evolutions = new LinkedHashSet<>();
                for (JsonElement ee : array(o, "evolutions")) {
                    String variant = ee.getAsJsonObject().get("variant").getAsString();
                    Class<? extends Evolution> cls = EVOLUTION_VARIANTS.get(variant);
                    if (cls == null) throw new JsonParseException("unknown evolution variant " + variant);
                    evolutions.add(gson.fromJson(ee, cls));
                }
            }
            if (o.has("preEvolution")) pre = value(o, "preEvolution") == null ? null : new PreEvolution(o.get("preEvolution").getAsString());
            if (value(o, "hitbox") != null) {
                JsonObject h = o.getAsJsonObject("hitbox");
                hitbox = new class_4048(h.get("width").getAsFloat(), h.get("height").getAsFloat());
            }
            return new FormParts(primary, secondary, stats, pool, eggGroups, learnset, evolutions, pre, hitbox);
        }

        private Learnset learnset(JsonObject o) {
            Map<Integer, List<MoveTemplate>> levelUp = new TreeMap<>();
            if (o.has("levelUp")) {
                for (var e : o.getAsJsonObject("levelUp").entrySet()) {
                    List<MoveTemplate> list = levelUp.computeIfAbsent(Integer.parseInt(e.getKey()), k -> new ArrayList<>());
                    for (String m : strings(e.getValue())) list.add(move(m));
                }
            }
            return new Learnset(levelUp, moveList(o.get("egg")), moveList(o.get("tm")),
                    new LinkedHashSet<>(moveList(o.get("evolution"))));
        }

        private List<MoveTemplate> moveList(JsonElement e) {
            List<MoveTemplate> out = new ArrayList<>();
            for (String m : strings(e)) out.add(move(m));
            return out;
        }

        SpawnDetail spawnDetail(JsonObject o) {
            String kind = o.has("type") ? o.get("type").getAsString() : "pokemon";
            if (!kind.equals("pokemon")) throw new JsonParseException("unsupported spawn detail type " + kind);
            String position = o.has("spawnablePositionType") ? o.get("spawnablePositionType").getAsString() : "grounded";
            Class<? extends SpawningCondition<?>> condClass = conditionClass(position);
            List<SpawningCondition<?>> conditions = conditions(o.get("conditions"), condClass);
            List<SpawningCondition<?>> anticonditions = conditions(o.get("anticonditions"), condClass);
            List<WeightMultiplier> multipliers = new ArrayList<>();
            for (JsonElement me : array(o, "weightMultipliers")) {
                JsonObject m = me.getAsJsonObject();
                multipliers.add(new WeightMultiplier(m.get("multiplier").getAsFloat(),
                        conditions(m.get("conditions"), condClass), conditions(m.get("anticonditions"), condClass)));
            }
            String displayName = value(o, "displayName") == null ? null : o.get("displayName").getAsString();
            return new PokemonSpawnDetail(o.get("id").getAsString(), PokemonProperties.parse(o.get("pokemon").getAsString()),
                    displayName, o.get("weight").getAsFloat(), multipliers,
                    buckets.computeIfAbsent(o.has("bucket") ? o.get("bucket").getAsString() : "common", SpawnBucket::new),
                    conditions, anticonditions, positionTypes.computeIfAbsent(position, SpawnablePositionType::new),
                    validBiomes(conditions, anticonditions));
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Class<? extends SpawningCondition<?>> conditionClass(String position) {
            Class c = switch (position) {
                case "grounded" -> GroundedTypeSpawningCondition.class;
                case "seafloor" -> SeafloorTypeSpawningCondition.class;
                case "surface" -> SurfaceTypeSpawningCondition.class;
                case "submerged" -> SubmergedTypeSpawningCondition.class;
                case "fishing" -> FishingSpawningCondition.class;
                default -> AreaTypeSpawningCondition.class;
            };
            return c;
        }

        private List<SpawningCondition<?>> conditions(JsonElement e, Class<? extends SpawningCondition<?>> cls) {
            List<SpawningCondition<?>> out = new ArrayList<>();
            if (e != null && !e.isJsonNull()) for (JsonElement c : e.getAsJsonArray()) out.add(gson.fromJson(c, cls));
            return out;
        }

        /**
         * A world biome is valid when some condition lets it through (a condition without biome
         * tests lets every biome through; no conditions at all: every biome) and no anti-condition
         * with biome tests matches it.
         */
        private Set<class_2960> validBiomes(List<SpawningCondition<?>> conditions, List<SpawningCondition<?>> anticonditions) {
            Set<class_2960> out = new TreeSet<>();
            for (class_2960 biome : worldBiomes) {
                boolean allowed = conditions.isEmpty();
                for (SpawningCondition<?> c : conditions) {
                    if (c.getBiomes() == null || c.getBiomes().isEmpty() || matchesAny(c.getBiomes(), biome)) allowed = true;
                }
                for (SpawningCondition<?> a : anticonditions) {
                    if (a.getBiomes() != null && matchesAny(a.getBiomes(), biome)) allowed = false;
                }
                if (allowed) out.add(biome);
            }
            return out;
        }

        private boolean matchesAny(Iterable<? extends RegistryLikeCondition<?>> conds, class_2960 biome) {
            for (RegistryLikeCondition<?> c : conds) {
                if (c instanceof RegistryLikeIdentifierCondition<?> idc && idc.getIdentifier().equals(biome)) return true;
                if (c instanceof RegistryLikeTagCondition<?> tc
                        && biomeTags.getOrDefault(tc.getTag().comp_327(), Set.of()).contains(biome)) return true;
            }
            return false;
        }
    }

    /**
     * Reads registry conditions ("#ns:tag" or "ns:id"; block ones as Block*Condition) and the
     * structure Either (id on the left, "#tag" on the right) from strings.
     */
    private static final class TextTypesFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<?> raw = type.getRawType();
            if (raw == RegistryLikeCondition.class) {
                boolean blocks = typeArgument(type.getType(), 0) == class_2248.class;
                return (TypeAdapter<T>) fromText(text -> registryCondition(text, blocks));
            }
            if (raw == Either.class) {
                return (TypeAdapter<T>) fromText(text -> text.startsWith("#")
                        ? Either.right(new class_6862<>(id(text.substring(1))))
                        : Either.left(id(text)));
            }
            return null;
        }

        private static Type typeArgument(Type type, int index) {
            return type instanceof ParameterizedType p ? p.getActualTypeArguments()[index] : null;
        }

        @SuppressWarnings("unchecked")
        private static Object registryCondition(String text, boolean blocks) {
            if (text.startsWith("#")) {
                class_6862<?> tag = new class_6862<>(id(text.substring(1)));
                return blocks ? new BlockTagCondition((class_6862<class_2248>) tag) : new RegistryLikeTagCondition<>(tag);
            }
            return blocks ? new BlockIdentifierCondition(id(text)) : new RegistryLikeIdentifierCondition<>(id(text));
        }

        private static TypeAdapter<Object> fromText(java.util.function.Function<String, Object> read) {
            return new TypeAdapter<>() {
                @Override
                public void write(JsonWriter out, Object value) {
                    throw new UnsupportedOperationException("the stand-in data is read only");
                }

                @Override
                public Object read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return read.apply(in.nextString());
                }
            };
        }
    }
}
