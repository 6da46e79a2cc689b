/*
 * Abstract base that adds a share popup to activities. Each open or set method stores title,
 * content, URL, ids and the content kind in fields, and most of them then show a SharePopupWindow
 * that is given handler. The handler maps the tapped button id to a share platform and passes the
 * stored fields to ShareHelper, or calls shareDownload for the download button. The fields are
 * read only when a button is tapped, so the last open call before the tap decides what is shared.
 * When shareFrom is 1 and a listener is set, the share callback hands the button id back to that
 * IntCallback.
 */
package com.talrevel.stock.activity.basic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.SharePopupWindow;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.ui2.ShareHelper;

import util3.IntCallback;
import util3.StringUtils2;

public abstract class SystemBasicShareActivity extends SystemBasicSubActivity {
    private boolean tip = true;
    /**
     * Set to 1 by the openShareImg variants and to 0 by the other methods, then passed unchanged
     * to ShareHelper.
     */
    public int shareContentType = 0;
    public int shareType;
    public String shareId;
    public String shareContent;
    public String shareTitle;
    public String shareUrl;
    /**
     * Only the value 1 lets dispatchClick call btnClickListener; it is set by the seven-argument
     * openShare and by setShareInfo.
     */
    private int shareFrom;
    protected IntCallback btnClickListener;
    public Bitmap mBitmap;
    /**
     * Used as the download-button argument by the openShare overloads that do not take one.
     */
    private boolean showDownload = false;


    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    protected void openUserShare(String title, String shareContent, String shareUrl, int shareType,String shareId) {
        try {
            shareContentType = 0;
            this.shareType = shareType;
            this.shareId = shareId;
            this.shareContent = shareContent;
            // Concatenation turns a null title into the text "null" instead of keeping null.
            this.shareTitle = title + "";
            this.shareUrl = shareUrl;
            SharePopupWindow sp = new SharePopupWindow(this, handler);
            sp.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openShare(String title, String shareContent, String shareUrl, int shareType,
                          String shareId,int shareFrom,IntCallback listener) {
        // shareFrom and the listener are stored before delegating, so they stay set even if the
        // delegate returns early on an empty URL.
        shareContentType = 0;
        this.shareFrom = shareFrom;
        this.btnClickListener = listener;
        openShare(title, shareContent, shareUrl, shareType, shareId);
    }

    public void openShare(String title, String shareContent, String shareUrl, int shareType,
                          String shareId) {
        openShare(title, shareContent, shareUrl, shareType, shareId, true);
    }

    public void openShareImg(String title, String shareContent, String shareUrl, int shareType,
                             String shareId) {
        openShare(title, shareContent, shareUrl, shareType, shareId);
        // Set after the delegate returns, because the delegate resets the field to 0. The popup is
        // already showing by then, but the handler reads the field only on a tap, so the tap still
        // sees 1.
        shareContentType = 1;
    }


    /**
     * Stores share data without showing a popup. Content is trimmed to 80 characters: a
     * 120-character text keeps only characters 0 to 79.
     */
    protected void setShareInfo(String title, String shareContent, String shareUrl, int shareType,
                                String shareId,int shareFrom,IntCallback listener) {
        this.shareFrom = shareFrom;
        this.btnClickListener = listener;
        shareContentType = 0;
        this.shareType = shareType;
        this.shareId = shareId;
        this.shareTitle = title;
        this.shareUrl = shareUrl;
        this.shareContent = shareContent;
        if (shareContent != null && shareContent.length() > 80) {
            this.shareContent = shareContent.substring(0, 80);
        }
    }

    public void openShareImg(String title, String shareContent, Bitmap bitmap, int shareType,
                             String shareId) {
        try {

            shareContentType = 1;
            this.mBitmap = bitmap;
            this.shareType = shareType;
            this.shareId = shareId;
            this.shareTitle = title;
            // Any URL left from an earlier share is cleared, so only the bitmap and text are
            // passed on.
            shareUrl = "";
            this.shareContent = shareContent;
            if (shareContent != null && shareContent.length() > 80) {
                this.shareContent = shareContent.substring(0, 80);
            }

            SharePopupWindow sp = new SharePopupWindow(this, true, handler);
            sp.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openShare(String title, String shareContent, final String shareUrl, int shareType,
                          String shareId, boolean tip) {
        openShare(title, shareContent, shareUrl, shareType, shareId, tip, showDownload);
    }

    public void openShare(String title, String shareContent, final String shareUrl, int shareType,
                          String shareId, boolean tip, boolean showDownload) {
        try {

            // An empty URL ends the call before any field changes, so the previous share data
            // stays in place.
            if (StringUtils2.isEmpty(shareUrl)) {
                ToastTool.showToast("");
                return;
            }
            shareContentType = 0;
            this.shareType = shareType;
            this.shareId = shareId;
            this.shareTitle = title;
            this.shareUrl = shareUrl;
            this.shareContent = shareContent;
            // Content longer than 80 characters is cut to its first 80; null content stays null.
            if (shareContent != null && shareContent.length() > 80) {
                this.shareContent = shareContent.substring(0, 80);
            }

            SharePopupWindow sp = new SharePopupWindow(this, tip, showDownload, handler);
            sp.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity. msg.what
     * is compared against button ids.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                int what = msg.what; // the message is recycled once handleMessage returns, before the share ends
                // The callback is registered before the platform is known, so even a tap that
                // matches no platform replaces any earlier callback.
                ShareHelper.setShareCallback(() -> dispatchClick(what));
                SHARE_MEDIA platform = null;
                switch (msg.what) {
                    case R.id.qzoneBtn:
                        platform = SHARE_MEDIA.QZONE;
                        break;
                    case R.id.smsBtn:
                        platform = SHARE_MEDIA.SMS;
                        break;
                    case R.id.sinaBtn:
                        platform = SHARE_MEDIA.SINA;
                        break;
                    case R.id.weixinBtn:
                        platform = SHARE_MEDIA.WEIXIN;
                        break;
                    case R.id.circleBtn:
                        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case R.id.qqBtn:
                        platform = SHARE_MEDIA.QQ;
                        break;
                }
                // Ids that match neither one of the six platforms nor the download button are
                // ignored.
                if (platform != null) {
                     ShareHelper.create(SystemBasicShareActivity.this)
                     .share2(platform, shareContent, shareTitle, shareUrl, shareId,shareType, shareContentType, mBitmap);
                } else if (msg.what == R.id.downloadBtn) {
                     shareDownload();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void dispatchClick(int what) {
           // Button ids reach the listener only when shareFrom is 1, so callers that never set it
           // get no callbacks.
           if(shareFrom == 1){
               if(btnClickListener != null){
                   btnClickListener.onResult(what);
               }
           }
        }

    };

    protected void shareDownload() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share result is forwarded to the share SDK only after the user agreement has been
        // accepted.
        if(UserManager.isAgreementAccepted(this)) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending popup messages so that none is handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
