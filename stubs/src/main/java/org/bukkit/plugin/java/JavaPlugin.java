// Stand-in for Paper's API: what a server gives a plugin, handed in through init by standin.Console.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.configuration.PluginMeta;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import standin.Console;

public abstract class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    private Console server;
    private FileConfiguration description;
    private Path configFile;
    private FileConfiguration config;

    public final void init(Console server, FileConfiguration description, Path pluginsFolder) {
        this.server = server;
        this.description = description;
        this.configFile = pluginsFolder.resolve(getName() + "/config.yml");
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public String getName() {
        return this.description.getString("name", null);
    }

    public PluginMeta getPluginMeta() {
        return () -> this.description.getString("version", null);
    }

    public Console getServer() {
        return this.server;
    }

    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    public Command getCommand(String name) {
        String usage = this.description.getString("commands." + name + ".usage", null);
        // Null here for a command without usage; Bukkit returns any command plugin.yml declares.
        return usage == null ? null : this.commands.computeIfAbsent(name, key -> new Command(usage));
    }

    public void saveDefaultConfig() {
        if (Files.exists(this.configFile)) {
            return;
        }
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.createDirectories(this.configFile.getParent());
            Files.copy(in, this.configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            reloadConfig();
        }
        return this.config;
    }

    public void reloadConfig() {
        // A missing file throws here; Bukkit treats it as empty and uses the jar's config.yml as
        // defaults.
        try (InputStream in = Files.newInputStream(this.configFile)) {
            this.config = new FileConfiguration(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
