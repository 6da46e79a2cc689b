// Stand-in for the Zego live-room SDK (com.zego.zegoliveroom, vendor-only, no registry serves it):
// a video quality preset (0 lowest to 5 highest).
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    private final int level;

    public ZegoAvConfig(int level) {
        this.level = level;
    }
}
