// Stand-in for the Zego live-room SDK (com.zego.zegoliveroom, vendor-only, no registry serves it):
// the measured quality of a played stream.
package com.zego.zegoliveroom.entity;

public class ZegoStreamQuality {
    public double videoFPS;
    public double videoBitrate;
    public int quality;
}
