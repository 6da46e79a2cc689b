/*
 * Holds the process-wide ZegoLiveRoom instance and drives its one-time SDK initialization,
 * reporting changes to java.util.Observable observers. initSDK first tries credentials cached in
 * the "zego" SharedPreferences, then asks the server for fresh ones with request code 395. If the
 * cached attempt succeeded, the fresh values are only stored; otherwise they are used to
 * initialize and are stored on success. mZegoStatus moves from UnInit to Initing to Inited. It
 * falls back to UnInit when the fetch fails or initialization with fetched values fails, so a
 * later initSDK can retry.
 */
package com.talrevel.stock.chatroom.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.usecase.JsonUseCase;
import com.talrevel.stock.chatroom.usecase.UseCase;
import com.talrevel.stock.chatroom.usecase.UseCaseRunner;
import com.talrevel.stock.data.manager.UserSession;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

import java.util.Observable;

public class ZegoApiManager extends Observable {
    /**
     * Created eagerly when the class loads.
     */
    private static ZegoApiManager sInstance = new ZegoApiManager();

    public enum ZegoStatus {
        UnInit, Initing, Inited
    }
    /**
     * Lifecycle state; isInit reads it, and initSDK uses it to refuse re-entry.
     */
    private ZegoStatus mZegoStatus = ZegoStatus.UnInit;

    private ZegoLiveRoom mZegoLiveRoom;
    private ZegoAvConfig zegoAvConfig;
     /**
      * The ZegoLiveRoom object exists from construction and is never reassigned, so
      * getZegoLiveRoom never returns null.
      */
     private ZegoApiManager(){
         mZegoLiveRoom = new ZegoLiveRoom();
     }

     public static  ZegoApiManager getInstance() {
        if (sInstance == null) {
            synchronized (ZegoApiManager.class) {
                if (sInstance == null) {
                    sInstance = new ZegoApiManager();
                }
            }
        }

        return sInstance;
     }



     /**
      * Stores the key string and the app id under signKey and appId; apply writes them
      * asynchronously.
      */
     private void cacheData(Context context, String key, String appid) {
         SharedPreferences sp = context.getSharedPreferences("zego", Context.MODE_PRIVATE);
         sp.edit().putString("signKey", key).putString("appId", appid).apply();
     }

     /**
      * Returns null unless both values are non-empty, so a half-written cache counts as no cache.
      */
     private ZegoInfo getCache(Context context) {
         SharedPreferences sp = context.getSharedPreferences("zego", Context.MODE_PRIVATE);
         String key = sp.getString("signKey", "");
         String appid = sp.getString("appId", "");

         if (TextUtils.isEmpty(key) || TextUtils.isEmpty(appid)) {
             return null;
         }
         return new ZegoInfo(appid,key);
     }


    /**
     * key is a comma-separated list of tokens, and each token yields one byte from its characters
     * at indexes 2 and 3 read as hex; for example "0x1f" gives 31. A token shorter than four
     * characters, or one that is not hex, throws before any SDK call.
     */
    private boolean init(String key, String appId) {
        String[] signKeys = key.split(",");
        byte[] signkey = new byte[signKeys.length];
        for (int i = 0 ; i < signKeys.length; i++) {
            signkey[i] = Integer.valueOf(signKeys[i].substring(2, 4), 16).byteValue();
        }

        setupSDKContext();
        initUserInfo();

        zegoAvConfig = new ZegoAvConfig(4);
        mZegoLiveRoom.setAVConfig(zegoAvConfig);

        ZegoLiveRoom.setTestEnv(false);
        // appId must parse as a long; a non-numeric id throws NumberFormatException.
        boolean isInit = mZegoLiveRoom.initSDK(Long.parseLong(appId), signkey);
        ZegoLiveRoom.requireHardwareEncoder(true);		// 要求硬编
        ZegoLiveRoom.requireHardwareDecoder(true);

        // Notifies after every attempt, successful or not. On success initSDK notifies again, so
        // observers get two calls for one successful init.
        setChanged();
        notifyObservers();
        return isInit;
    }

