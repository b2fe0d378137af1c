// Stand-in for Simple Voice Chat's API.
package de.maxhenkel.voicechat.api;

public interface VoicechatConnection {
    boolean isInstalled();

    boolean isDisabled();

    ServerPlayer getPlayer();
}
