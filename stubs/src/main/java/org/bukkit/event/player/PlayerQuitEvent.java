// Stand-in for Paper's API.
package org.bukkit.event.player;

import org.bukkit.OfflinePlayer;

public final class PlayerQuitEvent {
    private final OfflinePlayer player;

    public PlayerQuitEvent(OfflinePlayer player) {
        this.player = player;
    }

    /**
     * Paper returns Player, not OfflinePlayer.
     */
    public OfflinePlayer getPlayer() {
        return this.player;
    }
}