    /**
     * Falls back to a time-based guest identity when the session lacks an id or a name; for
     * example, time 1000 gives id "1000" and name "Android_1000".
     */
    private void initUserInfo() {
        String userID = UserSession.getUserId();
        String userName = UserSession.getUserName();

        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userName)) {
            long time = System.currentTimeMillis();
            userID = time + "";
            userName = "Android_" + time;
        }

        ZegoLiveRoom.setUser(userID,userName);
    }

    private void setupSDKContext() {
        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContextEx() {

            @Override
            public long getLogFileSize() {
                // 10 * 1024 * 1024 = 10485760 bytes for the log file size.
                return 10 * 1024 * 1024;
            }

            // 日志文件存放路径
            @Override
            public String getLogPath() {
                return null;
            }

            @Override
            public Application getAppContext() {
                return MyApplication.getInstance();
            }

            @Override
            public String getSoFullPath() {
                return null;
            }
        });

    }


     public ZegoLiveRoom getZegoLiveRoom() {
        return mZegoLiveRoom;
     }


    public void initSDK(final Context context) {
        if (context == null) return;
        // Re-entry guard. Once Initing is set, further calls return until a failed fetch or init resets it.
        if (mZegoStatus == ZegoStatus.Inited || mZegoStatus == ZegoStatus.Initing) {
            return;
        }
        mZegoStatus = ZegoStatus.Initing;
        boolean isInit = false;
        // Cached credentials are applied at once on the calling thread, before the server fetch
        // starts.
        final ZegoInfo cache = getCache(context);
        if (cache != null) {
            isInit = init(cache.getAppKey(), cache.getAppid());
        }

        if (isInit) {
            mZegoStatus = ZegoStatus.Inited;
            setChanged();
            notifyObservers();
        }

        // Captured so the callback knows whether the cached attempt already succeeded.
        final boolean finalIsInit = isInit;
        // The server fetch runs even after a cached success, so the stored credentials get
        // refreshed.
        UseCaseRunner.getInstance().runOnExecutor(new JsonUseCase<CommResponse<ZegoInfo>>() {}, new JsonUseCase.JsonRequest(395, null), new UseCase.UseCaseCallback<JsonUseCase.JsonResponse<CommResponse<ZegoInfo>>>() {
            @Override
            public void onSuccess(JsonUseCase.JsonResponse<CommResponse<ZegoInfo>> response) {
                CommResponse<ZegoInfo> re = response.getResult();
                if (re == null || re.getData() == null) {
                    // Only an Initing state is reset; after a cached success the status stays
                    // Inited.
                    if (mZegoStatus == ZegoStatus.Initing) {
                        mZegoStatus = ZegoStatus.UnInit;
                    }
                    return;
                }

                ZegoInfo info = re.getData();
                if (info == null) return;
                // After a cached success the fresh values are stored without re-initializing. The
                // next initSDK that starts from UnInit reads them.
                if (finalIsInit) {
                    ZegoApiManager.this.cacheData(context,info.getAppKey(),info.getAppid());
                }else {
                    boolean isInit = init(info.getAppKey(), info.getAppid());
                    if (isInit) {
                        mZegoStatus = ZegoStatus.Inited;
                        setChanged();
                        notifyObservers();

                        ZegoApiManager.this.cacheData(context,info.getAppKey(),info.getAppid());
                    } else {
                        // Failure clears Initing so a later initSDK can retry, and the values that
                        // failed are not cached.
                        mZegoStatus = ZegoStatus.UnInit;
                    }
                }
            }

            @Override
            public void onError() {
                if (mZegoStatus == ZegoStatus.Initing) {
                    mZegoStatus = ZegoStatus.UnInit;
                }
            }
        });


     }


     /**
      * True only after an init with cached or fetched credentials returned true.
      */
     public synchronized boolean isInit() {
        return mZegoStatus == ZegoStatus.Inited;
     }


    /**
     * Credential pair. The two-argument constructor, used when reading the cache, takes appid
     * first and the key second.
     */
    private static class ZegoInfo {
        private String appKey;
        private String appid;

        public String getAppKey() {
            return appKey;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public ZegoInfo(){

        }

        public ZegoInfo(String appid, String appkey) {
            this.appid = appid;
            this.appKey = appkey;
        }
    }

}
