/*
 * Feeds Simple Voice Chat server events into the shared VoiceStateManager and looks up players'
 * voice connections. Simple Voice Chat calls initialize, which keeps the API only when it is the
 * server-side variant. registerEvents links microphone packets to a timestamp refresh and voice
 * disconnects to dropping the player's entry. getConnection reads through the stored API, so it
 * yields null until initialize has stored a server API.
 */
package io.github.zalvebex.vcPlaceholder;

import de.maxhenkel.voicechat.api.VoicechatApi;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.events.PlayerDisconnectedEvent;

import java.util.UUID;

public final class VoiceChatPluginImpl implements VoicechatPlugin {
    private final VcPlaceholder plugin;
    /**
     * Set only by initialize when a server API is given; while it stays null, getConnection
     * returns null.
     */
    private VoicechatServerApi api;

    public VoiceChatPluginImpl(VcPlaceholder plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getPluginId() {
        return "vcplaceholder";
    }

    @Override
    public void initialize(VoicechatApi api) {
        plugin.getLogger().info("Simple Voice Chat initialized our plugin with API: " + api.getClass().getName());
        if (api instanceof VoicechatServerApi) {
            this.api = (VoicechatServerApi) api;
            plugin.getLogger().info("Successfully initialized VoicechatServerApi.");
        } else {
            plugin.getLogger().severe("Simple Voice Chat API is not a VoicechatServerApi!");
        }
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        plugin.getLogger().info("Registering Simple Voice Chat events...");
        // Each microphone packet refreshes the sender's last-packet time. VoiceStateManager
        // reports the player as speaking until the configured timeout passes after the latest
        // packet.
        registration.registerEvent(MicrophonePacketEvent.class, this::onMicrophonePacket);
        registration.registerEvent(PlayerDisconnectedEvent.class, this::onPlayerDisconnected);
    }

    private void onMicrophonePacket(MicrophonePacketEvent event) {
        // Packets with no sender connection or no player cannot be tied to a UUID, so they are
        // dropped.
        if (event.getSenderConnection() == null) {
            return;
        }
        if(event.getSenderConnection().getPlayer() == null) {
            return;
        }
        UUID uuid = event.getSenderConnection().getPlayer().getUuid();
        plugin.getVoiceStateManager().updateVoicePacket(uuid);
    }

    private void onPlayerDisconnected(PlayerDisconnectedEvent event) {
        plugin.getVoiceStateManager().remove(event.getPlayerUuid());
    }

    /**
     * A null result makes VoicePlaceholder.onRequest treat the player as not installed and not
     * disabled.
     */
    public VoicechatConnection getConnection(UUID playerUuid) {
        if (api == null) {
            plugin.getLogger().warning("VoicechatServerApi is not initialized yet.");
            return null;
        }
        return api.getConnectionOf(playerUuid);
    }
}
