// Part of the stand-in host: the NeoForge launcher. Finds the @Mod and @EventBusSubscriber classes
// in the jars or folders holding a META-INF/neoforge.mods.toml, constructs the mods, posts the
// registration events on their mod buses, loads their configs and drives the game events.
package standin.neoforge;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_9129;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import standin.Host;
import standin.Loader;

public final class NeoForgeLauncher implements Loader {
    private static final String MOD_DESCRIPTOR = "L" + Mod.class.getName().replace('.', '/') + ";";
    private static final String SUBSCRIBER_DESCRIPTOR = "L" + EventBusSubscriber.class.getName().replace('.', '/') + ";";

    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static final Set<String> MOD_CLASSES = new TreeSet<>();
    private static final Set<String> SUBSCRIBER_CLASSES = new TreeSet<>();
    /**
     * What was constructed, registered, posted or loaded in this JVM: each happens once, however
     * often a launcher starts (e.g. a dedicated server and then a client in one test JVM).
     */
    private static final Set<Object> DONE = new HashSet<>();

    public static void main(String[] args) throws IOException {
        Host.main(new NeoForgeLauncher(), args);
    }

    @Override
    public void startClient() { start(Dist.CLIENT); }

    @Override
    public void startServer() { start(Dist.DEDICATED_SERVER); }

    /** The mods found, by id. */
    public static synchronized Map<String, ModContainer> mods() { return Collections.unmodifiableMap(new LinkedHashMap<>(MODS)); }

