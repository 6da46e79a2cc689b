// Stand-in for the Zego live-room SDK (com.zego.zegoliveroom, vendor-only, no registry serves it):
// one stream of a room.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String streamID;
    public String userID;
    public String userName;
}
