/*
 * An abstract WebView screen that loads a page, registers itself with the page's JavaScript as
 * "android", and turns the page's calls into title-bar changes, shares, file uploads, payments and
 * jumps to native screens. A subclass's setUrl fills currentUrl, normally through updateUrl, and
 * onCreate loads it once the views and WebView settings are in place. Bridge calls arrive off the
 * main thread, so most of them reach the views by posting a numbered message to the handler or by
 * runOnUiThread. Each page start records pageUrl, and the methods that hand out tokens or act for
 * the user go on only when its host equals the host of currentUrl. Answers come back through
 * onActivityResult, updateViewData, a course-payment broadcast and an IM notification observer.
 */
package com.talrevel.stock.activity.basic;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui2.AppLog;
import app.ui2.FileUtils;
import app.ui2.ShareHelper;

import com.google.gson.Gson;
import com.talrevel.stock.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.talrevel.stock.AskStockChatActivity;
import com.talrevel.stock.BrokerOpenActivity;
import com.talrevel.stock.FindPwdNewActivity;
import com.talrevel.stock.ForeignPortfolioActivity;
import com.talrevel.stock.StockTalkActivity;
import com.talrevel.stock.TradeActivity;
import com.talrevel.stock.TradeForeignFirstBuyActivity;
import com.talrevel.stock.TradeVirtualActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog;
import com.talrevel.stock.data.entity.BrokerData;
import com.talrevel.stock.data.entity.ForceLogoutData;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.entity.PayResultCallBackData;
import com.talrevel.stock.data.entity.PayResultData;
import com.talrevel.stock.data.entity.SubscribeResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.NavigationHelper;
import com.talrevel.stock.data.manager.RedPacketNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.trade.HKTradeActivity;
import com.talrevel.stock.strategy.rank.PaySuccessActivity;
import com.talrevel.stock.tool.ToastTool;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import json2.BrokerDataParser;
import json2.JsonParser;
import json2.SubscribeJsonParser;

import util3.AppManager;
import util3.BitmapUtils2;
import util3.DeviceUtils;
import util3.DialogHelper;
import util3.StaticCaches;
import util3.StockSubscribeUtil;
import util3.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement setUrl so that it leaves the address to open in currentUrl; onCreate
 * calls it after building commonUrlParams and passes whatever currentUrl then holds to loadUrl,
 * including the empty default.
 */
@Deprecated
public abstract class SystemBasicWebActivity extends SystemBasicShareActivity {

    /**
     * Holds the address built by getUrl. Besides being the page to load, it is the host reference
     * for isOwnHost, share refuses to run while it is empty, and goBack overwrites it when it
     * leaves a payment page.
     */
    protected String currentUrl = "";// 当前网页链接
    /**
     * The page the WebView shows, set at each page start. The bridge hands the tokens, a new web
     * page (which carries the token) and the user's own actions only to a page on the host of
     * currentUrl.
     */
    private volatile String pageUrl;
    /**
     * Replaced by the href argument of startInviteFriend.
     */
    private String inviteUrl = "http://www.invite.example/app_invitation.aspx";//下载链接，客户端分享使用
    protected boolean defaultCloseFlag = true;// 是否已经根据url设置是否显示close按钮

    /**
     * Stays -1 until the page calls setCloseSate; the value 1 makes goBack finish the activity
     * even when the WebView still has back history.
     */
    private int closeState = -1;
    /**
     * The close-button choice last made by initClose; goBack sends it to the title bar again each
     * time it steps back through history.
     */
    private boolean closePageFlag = true;

    /**
     * Set by initRefresh from the page and left for subclasses to read.
     */
    protected int refreshFlag = 0;

    /**
     * Turned on by loadKaihuInTrade and never turned off, so from then on every onPause asks for
     * the account-opening status.
     */
    private boolean kaihuStarted = false;//是否已调用开户

    private boolean skipTestVisible = true;//默认显示

    /**
     * Any finished page whose address contains one of these two prefixes sets paymentPageLoaded.
     */
    String paymentUrlPrimary = "https://www.pa-sys.com/v2/payment";
    String paymentUrlSecondary = "https://www2.pa-sys.com/v2/payment";
    /**
     * Set in onPageFinished and cleared by goBack once it has led away from the payment page.
     */
    boolean paymentPageLoaded;

    //是否已注册趋势赢财设备
    private boolean quShiWenYingLoggedIn = false;

    //课程页面是否从策略排名进入
    private boolean strategyRankCourse = false;

