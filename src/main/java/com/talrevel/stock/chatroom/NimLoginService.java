/*
 * Runs as a started service, in the foreground from Android O, that logs the current user into the
 * NIM SDK. onStartCommand stops at once if ChatRoomManager already has credentials, ignores repeat
 * starts while loggingIn is set, and otherwise calls tryLogin. tryLogin waits for network and a
 * user token, then fetches the IM account and token on an AsyncTask whose onPostExecute calls
 * loginIm. loginIm starts the SDK login with a LoginCallback and posts a five-second timeout
 * message that repeats the login. All retries and timeouts share one handler, so resetState and
 * onDestroy drop them with removeCallbacksAndMessages.
 */
package com.talrevel.stock.chatroom;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.talrevel.stock.chatroom.model.entity.NimTokenEntity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.request.KeyValueRequest;
import app.chatroom2.ChatRoomManager;
import app.core.JsonParser;
import app.network.RequestUrlBuilder;
import util3.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用以登录IM
 */

public class NimLoginService extends Service {

    /**
     * Only the newest SDK login is kept; loginIm aborts the previous one before starting another.
     */
    private AbortableFuture<LoginInfo> loginFuture;
    private AsyncTask<String, Integer, NimTokenEntity> tokenTask;
    private final int defaultCode = 0;


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the service. A what == defaultCode message is the login timeout from loginIm: it calls
     * loginIm again with the stored account and token, and a bundle missing either value is
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == defaultCode) {
                Bundle bundle = msg.getData();
                if (bundle != null && !TextUtils.isEmpty(bundle.getString("account")) && !TextUtils.isEmpty(bundle.getString("nimToken"))) {
                    loginIm(bundle.getString("account"), bundle.getString("nimToken"));
                }
            }
        }
    };

    /**
     * Set just before the first tryLogin in onStartCommand so later starts do not begin a second
     * chain; cleared by resetState, by onDestroy and when tryLogin gives up on its fourth call.
     */
    private boolean loggingIn = false;



    /**
     * 创建获取nimToken的任务
     */
    private AsyncTask<String, Integer, NimTokenEntity> createTokenTask() {
        return new AsyncTask<String, Integer, NimTokenEntity>() {
            @Override
            protected NimTokenEntity doInBackground(String... strings) {
                List<KeyValueData> list = new ArrayList<>();
                list.add(new KeyValueData("userToken", UserSession.getUserToken()));
                KeyValueRequest keyValueRequest = new KeyValueRequest(498, list, true);
                try {
                    RequestUrlBuilder.send(keyValueRequest);
                    String userStr = (String) keyValueRequest.getData();
                    NimTokenEntity imToken = JsonParser.getInstance().parse(userStr, NimTokenEntity.class);
                    return imToken;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(NimTokenEntity nimTokenEntity) {
                super.onPostExecute(nimTokenEntity);
                // A null entity, a missing im_user or an empty token all count as failure and go
                // back through tryLogin after 500 ms, which uses up one of its calls.
                if (nimTokenEntity == null || nimTokenEntity.getIm_user() == null ||
                        TextUtils.isEmpty(nimTokenEntity.getIm_user().getToken())) {
                    Log.d("NimLoginService", "获取nimToken:数据错误");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tryLogin();
                        }
                    }, 500);
                } else {
                    Log.d("NimLoginService", "获取nimToken:成功");
                    loginIm(nimTokenEntity.getIm_user().getUserId(), nimTokenEntity.getIm_user().getToken());
                }
            }

            @Override
            protected void onCancelled() {
                // A cancelled task reaches onCancelled instead of onPostExecute, so a replaced
                // fetch never starts a login.
                super.onCancelled();
                Log.d("NimLoginService", "获取nimToken:cancel");
            }
        };
    }

    /**
     * Counts every tryLogin call, including the 2-second waits below and the 500 ms retries after
     * bad token data. Example with no network: the calls at 0, 2 and 4 s proceed, and the call at
     * 6 s stops the service.
     */
    private int retryCount = 0;

    private void tryLogin() {
        retryCount++;
        // Calls 1 to 3 proceed; the fourth ends the chain, clears the counter and the in-progress
        // flag, and stops the service so a later start can try again.
        if (retryCount > 3) {
            retryCount = 0;
            loggingIn = false;
            stopSelf();
            return;
        }
        Log.d("NimLoginService", "onStartCommand:开始执行登录");
        //判断网络是否链接
        if (!NetworkUtils.isNetworkConnected()) {
            Log.d("NimLoginService", "获取nimToken:网络未连接");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    tryLogin();
                }
            }, 2000);
            return;
        }
        //判断user 未登录
        if (TextUtils.isEmpty(UserSession.getUserToken())) {
            Log.d("NimLoginService", "获取nimToken:userToken为空");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    tryLogin();
                }
            }, 2000);
            return;
        }
        //获取nimToken
        //取消已有任务
        if (tokenTask != null && !tokenTask.isCancelled()) {
            tokenTask.cancel(true);
            tokenTask = null;
        }
        tokenTask = createTokenTask();

        // THREAD_POOL_EXECUTOR runs the fetch alongside other AsyncTasks instead of queueing it on
        // the default serial executor.
        tokenTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 登录IM
     */
    final void loginIm(String account, String token) {

        Log.d("NimLoginService", "登录IM");
        if (loginFuture != null) {
            loginFuture.abort();
            loginFuture = null;
        }
        //判断网络是否链接
        if (!NetworkUtils.isNetworkConnected()) {
            Log.d("NimLoginService", "登录IM:网络未连接");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    loginIm(account, token);
                }
            }, 2000);
            return;
        }
        // The callback gets this service and the pair, so its retries can call loginIm with the
        // same values.
        loginFuture = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginFuture.setCallback(new LoginCallback(this, account, token));
        Message message = Message.obtain(handler);
        message.what = defaultCode;
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("nimToken", token);
        message.setData(bundle);
        // If no LoginCallback method removes this message within 5000 ms, the handler calls
        // loginIm again, which first aborts the pending future.
        handler.sendMessageDelayed(message, 5000);
    }

    private void resetState() {
        loggingIn = false;
        // Drops the timeout message and every posted retry, including those from tryLogin and
        // LoginCallback.
        handler.removeCallbacksAndMessages(null);
        if (loginFuture != null) {
            loginFuture.abort();
            loginFuture = null;
        }

        if (tokenTask != null && !tokenTask.isCancelled()) {
            tokenTask.cancel(true);
            tokenTask = null;
        }
    }


    /**
     * reset true makes onStartCommand call resetState first, ending a running chain so a new one
     * can start.
     */
    public static void launch(Context context, boolean reset) {
        Intent intent = new Intent(context, NimLoginService.class);
        intent.putExtra("bool", reset);
        // From Android O the service is started in the foreground, which requires startForeground
        // soon afterwards; onCreate does that under the same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("NimLoginService", "onCreate");
        loggingIn = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("ngw_push_default", "常规推送", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), "ngw_push_default").build();
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("NimLoginService", "onDestroy");
        handler.removeCallbacksAndMessages(null);
        loggingIn = false;
        if (loginFuture != null) {
            loginFuture.abort();
        }
        if (tokenTask != null && !tokenTask.isCancelled()) {
            tokenTask.cancel(true);
            tokenTask = null;
        }

        // Removes the foreground notification posted in onCreate.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, so the reset flag is read
        // only when one is present.
        if (intent != null) {
            boolean reset = intent.getBooleanExtra("bool", false);
            if (reset) {
                Log.d("NimLoginService", "onStartCommand:重置所有状态");
                resetState();
            }
        }
        //判断是否已经登录了
        if (ChatRoomManager.hasCredentials()) {
            Log.d("NimLoginService", "onStartCommand:自动登录");
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        if (loggingIn) {
            Log.d("NimLoginService", "onStartCommand:已经在登录中");
            return super.onStartCommand(intent, flags, startId);
        }
        loggingIn = true;
        tryLogin();
        // Only the path that sets loggingIn starts tryLogin; the return value is the Service
        // default.
        return super.onStartCommand(intent, flags, startId);
    }
}
