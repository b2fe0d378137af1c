// Stand-in for Paper's API: a command that plugin.yml declares.
package org.bukkit.command;

public final class Command {
    private final String usage;
    private CommandExecutor executor;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String label, String[] args) {
        if (!this.executor.onCommand(sender, this, label, args)) {
            // Sent as is; Bukkit replaces <command> with the label.
            sender.sendMessage(this.usage);
        }
    }
}
