/*
 * Downloads an APK from a URL supplied either in the start intent or in an "ACTION_UPDATE"
 * broadcast, showing progress in a custom notification. startDownload prepares the file,
 * notification and RemoteViews, then runs DownloadTask on a worker thread. That task streams the
 * file through downloadFile and posts progress, done or failed messages to a main-thread Handler,
 * which redraws the one notification under a fixed ID. When done, an empty packageName leads to a
 * tap-to-install notification; otherwise the installer is launched at once. Along the way the
 * service writes SharedCounter.count: 2 during progress, 0 on failure and 3 three seconds after
 * completion.
 */
package com.talrevel.stock.service.basic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.main.MainActivity;

import app.ui2.FileUtils;

import util3.StringUtils2;
import util3.SharedCounter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务
 *
 */
public class NewUpdateService extends Service {

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private RemoteViews remoteViews;
    private PendingIntent pendingIntent;
    private Intent mainIntent;
    private File apkFile;
    /**
     * These three codes are the only message types the handler acts on, and each is posted by the
     * download code.
     */
    private final int msgDownloadDone = 1;
    private final int msgProgress = 2;
    private final int msgFailed = 3;
    /**
     * A fixed ID, so every progress, done or failed update replaces the same notification instead
     * of stacking new ones.
     */
    private int notificationId = 123456789;
    public int iconResId;
    /**
     * These values are overwritten from intent extras before each download, and the handler reads
     * them later. A missing string extra leaves null in place of the empty default.
     */
    public String downTitle = "", downTitleInfo = "", downUrl = "", packageName = "", apkName = "";

