// Stand-in for a Paper server with its console, and for Simple Voice Chat and PlaceholderAPI beside
// it: loads the plugin that plugin.yml names and runs console lines (see README).
package standin;

import de.maxhenkel.voicechat.api.BukkitVoicechatService;
import de.maxhenkel.voicechat.api.ServerPlayer;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.events.PlayerDisconnectedEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console implements BukkitVoicechatService, VoicechatServerApi, EventRegistration {
    private final List<String> enabled = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<UUID, Connection> connections = new HashMap<>();
    private final Map<Class<?>, List<Consumer<Object>>> handlers = new HashMap<>();
    private final PrintStream out;
    private final JavaPlugin plugin;

    public Console(Path folder, PrintStream out, String... options) throws Exception {
        this.out = out;
        PlaceholderAPI.EXPANSIONS.clear();
        if (!List.of(options).contains("no-placeholderapi")) {
            this.enabled.add("PlaceholderAPI");
        }
        if (!List.of(options).contains("no-voicechat")) {
            this.services.put(BukkitVoicechatService.class, this);
        }
        FileConfiguration description = new FileConfiguration(Console.class.getResourceAsStream("/plugin.yml"));
        this.plugin = (JavaPlugin) Class.forName(description.getString("main", null)).getConstructor().newInstance();
        this.plugin.init(this, description, folder.resolve("plugins"));
        this.enabled.add(this.plugin.getName());
        this.plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(Path.of(""), System.out, args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.equals("stop")) {
            console.run(line);
        }
        console.run("stop");
    }

    public Console getPluginManager() {
        return this;
    }

    public Console getServicesManager() {
        return this;
    }

    public boolean isPluginEnabled(String name) {
        return this.enabled.contains(name);
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (this.enabled.remove(plugin.getName())) {
            plugin.getLogger().info("Disabling " + plugin.getName());
            // Only onDisable runs; Bukkit's disablePlugin also unregisters the plugin's listeners
            // and services.
            plugin.onDisable();
        }
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // The plugin argument is ignored and listeners stay registered for good; Bukkit ties them
        // to the plugin.
        this.listeners.add(listener);
    }

    public <T> T load(Class<T> service) {
        return service.cast(this.services.get(service));
    }

    public void unregister(Object provider) {
        this.services.values().remove(provider);
    }

    @Override
    public void registerPlugin(VoicechatPlugin plugin) {
        plugin.initialize(this);
        plugin.registerEvents(this);
    }

    @Override
    public <T> void registerEvent(Class<T> type, Consumer<T> handler) {
        this.handlers.computeIfAbsent(type, key -> new ArrayList<>()).add(event -> handler.accept(type.cast(event)));
    }

    @Override
    public VoicechatConnection getConnectionOf(UUID playerUuid) {
        return this.connections.get(playerUuid);
    }

    public void run(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        // An offline-mode server makes a player's UUID from the name.
        String name = words.length > 1 ? words[1] : "";
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        switch (words[0]) {
            case "join" -> this.connections.put(uuid, new Connection(uuid, !line.trim().endsWith(" nomod"), false));
            case "talk" -> fire(MicrophonePacketEvent.class, (MicrophonePacketEvent) () -> this.connections.get(uuid));
            case "mute" -> this.connections.computeIfPresent(uuid, (key, old) -> new Connection(key, old.installed, !old.disabled));
            case "quit", "disconnect" -> {
                if (words[0].equals("quit")) {
                    callEvent(new PlayerQuitEvent(() -> uuid));
                }
                // A client without the mod never connected to voice chat, so it has no connection to end.
                Connection connection = this.connections.remove(uuid);
                if (connection != null && connection.installed) {
                    fire(PlayerDisconnectedEvent.class, (PlayerDisconnectedEvent) () -> uuid);
                }
            }
            case "papi" -> this.out.println(PlaceholderAPI.setPlaceholders(() -> uuid, line.trim().split(" +", 3)[2]));
            case "stop" -> disablePlugin(this.plugin);
            default -> {
                Command command = this.plugin.getCommand(words[0]);
                if (command == null) {
                    this.out.println("Unknown command: " + words[0]);
                } else {
                    command.execute(this.out::println, words[0], Arrays.copyOfRange(words, 1, words.length));
                }
            }
        }
    }

    private void fire(Class<?> type, Object event) {
        this.handlers.getOrDefault(type, List.of()).forEach(handler -> handler.accept(event));
    }

    private void callEvent(Object event) throws ReflectiveOperationException {
        for (Listener listener : this.listeners) {
            // getMethods sees only public handlers; Bukkit also calls non-public @EventHandler
            // methods.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    private record Connection(UUID uuid, boolean installed, boolean disabled) implements VoicechatConnection {
        @Override
        public boolean isInstalled() {
            return this.installed;
        }

        @Override
        public boolean isDisabled() {
            return this.disabled;
        }

        @Override
        public ServerPlayer getPlayer() {
            return () -> this.uuid;
        }
    }
}
