/*
 * Serves PlaceholderAPI placeholders under the identifier "vcplaceholder" that turn a player's
 * voice-chat state into text set in the config. Each request reads the connection flags from
 * VoiceChatPluginImpl and the speaking flag from VoiceStateManager once. It then maps the
 * parameter to a config lookup, with a built-in default as the fallback. persist returning true
 * keeps the expansion registered when PlaceholderAPI reloads.
 */
package io.github.zalvebex.vcPlaceholder;

import de.maxhenkel.voicechat.api.VoicechatConnection;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VoicePlaceholder extends PlaceholderExpansion {
    private final VcPlaceholder plugin;

    public VoicePlaceholder(VcPlaceholder plugin) {
        this.plugin = plugin;
    }

    @NotNull
    @Override
    public String getIdentifier() {
        return "vcplaceholder";
    }

    @NotNull
    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @NotNull
    @Override
    public String getVersion() {
        return plugin.getPluginMeta().getVersion();
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Nullable
    @Override
    public String onRequest(OfflinePlayer offlinePlayer, @NotNull String params) {
        // A null result marks the request as unhandled.
        if (offlinePlayer == null) {
            return null;
        }

        // Read voice chat connection state once per request
        VoiceChatPluginImpl pluginInstance = plugin.getVoiceChatPluginImpl();
        // Null when Simple Voice Chat is missing; the player then counts as not installed.
        VoicechatConnection connection = pluginInstance == null ? null : pluginInstance.getConnection(offlinePlayer.getUniqueId());
        // Both flags are false without a connection, so a player unknown to voice chat reads as
        // not installed and not disabled.
        boolean isInstalled = connection != null && connection.isInstalled();
        boolean isDisabled = connection != null && connection.isDisabled();
        // This flag comes from recent microphone packets and is read apart from the connection
        // flags.
        boolean isSpeaking = plugin.getVoiceStateManager().isSpeaking(offlinePlayer.getUniqueId());

        // Parameters are lower-cased first, so "Status" and "status" select the same branch.
        return switch (params.toLowerCase()) {
            case "speaking" -> getConfigValue(
                    isSpeaking ? "placeholders.speaking.value" : "placeholders.not-speaking.value",
                    isSpeaking ? "true" : "false"
            );
            case "installed" -> getConfigValue(
                    isInstalled ? "placeholders.installed.value" : "placeholders.not-installed.value",
                    isInstalled ? "true" : "false"
            );
            case "disabled" -> getConfigValue(
                    isDisabled ? "placeholders.disabled.value" : "placeholders.enabled.value",
                    isDisabled ? "true" : "false"
            );
            // Not installed takes precedence over disabled, and disabled over speaking. For
            // example, an installed, enabled player whose last packet was 200 ms ago, with the
            // default 500 ms timeout, gets the "Speaking" text.
            case "status" -> !isInstalled
                    ? getConfigValue("placeholders.status.not-installed", "Not Installed")
                    : isDisabled
                    ? getConfigValue("placeholders.status.disabled", "Muted")
                    : isSpeaking
                    ? getConfigValue("placeholders.status.speaking", "Speaking")
                    : getConfigValue("placeholders.status.not-speaking", "Not Speaking");
            // Uses the same precedence as status, but with icon paths and defaults; the
            // not-speaking default is a single space.
            case "icon" -> !isInstalled
                    ? getConfigValue("placeholders.icons.not-installed", "\ud83d\udd0c")
                    : isDisabled
                    ? getConfigValue("placeholders.icons.muted", "\ud83d\udd07")
                    : isSpeaking
                    ? getConfigValue("placeholders.icons.speaking", "\ud83c\udf99")
                    : getConfigValue("placeholders.icons.not-speaking", " ");
            // Unknown parameters also return null.
            default -> null;
        };
    }

    // Helper method to reduce repetitive config access
    private String getConfigValue(String path, String defaultValue) {
        // The default is used when the config holds no value at the path, so every placeholder
        // still renders when the config has no entry for it.
        return plugin.getConfig().getString(path, defaultValue);
    }
}
