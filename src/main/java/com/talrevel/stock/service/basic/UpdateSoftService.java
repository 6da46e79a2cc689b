/*
 * Downloads the update package from the static downloadUrl into the file that FileUtils.getApkFile
 * gives, and reports progress in a custom notification and by broadcast. onStartCommand shows the
 * notification at 0% and starts UpdateRunnable on a new thread. downloadFile streams the body to
 * disk and posts progress messages to handler, which runs on the main thread and redraws the
 * RemoteViews. When the runnable finishes, it posts one message: done, which turns the
 * notification into a tap-to-install entry, or failed. The static cancelled flag is read inside
 * the copy loop, and setting it ends the download on the failed path.
 */
package com.talrevel.stock.service.basic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.main.MainActivity;

import app.ui2.FileUtils;

import util3.StringUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateSoftService extends Service {
	/**
	 * onStartCommand starts nothing while this is empty or external storage is not mounted.
	 */
	public static String downloadUrl = "";
	/**
	 * Set by the update dialog when the user closes it: the running download stops.
	 */
	public static boolean cancelled;
	/**
	 * Which layout of the update dialog started the download ("1" or "2").
	 */
	public static String updateSource = "";
	private File apkFile;// 安装包位置
	/**
	 * These three codes are the only messages the download thread sends to handler; any other code
	 * falls to the default branch.
	 */
	private final int msgDownloadDone = 1;
	private final int msgProgress = 2;
	private final int msgDownloadFailed = 3;
	/**
	 * One fixed id is used, so each notify call replaces the same notification instead of adding a
	 * new one.
	 */
	private int notificationId = 12345678;
	private NotificationManager notificationManager;// 通知器
	private NotificationCompat.Builder notificationBuilder;// 一个构造器，类似于Dialog的Builder
	private PendingIntent pendingIntent;// 延迟意图，当用户点击这个通知的时候启动的一个意图
	private Intent mainActivityIntent;
	private final IBinder binder = new LocalBinder();// 和Activity通信的桥梁
	private RemoteViews remoteViews;

	public class LocalBinder extends Binder {}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (FileUtils.isExternalStorageMounted() && !StringUtils2.isEmpty(downloadUrl)) {
				apkFile = FileUtils.getApkFile(this);
				// A file left at the same path by an earlier run is removed before the new
				// download writes there.
				if (apkFile.exists()) {
					try {
						apkFile.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);// 获取通知栏管理器
				notificationBuilder = new NotificationCompat.Builder(MyApplication.instance);
				notificationBuilder.setTicker("财富星新版本升级");
				notificationBuilder.setSmallIcon(R.drawable.status_icon);
				notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(MyApplication.instance.getResources(), R.mipmap.ic_launcher));
				notificationBuilder.setWhen(System.currentTimeMillis());
				notificationBuilder.setAutoCancel(false);
				// These views are kept in a field because handler edits and re-posts this same
				// RemoteViews on every progress, done or failed message.
				remoteViews = new RemoteViews(getPackageName(), R.layout.updatenotification);
				remoteViews.setImageViewResource(R.id.logoImg, R.drawable.notification_logo);
				remoteViews.setProgressBar(R.id.updateProBar, 100, 0, false);
				notificationBuilder.setContent(remoteViews);
				mainActivityIntent = new Intent(this, MainActivity.class);
				pendingIntent = PendingIntent.getActivity(this, 0, mainActivityIntent, 0);
				notificationBuilder.setContentIntent(pendingIntent);
				notificationManager.notify(notificationId, notificationBuilder.build());// 显示通知，下载刚开始进度为0的样式
				// The blocking download runs off the main thread. All notification changes come
				// back through handler.
				new Thread(new UpdateRunnable()).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the service, normally
	 * the main thread. So handleMessage runs there, not on the download thread.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case msgDownloadDone:
					Uri uri = Uri.fromFile(apkFile);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
					// Once the download is done, tapping the notification opens the downloaded
					// file with the package-archive MIME type, so the system installer can offer
					// it.
					pendingIntent = PendingIntent.getActivity(UpdateSoftService.this, 0, intent, 0);
					notificationBuilder.setContentIntent(pendingIntent);
					notificationBuilder.setTicker("财富星新版本下载完成");
					notificationBuilder.setSmallIcon(R.drawable.status_icon);
					notificationBuilder.build().flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
					remoteViews.setTextViewText(R.id.updateInfo, "下载成功,点击安装。");
					remoteViews.setProgressBar(R.id.updateProBar, 100, 100, false);
					remoteViews.setTextViewText(R.id.updateProValue, "100%");
					// The progress views are hidden and only the finish text is shown. The
					// progress values just set above therefore stay invisible.
					remoteViews.setViewVisibility(R.id.updateInfo, View.GONE);
					remoteViews.setViewVisibility(R.id.updateProBar, View.GONE);
					remoteViews.setViewVisibility(R.id.updateProValue, View.GONE);
					remoteViews.setViewVisibility(R.id.loadingLayout, View.GONE);
					remoteViews.setViewVisibility(R.id.updateFinishInfo, View.VISIBLE);
					remoteViews.setTextViewText(R.id.updateFinishInfo, "下载成功,点击安装。");
					notificationBuilder.setContent(remoteViews);
					notificationManager.notify(notificationId, notificationBuilder.build());
					sendProgress(100);
					stopService(mainActivityIntent);
					break;
				case msgProgress:
					remoteViews.setTextViewText(R.id.updateInfo, "财富星下载中");
					remoteViews.setProgressBar(R.id.updateProBar, 100, msg.arg1, false);
					remoteViews.setTextViewText(R.id.updateProValue, msg.arg1 + "%");
					notificationBuilder.setContent(remoteViews);
					notificationManager.notify(notificationId, notificationBuilder.build());
					// The dialog gets the same stepped value the notification shows, not the exact
					// byte ratio.
					sendProgress(msg.arg1);
					break;
				case msgDownloadFailed:
					remoteViews.setViewVisibility(R.id.updateInfo, View.GONE);
					remoteViews.setViewVisibility(R.id.updateProBar, View.GONE);
					remoteViews.setViewVisibility(R.id.updateProValue, View.GONE);
					remoteViews.setViewVisibility(R.id.loadingLayout, View.GONE);
					remoteViews.setViewVisibility(R.id.updateFinishInfo, View.VISIBLE);
					// This text also appears after a user cancel, because cancelling throws inside
					// downloadFile and so ends on this failed path.
					remoteViews.setTextViewText(R.id.updateFinishInfo, "下载失败");
					notificationBuilder.setTicker("财富星下载失败");
					notificationBuilder.setSmallIcon(R.drawable.status_icon);
					notificationBuilder.build().flags = Notification.FLAG_AUTO_CANCEL;
					notificationBuilder.setContent(remoteViews);
					notificationManager.notify(notificationId, notificationBuilder.build());
					sendProgress(-1);
					stopService(mainActivityIntent);
					break;
				default:
					stopService(mainActivityIntent);
					break;
			}
		}
	};

	/**
	 * Tells the update dialog (ACTION_UPDATE_SOFT_UI) how far the download is: 0..100, or -1 when
	 * it failed.
	 */
	private void sendProgress(int progress) {
		Intent intent = new Intent("ACTION_UPDATE_SOFT_UI");
		intent.putExtra("progress", progress);
		sendBroadcast(intent);
	}

	public long downloadFile(String downloadUrl, File saveFile) throws Exception {
		int progress = 0;
		int count = 0;
		long loaded = 0;
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			// The connect timeout is 10 s and the read timeout is 20 s. A stalled read throws and
			// ends on the failed path.
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			count = conn.getContentLength();
			// Only 404 is checked here. Other 4xx and 5xx codes make getInputStream throw, which
			// also reaches the catch below.
			if (conn.getResponseCode() == 404) {
				throw new Exception("conection net 404！");
			}
			is = conn.getInputStream();
			fos = new FileOutputStream(saveFile);
			byte[] temp = new byte[1024];
			int len;
			while ((len = is.read(temp)) != -1) {
				// The flag is checked once per read of up to 1024 bytes, so a cancel takes effect
				// at the next chunk.
				if (cancelled) {
					throw new Exception("cancelled");
				}
				fos.write(temp, 0, len);
				loaded += len;
				int plan = (int) (loaded * 100 / count);
				// Progress moves up in steps of 10, at most one step per chunk. Example with 10240
				// bytes: after 1024, plan is 10 and progress 0, so 10 is sent. After 2048, plan is
				// 20 and 20-10 is not greater than 10, so nothing is sent. After 3072, plan is 30,
				// so 20 is sent.
				if (progress == 0 || plan - 10 > progress) {
					progress += 10;
					Message msg = handler.obtainMessage();
					msg.what = msgProgress;
					msg.arg1 = progress;
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// Any failure, including a cancel or a 404, is rethrown here, and UpdateRunnable turns
			// it into msgDownloadFailed.
			throw new Exception();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		return loaded;
	}

	class UpdateRunnable implements Runnable {
		/**
		 * One Message is obtained per runnable and sent exactly once, as either done or failed.
		 */
		Message message = handler.obtainMessage();

		public void run() {
			try {
				long downloadSize = downloadFile(downloadUrl, apkFile);
				// A body of 0 bytes sends neither message, so the notification stays at its last
				// progress.
				if (downloadSize > 0) {
					message.what = msgDownloadDone;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = msgDownloadFailed;
				handler.sendMessage(message);
			}
		}
	}
}
