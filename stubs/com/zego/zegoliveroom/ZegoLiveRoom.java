// Stand-in for the Zego live-room SDK (com.zego.zegoliveroom, vendor-only, no registry serves it):
// the live video engine. There is no Zego server or video engine here: the SDK sets itself up,
// but a room login is never sent (loginRoom answers false and calls nothing back) and no stream
// plays (startPlayingStream answers false).
package com.zego.zegoliveroom;

import android.app.Application;
import android.view.View;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

public class ZegoLiveRoom {

    public interface SDKContext {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();
    }

    public interface SDKContextEx extends SDKContext {
        long getLogFileSize();
    }

    private static SDKContext sdkContext;
    private IZegoLivePlayerCallback playerCallback;

    public static void setSDKContext(SDKContext context) {
        sdkContext = context;
    }

    public static void setTestEnv(boolean testEnv) {
    }

    public static void setUser(String userId, String userName) {
    }

    public static void requireHardwareEncoder(boolean required) {
    }

    public static void requireHardwareDecoder(boolean required) {
    }

    public boolean initSDK(long appId, byte[] signKey) {
        return sdkContext != null;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        return true;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public boolean loginRoom(String roomId, int role, IZegoLoginCompletionCallback callback) {
        return false;
    }

    public boolean logoutRoom() {
        return true;
    }

    public boolean startPlayingStream(String streamId, View view) {
        return false;
    }

    public boolean updatePlayView(String streamId, View view) {
        return false;
    }

    public boolean setViewMode(int mode, String streamId) {
        return false;
    }

    public boolean stopPlayingStream(String streamId) {
        return true;
    }

    public void pauseModule(int moduleType) {
    }

    public void resumeModule(int moduleType) {
    }
}
