// Stand-in for the host (Fabric Loader and Minecraft), not the real thing: loads the mod by its
// fabric.mod.json, runs one overworld with one op player and that player's client, ticks 20 times
// a second and runs the commands typed on standard input.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.permissions.Permissions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Launcher {
    private static final Logger LOGGER = LoggerFactory.getLogger("host");
    private static boolean modLoaded;

    public final MinecraftServer server;
    public final ServerPlayer player;
    /** The level's clocks, saved on stop like the game's level data. */
    private final Path levelFile;
    private List<String> hud = List.of();

    /** Starts the server on the world folder and joins the player. The mod must be loaded first. */
    public Launcher(Path worldDir) throws Exception {
        server = new MinecraftServer(worldDir);
        levelFile = worldDir.resolve("level.json");
        if (Files.exists(levelFile)) {
            JsonObject level = JsonParser.parseString(Files.readString(levelFile)).getAsJsonObject();
            server.overworld().setGameTime(level.get("gameTime").getAsLong());
            server.overworld().setOverworldClockTime(level.get("clockTime").getAsLong());
        }
        loadAdvancements();
        var dispatcher = server.getCommands().getDispatcher();
        // Only time add exists here and it moves only the overworld clock; Minecraft's time
        // command also has set and query.
        dispatcher.register(Commands.literal("time").requires(Launcher::isGamemaster)
                .then(Commands.literal("add").then(Commands.argument("ticks", IntegerArgumentType.integer(0, Integer.MAX_VALUE))
                        .executes(ctx -> {
                            ServerLevel level = ctx.getSource().getLevel();
                            level.setOverworldClockTime(level.getOverworldClockTime() + IntegerArgumentType.getInteger(ctx, "ticks"));
                            ctx.getSource().sendSuccess(() -> Component.literal("Set the time to " + level.getOverworldClockTime()), true);
                            return 1;
                        }))));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext() { },
                Commands.CommandSelection.INTEGRATED);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        player = new ServerPlayer(server.overworld(), "Player", new PermissionSet(Set.of(Permissions.COMMANDS_GAMEMASTER)));
        server.getPlayerList().placeNewPlayer(player);
    }

    private static boolean isGamemaster(CommandSourceStack source) {
        return source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    /** Creates each "main" entrypoint of fabric.mod.json and initializes it, then each "client" one. Once per process. */
    public static synchronized void loadMod() throws Exception {
        if (modLoaded) return;
        modLoaded = true;
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Each entry is read as a bare class name; Fabric Loader also takes the object form with
        // an adapter and Class::member references, and runs client entrypoints only on the client.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    /** Loads data/<namespace>/advancement/<path>.json from every classpath folder. */
    private void loadAdvancements() throws Exception {
        // Advancements are read straight from classpath data folders, with no data pack or reload
        // support as in Minecraft.
        Enumeration<URL> roots = Launcher.class.getClassLoader().getResources("data");
        while (roots.hasMoreElements()) {
            Path data = Path.of(roots.nextElement().toURI());
            List<Path> files;
            try (Stream<Path> walk = Files.walk(data)) {
                files = walk.filter(f -> f.toString().endsWith(".json")).toList();
            }
            for (Path file : files) {
                Path relative = data.relativize(file);
                if (relative.getNameCount() < 3 || !relative.getName(1).toString().equals("advancement")) continue;
                String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
                Identifier id = Identifier.fromNamespaceAndPath(relative.getName(0).toString(), path.substring(0, path.length() - 5));
                try {
                    server.getAdvancements().add(new AdvancementHolder(id, readAdvancement(file)));
                } catch (RuntimeException e) {
                    LOGGER.error("Parsing error loading advancement {}: {}", id, e.getMessage());
                }
            }
        }
    }

    private static Advancement readAdvancement(Path file) throws Exception {
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("criteria").entrySet()) {
            JsonObject criterion = entry.getValue().getAsJsonObject();
            // Minecraft rejects the whole advancement when a trigger is unknown.
            CriterionTrigger<?> trigger = BuiltInRegistries.TRIGGER_TYPES.getValue(Identifier.parse(criterion.get("trigger").getAsString()));
            JsonElement conditions = criterion.has("conditions") ? criterion.get("conditions") : new JsonObject();
            // A trigger the host does not know is kept but never fires.
            criteria.put(entry.getKey(), trigger == null ? new Criterion<>(null, null) : decode(trigger, conditions));
        }
        // Only criteria are read; display, parent, rewards and requirements in the file are
        // ignored, unlike Minecraft.
        return new Advancement(criteria);
    }

    private static <T> Criterion<T> decode(CriterionTrigger<T> trigger, JsonElement conditions) {
        return new Criterion<>(trigger, trigger.codec().parse(conditions));
    }

    /** One game tick on the server and the client, then the HUD drawn and printed when it changed. */
    public void tick() {
        ServerLevel overworld = server.overworld();
        overworld.setGameTime(overworld.getGameTime() + 1);
        // The clock advances every tick here; Minecraft stops it when the daylight-cycle game rule
        // is off.
        overworld.setOverworldClockTime(overworld.getOverworldClockTime() + 1);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(Minecraft.getInstance());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240);
        HudElementRegistry.render(graphics, DeltaTracker.ZERO);
        if (!graphics.drawnText().equals(hud)) {
            hud = new ArrayList<>(graphics.drawnText());
            System.out.println("[HUD] " + String.join(" | ", hud));
        }
    }

    /** The text the HUD drew on the last tick. */
    public List<String> hud() {
        return hud;
    }

    /** Runs a line as the player's command; a leading slash is optional. */
    public void command(String line) {
        try {
            server.getCommands().getDispatcher().execute(line.startsWith("/") ? line.substring(1) : line,
                    player.createCommandSourceStack());
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
    }

    public void stop() throws Exception {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        Files.createDirectories(levelFile.getParent());
        // Only the two clocks are saved, as JSON; Minecraft keeps level data as NBT in level.dat
        // along with much more.
        Files.writeString(levelFile, "{\"gameTime\": " + server.overworld().getGameTime()
                + ", \"clockTime\": " + server.overworld().getOverworldClockTime() + "}");
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    /** Arguments: the world folder, run/world by default. "stop" or the end of input shuts down. */
    public static void main(String[] args) throws Exception {
        loadMod();
        Launcher host = new Launcher(Path.of(args.length > 0 ? args[0] : "run/world"));
        BlockingQueue<String> typed = new LinkedBlockingQueue<>();
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) typed.add(line.trim());
            } catch (Exception e) {
                LOGGER.error("Reading input failed", e);
            }
            typed.add("stop");
        });
        input.setDaemon(true);
        input.start();
        long nextTick = System.nanoTime();
        while (true) {
            for (String line = typed.poll(); line != null; line = typed.poll()) {
                if (line.equals("stop") || line.equals("/stop")) {
                    host.stop();
                    return;
                }
                if (!line.isEmpty()) host.command(line);
            }
            host.tick();
            // A late loop runs the missed ticks back to back; Minecraft's server skips ahead and
            // logs a warning when it falls far behind.
            nextTick += 50_000_000L;
            long wait = nextTick - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
        }
    }
}
