// Stand-in for Simple Voice Chat's API.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;

public interface MicrophonePacketEvent {
    VoicechatConnection getSenderConnection();
}
