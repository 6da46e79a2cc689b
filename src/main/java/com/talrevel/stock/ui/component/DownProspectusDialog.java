/*
 * Shows a progress dialog that downloads a PDF from a URL into external storage and opens it when
 * it is there. onCreate sizes and binds the views, then a worker thread works out the local path.
 * That thread either opens a file that is already complete or starts a second thread running
 * DownloadTask. The download thread streams bytes through downloadFile and sends progress,
 * completion, failure or cancellation as Messages to the handler, which does every UI step on the
 * thread that built the dialog. Cancelling the dialog raises the volatile cancelled flag, and that
 * flag is how the UI stops the download loop.
 */
package com.talrevel.stock.ui.component;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.tool.ToastTool;

import app.ui2.AppLog;
import app.ui2.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载招募书
 */
public class DownProspectusDialog extends Dialog {
    /**
     * Only the three-argument constructor sets context, url, fileName and dialogWidth, and both
     * onCreate and the download read them.
     */
    private Context context;
    View progressContainer;


    TextView progressText;
    View progressBar;
    ImageView closeButton;
    private int dialogWidth;

    public DownProspectusDialog(Context context) {
        super(context);
    }


    public DownProspectusDialog(Context context, String url, String fileName) {
        super(context, R.style.dialog);
        this.url = url;
        this.fileName = fileName;
        this.context = context;
        // The dialog takes 85% of the screen width, which onCreate applies; for example, a 1080 px
        // wide screen gives 918 px.
        dialogWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.85);
    }


    /**
     * Callback run on the handler's thread just before the finished PDF is opened; set it with
     * setDownloadListener before the download completes.
     */
    public interface DownloadListener2 {
        void onFinished();//下载成功

    }


    /**
     * Values for Message.what sent from the download thread to the handler; msgProgress carries
     * the progress step in arg1.
     */
    private final int msgComplete = 0x01;//下载完成
    private final int msgProgress = 0x02;
    private final int msgFailed = 0x03;//下载失败
    private final int msgCancelled = 0x04;//下载取消


    String url;
    String fileName;
    File targetFile;
    String filePath;
    /**
     * Written by the cancel listener and in prepareAndDownload, and read by the download loop on
     * another thread, hence volatile.
     */
    volatile boolean cancelled;
    DownProspectusDialog.DownloadListener2 downloadListener;
    /**
     * Created when the dialog is constructed, so it runs on that thread's Looper; every view
     * change, toast and PDF launch from the worker threads goes through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent();

            switch (msg.what) {
                case msgComplete:
                    // On success the listener runs first, then the PDF at filePath is opened, then
                    // the dialog closes through cancel(), which also fires the cancel listener.
                    if (downloadListener != null) {
                        downloadListener.onFinished();
                    }
                    FileUtils.openPdf(context, filePath);
                    cancel();
                    break;
                case msgProgress:
                    updateProgress(msg.arg1);
                    break;
                case msgFailed:
                    // Failure only logs and shows a toast; the dialog stays open until the user
                    // closes it.
                    AppLog.logDebugTagged("UpdateSoftService-",
                            "DOWNLOAD_FALL " + msg.arg1);
                    ToastTool.showToast("下载失败，请重试");
                    break;
                case msgCancelled:
                    ToastTool.showToast("下载已取消");
                    break;
                default:
                    break;
            }
        }
    };

    private void bindViews() {
        progressContainer = findViewById(R.id.second_progress_container);
        progressText = (TextView) findViewById(R.id.tv_second_progress);
        progressBar = findViewById(R.id.bar_second);
        closeButton = (ImageView) findViewById(R.id.closeImg);
        // The close icon is the only way to cancel, because setCancelable(false) below blocks back
        // presses and outside taps. cancel() runs the listener that raises the cancelled flag, so
        // downloadFile returns -4 at its next read.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelled = true;
                dismiss();
            }
        });
        setCancelable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.prospectus_dialog_layout, null));
        // The window is sized after setContentView: the width is the 85% value from the
        // constructor and the height follows the content.
        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews();
        // Views are bound before the download starts because progress messages update progressBar.
        startDownload();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // dismiss() does not fire the cancel listener, so leaving the screen closes the dialog
        // without setting cancelled.
        dismiss();
    }

    private void startDownload() {
        // prepareAndDownload runs on this new thread, including the
        // FileUtils.getContentLength(url) call it makes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                prepareAndDownload();
            }
        }).start();
    }

    private void prepareAndDownload() {
        try {
            // Files go to <external storage>/com.talrevel.stock/pdf; mkdirs creates any missing
            // directories.
            String sdkPath = Environment.getExternalStorageDirectory()
                    .toString()
                    + "/com.talrevel.stock/";
            File file = new File(sdkPath, "pdf");
            file.mkdirs();
            StringBuffer stringBuffer = new StringBuffer(url);
            // The local name is the URL text after its last '/'; a URL ending in "/docs/fund.pdf"
            // gives "fund.pdf". This local fileName shadows the field, so the constructor's
            // fileName plays no part here.
            int startIndex = stringBuffer.lastIndexOf("/") + 1;
            int endINdex = stringBuffer.length();
            String fileName = stringBuffer.substring(startIndex, endINdex)
                    .toString();
            File fileUpdatePck = new File(file, fileName);
            try {
                fileUpdatePck.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            filePath = fileUpdatePck.getPath();
            // A download starts when the local file is shorter than the size
            // FileUtils.getContentLength reports, and a freshly created file has length 0.
            // Otherwise the file counts as complete: the flag is set, and on the handler's thread
            // the dialog closes and the file opens.
            if (!fileUpdatePck.exists() || fileUpdatePck.length() < FileUtils.getContentLength(url)) {
                targetFile = fileUpdatePck;
                new Thread(new DownloadTask()).start();
            } else {
                cancelled = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancel();
                        FileUtils.openPdf(context, filePath);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while preparing only shows a toast, posted to the handler because this
            // code runs off the UI thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastTool.showToast("网络错误请重试");
                }
            });

        }
    }

    private void updateProgress(int value) {
        // Values 1 and 2 are ignored. Larger values become the bar's LinearLayout weight, with
        // zero width and 8 dp height, so its share of the row grows with the step count.
        if (value > 2) {
            progressBar.setLayoutParams(new LinearLayout.LayoutParams(0, DeviceInfo.dpToPx(8.0F, context), value));
        }
    }

    /**
     * Runs downloadFile on its own thread and turns the result into one message. A positive byte
     * count means complete, -4 means cancelled and an exception means failed; a result of 0 sends
     * nothing.
     */
    class DownloadTask implements Runnable {

        /**
         * Obtained once when the task is created, then filled in and sent a single time at the end
         * of run.
         */
        Message message = handler.obtainMessage();

        @Override
        public void run() {
            try {
                long result = downloadFile(url, targetFile);
                if (result > 0) {
                    message.what = msgComplete;
                    handler.sendMessage(message);
                } else if (result == -4) {
                    message.what = msgCancelled;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = msgFailed;
                handler.sendMessage(message);
            }
        }

    }

    /**
     * Streams theUrl into outputFile, replacing its contents, and returns the number of bytes
     * written. It returns -4 if cancelled is seen before a chunk is written. A 404 or any other
     * failure surfaces as a new plain Exception, and the finally block disconnects and closes both
     * streams in every case.
     */
    public long downloadFile(String theUrl, File outputFile) throws Exception {
        URL url;
        HttpURLConnection conn = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            url = new URL(theUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", "PacificHttpClient");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(20 * 1000);
            int total = conn.getContentLength();
            if (conn.getResponseCode() == 404)
                throw new Exception("conection net 404！");
            input = conn.getInputStream();
            output = new FileOutputStream(outputFile);
            byte[] buffer = new byte[1024];
            int len;
            long sum = 0;
            int progress = 0;
            while ((len = input.read(buffer)) != -1) {
                if (cancelled)
                    return -4;
                output.write(buffer, 0, len);
                sum += len;
                // tmp is the percentage received so far. The first chunk always moves progress to
                // 1. After that, progress goes up by one only if tmp minus one is at least
                // progress+1, so it rises by at most one per read and trails the real percentage.
                // With total 10000 and full 1024-byte reads: after 2048 bytes tmp is 20, 19 ≥ 2,
                // so progress becomes 2.
                int tmp = (int) (sum * 100 / total);
                // 进度每次最多前进一格
                if (progress == 0 || (--tmp) >= (progress + 1)) {
                    progress = progress + 1;
                    Message msg = handler.obtainMessage();
                    msg.what = msgProgress;
                    msg.arg1 = progress;
                    handler.sendMessage(msg);
                }
            }
            return sum;
        } catch (Exception e) {
            throw new Exception();
        } finally {
            AppLog.logError("Close PDF IO");
            if (conn != null)
                conn.disconnect();
            if (input != null)
                input.close();
            if (output != null)
                output.close();
        }

    }

    public void setDownloadListener(DownProspectusDialog.DownloadListener2 downloadListener) {
        this.downloadListener = downloadListener;
    }
}
