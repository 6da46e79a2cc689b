/*
 * Shares web pages and images to social platforms through the UMeng ShareAction API, launched from
 * an activity. share2 chooses a web share (kind 0) or an image share (kind 1). An image given only
 * by path or URL is decoded locally, or downloaded on a worker thread and handed back through
 * imageHandler, before shareImage runs. Every share reports to one UMShareListener, which fires
 * the static one-shot ShareCallback on success and drops it on error or cancel. create replaces
 * the static instance on each call, and the context must be an Activity because each share casts
 * it to one.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.tool.ToastTool;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import util3.StringUtils2;
import util3.BitmapUtils2;

public class ShareHelper {

    private UMWeb webPage;
    /**
     * Static, so a callback set through setShareCallback is fired by whichever helper's share
     * succeeds first, then cleared.
     */
    private static ShareCallback shareCallback;
    private Context context;
    private static ShareHelper instance;
    private String shareId;
    private int shareType;

    /**
     * Each call makes a new helper and replaces the static instance. The no-argument Handler field
     * is created during construction, so call this on a thread with a Looper, normally the main
     * thread.
     */
    public static ShareHelper create(Context context) {
        instance = new ShareHelper(context);
        return instance;
    }

    /** Whether WeChat is installed, as the app's WeChat API reports it. */
    public boolean isWXAppInstalled() {
        return com.talrevel.stock.MyApplication.getInstance().getIWXAPI().isWXAppInstalled();
    }

    public void shareWeb(final SHARE_MEDIA media, final String shareContent, final String shareTitle,
                         final String targetUrl, final String shareId, final int shareType) {
        shareWebPage(media, shareContent, shareTitle, targetUrl, shareId, shareType, null);
    }

    /**
     * kind 0 shares url as a web page, using bitmap as the thumbnail for SMS, Sina and QQ. kind 1
     * shares an image, using bitmap if given or else loading one from url. Any other kind does
     * nothing.
     */
    public void share2(final SHARE_MEDIA media, final String shareContent, final String shareTitle,
                       final String url, final String shareId, final int shareType, final int kind, final Bitmap bitmap) {
        if (kind == 0) {
            shareWebPage(media, shareContent, shareTitle, url, shareId, shareType, bitmap);
        } else if (kind == 1) {

            if (bitmap == null) {
                shareImageFromUrl(media, shareContent, shareTitle, url, shareId, shareType);
            } else {
                shareImage(media, shareContent, shareTitle, bitmap, shareId, shareType);
            }
        }
    }

    /**
     * Runs on the thread that created the helper and finishes image shares whose bitmap was
     * downloaded; a failed download, giving a null bitmap, ends the share silently with no
     * callback.
     */
    Handler imageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap == null) return;

                Bundle bundle = msg.getData();
                // The media travels as its toString text and is turned back into a value with
                // convertToEmun.
                SHARE_MEDIA media = SHARE_MEDIA.convertToEmun(bundle.getString("SHARE_MEDIA"));
                String shareContent = bundle.getString("shareContent");
                String shareTitle = bundle.getString("shareTitle");
                String shareId = bundle.getString("shareId");
                int shareType = bundle.getInt("shareType");
                shareImage(media, shareContent, shareTitle, bitmap, shareId, shareType);
            }
        }
    };

    private void shareImageFromUrl(final SHARE_MEDIA media, final String shareContent, final String shareTitle, final String targetImagePath,
                                   final String shareId, final int shareType) {

        // targetImagePath is first tried as a local file; it is downloaded as a URL only when that
        // decode fails.
        Bitmap bitmap = BitmapFactory.decodeFile(targetImagePath);
        if (bitmap == null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Bitmap bitmap = BitmapUtils2.downloadBitmap(targetImagePath);
                    Message msg = new Message();
                    msg.obj = bitmap;
                    Bundle bundle = new Bundle();
                    bundle.putString("SHARE_MEDIA", media.toString());
                    bundle.putString("shareContent", shareContent);
                    bundle.putString("shareTitle", shareTitle);
                    bundle.putString("targetUrl", targetImagePath);
                    bundle.putString("shareId", shareId);
                    bundle.putInt("shareType", shareType);
                    msg.setData(bundle);
                    imageHandler.sendMessage(msg);
                }
            }).start();

        } else {
            shareImage(media, shareContent, shareTitle, bitmap, shareId, shareType);
        }
    }

    /**
     * A null or recycled bitmap is skipped, giving no share and no callback.
     */
    private void shareImage(SHARE_MEDIA media, String shareContent, String shareTitle, Bitmap bitmap,
                            final String shareId, final int shareType) {
        this.shareId = shareId;
        this.shareType = shareType;


        if (bitmap != null && !bitmap.isRecycled()) {
            UMImage image = new UMImage(context, bitmap);//图片的格式  file,url,resource,byte
            image.compressFormat = Bitmap.CompressFormat.PNG;//用户分享透明背景的图片
            image.setThumb(new UMImage(context, bitmap));//设置缩略图

            // QQ, Sina and SMS get the title and content joined by a newline as the share text;
            // other platforms get the title alone.
            switch (media) {
                case QQ:
                case SINA:
                case SMS:
                    shareTitle += "\n" + shareContent;
                    break;
            }
            new ShareAction((Activity) context).withText(shareTitle).withMedia(image)
                    .setPlatform(media).setCallback(shareListener).share();

        }

    }


    /**
     * The title falls back to shareContent when empty, and the description is always shareContent.
     * The thumbnail is the launcher icon unless a bitmap is passed for SMS, Sina or QQ. The share
     * text is shareTitle as given, even when it is empty.
     */
    private void shareWebPage(SHARE_MEDIA media, String shareContent, String shareTitle, String targetUrl,
                              final String shareId, final int shareType, Bitmap bitmap) {
        this.shareId = shareId;
        this.shareType = shareType;

        webPage = new UMWeb(targetUrl);
        if (StringUtils2.isEmpty(shareTitle)) {
            webPage.setTitle(shareContent);
        } else {
            webPage.setTitle(shareTitle);
        }
        webPage.setThumb(new UMImage(context, R.mipmap.ic_launcher));  //缩略图
        webPage.setDescription(shareContent);//描述

        switch (media) {
            case SMS:
            case SINA:
            case QQ:
                if (bitmap != null) {
                    webPage.setThumb(new UMImage(context, bitmap));//设置缩略图
                }
                break;
        }

        new ShareAction((Activity) context).withText(shareTitle).withMedia(webPage)
                .setPlatform(media).setCallback(shareListener).share();

    }

    private ShareHelper(Context context) {
        this.context = context;
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The success toast is shown only when no user is logged in; a pending ShareCallback
            // is then fired once and cleared.
            if (UserManager.isLoggedIn()) {
                List<KeyValueData> initList = new ArrayList<>();
                initList.add(new KeyValueData("userToken", UserManager.getUserToken()));
                initList.add(new KeyValueData("Type", 9));
                initList.add(new KeyValueData("Status", 3));


            } else {
                ToastTool.showNewToast("分享成功");
            }

            if (shareCallback != null) {
                shareCallback.onSuccess();
                shareCallback = null;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Error and cancel clear the callback without calling it, so it cannot fire for a
            // later share.
            shareCallback = null;
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            shareCallback = null;
        }
    };

    public static void setShareCallback(ShareCallback shareCallback) {
        ShareHelper.shareCallback = shareCallback;
    }

    public interface ShareCallback {
        void onSuccess();
    }

    /**
     * Scans every installed package for the WeChat package name instead of asking the WeChat API
     * as isWXAppInstalled does. Returns false when the list is null.
     */
    public boolean isWeChatInstalled() {
        List<PackageInfo> installedPackages = context.getPackageManager()
                .getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                if (installedPackages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
