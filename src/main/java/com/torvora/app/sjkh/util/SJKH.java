/*
 * Opens another app through a custom URI scheme when its package is installed, and otherwise
 * offers to download its APK and hand it to the system installer. Control runs from start to
 * checkBrowser. On a miss, showDownload's confirm button creates the progress dialog and calls
 * downFile. Its worker thread streams the file to external storage and calls update to launch the
 * installer. All state is static and shared, so start must run first to set context, downloadPath
 * and dlmsg, and a later start overwrites them.
 */
package com.torvora.app.sjkh.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SJKH {
    static AlertDialog.Builder builder = null;
    static Context context;
    static String dlmsg;
    static String downloadPath;
    static String fileName;
    /**
     * Set from the response Content-Length and used as the divisor when computing the progress
     * percentage.
     */
    static long fileSize;
    static String packageName;
    /**
     * Created only when the user confirms the download dialog, and downFile and its thread read it
     * without a null check.
     */
    static ProgressDialog pd;
    static String sjkhUri;
    static String startUri;

    static {
        // Defaults that apply until start replaces downloadPath and dlmsg; this class never
        // reassigns packageName, fileName or sjkhUri after this block.
        String defaultDownloadPath = "http://downloads.example/down/app-release.apk";
        downloadPath = defaultDownloadPath;
        String defaultPackageName = "com.torvora.app.sjkh";
        packageName = defaultPackageName;
        String apkName = "sjkh.apk";
        fileName = apkName;
        pd = null;
        dlmsg = apkName;
        fileSize = 0;
        startUri = "";
        sjkhUri = "CRHSJKH";
    }

    /**
     * A null or empty package name counts as not installed, and getApplicationInfo throws
     * NameNotFoundException when the package is absent, which also yields false.
     */
    private static boolean checkBrowser() {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 8192);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the progress dialog and a toast with dlmsg on the calling thread, then does the
     * network request and file write on a new thread.
     */
    private static void downFile() {
        pd.show();
        Toast.makeText(context, dlmsg, Toast.LENGTH_LONG).show();
        new Thread() {
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = null;
                HttpEntity httpEntity = null;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    response = httpClient.execute(new HttpGet(downloadPath));
                    httpEntity = response.getEntity();
                    fileSize = httpEntity.getContentLength();
                    inputStream = httpEntity.getContent();
                    if (inputStream != null) {
                        // The file goes to the root of external storage under fileName, which is
                        // the same path update later hands to the installer.
                        File file = new File(Environment.getExternalStorageDirectory().getPath(), fileName);
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int i = 0;
                        while (true) {
                            int read = inputStream.read(buffer);
                            // Stop when the stream ends or the user dismissed the progress dialog.
                            if (read == -1 || !pd.isShowing()) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                            i += read;
                            // Progress is bytes read times 100 over the total; for example, 512000
                            // of 1024000 bytes gives 51200000 / 1024000 = 50.
                            pd.setProgress((int) (i * 100 / fileSize));
                        }
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // A dismissed dialog ends the loop early and stays dismissed, so the installer
                    // starts only when the read finished with the dialog still showing.
                    if (pd.isShowing()) {
                        pd.cancel();
                        SJKH.update();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The negative button has an empty handler, so cancelling just closes the dialog. Only the
     * positive button builds the ProgressDialog, which downFile needs before it runs.
     */
    private static void showDownload() {
        builder = new AlertDialog.Builder(context).setTitle("提示").setMessage("点击确认,立即安装开户应用").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Each confirmation makes a fresh dialog. It can be cancelled with back, which the
                // download loop treats as a stop, but not by touching outside it.
                SJKH.pd = new ProgressDialog(SJKH.context);
                SJKH.pd.setTitle("提示");
                SJKH.pd.setMessage("检测到您未安装开户App,正在为您下载,请稍后...");
                SJKH.pd.setCancelable(true);
                SJKH.pd.setMax(100);
                // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar filled by setProgress against
                // the maximum of 100.
                SJKH.pd.setProgressStyle(1);
                SJKH.pd.setCanceledOnTouchOutside(false);
                SJKH.downFile();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    public static void start(Context context, String downloadPath, String channel, String mobileNo, String dlmsg) {
        SJKH.context = context;
        SJKH.downloadPath = downloadPath;
        SJKH.dlmsg = dlmsg;
        startUri = new StringBuffer().append(sjkhUri).append("://").append("channel=").append(channel).append("&").append("mobileNo=").append(mobileNo).toString();
        if (checkBrowser()) {
            SJKH.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(startUri)));
        } else {
            showDownload();
        }
    }

    /**
     * Opens the downloaded file with the APK MIME type, which starts the package installer, using
     * the same external-storage path and fileName that downFile wrote.
     */
    private static void update() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
