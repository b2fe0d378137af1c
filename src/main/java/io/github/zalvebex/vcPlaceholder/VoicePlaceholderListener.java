/*
 * Drops a player's speaking timestamp from the shared VoiceStateManager when they leave the
 * server, alongside the removal on voice disconnect in VoiceChatPluginImpl.
 */
package io.github.zalvebex.vcPlaceholder;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public final class VoicePlaceholderListener implements Listener {
    private final VcPlaceholder plugin;

    public VoicePlaceholderListener(VcPlaceholder plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        plugin.getVoiceStateManager().remove(event.getPlayer().getUniqueId());
    }
}