    private static synchronized void start(Dist dist) {
        NeoForge.EVENT_BUS.start(); // loads NeoForge first: it sets up the buses' logging
        if (MODS.isEmpty()) discover();
        // Mod classes are constructed in class-name order, because MOD_CLASSES is a TreeSet,
        // unlike NeoForge, which orders mods by the dependencies declared in their mods.toml.
        for (String name : MOD_CLASSES) {
            Class<?> c = load(name);
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && Arrays.asList(mod.dist()).contains(dist) && DONE.add(c)) construct(c, container(mod.value(), c), dist);
        }
        for (String name : SUBSCRIBER_CLASSES) {
            Class<?> c = load(name);
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist) && DONE.add(c)) {
                // Every @EventBusSubscriber class is registered on its mod's own bus, unlike
                // NeoForge, which registers subscribers for game events on NeoForge.EVENT_BUS. As
                // a result, handlers in such classes for events posted on NeoForge.EVENT_BUS, such
                // as ClientTickEvent, get nothing here.
                container(subscriber.modid(), c).getEventBus().register(c);
            }
        }
        for (ModContainer mod : MODS.values()) {
            if (dist == Dist.CLIENT && DONE.add("keys " + mod.getModId())) mod.getEventBus().post(new RegisterKeyMappingsEvent());
            if (DONE.add("payloads " + mod.getModId())) mod.getEventBus().post(new RegisterPayloadHandlersEvent());
        }
        for (ModContainer mod : MODS.values()) {
            for (ModConfig config : mod.getConfigs()) {
                if (!DONE.add(config)) continue;
                try {
                    config.load();
                } catch (IOException | RuntimeException e) {
                    throw new IllegalStateException("Could not load config file " + config.getFullPath() + ": " + e.getMessage(), e);
                }
                mod.getEventBus().post(new ModConfigEvent.Loading(config));
            }
        }
    }

    /** A container, with its own mod bus, for every mod found; the names of the annotated classes in their jars or folders. */
    private static void discover() {
        Set<Path> roots = new LinkedHashSet<>();
        for (ModList.ModInfo info : ModList.get().getMods()) {
            MODS.put(info.modId(), new ModContainer(info.modId(), info.displayName(), BusBuilder.builder().build()));
            roots.add(root(info.modsToml()));
        }
        for (Path root : roots) scan(root, MOD_CLASSES, SUBSCRIBER_CLASSES);
    }

    @Override
    public void clientTick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre()); }

    @Override
    public void disconnect() { NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut()); }

    @Override
    public Set<class_2960> accepted(boolean serverSide) { return NetworkRegistry.accepted(serverSide); }

    @Override
    public void receive(boolean serverSide, class_3222 player, class_2960 id, class_9129 data) {
        NetworkRegistry.receive(serverSide, player, id, data);
    }

    /** "config" opens the configuration screen a mod offers; "reload" reads the config files again. */
    @Override
    public List<String> command(String line) {
        return switch (line.trim()) {
            case "config" -> openConfigScreen();
            case "reload" -> reloadConfigs();
            default -> null;
        };
    }

    private static synchronized List<String> openConfigScreen() {
        for (ModContainer mod : MODS.values()) {
            Optional<IConfigScreenFactory> factory = mod.getCustomExtension(IConfigScreenFactory.class);
            if (factory.isPresent()) {
                class_310 client = class_310.method_1551();
                client.method_1507(factory.get().createScreen(mod, client.field_1755));
                return List.of();
            }
        }
        return List.of("No mod offers a configuration screen");
    }

    /**
     * Configs are read again only when "reload" is typed, unlike NeoForge, which watches the
     * config files and itself reloads them and posts ModConfigEvent.Reloading when one changes.
     */
    private static synchronized List<String> reloadConfigs() {
        List<String> answer = new ArrayList<>();
        for (ModContainer mod : MODS.values()) {
            for (ModConfig config : mod.getConfigs()) {
                try {
                    config.load();
                } catch (IOException | RuntimeException e) {
                    answer.add("Could not reload " + config.getFileName() + ": " + e.getMessage());
                    continue;
                }
                mod.getEventBus().post(new ModConfigEvent.Reloading(config));
                answer.add("Reloaded " + config.getFileName());
            }
        }
        return answer;
    }

    private static ModContainer container(String modId, Class<?> annotated) {
        ModContainer mod = MODS.get(modId);
        if (mod == null) throw new IllegalStateException(annotated.getName() + " names mod " + modId + ", which no " + ModList.MODS_TOML + " declares");
        return mod;
    }

    /** Calls the mod class's one public constructor with the arguments it asks for. */
    private static void construct(Class<?> c, ModContainer mod, Dist dist) {
        Constructor<?>[] constructors = c.getConstructors();
        if (constructors.length != 1) throw new IllegalStateException(c.getName() + " must have exactly one public constructor");
        Class<?>[] types = constructors[0].getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == IEventBus.class) args[i] = mod.getEventBus();
            else if (types[i] == ModContainer.class) args[i] = mod;
            else if (types[i] == Dist.class) args[i] = dist;
            else throw new IllegalStateException(c.getName() + " asks for a " + types[i].getName() + " in its constructor");
        }
        try {
            constructors[0].newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing " + c.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + c.getName(), e);
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, NeoForgeLauncher.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The jar or folder a mods.toml was found in. */
    private static Path root(URL modsToml) {
        try {
            if (modsToml.getProtocol().equals("jar")) {
                return Path.of(((JarURLConnection) modsToml.openConnection()).getJarFileURL().toURI());
            }
            return Path.of(modsToml.toURI()).getParent().getParent();
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot locate " + modsToml, e);
        }
    }

    /** Adds the names of the root's classes that carry @Mod or @EventBusSubscriber. */
    private static void scan(Path root, Set<String> modClasses, Set<String> subscriberClasses) {
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String entry = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                        if (entry.endsWith(".class")) classify(entry, Files.readAllBytes(file), modClasses, subscriberClasses);
                    }
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (!entry.getName().endsWith(".class")) continue;
                        try (InputStream in = jar.getInputStream(entry)) {
                            classify(entry.getName(), in.readAllBytes(), modClasses, subscriberClasses);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not scan " + root, e);
        }
    }

    /** A class annotated with X names X's descriptor in its constant pool; loading it then confirms. */
    private static void classify(String entry, byte[] bytes, Set<String> modClasses, Set<String> subscriberClasses) {
        if (entry.endsWith("module-info.class") || entry.endsWith("package-info.class")) return;
        // Classes are picked by finding the annotation's descriptor text anywhere in the class
        // bytes, unlike NeoForge, which reads the annotations from each class file. A class that
        // only mentions the annotation type is added too, and start then skips it when
        // getAnnotation gives null.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        String name = entry.substring(0, entry.length() - ".class".length()).replace('/', '.');
        if (text.contains(MOD_DESCRIPTOR)) modClasses.add(name);
        if (text.contains(SUBSCRIBER_DESCRIPTOR)) subscriberClasses.add(name);
    }
}
