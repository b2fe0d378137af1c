package io.github.zalvebex.vcPlaceholder;

import de.maxhenkel.voicechat.api.BukkitVoicechatService;

import org.bukkit.plugin.java.JavaPlugin;

public final class VcPlaceholder extends JavaPlugin {
    private VoiceChatPluginImpl voiceChatPlugin;
    private VoiceStateManager voiceStateManager;

    @Override
    public void onEnable() {
        // Save default config if it doesn't exist
        saveDefaultConfig();

        // Initialize managers
        this.voiceStateManager = new VoiceStateManager(this);

        // Register commands
        // getCommand returns null when the command is not declared in plugin.yml, so the executor
        // is set only when it exists.
        if (getCommand("vcplaceholder") != null) {
            getCommand("vcplaceholder").setExecutor(new VcCommands(this));
        } else {
            getLogger().severe("Command 'vcplaceholder' is not defined in plugin.yml!");
        }

        // Register listeners
        getServer().getPluginManager().registerEvents(new VoicePlaceholderListener(this), this);

        // Register PlaceholderAPI expansion
        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new VoicePlaceholder(this).register();
            getLogger().info("Successfully registered PlaceholderAPI expansion.");
        } else {
            getLogger().warning("PlaceholderAPI was not found. Placeholders will be unavailable.");
        }

        // Initialize SVC API
        BukkitVoicechatService service = getServer().getServicesManager().load(BukkitVoicechatService.class);
        // Returning here leaves voiceChatPlugin null, so getVoiceChatPluginImpl returns null and
        // onDisable skips the unregister step.
        if (service == null) {
            getLogger().severe("Simple Voice Chat was not found!");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        voiceChatPlugin = new VoiceChatPluginImpl(this);
        service.registerPlugin(voiceChatPlugin);
        getLogger().info("Successfully registered with Simple Voice Chat!");
    }

    @Override
    public void onDisable() {
        // Clear speaking states
        if (voiceStateManager != null) {
            voiceStateManager.clear();
        }

        // Unregister from SVC
        if (voiceChatPlugin != null) {
            getServer().getServicesManager().unregister(voiceChatPlugin);
            getLogger().info("Successfully unregistered from Simple Voice Chat.");
        }
    }

    // Method to expose the voice chat plugin instance for PlaceholderAPI
    public VoiceChatPluginImpl getVoiceChatPluginImpl() {
        // Null when Simple Voice Chat was not found.
        return voiceChatPlugin;
    }

    // Method to expose VoiceStateManager for PlaceholderAPI
    public VoiceStateManager getVoiceStateManager() {
        return voiceStateManager;
    }
}
