/*
 * Embeds a TbsReaderView that fills this frame and opens a local document in it, passing a temp
 * directory under external storage. openFile checks the path, prepares the reader with the file's
 * extension and opens the file only when that preparation succeeds. Reader actions come back
 * through onCallBackAction, which notifies the registered ReaderSuccessCallback for action code
 * 12, and stopReader stops the reader.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.TbsReaderView;

public class FundFileReaderView extends FrameLayout implements TbsReaderView.ReaderCallback {

    private TbsReaderView readerView;
    private ReaderSuccessCallback callback;

    private Context context;

    public FundFileReaderView(Context context) {
        this(context, null);
    }

    public FundFileReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FundFileReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readerView = createReaderView(context);
        addView(readerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.context = context;
    }

    private TbsReaderView createReaderView(Context context) {
        // This view registers itself as the reader's callback, so reader actions arrive at
        // onCallBackAction.
        return new TbsReaderView(context, this);
    }

    public void openFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("filePath", filePath);
                bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");
                // Recreates the reader with the stored context if it is null.
                if (readerView == null) {
                    readerView = createReaderView(context);
                }
                // preOpen gets the bare extension, e.g. "pdf" for "/docs/report.pdf", and the file
                // is opened only when it returns true. Any exception while opening is caught and
                // printed.
                boolean result = readerView.preOpen(getFileExtension(filePath), false);
                if (result) {
                    readerView.openFile(bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            app.ui2.AppLog.logDebug("TAG文件路径无效！");
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
        app.ui2.AppLog.logDebug("TAG" + integer + o + o1);
        // Only action code 12 reaches the callback; every other action is just logged.
        if (integer == 12) {
            if (callback != null) {
                callback.onSuccess();
            }
        }

    }

    public void setCallback(ReaderSuccessCallback callback) {
        this.callback = callback;
    }

    public void stopReader() {
        if (readerView != null) {
            readerView.onStop();
        }
    }

    /**
     * Returns the text after the last dot, e.g. "gz" for "a.tar.gz", or "" for an empty path or a
     * path with no dot.
     */
    private String getFileExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) return "";
        int lastPoi = filePath.lastIndexOf('.');
        if (lastPoi > -1) {
            return filePath.substring(lastPoi + 1);
        } else {
            return "";
        }
    }

    public interface ReaderSuccessCallback {
        void onSuccess();
    }
}
