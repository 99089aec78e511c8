// The host's part of the stand-in: starts Mixin and the mod as Forge would, runs the world tick by tick, and the example.
package standin;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import com.example.fishingupgrade.item.CoolerBoxItem;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.util.FishingUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Host {
    private static MinecraftServer server;
    private static int joined;
    private static final Map<UUID, ServerPlayer> saved = new HashMap<>();

    private Host() {}

    /** Starts Mixin, then constructs each mod of META-INF/mods.toml and registers its subscribers, as Forge does; once per JVM. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            Path toml = Path.of(Host.class.getClassLoader().getResource("META-INF/mods.toml").toURI()), root = toml.getParent().getParent();
            List<String> modIds = new ArrayList<>();
            Pattern modIdLine = Pattern.compile("^modId\\s*=\\s*\"([^\"]+)\"");
            String section = "";
            for (String line : Files.readAllLines(toml)) {
                if (line.startsWith("[")) section = line.trim();
                Matcher m = modIdLine.matcher(line.trim());
                if (section.equals("[[mods]]") && m.find()) modIds.add(m.group(1));
            }
            // Mixin configs are taken to be named after each mod id, where Forge reads them from
            // the MixinConfigs entry of the jar manifest.
            MixinService.start(modIds.stream().map(id -> id + ".mixins.json").toList());
            for (String id : Stream.concat(Stream.of("minecraft"), modIds.stream()).toList()) loadLanguage(id);
            server = new MinecraftServer();
            ServerLifecycleHooks.currentServer = server;
            List<ClassNode> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) { ClassNode node = new ClassNode(); new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE); classes.add(node); }
            }
            for (String modId : modIds) construct(modId, classes);
        } catch (Exception e) { throw new IllegalStateException("the host could not start", e); }
    }

    private static void construct(String modId, List<ClassNode> classes) throws Exception {
        IEventBus modBus = IEventBus.create();
        FMLJavaModLoadingContext.get().modEventBus = modBus;
        for (ClassNode node : classes) if (modId.equals(annotationValue(node, "Lnet/minecraftforge/fml/common/Mod;", "value"))) Class.forName(node.name.replace('/', '.')).getConstructor().newInstance();
        // Forge registers a subscriber that names no modid for the mod of its file, and skips one
        // whose Dist list excludes the running side; here neither happens.
        for (ClassNode node : classes) if (modId.equals(annotationValue(node, "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;", "modid"))) {
            Object bus = annotationValue(node, "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;", "bus");
            subscribe(Class.forName(node.name.replace('/', '.')), bus instanceof String[] b && b[1].equals("MOD") ? modBus : MinecraftForge.EVENT_BUS);
        }
        // RegisterEvent fires once for all registries, where Forge fires one per registry; setup
        // and key mappings follow at once, not at Forge's later loading stages.
        modBus.post(new RegisterEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().keyMappings));
    }

    private static Object annotationValue(ClassNode node, String descriptor, String name) {
        if (node.visibleAnnotations != null) for (AnnotationNode a : node.visibleAnnotations) if (a.desc.equals(descriptor) && a.values != null)
            for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(name)) return a.values.get(i + 1);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, IEventBus bus) {
        for (Method method : type.getDeclaredMethods()) if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()))
            bus.addListener((Class<Event>) method.getParameterTypes()[0], event -> {
                try { method.invoke(null, event); }
                catch (InvocationTargetException e) { throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause()); }
                catch (IllegalAccessException e) { throw new IllegalStateException(e); }
            });
    }

    private static void loadLanguage(String namespace) throws Exception {
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            // Keys and values keep their JSON escapes as written, so an escaped newline stays two
            // characters, unlike the game's JSON loader.
            Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) Component.LANGUAGE.put(m.group(1), m.group(2));
        }
    }

    /** A player joins the overworld, 64 blocks from the last one, with the offline-mode UUID of its name and what it had when it left; the client plays it. */
    public static ServerPlayer join(String name) {
        ServerLevel level = server.m_129880_(Level.OVERWORLD);
        ServerPlayer player = new ServerPlayer(level, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        player.setPos(64 * joined++, 0, 0);
        ServerPlayer before = saved.remove(player.m_20148_());
        // Only the persistent data and these two lists carry over; the game restores the whole
        // saved player.
        if (before != null) { player.setPersistentData(before.getPersistentData()); Collections.copy(player.m_150109_().f_35974_, before.m_150109_().f_35974_); Collections.copy(player.m_150109_().f_35976_, before.m_150109_().f_35976_); }
        server.players.add(player);
        level.m_7967_(player);
        Minecraft.m_91087_().connect(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The player logs out; the server keeps what it has for its return. */
    public static void leave(ServerPlayer player) {
        // No logged-out event is posted, unlike Forge.
        saved.put(player.m_20148_(), player);
        player.closeContainer();
        server.players.remove(player);
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    /** The player respawns as a new player object with its UUID, which Forge announces with PlayerEvent.Clone. */
    public static ServerPlayer respawn(ServerPlayer old) {
        // The new player stands where the old one did, not at a spawn point, and takes none of its
        // data.
        ServerPlayer player = new ServerPlayer((ServerLevel) old.m_9236_(), old.name, old.m_20148_());
        player.setPos(old.m_20185_(), old.m_20186_(), old.m_20189_());
        server.players.set(server.players.indexOf(old), player);
        old.remove(Entity.RemovalReason.DISCARDED);
        old.m_9236_().m_7967_(player);
        Minecraft.m_91087_().connect(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        return player;
    }

    /** One game tick: the server's, each entity's, each player's, then the client's. */
    public static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        // No level tick event is posted here, unlike Forge.
        for (ServerLevel level : server.m_129785_()) for (Entity entity : List.copyOf(level.entities)) if (!(entity instanceof Player) && !entity.m_213877_()) entity.tick();
        for (ServerPlayer player : List.copyOf(server.players)) player.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        Minecraft.m_91087_().tick();
    }

    /** The example: a player with a cooler box and a Common rod casts, waits for a bite, reels in and looks. */
    public static void main(String[] args) {
        start();
        ServerPlayer player = join("Angler");
        player.m_150109_().f_35974_.set(0, new ItemStack(ModItems.RODS.get(ModItems.RodRarity.COMMON).get()));
        player.m_150109_().f_35974_.set(1, new ItemStack(ModItems.COOLER_BOX.get()));
        ItemStack rod = player.m_21205_();
        rod.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        int ticks = 0;
        while (!player.f_36083_.biting()) { tick(); ticks++; }
        System.out.println("Bite after " + ticks + " ticks; reeling in.");
        rod.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        for (Component message : player.messages) System.out.println("Message: " + message.getString());
        for (String text : Minecraft.m_91087_().frame().texts) System.out.println("Catch overlay: " + text);
        for (ItemStack stack : FishingUtil.readCooler(CoolerBoxItem.find(player))) System.out.println("Cooler: " + stack.m_41786_().getString() + " ×" + stack.m_41613_());
    }
}
