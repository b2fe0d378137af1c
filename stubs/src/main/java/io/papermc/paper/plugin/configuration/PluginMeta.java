// Stand-in for Paper's API.
package io.papermc.paper.plugin.configuration;

public interface PluginMeta {
    String getVersion();
}
