// Stand-in for PlaceholderAPI: register() records the expansion for PlaceholderAPI.setPlaceholders.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public abstract boolean persist();

    public abstract String onRequest(OfflinePlayer player, String params);

    public boolean register() {
        // Always accepts here; PlaceholderAPI's register can return false.
        PlaceholderAPI.EXPANSIONS.put(getIdentifier(), this);
        return true;
    }
}