    /**
     * Registered in onCreate for the "course_wxpay_result" action and unregistered in onDestroy. A
     * missing extra reads as -10000, so only an explicit 0 does anything and every other result is
     * ignored.
     */
    class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("result", -10000);
            if (result == 0) {
                if (strategyRankCourse) {
                    toStrategyRankPaySuccessPager();
                } else {
                    // The page receives the result itself as type, which is 0 here, while the
                    // callback in toCoursePayment sends type 1 for its success.
                    PayResultCallBackData data = new PayResultCallBackData();
                    data.setType(result);
                    String json = new Gson().toJson(data);
                    webView.loadUrl("javascript:coursePaymentCallBack(" + json + ")");
                    // Price and description are read from CoursePayNavigator's static fields as
                    // they stand when the broadcast arrives.
                    CoursePayNavigator.queryBillNo(SystemBasicWebActivity.this, CoursePayNavigator.orderPrice, CoursePayNavigator.orderDesc);
                }
            }
        }
    }

    /**
     * One listener serves the title share button, the invite panel, the close button and the photo
     * chooser panel, telling them apart by view id; an id with no branch, such as the chooser
     * panel's own backdrop, does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.titleReplyBtn) {
                // 分享
                String fedtext = "";
                // fedtext is the user id when logged in and empty otherwise, the same rule share
                // and shareUrl use.
                if (UserSession.isLogin())
                    fedtext = UserSession.getUserId();

                // The title-bar share passes -1 where shareUrl passes shareId, and it uses
                // whatever the last initShare or startInviteFriend stored.
                openShare(shareUrl, shareTitle, shareContent, -1, fedtext);

            } else if (id == R.id.weiboBtn) {
                inviteViaWeibo();

            } else if (id == R.id.wxBtn) {
                inviteViaWx();

            } else if (id == R.id.msgBtn) {
                inviteViaMsg();

            } else if (id == R.id.qqBtn) {
                inviteViaQQ();

            } else if (id == R.id.cancelBtn) {
                inviteLayout.setVisibility(View.GONE);

            } else if (id == R.id.titleClosePageBtn) {
                finish();

            } else if (id == R.id.cameraBtn) {
                // The intent is kept in pendingPhotoIntent because onActivityResult hands it to
                // StringUtils2.getPhotoPath to find the file. Request code 1 marks the camera and
                // 0 the gallery; only camera files are later queued for deletion.
                pendingPhotoIntent = StringUtils2.getCameraIntent(SystemBasicWebActivity.this);
                startActivityForResult(pendingPhotoIntent, 1);
                // The panel hides while fileUploadCallbackArray stays pending; onActivityResult
                // answers it when the picker returns.
                selectPicLayout.setVisibility(View.GONE);

            } else if (id == R.id.choosePhotoBtn) {

                pendingPhotoIntent = StringUtils2.getPickPhotoIntent();
                startActivityForResult(pendingPhotoIntent, 0);
                selectPicLayout.setVisibility(View.GONE);

            } else if (id == R.id.cancelChoose) {
                // Cancelling here answers the page's file request with null rather than leaving it
                // open.
                cancelShowSelectPic();

            }

        }
    };


    // =====================================================通用处理函数

    /**
     * 取消显示图片选择
     */
    private void cancelShowSelectPic() {
        // A WebView file request is answered once: handing null to a pending callback tells the
        // page nothing was chosen, and clearing the field keeps a later activity result from
        // answering the same request a second time.
        selectPicLayout.setVisibility(View.GONE);

        if (fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(null);
            fileUploadCallback = null;
        }

        if (fileUploadCallbackArray != null) {
            fileUploadCallbackArray.onReceiveValue(null);
            fileUploadCallbackArray = null;
        }
    }


    /**
     * Created with no looper argument while the activity is constructed, so its messages run on
     * the main thread. Codes: 0 refresh button, 1 share icon, 2 title, 3 toast, 4 PDF title to the
     * page, 5 end of loading, 6 close button, 7 subscribe result to the page, 8 skip button, 9
     * hide both title buttons. Codes 4 and 5 are not sent from this class; the handler is also
     * handed to the chrome client and to the PDF download.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // showShareBtn forwards the page's number unchanged, so initShare with shareType 1
            // lands here and 0 lands in the next branch; 0, 1 and 9 are the branches that read no
            // obj.
            if (msg.what == 1) {
                titleRightImage.setImageResource(R.drawable.titlebar_black_shareicon_skin);
                shareLayout.setVisibility(View.VISIBLE);
                titleRefreshBtn.setVisibility(View.GONE);

            } else if (msg.what == 0) {
                shareLayout.setVisibility(View.GONE);
                titleRefreshBtn.setVisibility(View.VISIBLE);

            } else if (msg.what == 2) {
                String title = (String) msg.obj;
                // An empty or missing title is dropped so the bar keeps its previous text.
                if (title == null || "".equals(title))
                    return;

                titleNameView.setText(title + "");
            } else if (msg.what == 3) {
                String toast = (String) msg.obj;
                if (toast == null || "".equals(toast))
                    return;
                ToastTool.showToast(toast);

            } else if (msg.what == 4) {
                String pdfTitle = (String) msg.obj;
                if (pdfTitle == null || "".equals(pdfTitle)) {
                    return;
                }
                // The title is placed between single quotes inside the script text as it was
                // received.
                webView.loadUrl("javascript:changePdfTitle('" + pdfTitle + "')");
            } else if (msg.what == 5) {
                //打开网页后隐藏loadview,开启图片加载
                loadingView.setVisibility(View.GONE);
                // Network images were blocked in onCreate; this is where they start loading,
                // together with hiding the loading image and the progress bar.
                webView.getSettings().setBlockNetworkImage(false);
                progressBar.setVisibility(View.GONE);
            } else if (msg.what == 6) {
                // obj is the boxed boolean sent by setClosePage.
                boolean flag = (boolean) msg.obj;
                if (flag) {
                    closeLayout.setVisibility(View.VISIBLE);
                } else {
                    closeLayout.setVisibility(View.GONE);
                }
            } else if(msg.what == 7){
                // The subscribe result from the request-327 reply is written straight into the
                // script as the function's argument.
                webView.loadUrl("javascript:subscribeGeniusData("+msg.obj+")");
            } else if(msg.what == 8){
                // The flag comes from skipTest; each time the button is shown its text and colour
                // are set again.
                boolean flag = (boolean) msg.obj;
                if (flag) {
                    talkBtn.setVisibility(View.VISIBLE);
                    talkText.setTextColor(getResColor(R.color.color_first_text));
                    talkText.setText("跳过");
                } else {
                    talkBtn.setVisibility(View.GONE);
                }
            } else if (msg.what == 9) {
                shareLayout.setVisibility(View.GONE);
				// Hides both title-bar buttons, leaving neither share nor refresh.
				titleRefreshBtn.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 获取拟加载的网页链接
     *
     * @param url
     * @param type 1-拼接用户token
     * @return
     */
    private String getUrl(String url, int type) {
        // A null address becomes "" and gets no parameters. Type 1 adds the user token, empty when
        // logged out, and then commonUrlParams; any other type adds only commonUrlParams.
        if (url == null) {
            return "";
        }
        if (type == 1) {
            String userToken = "";
            if (UserSession.isLogin()) {
                userToken = UserSession.getUserToken();
            }
            // The check only finds the token name right after '?', in either spelling. Example:
            // "/p" becomes "/p?usertoken=T&s=…", and "/p?a=1" becomes "/p?a=1&usertoken=T&s=…".
            if (url.indexOf("?usertoken=") == -1 && url.indexOf("?userToken=") == -1) {
                if (url.indexOf("?") != -1) {
                    url += "&usertoken=" + userToken + "&" + commonUrlParams;
                } else {
                    url += "?usertoken=" + userToken + "&" + commonUrlParams;
                }
            } else {
                // When the name is already there, the token is attached to the end of the address,
                // so "/p?usertoken=" becomes "/p?usertoken=T&s=…"; it only forms a proper value
                // when the address ends with that empty parameter.
                url += (userToken + "&" + commonUrlParams);
            }
        } else {
            // Without a token only the shared parameters are added, after '&' when a query already
            // exists and after '?' otherwise.
            if (url.indexOf("?") != -1) {
                url += "&" + commonUrlParams;
            } else {
                url += "?" + commonUrlParams;
            }

        }

        return url;
    }

    /**
     * 更新当前的url
     *
     * @param newUrl
     * @param type   是否需要拼接参数
     */
    protected void updateUrl(String newUrl, int type) {
        // Meant to be called from setUrl; commonUrlParams is filled in onCreate just before setUrl
        // runs, so a call made earlier would append the text "null" in its place.
        currentUrl = getUrl(newUrl, type);
    }

    @Override
    protected void setLayout() {
        // The layout must hold every view id that onCreate looks up.
        setContentView(R.layout.webview);

    }

    /*
     * 设置url的值
     */
    protected abstract void setUrl();


    @Override
    protected void updateViewData(final int requestId, final String result) {
        // Replies are told apart by request id. The 327 reply carries a subscription result that
        // both opens a status dialog and goes to the page through handler code 7; a reply that
        // does not parse does nothing.
        if (requestId == 327) {
            SubscribeResponse response = SubscribeJsonParser.parse(result);
            if(response != null){
                DialogHelper.showOrderStatusDialog(
                        response.getCode()
                        ,response.getTitle()
                        ,response.getContent()
                        ,response.getUrl()
                );
                Message msg = new Message();
                msg.what = 7;
                msg.obj = response.getResult();
                handler.sendMessage(msg);
            }

        } else if (requestId == 370){
            // paystatus "1" shows a plain dialog, "0" a dialog with the service phone that dials
            // it when tapped, "2" a dialog for a payment still in progress; any other status shows
            // nothing.
            PayResultData payResultData = JsonParser.fromJson(result, PayResultData.class);
            if ("1".equals(payResultData.getPaystatus())) {
                DialogHelper.showSimpleInfoDialogForCurrent(payResultData.getContent()
                        , payResultData.getTitle(), "确定"
                        , null
                        , R.color.color_fund_f23030
                        , 0
                        , null
                        , null
                );
            }else if ("0".equals(payResultData.getPaystatus())) {
                //支付失败
                DialogHelper.showSimpleInfoWithLinkDialogForCurrent(payResultData.getContent()
                        , payResultData.getTitle(), "关闭"
                        , null
                        , R.color.color_first_text
                        , 0
                        , null
                        , null
                        , payResultData.getTelphone()
                        , new DialogHelper.DialogClickCallback() {
                            @Override
                            public void onDialogClick() {
                                // Dials the number carried in the same reply.
                                StockSubscribeUtil.dialPhone(SystemBasicWebActivity.this, payResultData.getTelphone());
                            }
                        }
                );
            }else if ("2".equals(payResultData.getPaystatus())) {
                //支付中
                DialogHelper.showSimpleInfoDialogForCurrent(payResultData.getContent()
                        , payResultData.getTitle(), "关闭"
                        , null
                        , R.color.color_first_text
                        , R.color.color_fund_f23030
                        , null
                        , null
                );
            }
        } else if (requestId == 257) {
            // Request 257 is the one requestBrokerData queues. The list is searched for the broker
            // id saved by toStockSecuritiesLogin and only the first match opens; no match or an
            // empty list does nothing.
            List<BrokerData> brokerDataList = BrokerDataParser.parse(result);
            if (brokerDataList == null || brokerDataList.isEmpty()) {
                return;
            }
            for (BrokerData data : brokerDataList) {
                if (TextUtils.equals(data.getBrokerID(), pendingBrokerId)) {
                    BrokerTradeHelper.openBrokerData(data,false,this);
                    break;
                }
            }
        }
    }

    /**
     * The dialog is dismissed before the activity finishes, and the main screen is opened last.
     */
    private void onKickOutConfirmed(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        finish();
        moveNextActivity(MainActivity.class, null);
    }

    private void showQuShiWenYingKickOutDialog(String message) {
        // The dialog cannot be cancelled by back or an outside tap, so its single button, which
        // runs onKickOutConfirmed, is the only way out.
        Dialog dialog = new ChatCustomDialog.Builder(this)
                .setMessage1(message)
                .setLeftButton(true, "知道了")
                .setCloseVisible(false)
                .setLeftListener((dialog1, which) -> onKickOutConfirmed(dialog1, which))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    BasicWebChromeClient.WebChromeMarker chromeEventListener = new BasicWebChromeClient.WebChromeMarker() {};

    /**
     * Returns false and keeps nothing while the picker panel is already showing. Otherwise it
     * keeps the callback for onActivityResult, shows the panel and makes sure the photo directory
     * exists.
     */
    BasicWebChromeClient.FileChooserHandler fileChooserListener = new BasicWebChromeClient.FileChooserHandler() {
        @Override
        public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams chooserParams) {
            if (selectPicLayout.isShown())
                return false;

            fileUploadCallbackArray = uploadMsg;
            selectPicLayout.setVisibility(View.VISIBLE);
            fixDirPath();

            return true;
        }
    };


    // ================================================事件回调

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent date) {
        // Checks run in this order: a result code of 4 from any request opens the broker kept by
        // toOpenOneAccount; then request 1100 from the course page; then everything else goes to
        // sharing and the photo picker. The outer catch prints any exception, for example from a
        // null data intent, and stops there.
        super.onActivityResult(requestCode, resultCode, date);
        try {
            if (resultCode == 4) {
                if (brokerData == null)
                    return;
                BrokerTradeHelper.openAccountByBroker(brokerData,this);

            } else if (requestCode == 1100) {//课程状态回调

                String courseID = date.getStringExtra("courseID");
                String payType = date.getStringExtra("payType");

                // Course id and pay type are placed into the script unquoted, so the page receives
                // them as script expressions.
                webView.loadUrl("javascript:courseStateCallback(" + courseID + "," + payType + ")");

            } else {

                // ===== 分享
                if (UserSession.isAgreementAccepted(this))
                    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, date);

                // Any result other than RESULT_OK, whatever the request code, cancels a pending
                // file request; with none pending this only hides the panel.
                if (resultCode == RESULT_OK) {

                } else {
                    cancelShowSelectPic();
                    return;
                }

                // 0 is the gallery and 1 the camera, as set in clickListener.
                if (requestCode == 0 || requestCode == 1) {

                    // With no pending file request, the photo result is dropped.
                    try {
                        // web表单，图片处理
                        if (fileUploadCallback == null && fileUploadCallbackArray == null)
                            return;

                        // The path comes from the saved intent and the returned data; an empty
                        // path or a file that does not exist answers the page with null.
                        String fileUrl = StringUtils2.getPhotoPath(this, pendingPhotoIntent, date);
                        if (TextUtils.isEmpty(fileUrl) || !new File(fileUrl).exists()) {
                            cancelShowSelectPic();
                            return;
                        }

                        if (uploadedFilePaths == null) {
                            uploadedFilePaths = new ArrayList<>();
                        }

                        // 相册不删除
                        if (requestCode != 0) {
                            // Only camera photos are queued for deletion; gallery picks stay where
                            // they are.
                            uploadedFilePaths.add(fileUrl);
                        }

                        String pickedUrl = fileUrl;
                        // The compressed file is what the page receives, and the callback is
                        // cleared right after so it is answered only once.
                        fileUrl = BitmapUtils2.compressImageForAccount(this, fileUrl);
                        Uri result = Uri.fromFile(new File(fileUrl));
                        fileUploadCallbackArray.onReceiveValue(new Uri[]{result});
                        fileUploadCallbackArray = null;
                        // A small image comes back under the picked path, which is not ours to delete.
                        if (!fileUrl.equals(pickedUrl)) {
                            // Example: a camera photo compressed into a new file queues both
                            // paths, so uploadImageFinished later deletes both.
                            uploadedFilePaths.add(fileUrl);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure anywhere in this handling still answers the page, with null.
                        cancelShowSelectPic();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private RelativeLayout shareLayout, closeLayout, inviteLayout;
    private TextView weiboButton, wxButton, msgButton, cancelButton, qqButton;

    /**
     * Files to delete once the page calls uploadImageFinished; the list is created on the first
     * photo.
     */
    private List<String> uploadedFilePaths;// 上传过得图片文件路径
    private RelativeLayout selectPicLayout;
    private TextView cameraButton, choosePhotoButton, cancelChooseButton;
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * The pending answer for the page's file request; set by fileChooserListener and cleared once
     * answered.
     */
    private ValueCallback<Uri[]> fileUploadCallbackArray;
    private Intent pendingPhotoIntent; // 拍照、选择照片功能，待处理临时数据
    private ImageView titleRightImage;//标题的分享图标
    /**
     * Set by toOpenOneAccount and used when an activity returns result code 4.
     */
    private BrokerData brokerData;
    protected WebView webView;
    protected ProgressBar progressBar;
    private ImageView loadingView;//加载页面
    /**
     * Filled by the initShare overloads and startInviteFriend; read by every share path.
     */
    protected String shareUrl, shareTitle, shareContent;
    /**
     * Set only by the five-argument initShare and 0 until then.
     */
    protected int shareId;
    /**
     * Set by toStockSecuritiesLogin and matched against the reply to request 257.
     */
    private String pendingBrokerId;
    /**
     * The shared query string "s=<channel>&version=<version>&packtype=<status>", built once in
     * onCreate.
     */
    private String commonUrlParams; //拼接公共参数

    PayResultReceiver payResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page is loaded only after the settings, the bridge and all listeners are in place;
        // the receiver and the IM observer are added after the load starts.
        super.onCreate(savedInstanceState);


        inviteLayout = findViewById(R.id.inviteLayout);


        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);


        // 拍照、选择模块
        selectPicLayout = (RelativeLayout) findViewById(R.id.selectPicLayout);
        cameraButton = (TextView) findViewById(R.id.cameraBtn);
        choosePhotoButton = (TextView) findViewById(R.id.choosePhotoBtn);
        cancelChooseButton = (TextView) findViewById(R.id.cancelChoose);

        // 平台网页
        webView = findViewById(R.id.webView);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);

        // Images stay blocked until handler code 5 lifts the block.
        webView.getSettings().setBlockNetworkImage(true);
        setting.setSupportZoom(false); // 不支持缩放

        // Nothing is read from the cache, so each load and reload goes to the network.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Every method marked @JavascriptInterface on this object, subclass ones included, becomes
        // callable by any page in this WebView as window.android.
        webView.addJavascriptInterface(this, "android");

        progressBar = (ProgressBar) findViewById(R.id.webProgressBar);

        // 标题右键出发分享事件
        shareLayout = (RelativeLayout) findViewById(R.id.titleReplyBtn);
        titleRightImage = (ImageView) findViewById(R.id.titleRightImg);
        shareLayout.setOnClickListener(clickListener);

        // 标题控件，关闭网页事件
        closeLayout = (RelativeLayout) findViewById(R.id.titleClosePageBtn);
        closeLayout.setOnClickListener(clickListener);

        // 邀请好友的分享
        wxButton = (TextView) findViewById(R.id.wxBtn);
        msgButton = (TextView) findViewById(R.id.msgBtn);
        cancelButton = (TextView) findViewById(R.id.cancelBtn);
        qqButton = (TextView) findViewById(R.id.qqBtn);
        weiboButton = (TextView) findViewById(R.id.weiboBtn);

        //加载页面
        loadingView = findViewById(R.id.loadView);

        wxButton.setOnClickListener(clickListener);
        msgButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        qqButton.setOnClickListener(clickListener);
        weiboButton.setOnClickListener(clickListener);

        cameraButton.setOnClickListener(clickListener);
        choosePhotoButton.setOnClickListener(clickListener);
        cancelChooseButton.setOnClickListener(clickListener);
        // The panel's id has no branch in clickListener, so a tap on its backdrop does nothing.
        selectPicLayout.setOnClickListener(clickListener);


        //拼接公共参数
        commonUrlParams = "s=" + DeviceInfo.channel + "&version=" + DeviceInfo.versionName + "&packtype=" + DeviceInfo.appStatus;

        // url
        setUrl();
        // setUrl has just filled currentUrl, which is loaded here.
        getWebHTMl5(currentUrl);

        // 接收支付结果回调
        payResultReceiver = new PayResultReceiver();
        // The matching unregister is in onDestroy.
        registerReceiver(payResultReceiver, new IntentFilter("course_wxpay_result"));

        //注册接收点对点消息
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, true);

    }

    /**
     * Ignores every notification until the page calls onQuShiWenYingLogin. The content is JSON
     * whose "msg" field holds another JSON text, parsed into ForceLogoutData; only type "1" whose
     * imei equals this device's identifier shows the kick-out dialog. Example: a type "1" notice
     * naming another device's identifier is ignored, so only the device named in the notice sees
     * the dialog.
     */
    Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            if (notification == null) {
                return;
            }

            //如果这个是设备踢出去的通知，就会跳转到该方法，下面是消息的解析
            JSONObject jsonObject;
            try {
                if (!quShiWenYingLoggedIn) {
                    return;
                }
                String content = notification.getContent();
                jsonObject = new JSONObject(content);
                String msg = jsonObject.optString("msg");
                ForceLogoutData forceLogoutData = JsonParser.fromJson(msg, ForceLogoutData.class);
                if (forceLogoutData == null || !TextUtils.equals("1", forceLogoutData.getType())) {
                    //如果不是单账号异地登录的话直接跳出
                    return;
                }
                String deviceIdentifier = DeviceUtils.getDeviceIdentifier();
                if (forceLogoutData.getImei() != null && forceLogoutData.getImei().equals(deviceIdentifier)) {
                    showQuShiWenYingKickOutDialog(forceLogoutData.getContent());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onDestroy() {
        // The IM observer and the receiver are removed before the WebView is destroyed; each
        // registration made in onCreate has its removal here.
        super.onDestroy();

        //注销接收点对点消息
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, false);

        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }

        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once loadKaihuInTrade has run, every pause asks for the account status again.
        if (kaihuStarted) {
            AppNavigator.requestOpenAccountStatus();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the static download flag in FileUtils each time the screen stops.
        FileUtils.isDownloading = false;
    }

    // 回退
    @Override
    protected void goBack() {
        // Back is handled in this order: close the invite panel, cancel the photo picker, step
        // back in the page history unless closeState is 1, and otherwise finish.
        if (inviteLayout.isShown()) {
            inviteLayout.setVisibility(View.GONE);
            return;
        }

        if (selectPicLayout.isShown()) {
            cancelShowSelectPic();
            return;
        }

        if (webView.canGoBack() && (closeState != 1)) {
            // Each step back re-sends the close-button choice from initClose.
            setClosePage(closePageFlag);
            // After a payment page the back button does not return into it; the opening page is
            // loaded instead.
            if(paymentPageLoaded){
                //支付页面返回时回到开户首页并清除历史
                currentUrl = "https://openaccount.broker.example/Embed/openaccount/index.html#!/";
                webView.loadUrl("https://openaccount.broker.example/Embed/openaccount/index.html#!/");
                // The history is cleared a second later, since clearHistory keeps the current
                // entry and right after loadUrl that entry is still the payment page.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearHistory();
                    }
                }, 1000);
                paymentPageLoaded = false;
            }else {
                webView.goBack();
            }

        } else {
            finish();
        }

    }

    @Override
    protected void refreshData() {
        // The page's refresh bridge call also lands here.
        webView.reload();
        AppLog.logDebug(" refresh url " + webView.getUrl());
    }

    /**
     * 微信好友分享
     */
    private void inviteViaWx() {
        // Each invite button shares the stored title, link and content with an empty fedtext and
        // the last shareId, then closes the panel.
        ShareHelper.create(SystemBasicWebActivity.this).shareWeb(SHARE_MEDIA.WEIXIN, shareTitle, shareUrl, shareContent, "", shareId);
        inviteLayout.setVisibility(View.GONE);
    }

    /**
     * 短信分享
     */
    private void inviteViaMsg() {

        ShareHelper.create(SystemBasicWebActivity.this).shareWeb(SHARE_MEDIA.SMS, shareTitle, shareUrl, shareContent, "", shareId);
        inviteLayout.setVisibility(View.GONE);
    }

    /**
     * 微博分享
     */
    private void inviteViaWeibo() {
        ShareHelper.create(SystemBasicWebActivity.this).shareWeb(SHARE_MEDIA.SINA, shareTitle, shareUrl, shareContent, "", shareId);
        inviteLayout.setVisibility(View.GONE);
    }

    /**
     * qq分享
     */
    private void inviteViaQQ() {
        ShareHelper.create(SystemBasicWebActivity.this).shareWeb(SHARE_MEDIA.QQ, shareTitle, shareUrl, shareContent, "", shareId);
        inviteLayout.setVisibility(View.GONE);
    }


    //==================================================== 通用js

    /**
     * 设置内容刷新
     */
    @JavascriptInterface
    public void initRefresh(int flag) {
        refreshFlag = flag;
    }

    /**
     * 进入比赛列表
     */
    @JavascriptInterface
    public void goAllMatch() {
        // The numeric arguments are passed as they stand.
        AppNavigator.openStockMatch(99, "", 1, true);
    }

    /**
     * 初始化分享参数
     */
    @JavascriptInterface
    public void initShare(String shareurl, String title, String content, int shareType, int shareId) {
        // The only overload that sets shareId; shareType then picks the title-bar mode through
        // showShareBtn.
        this.shareUrl = shareurl;
        this.shareTitle = title;
        this.shareContent = content;
        this.shareId = shareId;
        showShareBtn(shareType);
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void closePage() {
        // finish is posted to the main thread because bridge calls run on a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * 关闭按钮，是否显示
     *
     * @param flag 0-隐藏close；1-显示close
     */
    @JavascriptInterface
    public void initClose(int flag){
        // A flag other than 0 or 1 keeps the earlier choice but still re-sends it.
        if (flag == 0) {
            closePageFlag = false;
        } else if (flag == 1) {
            closePageFlag = true;
        }
        setClosePage(closePageFlag);
    }

    /**
     * 弹出登录框
     */
    @JavascriptInterface
    public void login() {
        // Both paths end the method; the effect is whatever UserSession.needLogin does.
        if (UserSession.needLogin(this, 1))
            return;

    }

    /**
     * 绑定手机
     */
    @JavascriptInterface
    public void bindMobile() {
        ActivityRequestContext rc = new ActivityRequestContext();
        rc.setBoo(true);
        rc.setType(2);
        // The result returns under request code 1004, which onActivityResult only sees through its
        // share and photo branch.
        moveActivityForResult(FindPwdNewActivity.class, rc, 1004);
    }

    /**
     * 复制文本
     */
    @JavascriptInterface
    public void copy(String text) {
        try {
            // Copy failures are printed and not reported to the page.
            StringUtils2.copyToClipboard(text, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示标题右侧按钮
     */
    @JavascriptInterface
    public void showShareBtn(int what) {
        Message msg = new Message();
        // The page's number becomes msg.what as is; see the handler's codes.
        msg.what = what;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void showToast(String text) {
        Message msg = new Message();
        msg.obj = text;
        // An empty text is dropped by the handler.
        msg.what = 3;
        handler.sendMessage(msg);
    }


    /**
     * 设置关闭按钮状态
     *
     * @param state 1-返回时直接关闭页面
     */
    @JavascriptInterface
    public void setCloseSate(int state) {
        // Only the value 1 changes back behaviour.
        this.closeState = state;
    }


    @JavascriptInterface
    public void setWebTitle(String title) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = title;
        handler.sendMessage(msg);
    }

    public void getWebHTMl5(String webUrl) {
        // The address is logged before loading.
        AppLog.logInfoTagged("webUrl  ", webUrl);

        // Loading is asynchronous, so the clients installed right after still receive this load's
        // callbacks; each call replaces both clients.
        webView.loadUrl(webUrl);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start updates it, including pages reached by links inside the
                // WebView, and isOwnHost compares it with currentUrl.
                pageUrl = url;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // The loading image goes away as soon as the new page is first drawn, without
                // waiting for it to finish.
                super.onPageCommitVisible(view, url);
                //web显示时隐藏loadview
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // An address counts as the payment page if it contains either prefix anywhere, not
                // only at its start.
                if (url.indexOf(paymentUrlPrimary) >= 0 ||
                        url.indexOf(paymentUrlSecondary) >= 0) {
                    paymentPageLoaded = true;
                }
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web addresses stay in the WebView; every other scheme is handed to the system
                // and the WebView never loads it itself.
                AppLog.logDebug("url "+ url);
                // 如果是网页链接跳转，则返回false。
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                // 其他协议交给系统处理
                try {
                    // Another app opens the link, and failures such as no app for the scheme are
                    // ignored. The pay scheme checked below is skipped here and started there
                    // instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (!url.startsWith("weixin://wap/pay?")) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }


                // Example: "tel:123" was already opened above and here just returns true. The pay
                // link is started below and the screen finishes; unlike the start above, an
                // exception there is not caught.
                if (url.indexOf("tel:") >= 0) {
                    // 拨打电话
                    return true;
                } else if (url.indexOf("mailto:") >= 0) {
                    // email
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // 微信支付
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    finish();
                }

                return true;
            }
        });

        // The chrome client gets the file-chooser handler, the progress bar and the handler for
        // posting its own codes.
        webView.setWebChromeClient(new BasicWebChromeClient(fileChooserListener, progressBar, handler));
    }

    /**
     * 返回当前版本号
     */
    @JavascriptInterface
    public String getVersion() {
        // The same versionName that commonUrlParams sends as "version".
        return DeviceInfo.versionName;
    }

    /**
     * 设置关闭按钮是否显示
     *
     * @param flag    true-显示close；false-隐藏close
     */
    @JavascriptInterface
    public void setClosePage(boolean flag) {
        // Goes through handler code 6, so it can be called from the page's thread as well as from
        // goBack.
        Message msg = new Message();
        msg.obj = flag;
        msg.what = 6;
        handler.sendMessage(msg);
    }

    /**
     * Compares hosts only, ignoring case; a null argument, an empty currentUrl or a link with no
     * host gives false. Example: a page on "M.Host" matches currentUrl on "m.host", but "a.m.host"
     * does not.
     */
    private boolean isOwnHost(String link) {
        if (currentUrl == null || link == null) return false;
        String host = Uri.parse(link).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(currentUrl).getHost());
    }

    /**
     * 返回用户token，未登录或页面不在currentUrl的主机上时返回空串
     */
    @JavascriptInterface
    public String getUserToken() {
        // The log lines never include the token itself.
        if (UserSession.isLogin() && isOwnHost(pageUrl)) {
            Log.e("getUser", "Token");
            return UserSession.getUserToken();
        } else {
            Log.e("getUser", "Token----" + " ");
            return "";
        }
    }

    /**
     * 分享到单独的终端标识，传递0-微博，1-微信，2-朋友圈，3-qq，4-qq空间，5-短信
     *
     * @param href  链接
     * @param title 分享标题
     * @param desc  描述说明
     * @param type  渠道类型
     */
    @JavascriptInterface
    public void share(String href, String title, String desc, int type) {
        String fedtext = "";
        if (UserSession.isLogin()) {
            fedtext = UserSession.getUserId();
        }

        // Shares href, yet only checks that currentUrl is not empty.
        try {
            //如果链接不存在就直接return
            if (StringUtils2.isEmpty(currentUrl)) {
                ToastTool.showToast("网络错误，或不支持分享");
                return;
            }

            // Titles are cut to their first 80 characters.
            if (title != null && title.length() > 80)
                title = title.substring(0, 80);

            // Types follow the javadoc, 0 to 5; any other number leaves source null and nothing is
            // shared.
            SHARE_MEDIA source = null;
            switch (type) {
                case 0:
                    source = SHARE_MEDIA.SINA;
                    break;
                case 1:
                    source = SHARE_MEDIA.WEIXIN;
                    break;
                case 2:
                    source = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 3:
                    source = SHARE_MEDIA.QQ;
                    break;
                case 4:
                    source = SHARE_MEDIA.QZONE;
                    break;
                case 5:
                    source = SHARE_MEDIA.SMS;
                    break;
            }

            if (source != null)
                ShareHelper.create(this).share2(source, title, href, desc, fedtext, shareId, 0, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void shareUrl(String url, String title, String content) {
        String fedtext = "";
        if (UserSession.isLogin()) {
            fedtext = UserSession.getUserId();
        }
        // Unlike the title-bar share, this passes shareId from the last five-argument initShare.
        openShare(url, title, content, shareId, fedtext, true);
    }

    /**
     * 邀请好友分享
     *
     * @param shareurl 分享链接
     * @param title    标题
     * @param href     邀请链接
     */
    @JavascriptInterface
    public void startInviteFriend(String shareurl, String title, String href) {
        // The panel's buttons then share this link and title with whatever shareContent an earlier
        // initShare left.
        inviteUrl = href;
        shareUrl = shareurl;
        shareTitle = title;
        runOnUiThread(new Runnable() {
            public void run() {
                inviteLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 邀请好友
     */
    @JavascriptInterface
    public void goInviteFriend(final String title, final String href) {
        // Acts only for a page on currentUrl's host and a logged-in user, and only when href is
        // not empty; the new screen opens with type 1.
        if (!isOwnHost(pageUrl)) {
            return;
        }
        if (UserSession.needLogin(this, 1))
            return;

        if (!StringUtils2.isEmpty(href)) {
            runOnUiThread(new Runnable() {
                public void run() {
                    ActivityRequestContext rc = new ActivityRequestContext();
                    rc.setRequestID(-1);
                    rc.setUrl(href);
                    rc.setTitle(title);
                    rc.setType(1);
                    moveNextActivity(WebActivity.class, rc);
                }
            });
        }
    }

    /**
     * 初始化分享内容
     */
    @JavascriptInterface
    public void initShare(String shareurl, String title, String content, int shareType) {
        // Leaves shareId as it was.
        shareUrl = shareurl;
        shareTitle = title;
        shareContent = content;
        showShareBtn(shareType);

    }

    @JavascriptInterface
    public void initShare(String shareUrl, String shareTitle, String shareContent) {
        // Stores the share data without touching the title bar.
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    /**
     * 隐藏导航栏
     */
    @JavascriptInterface
    public void hideNavigationBar() {
        // With the sticky immersive flag the navigation bar comes back briefly on a swipe and then
        // hides again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @JavascriptInterface
    public void refresh() {
        // Same reload as the title-bar refresh.
        refreshData();
    }

    /**
     * 后台下载并打开pdf
     */
    @JavascriptInterface
    public void openPDF(final String title, final String url) {
        // Runs on a new thread; the PDF is downloaded into a folder at the root of external
        // storage and opened, and the handler is handed on with it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dir = Environment.getExternalStorageDirectory().toString() + "/com.talrevel.stock/";
                FileUtils.downloadPdfAndOpen(dir, url, title, SystemBasicWebActivity.this, handler);
            }
        }).start();
    }


    // ==================================================================  趋势赢财

    /**
     * 进入讨论群页面
     */
    @JavascriptInterface
    public void goForDialogue(String groupid, String type) {

        AppNavigator.openTalkRecordList(1, groupid, type, true);
    }

    @JavascriptInterface
    public void goFundDetails(String viewcode, String viewname, String viewmarketid, String market) {
        // The stock type code is derived from the view code, and the group is opened as "virtual".
        AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(viewcode),viewname, viewmarketid, market,viewcode,"virtual");
    }

    /**
     * 进入明星个人主页
     *
     * @param mingxingUserId userId
     */
    @JavascriptInterface
    public void goGenius(String mingxingUserId, String genuNickName) {
        AppNavigator.openPersonPage(50, mingxingUserId, genuNickName, true);

    }

    /**
     * 直播源
     */
    @JavascriptInterface
    public void goLiveHotList() {

        LiveManager.moveToRmdLive(this, 0);

    }

    @JavascriptInterface
    public void goMatchDetail(String matchId) {
        // Both match calls open the same screen with the match id and then finish this page;
        // goMatchDetail passes an empty name.
        AppNavigator.ignoreEventA(85, matchId, "", "0", "", true);
        finish();
    }

    @JavascriptInterface
    public void joinMatch(String matchId, String name) {
        AppNavigator.ignoreEventA(85, matchId, name, "0", "", true);
        finish();
    }

    @JavascriptInterface
    public void goQuantDK() {
        AppNavigator.requestEntrance();
    }

    @JavascriptInterface
    public void goToPlate(String plateId, String plateName) {
        AppNavigator.openConceptStockList(plateId, plateName);
    }

    /**
     * 发表话题到详情页
     */
    @JavascriptInterface
    public void sendTopic() {
        // Login is required; fid is the literal text "null".
        if (UserSession.needLogin(this, 1))
            return;


        ActivityRequestContext rc = new ActivityRequestContext();
        rc.setFid("null");
        moveNextActivity(StockTalkActivity.class, rc);

    }

    /**
     * 话题详情
     *
     * @param topicId
     */
    @JavascriptInterface
    public void goTopic(String topicId) {
        AppNavigator.openTopicListSimple(topicId, topicId, true);

    }

    /**
     * 关注
     *
     * @param result
     */
    @JavascriptInterface
    public void subscribeGenius(String result) {
        if (!isOwnHost(pageUrl)) {
            return;
        }
        // Acts only for a page on currentUrl's host.
        AppNavigator.subscribeUser(result);
    }

    /**
     * 设置跳过按钮是否显示
     *
     * @param flag 0-隐藏；1-显示
     */
    @JavascriptInterface
    public void skipTest(int flag) {
        // A flag other than 0 or 1 keeps the previous choice; the current value is then sent to
        // the handler as code 8.
        if (flag == 0) {
            skipTestVisible = false;
        } else if (flag == 1) {
            skipTestVisible = true;
        }

        Message msg = new Message();
        msg.obj = skipTestVisible;
        msg.what = 8;
        handler.sendMessage(msg);
    }

    /**
     * 记录已调用开户，固定返回"0"
     */
    @JavascriptInterface
    public String loadKaihuInTrade() {
        // This flag is what makes onPause poll for the account status.
        kaihuStarted = true;
        return "0";
    }

    // ==================================================================  模拟交易

    @JavascriptInterface
    public void toVirtualAccount(String ID, String showType) {
        // Uses the prompting login check; showType travels in the request's userId slot.
        if (UserSession.needLoginPrompt(this)) {
            return;
        }

        ActivityRequestContext rc = new ActivityRequestContext();
        rc.setUserTradeType(1);
        rc.setId(ID);
        rc.setUserId(showType);
        moveNextActivity(TradeVirtualActivity.class, rc);

    }

    /**
     * 跳转股票A下单
     */
    @JavascriptInterface
    public void toVirtualABuy(String type, String stockCode, String stockName, String market, int tradeType) {
        if (UserSession.needLogin(this, 1))
            return;

        // Only type codes 1, 2, 10, 11, 12 and 13 open the order screen; any other type does
        // nothing.
        if (type.equals("1") || type.equals("2") || type.equals("10") || type.equals("11") || type.equals("12") || type.equals("13")) {
            ActivityRequestContext rc = ActivityRequestFactory.newTimedStockRequest(-1, stockCode, stockName, market, type);
            rc.setUserTradeType(1);
            rc.setBuySellType(tradeType);
            moveNextActivity(TradeActivity.class, rc);
        }
    }


    @JavascriptInterface
    public void logRealTrade(String codeUrl) {
        // Host-checked like the token calls; the record uses kind 1, while toOpenOneAccount
        // records with 0.
        if (!isOwnHost(pageUrl)) {
            return;
        }
        AppNavigator.requestWithIdAndType(codeUrl, 1);

    }

    @JavascriptInterface
    public void goNoteDetail(String redirectUrl) {
        AppNavigator.openNoteDetail(redirectUrl);

    }

    @JavascriptInterface
    public void goNoteRankList() {
        AppNavigator.openNoteRank();

    }

    @JavascriptInterface
    public void goGeniusHKUSRank() {
        AppNavigator.ignoreEventD();
    }

    /**
     * 参数未使用，固定传0
     */
    @JavascriptInterface
    public void goGeniusRanking(int type, String title) {
        AppNavigator.ignoreEventE(0);

    }

    // ==================================================================  港美股

    @JavascriptInterface
    public void toPlayHKUSStock() {
        ForeignTradeManager.openPlayHkUsStock(this);
    }

    @JavascriptInterface
    public void toOpenForeignAccount() {
        if (UserSession.needLogin(this, 1))
            return;

        // After opening the account web page this screen finishes.
        ForeignTradeManager.openOpenAccountWeb(this, false);
        finish();
    }

    @JavascriptInterface
    @Deprecated
    public void toMyVirtualForeignAccount(String linkId) {
        if (UserSession.needLogin(this, 1))
            return;

        // The static fields are set before the screen opens, so it finds them in place.
        ForeignTradeManager.virtualHkAccountId = linkId;
        ForeignTradeManager.openAccountFlag = 1;
        moveNextActivity(HKTradeActivity.class, null);
    }

    @JavascriptInterface
    public void toStockSecuritiesList() {
        if (UserSession.needLogin(this, 1)) {
            return;
        }
        BrokerTradeHelper.openBrokerSelect(this);
    }

    /**
     * 跳转证券开户引导页
     *
     * @param brokerId
     * @param brokerName
     */
    @JavascriptInterface
    public void toStockSecuritiesLogin(String brokerId,String brokerName) {
        if (UserSession.needLogin(this, 1)) {
            return;
        }
        // Saves the broker id, then queues request 257; the match is made in updateViewData when
        // the reply comes.
        pendingBrokerId = brokerId;
        requestBrokerData();

    }

    /**
     * 跳转开户
     */
    @JavascriptInterface
    public void toOpenAccount() {
        moveNextActivity(BrokerOpenActivity.class, null);
    }

    @JavascriptInterface
    public void toOpenOneAccount(String brokerId, String downUrl, String channel, String packageName,String s) {
        if (UserSession.needLogin(this, 1)) {
            return;
        }

        BrokerData data = new BrokerData();
        data.setBrokerID(brokerId);
        data.setDownUrl(downUrl);
        data.setChannel(channel);
        data.setPackageName(packageName);
        data.setScheme(s);

        // Kept so that an activity returning result code 4 can open an account with this broker.
        brokerData = data;

        //实时记录一键开户操作过程
        AppNavigator.requestWithIdAndType(data.getBrokerID(), 0);

        // Every broker except id "1" goes on to mobile verification, started from
        // AppNavigator.activity rather than from this screen.
        if (!"1".equals(data.getBrokerID())){
            BrokerTradeHelper.startVerifyMobile(AppNavigator.activity,null,data.getBrokerID(),2);
        }

    }

    /**
     * 跳转行情详情
     */
    @JavascriptInterface
    public void toQuote(String id, String namei, String market,String type) {
        // The type string selects the stock type code passed first.
        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(type),id, namei, market, type);
    }

    /**
     * 按名称和市场在本地股票列表中查找后跳转行情详情
     */
    @JavascriptInterface
    public void toQuote(String name, String market) {
        try {
            // Scans the cached stock list for the first entry whose name and market both match,
            // and opens nothing when none does.
            int size = StaticCaches.stockList.size();
            int i = 0;
            String id;
            String type;
            while (true) {
                if (i >= size) {
                    type = "";
                    id = "";
                    break;
                }
                // Each entry drops its first two characters and splits on commas: field 0 is the
                // id, 1 the name, 3 the market and 4 the type. Example: "XY600,Foo,z,M1,T2" gives
                // id "600", name "Foo", market "M1", type "T2".
                String[] fields = StaticCaches.stockList.get(i).substring(2).split(",");
                id = fields[0];
                String stockName = fields[1];
                String stockMarket = fields[3];
                type = fields[4];
                if (market.equals(stockMarket) && name.equals(stockName)) {
                    break;
                }
                i++;
            }
            // An entry with fewer than five fields throws, and the catch prints it and opens
            // nothing.
            if (id != null && !"".equals(id)) {
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(type), id, name, market, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toATQuoteDetails(String code, String name, String id, String market) {
        // The market text is turned into a market code first.
        AppNavigator.openQuoteDetail(code, name, id, 0, StockMarketUtils.toMarketCode(market));
    }

    /**
     * 进入问股聊天
     */
    @JavascriptInterface
    public void toClinicShares(String stockCode, String userId, String nickname) {
        // Uses the prompting login check, as toVirtualAccount does.
        if (UserSession.needLoginPrompt(this))
            return;

        ActivityRequestContext rc = new ActivityRequestContext();
        rc.setStockCode(stockCode);
        rc.setUserId(userId);
        rc.setUserName(nickname);
        moveNextActivity(AskStockChatActivity.class, rc);
    }

    @JavascriptInterface
    public void toChip(String stockCocde) {
        NavigationHelper.openChipDetails(stockCocde,"","");
    }

    @JavascriptInterface
    public void telPhone(String phone) {
        StockSubscribeUtil.dialPhone(this, phone);
    }

    /**
     * 课程详情
     *
     * @param courseID 课程id
     */
    @JavascriptInterface
    public void toCourseDetail(String courseID) {
        // Request 1100 comes back to onActivityResult, which calls courseStateCallback on the
        // page.
        CoursePayNavigator.openCourseDetailForResult(this,courseID,1100);
    }

    /**
     * 课程支付
     *
     * @param courseID 课程id
     * @param pay 支付方式
     */
    @JavascriptInterface
    public void toCoursePayment(String courseID, String pay) {
        CoursePayNavigator.payCourseWithPhone(this,courseID, pay, new PayResultCallBack() {
            @Override
            public void onResult(int resultCode, Object result) {
                // Only result code 0 counts: a strategy-rank course goes to the success screen,
                // and any other course tells the page with type 1.
                if (resultCode == 0) {
                    if (strategyRankCourse){
                        toStrategyRankPaySuccessPager();
                    }else {
                        PayResultCallBackData data = new PayResultCallBackData();
                        data.setType(1);
                        String json = new Gson().toJson(data);
                        webView.loadUrl("javascript:coursePaymentCallBack(" + json + ")");
                    }
                }
            }
        });
    }

    /**
     * finish only schedules closing, so the activity still serves as the context for starting the
     * success screen.
     */
    public void toStrategyRankPaySuccessPager() {
        finish();
        PaySuccessActivity.start(this);
    }

    @JavascriptInterface
    public void onQuShiWenYingLogin() {
        // Turns on the kick-out handling in notificationObserver and reports the device status.
        quShiWenYingLoggedIn = true;
        AppNavigator.updateDeviceStatus(true);
    }

    @JavascriptInterface
    public void toOpenScreenLive(String channelId, String userId, String token,String ownerName) {
        LiveManager.moveToVideo(this,channelId,userId,token,ownerName);
    }

    @JavascriptInterface
    public void toOpenNativeLive(String xid, String uid) {
        LiveManager.moveToTextLive(this,xid);
    }

    @JavascriptInterface
    public void toVirtualForeignAccount(String fcAccountLinkId) {
        // Opens with request id -1, carrying the account link id.
        ActivityRequestContext rc = new ActivityRequestContext(-1);
        rc.setId(fcAccountLinkId);
        moveNextActivity(ForeignPortfolioActivity.class,rc);

    }

    @JavascriptInterface
    public void toPacketList() {
        RedPacketNavigator.openRedPackets(this,1);
    }

    // ==================== 基金功能


    @JavascriptInterface
    public void toVirtualFundGroupDetails(String groupId,String groupCode,String fundName, String fundType) {
        FundNavigator.routeIfNotFlag(groupId,groupCode,fundName,fundType);
    }

    @JavascriptInterface
    public void toVirtualFundGroupPurchase(String buyTip) {
        FundNavigator.openUniteOperateByGroupId(buyTip);
    }

    @JavascriptInterface
    public void toFundRevenueRanking(int type) {
        FundNavigator.openRanking(type);
    }

    @JavascriptInterface
    public void toFundXianJinBao() {
        FundNavigator.openCashHome();
    }

    @JavascriptInterface
    public void toFundLanding() {
        FundNavigator.openShopWindow();
    }

    @JavascriptInterface
    public void toFundDebutDetail(String productCode,String productName,String shareName, String url) {
        FundNavigator.openDebutActivity(productCode,productName,shareName,url);
    }

    @JavascriptInterface
    public void toFundPurchase(String productCode,String productName,String buyTip, String productId) {
        FundNavigator.openBuyFlowByCode(productCode,productName,buyTip,productId,1,1001);
    }

    @JavascriptInterface
    public void goFundHome(String userId) {
        // The title text is passed with its surrounding spaces.
        FundNavigator.openRealHome(" 基金实盘交易 ",userId);
    }

    @JavascriptInterface
    public void toFundAccount() {
        FundNavigator.openRealHome("", UserSession.getUserId());
    }

    @JavascriptInterface
    public void toFundSmartGroup(){
        FundNavigator.openUniteList();
    }

    @JavascriptInterface
    public void toFundGroupPurchase(String brokerTip){
        FundNavigator.openUniteOperateByGroupId(brokerTip);
    }

    @JavascriptInterface
    public void toFundAsset() {
        // Same call as goFundProfile.
        FundNavigator.openTradeTab(UserSession.getUserId());
    }

    @JavascriptInterface
    public void goFundProfile() {
        FundNavigator.openTradeTab(UserSession.getUserId());
    }

    @JavascriptInterface
    public void goFundPortfolioDetails(String portfolioId,String portfolioCode) {
        FundNavigator.openVirtualHomeIfLogin(null, portfolioId, portfolioCode);
    }

    @JavascriptInterface
    public void toVirtualFundAccount(String userToken) {
        // The page's token goes in second place, with type 1.
        FundNavigator.openPortfolioOrVirtualHome("",userToken,"",1);
    }

    @JavascriptInterface
    public void toFundTopicDetails(String userTopicId) {
        FundNavigator.openSpecialTopic(userTopicId);
    }

    /**
     * type 1 时已开户则提示，否则已开户时进入基金交易页
     */
    @JavascriptInterface
    public void toOpenFundAccount(int type) {
        // When moveFundBindStep returns false, type 1 shows a toast and any other type opens the
        // fund profile; a true return does nothing more here.
        if (type == 1) {
            if (!moveFundBindStep()) {
                ToastTool.showToast("您已开户成功");
            }
        } else {
            if (!moveFundBindStep()) {
                goFundProfile();
            }
        }
    }


    @JavascriptInterface
    public void isStrategyRankCourse() {
        // One-way: once set, successful course payments from the receiver or from toCoursePayment
        // go to the success screen instead of the page callback.
        strategyRankCourse = true;
    }

    @JavascriptInterface
    public void toMyVirtualFundAccount(String type,String  accName, String brokerId) {
        // Login required.
        if (UserSession.needLogin(this, 1)) {
            return;
        }
        FundNavigator.routeVirtualOrPortfolio(type,accName,brokerId);
    }

    @JavascriptInterface
    public void startToKaihu() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Acts only when that screen is open: it closes it and asks for the account
                // status.
                if (AppManager.getInstance().hasActivity(TradeForeignFirstBuyActivity.class)) {
                    AppManager.getInstance().finishActivityOfClass(TradeForeignFirstBuyActivity.class);
                    AppNavigator.requestOpenAccountStatus();
                }
            }
        });

    }

    @JavascriptInterface
    public void startOpenAccount(String accountId) {
    }


    /**
     * 上传图片结束事件
     */
    @JavascriptInterface
    public void uploadImageFinished() {
        // 删除本地文件
        if (uploadedFilePaths != null && !uploadedFilePaths.isEmpty()) {

            // Deletes every queued file, camera photos and compressed copies, then empties the
            // list so a second call deletes nothing.
            for (int i = 0; i < uploadedFilePaths.size(); i++) {
                FileUtils.deleteFileIfExists(uploadedFilePaths.get(i));

            }

            if (uploadedFilePaths != null && !uploadedFilePaths.isEmpty()) {
                uploadedFilePaths.clear();
            }
        }

    }

    private void fixDirPath() {
        // Creates the photo directory with any missing parents.
        String dirpath = StringUtils2.getPhotoDir();
        File file = new File(dirpath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    /**
     * 请求券商数据
     */
    @JavascriptInterface
    public void requestBrokerData() {

        // The reply comes back to updateViewData under id 257.
        ActivityRequestContext rc = new ActivityRequestContext();
        rc.setRequestID(257);
        rc.setType(1);
        addRequestToRequestCache(rc);
    }

    /**
     * 获取token等信息
     * @return
     */
    @JavascriptInterface
    public String getGMToken() {
        // Returns "" for pages off currentUrl's host.
        if (!isOwnHost(pageUrl)) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("niuguToken", UserSession.getUserToken());
            json.put("tradeToken", ForeignTradeManager.tradeToken);
            // flowno is the current tradeMode, and the static counter then moves up by one: with
            // tradeMode 5 the page gets 5 and the next call gets 6.
            json.put("flowno", ForeignTradeManager.tradeMode++);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    @JavascriptInterface
    public void toGMDetail(String type) {
        // Login required; type is not read, and the screen finishes after opening the account
        // page.
        if (UserSession.needLogin(this, 1)) {
            return;
        }
        ForeignTradeManager.openOpenAccountWeb(this, false);
        finish();
    }
}