    /**
     * LocalBinder declares no members, so a bound client gets only the binding itself.
     */
    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    UpdateReceiver receiver;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, so
     * notification updates run there, not on the download thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgDownloadDone:
                    // With no package name, a notification is posted that opens the installer when
                    // tapped; otherwise the installer is started directly.
                    if (StringUtils2.isEmpty(packageName)) {
                        Uri data = Uri.fromFile(apkFile);
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.setDataAndType(data, "application/vnd.android.package-archive");
                        pendingIntent = PendingIntent.getActivity(NewUpdateService.this, 0,
                                installIntent, 0);
                        notificationBuilder.setContentIntent(pendingIntent);
                        notificationBuilder.setTicker(downTitle + "下载完成");
                        notificationBuilder.setSmallIcon(iconResId);
                        Notification notification = notificationBuilder.build();
                        notification.flags = Notification.FLAG_NO_CLEAR
                                | Notification.FLAG_AUTO_CANCEL;

                        // Setup the notification and send it out
                        remoteViews.setTextViewText(R.id.updateInfo, "下载成功,点击安装。");

                        // The bar and percentage are set to full before being hidden, so the view
                        // state is complete even though only the finish text shows.
                        remoteViews.setProgressBar(R.id.updateProBar, 100, 100, false);

                        remoteViews.setTextViewText(R.id.updateProValue, 100 + "%");
                        remoteViews.setViewVisibility(R.id.updateInfo, View.GONE);
                        remoteViews.setViewVisibility(R.id.updateProBar, View.GONE);
                        remoteViews.setViewVisibility(R.id.updateProValue, View.GONE);
                        remoteViews.setViewVisibility(R.id.loadingLayout, View.GONE);
                        remoteViews.setViewVisibility(R.id.updateFinishInfo, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.updateFinishInfo, "下载成功,点击安装。");

                        notificationBuilder.setContent(remoteViews);

                        notificationManager.notify(notificationId, notificationBuilder.build());


                        // The counter is set to 3 three seconds after the success notification is
                        // posted.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                SharedCounter.count = 3;
                            }
                        }, 3000);
                    } else {
                        installApk();
                    }
                    stopService(mainIntent);
                    break;
                case msgProgress:
                    remoteViews.setTextViewText(R.id.updateInfo, downTitle + "下载中");

                    // arg1 is a multiple of 10 from downloadFile, so the bar moves in steps of
                    // ten.
                    remoteViews.setProgressBar(R.id.updateProBar, 100, msg.arg1, false);

                    remoteViews.setTextViewText(R.id.updateProValue, msg.arg1 + "%");
                    notificationBuilder.setContent(remoteViews);

                    notificationManager.notify(notificationId, notificationBuilder.build());
                    SharedCounter.count = 2;
                    break;

                // The failure view hides the progress widgets and shows only the finish text set
                // to the failure message.
                case msgFailed:

                    remoteViews.setViewVisibility(R.id.updateInfo, View.GONE);
                    remoteViews.setViewVisibility(R.id.updateProBar, View.GONE);
                    remoteViews.setViewVisibility(R.id.updateProValue, View.GONE);
                    remoteViews.setViewVisibility(R.id.loadingLayout, View.GONE);
                    remoteViews.setViewVisibility(R.id.updateFinishInfo, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.updateFinishInfo, "下载失败");
                    notificationBuilder.setTicker(downTitle + "下载失败");
                    notificationBuilder.setSmallIcon(iconResId);
                    Notification notification1 = notificationBuilder.build();
                    notification1.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationBuilder.setContent(remoteViews);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    SharedCounter.count = 0;
                // The failure case has no break and falls through, so it also runs the stopService
                // call here.
                default:
                    stopService(mainIntent);
                    break;
            }
        }

    };

    // 下载任务
    class DownloadTask implements Runnable {
        /**
         * The message is obtained when the task is created, in startDownload, and is sent at most
         * once.
         */
        Message msg = handler.obtainMessage();

        public void run() {
            try {
                // A download that returns zero bytes posts no message, so the notification keeps
                // its last progress view.
                long downloadSize = downloadFile(downUrl, apkFile);
                if (downloadSize > 0) {
                    msg.what = msgDownloadDone;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = msgFailed;
                handler.sendMessage(msg);
            }

        }

    }

    /**
     * 开始自动下载
     */
    private void startDownload() {
        // Returns silently if external storage is not mounted or the URL is empty, leaving no
        // notification.
        try {
            if (!FileUtils.isExternalStorageMounted() || StringUtils2.isEmpty(downUrl))
                return;
            apkFile = FileUtils.getApkFileForName(this, apkName);
            // An existing file with this name is deleted first, so the new download starts from an
            // empty file.
            if (apkFile.exists()) {

                try {
                    apkFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            // Build new notification
            notificationBuilder = new NotificationCompat.Builder(
                    MyApplication.instance);
            notificationBuilder.setTicker(downTitleInfo);
            notificationBuilder.setSmallIcon(iconResId);
            Bitmap icon = BitmapFactory.decodeResource(MyApplication.instance.getResources(),
                    iconResId);
            notificationBuilder.setLargeIcon(icon);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setAutoCancel(false);
            remoteViews = new RemoteViews(this.getPackageName(),
                    R.layout.updatenotification);
            remoteViews.setImageViewResource(R.id.logoImg, iconResId);
            remoteViews.setProgressBar(R.id.updateProBar, 100, 0, false);
            notificationBuilder.setContent(remoteViews);

            // While downloading, tapping the notification opens MainActivity; the done case swaps
            // this for the installer intent.
            mainIntent = new Intent(this, MainActivity.class);
            pendingIntent = PendingIntent.getActivity(this, 0, mainIntent,
                    0);
            notificationBuilder.setContentIntent(pendingIntent);

            notificationManager.notify(notificationId, notificationBuilder.build());
            // startDownload must finish building the notification objects before this thread
            // starts, because the handler uses them for every message.
            new Thread(new DownloadTask()).start();

        } catch (Exception e) {
            // Any setup failure resets the counter to 0, and no download thread is started.
            e.printStackTrace();
            SharedCounter.count = 0;
        }
    }

    /**
     * 安装下载好的应用
     */
    private void installApk() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Uses a file URI with ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK is needed because the start
            // goes through the application context.
            intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(intent);
            notificationManager.cancel(notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the counter becomes 3 three seconds later whether or not the
            // installer started.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    SharedCounter.count = 3;
                }
            }, 3000);
        }

    }

    /**
     * Streams the URL body into the file in 1024-byte chunks and returns the total bytes written.
     * Any failure, including an HTTP error, a timeout or a write error, is rethrown as a plain
     * Exception with no cause attached.
     */
    public long downloadFile(String urlStr, File file) throws Exception {
        InputStream inStream = null;
        HttpURLConnection httpConnection = null;
        FileOutputStream outStream = null;
        byte[] buffer = new byte[1024];
        int len = 0;
        long readBytes = 0;
        int percent = 0;
        try {
            URL url = new URL(urlStr);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty("User-Agent",
                    "PacificHttpClient");
            // Connecting may take at most 10 seconds, and each read may wait at most 20 seconds.
            httpConnection.setConnectTimeout(1000 * 10);
            httpConnection.setReadTimeout(1000 * 20);
            int contentLength = httpConnection.getContentLength();
            int responseCode = httpConnection.getResponseCode();
            // Only 404 is rejected here. For other error statuses, getInputStream throws, which
            // also ends in the catch below.
            if (responseCode == 404) {
                throw new Exception("conection net 404！");
            }
            inStream = httpConnection.getInputStream();

            outStream = new FileOutputStream(file);
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
                readBytes += len;
                // With a content length of 10240, the first 1024-byte read gives 10 and is always
                // reported, since percent is 0. At 2048 bytes, 20 is not more than 10 above 10, so
                // nothing is sent. At 3072 bytes, 30 is, so 20 is reported. A length of 0 divides
                // by zero and fails the download, while -1 gives negative values after the first
                // report.
                int currPercent = (int) ((readBytes * 100) / contentLength);
                if (percent == 0 || currPercent - percent > 10) {
                    percent += 10;
                    Message msg = handler.obtainMessage();
                    msg.what = msgProgress;
                    msg.arg1 = percent;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception ex) {
            // The finally block disconnects and closes both streams whether the copy succeeds or
            // throws.
            throw new Exception();
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (inStream != null) {
                inStream.close();

            }
            if (outStream != null) {
                outStream.close();
            }
        }
        return readBytes;
    }

    @Override
    public void onCreate() {
        // The receiver object must exist before registration, since registerActionReceiver passes
        // this field.
        receiver = new UpdateReceiver();
        //注册广播
        registerActionReceiver();
        super.onCreate();
    }

    public void registerActionReceiver() {
        IntentFilter fi = new IntentFilter();
        fi.addAction("ACTION_UPDATE");
        // From Android 13, the receiver is registered as not exported, so only broadcasts sent
        // from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, fi, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, fi);
        }
    }

    /**
     * 启动下载时的广播监听
     */
    class UpdateReceiver extends BroadcastReceiver {

        /**
         * Reads the same extras as onStartCommand. Each matching broadcast overwrites the download
         * fields and starts a fresh download.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_UPDATE")) {
                downTitle = intent.getStringExtra("downTitle");
                downTitleInfo = intent.getStringExtra("downTitleInfo");
                downUrl = intent.getStringExtra("downUrl");
                packageName = intent.getStringExtra("packageName");
                apkName = intent.getStringExtra("apkName");
                iconResId = intent.getIntExtra("drawableID", 0);
                startDownload();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, and in that case no
        // download starts.
        if (intent != null) {
            downTitle = intent.getStringExtra("downTitle");
            downTitleInfo = intent.getStringExtra("downTitleInfo");
            downUrl = intent.getStringExtra("downUrl");
            packageName = intent.getStringExtra("packageName");
            apkName = intent.getStringExtra("apkName");
            // A missing drawableID extra gives 0 as the icon resource ID.
            iconResId = intent.getIntExtra("drawableID", 0);
            startDownload();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public class LocalBinder extends Binder {
    }

}
