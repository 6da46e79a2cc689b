// Stand-in for the Zego live-room SDK (com.zego.zegoliveroom, vendor-only, no registry serves it):
// told how a room login ended, with the room's streams.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamInfos);
}
