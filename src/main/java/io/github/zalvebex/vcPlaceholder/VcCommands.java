/*
 * Handles the plugin's command: exactly one argument equal to reload, in any letter case, asks the
 * plugin to reload its config and confirms to the sender, while no arguments, extra arguments or
 * another word are refused.
 */
package io.github.zalvebex.vcPlaceholder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class VcCommands implements CommandExecutor {
    private final VcPlaceholder plugin;

    public VcCommands(VcPlaceholder plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // False makes the server show the usage from plugin.yml.
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            return false;
        }
        plugin.reloadConfig();
        sender.sendMessage("VcPlaceholder config reloaded.");
        return true;
    }
}
