package io.github.zalvebex.vcPlaceholder;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class VoiceStateManager {
    private final VcPlaceholder plugin;
    /**
     * Written from Simple Voice Chat callbacks and read by placeholder requests, which may run on
     * different threads.
     */
    private final Map<UUID, Long> speaking = new ConcurrentHashMap<>();

    public VoiceStateManager(VcPlaceholder plugin) {
        this.plugin = plugin;
    }

    public void updateVoicePacket(UUID uuid) {
        speaking.put(uuid, System.currentTimeMillis());
    }

    public boolean isSpeaking(UUID uuid) {
        Long lastPacket = speaking.get(uuid);
        if (lastPacket == null) {
            return false;
        }

        // Milliseconds after the last packet before a player counts as silent
        long timeout = plugin.getConfig().getLong("voice.speaking-timeout", 500);
        if (System.currentTimeMillis() - lastPacket > timeout) {
            // Stale entries are only evicted here, on read; a newer packet's entry stays.
            speaking.remove(uuid, lastPacket);
            return false;
        }
        return true;
    }

    public void remove(UUID uuid) {
        speaking.remove(uuid);
    }

    // Clear all entries (useful for plugin disable)
    public void clear() {
        speaking.clear();
    }
}
