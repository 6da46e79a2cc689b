/*
 * Static file helpers for downloads, external-storage paths, gallery cleanup and opening PDFs.
 * downloadPdfAndOpen is the main path: it reuses a non-empty cached PDF under the external "pdf"
 * folder, or fetches it with downloadFile while reporting progress to a Handler, then hands the
 * file to a viewer through openPdf. isFileComplete compares a local copy's size with the length
 * the server declares, read by getContentLength. The static isDownloading flag is set by
 * downloadPdfAndOpen and read again after the download, so other code can stop the viewer from
 * opening by clearing it.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.yanzhenjie.permission.AndPermission;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util3.StringUtils2;

public class FileUtils {
    public static boolean isDownloading = false;

    /**
     * Fetches url synchronously with OkHttp and streams the body into file in 1 KB chunks, so it
     * must run off the main thread. Returns true only after a successful HTTP status and a
     * complete copy. Because the file is opened before the request, a failure can leave an empty
     * or truncated file that the caller must remove.
     */
    public static boolean downloadFile(String url, File file) {
        InputStream is = null;
        FileOutputStream fos = null;
        boolean isSucess = false;
        try {
            fos = new FileOutputStream(file);
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            Response execute = httpClient.newCall(request).execute();
            if (execute.isSuccessful()) {
                is = execute.body().byteStream();

                byte data[] = new byte[1024];
                int len = 0;
                // The loop ends when read returns -1 at the end of the stream.
                while ((len = is.read(data)) > 0) {
                    fos.write(data, 0, len);
                }
                isSucess = true;
            } else {
                execute.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close errors are ignored so they cannot change the returned result.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {

            }
        }
        return isSucess;
    }

    /**
     * @param localPath
     * @Description: 删除本地文件
     */
    public static void deleteFileIfExists(String localPath) {
        if (fileExists(localPath)) {
            new File(localPath).delete();
        }
    }

    /** Asks the media scanner to (re)index the file at path. */
    public static void scanFile(Context context, String path) {
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Removes MediaStore image rows whose DATA column equals path, then deletes the file itself;
     * the results of both deletes are ignored.
     */
    public static void removeImageFromGallery(Context context, String path) {
        final File photo = new File(path);

        context.getContentResolver().delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?",
                new String[]{path});
        photo.delete();
    }

    /**
     * @param url
     * @Description: 获取文件名称
     */
    public static String getFileName(String url) {
        // Returns the text after the last '/', so "a/b/c.pdf" gives "c.pdf". A string with no '/'
        // is returned whole, because lastIndexOf gives -1 and substring starts at 0.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Opens a connection only to read the declared length in bytes, with a 10 s connect timeout
     * and a 20 s read timeout. Any failure yields 100000000, which makes isFileComplete report
     * false for any smaller file.
     */
    public static int getContentLength(String url) throws Exception {
        int total = 100000000;
        HttpURLConnection conn = null;
        try {
            URL m_url = new URL(url);
            conn = (HttpURLConnection) m_url.openConnection();
            conn.setRequestProperty("User-Agent", "PacificHttpClient");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(20 * 1000);
            // Returns -1 when the length is unknown, and any non-empty file then counts as
            // complete.
            total = conn.getContentLength();
        } catch (Exception e) {
            total = 100000000;
        } finally {
            AppLog.logError("get PDF Total");
            if (conn != null) {
                conn.disconnect();
            }
        }
        return total;
    }

    /**
     * @param url
     * @param folderName
     * @return
     * @Description:判断下载文件是否完整
     */
    public static boolean isFileComplete(String url, String folderName) {
        // Checks the file at external storage/com.exampleapp.app/folderName/last URL segment. It
        // does network I/O through getContentLength, so call it off the main thread.
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            String localSDPath = sdCard.toString() + "/com.exampleapp.app/";
            File sDir = new File(localSDPath, folderName);
            sDir.mkdir();
            StringBuffer sb = new StringBuffer(url);
            String fileName = sb.substring(sb.lastIndexOf("/") + 1, sb.length()).toString();
            File file = new File(sDir, fileName);
            try {
                // Creates an empty file when none exists, so the length checks below are what tell
                // a real download apart from a placeholder.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Example: a 2048-byte file counts as complete when the server reports 2048 or less,
            // or -1 for an unknown length; a missing or empty file never does.
            if (file.exists() && file.length() > 0 && file.length() >= getContentLength(url)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /***
     * @param
     * @return boolean
     * @Description:(检测存储卡是否存在)
     */
    public static boolean isExternalStorageMounted() {
        // Any exception from the state query is treated as not mounted.
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState()) ? true : false;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Only builds the path exampleapp.apk in the external storage root; no file is created.
     */
    public static File getApkFile(Context context) {
        File sdCard = Environment.getExternalStorageDirectory();
        String localSDPath = sdCard.toString();
        File sDir = new File(localSDPath, "exampleapp.apk");
        return sDir;
    }


    public static File getApkFileForName(Context context, String appname) {
        File sdCard = Environment.getExternalStorageDirectory();
        String localSDPath = sdCard.toString();
        // An empty appname falls back to the fixed default name.
        if(StringUtils2.isEmpty(appname)) {
            appname = "exampleappapk.apk";
        }
        File sDir = new File(localSDPath, appname);
        return sDir;
    }


    /**
     * Blocking: downloadFile runs on the calling thread, so call this off the main thread.
     * Progress reaches the UI only through handler messages with what 4 and a status text in obj.
     * str is the download URL and localPdfPath is the file name under the external "pdf" folder.
     */
    public static void downloadPdfAndOpen(String completePdfPath, String localPdfPath, String str, Context context, Handler handler) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "pdf");
            dir.mkdir();
            File pdf = new File(dir, localPdfPath);

            try {
                // A new file starts as an empty placeholder, and the length test below treats an
                // empty file as not downloaded.
                pdf.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (pdf.exists() && pdf.length() > 0) {
                openPdf(context, pdf.getPath());
            } else {
                //弹出下载提示
                Message message = new Message();
                message.what = 4;
                message.obj = "下载开始";
                handler.sendMessage(message);
                // Set before downloading; if other code clears it before the download returns, the
                // file is kept but not opened.
                isDownloading = true;
                //开始下载
                if (downloadFile(str, pdf)) {
                    //打开pdf
                    if (isDownloading) {
                        openPdf(context, pdf.getPath());
                    }
                    //提示下载成功
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = "下载完成";
                    handler.sendMessage(msg);
                } else {
                    // Removes the partial or empty file so the next call downloads again instead
                    // of opening it.
                    pdf.delete();
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = "下载失败";
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param fileFullPath
     * @return
     * @Description: 判断某个文件路径是否真实存在
     */
    public static boolean fileExists(String fileFullPath) {
        File file = new File(fileFullPath);
        if (file.exists() == false) {
            return false;
        }
        return true;
    }

    /**
     * @param path
     * @Description: 根据路径打开一个pdf
     */
    public static void openPdf(Context context, String path) {
        // Starts an ACTION_VIEW intent for the file as application/pdf and grants the receiving
        // app read access to the URI from AndPermission.getFileUri. startActivity throws
        // ActivityNotFoundException when no app can view PDFs; only the outer catch in
        // downloadPdfAndOpen handles that.
        File file = new File(path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = AndPermission.getFileUri(context, file);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
