/*
 * Hosts a web page whose behaviour depends on initRequest.getType(). Type 2 subscribes to five
 * MessageBus events that close the page, reload it with the current token, call page JavaScript or
 * show result dialogs. Type 3 reloads on two login events. Types 1 and 2 show the share button.
 * setUrl builds the starting URL with an optional fromtype parameter. Later resumes and the login
 * events rewrite the usertoken or userToken query value with UserSession's current token before
 * reloading, and onDestroy drops every subscription.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicVasWebActivity;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.detail.StockDetailActivity;
import com.talrevel.stock.ui.component.dialog.CustomDialogFragment;

import bus.MessageBus;
import entry.EntryState;
import util3.AppManager;
import util3.StringUtils2;

public class QuantTypeWebActivity extends SystemBasicVasWebActivity {
    /**
     * These values match the literals compared against initRequest.getType() in onCreate: 1 and 2
     * show sharing, 2 adds the guide subscriptions, and 3 adds the login reloads.
     */
    public static final int TYPE_COMMON_SHARE = 1;
    public static final int TYPE_SUBSCRIBE_GUIDE_SHARE = 2;
    public static final int TYPE_SUBSCRIBE_INDEX_PICK = 3;
    /**
     * Lets the first onResume, which directly follows creation, pass without a reload; every later
     * resume reloads with the current token.
     */
    private boolean skipFirstResume = true;

    private void clearWebHistory() {
        this.webView.clearHistory();
    }

    private void initGuideSubscribe() {
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onShareClicked(View view) {
        // Only wired when initRequest has a non-empty id, which is passed with title, content, the
        // NIVICE_CLASS share type and the user id.
        openShare(this.initRequest.getTitle(), this.initRequest.getContent(), this.initRequest.getId(), ShareTypeEnum.NIVICE_CLASS.getValue(), UserSession.getUserId());
    }

    /**
     * Shows a dialog with the getsuccess_web background and closing on outside touch. Its
     * dismissal finishes this activity and then calls handleDkExpired only when EntryState is
     * inactive and the previous activity is not StockDetailActivity.
     */
    private void showGetSuccessDialog() {
        ADLinkData mLinkData = new ADLinkData();
        CustomDialogFragment.Builder mBuilder = new CustomDialogFragment.Builder(this);
        CustomDialogFragment dialog = CustomDialogFragment.Companion.newInstance(mLinkData, mBuilder);
        // A newly created fragment has not been added yet, so isVisible is false here and the
        // builder setup and show go ahead.
        if (!dialog.isVisible()) {
            mBuilder.setCloseBtnResId(-1).setCloseImageBtnResId(-1).setTitle("领取成功").setCanceledOnTouchOutside(true).setDismissListener(new CustomDialogFragment.DismissListener() {
                @Override
                public void onDismiss(CustomDialogFragment fragment) {
                    QuantTypeWebActivity.this.finish();
                    if (EntryState.INSTANCE.isActive()) {
                        return;
                    }
                    if (!AppManager.getInstance().isPreviousActivity(StockDetailActivity.class)) {
                        AppNavigator.handleDkExpired();
                    }
                }
            }).setDialogBgResId(R.drawable.getsuccess_web);
            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Picks the background from the result code: "0" and unknown codes keep getsuccess_web, "-2"
     * and "-3" use web_status_2, and "-4" uses web_status_4. For example, "-3" gives web_status_2,
     * while "-1" falls back to getsuccess_web. The title text is the same for every code, and
     * dismissal does nothing.
     */
    private void showStatusDialog(String code) {
        int bgRes = R.drawable.getsuccess_web;
        boolean isSuccess = "0".equals(code);
        if (!isSuccess) {
            if ("-2".equals(code) || "-3".equals(code)) {
                bgRes = R.drawable.web_status_2;
            } else if ("-4".equals(code)) {
                bgRes = R.drawable.web_status_4;
            }
        }
        ADLinkData mLinkData = new ADLinkData();
        CustomDialogFragment.Builder mBuilder = new CustomDialogFragment.Builder(this);
        CustomDialogFragment dialog = CustomDialogFragment.Companion.newInstance(mLinkData, mBuilder);
        if (!dialog.isVisible()) {
            mBuilder.setCloseBtnResId(-1).setCloseImageBtnResId(-1).setTitle("领取成功").setCanceledOnTouchOutside(true).setDismissListener(new CustomDialogFragment.DismissListener() {
                @Override
                public void onDismiss(CustomDialogFragment fragment) {
                }
            }).setDialogBgResId(bgRes);
            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (2 == this.initRequest.getType()) {
            MessageBus.getInstance().subscribe(this, "CLOSE_QUANT_GUIDE", new MessageBus.EventCallback<String>() {
                @Override
                public void onEvent(String str) {
                    QuantTypeWebActivity.this.finish();
                    // Each type 2 handler calls removeSticky for its own key so the stored event
                    // is dropped after it is handled.
                    MessageBus.getInstance().removeSticky("CLOSE_QUANT_GUIDE", String.class);
                }
            });
            MessageBus.getInstance().subscribe(this, "REFRESH_QUANT_GUIDE", new MessageBus.EventCallback<String>() {
                @Override
                public void onEvent(String str) {
                    Log.e("web activity", "refreshing page url");
                    // Put the current user token into the page URL
                    QuantTypeWebActivity.this.url = QuantTypeWebActivity.this.url.replaceAll("(?<=usertoken=|userToken=)[^\\?\\&#]*", UserSession.getUserToken());
                    Log.e("web activity", "page url refreshed");
                    QuantTypeWebActivity.this.webView.loadUrl(QuantTypeWebActivity.this.url);
                    MessageBus.getInstance().removeSticky("REFRESH_QUANT_GUIDE", String.class);
                }
            });
            MessageBus.getInstance().subscribe(this, "MOBILE_LOGIN_FAILED", new MessageBus.EventCallback<String>() {
                @Override
                public void onEvent(String str) {
                    // Calls the page's invalidVerifyCode JavaScript function in the loaded page.
                    QuantTypeWebActivity.this.webView.loadUrl("javascript:invalidVerifyCode()");
                    MessageBus.getInstance().removeSticky("MOBILE_LOGIN_FAILED", String.class);
                }
            });
            MessageBus.getInstance().subscribe(this, "GET_GOLDSTOCK_SUCCESS_CLOSE", new MessageBus.EventCallback<String>() {
                @Override
                public void onEvent(String code) {
                    MessageBus.getInstance().removeSticky("GET_GOLDSTOCK_SUCCESS_CLOSE", String.class);
                    // The event payload is the result code that chooses the dialog background.
                    QuantTypeWebActivity.this.showStatusDialog(code);
                }
            });
            MessageBus.getInstance().subscribe(this, "GET_SUCCESS_CLOSE", new MessageBus.EventCallback<String>() {
                @Override
                public void onEvent(String str) {
                    MessageBus.getInstance().removeSticky("GET_SUCCESS_CLOSE", String.class);
                    // refreshState is reset to 0 before the success dialog is shown.
                    QuantTypeWebActivity.this.refreshState = 0;
                    QuantTypeWebActivity.this.showGetSuccessDialog();
                }
            });
            initGuideSubscribe();
        } else if (3 == this.initRequest.getType()) {
            // Unlike the other handlers, this one never calls removeSticky, so it reacts to every
            // login until onDestroy unregisters the activity.
            MessageBus.getInstance().subscribe(this, "APP_LOGIN_SUCCESS", new MessageBus.EventCallback<String>() {
                @Override
                public void onEvent(String str) {
                    Log.e("web activity", "refreshing page url");
                    QuantTypeWebActivity.this.url = QuantTypeWebActivity.this.url.replaceAll("(?<=usertoken=|userToken=)[^\\?\\&#]*", UserSession.getUserToken());
                    Log.e("web activity", "page url refreshed");
                    // The reload is posted 300 ms after the URL is rewritten rather than issued at
                    // once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QuantTypeWebActivity.this.webView.loadUrl(QuantTypeWebActivity.this.url);
                        }
                    }, 300);
                }
            });
            MessageBus.getInstance().subscribe(this, "MOBILE_LOGIN", new MessageBus.EventCallback<String>() {
                @Override
                public void onEvent(String str) {
                    Log.e("web activity", "refreshing page url");
                    QuantTypeWebActivity.this.url = QuantTypeWebActivity.this.url.replaceAll("(?<=usertoken=|userToken=)[^\\?\\&#]*", UserSession.getUserToken());
                    Log.e("web activity", "page url refreshed");
                    QuantTypeWebActivity.this.webView.loadUrl(QuantTypeWebActivity.this.url);
                    MessageBus.getInstance().removeSticky("MOBILE_LOGIN", String.class);
                }
            });
        }
        this.titleNameView.setText(this.initRequest.getMainTitleName());
        this.titleBackBtn.setOnClickListener(view -> onBackClicked(view));
        // The share button is shown for types 1 and 2 even without an id, but it gets a click
        // listener only when the id is non-empty.
        if (1 == this.initRequest.getType() || 2 == this.initRequest.getType()) {
            this.titleShareBtn.setVisibility(View.VISIBLE);
            if (!StringUtils2.isTextEmpty(this.initRequest.getId())) {
                this.titleShareBtn.setOnClickListener(view -> onShareClicked(view));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every subscription made in onCreate, which ends the repeated APP_LOGIN_SUCCESS
        // reloads for type 3.
        MessageBus.getInstance().unsubscribe(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The EntryState flag is cleared only when the activity is really finishing, not on
        // ordinary pauses; the success dialog's dismiss handler reads this flag.
        if (isFinishing()) {
            EntryState.INSTANCE.setActive(false);
            Log.i("testqqq", "dds1");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.skipFirstResume) {
            this.skipFirstResume = false;
            return;
        }
        // Reload the page with the current user token when coming back
        Log.e("web activity", "refreshing page url");
        this.url = this.url.replaceAll("(?<=usertoken=|userToken=)[^\\?\\&#]*", UserSession.getUserToken());
        Log.e("web activity", "page url refreshed");
        this.webView.loadUrl(this.url);
        // WebView.clearHistory runs 500 ms after the reload is issued, so Back no longer steps
        // through pages visited before the reload.
        new Handler().postDelayed(() -> clearWebHistory(), 500);
    }

    @Override
    protected void setUrl() {
        this.url = this.initRequest.getUrl();
        String exeType = this.initRequest.getExeType();
        // fromtype is appended with & when the URL already contains ?, otherwise with ?; for
        // example, "page?a=1" with exeType "2" becomes "page?a=1&fromtype=2", and "page" becomes
        // "page?fromtype=2".
        if (!StringUtils2.isTextEmpty(exeType)) {
            if (this.url.contains("?")) {
                this.url += "&fromtype=" + exeType;
            } else {
                this.url += "?fromtype=" + exeType;
            }
        }
        // The final URL, with or without fromtype, is passed to updateUrl with mode 1.
        updateUrl(this.url, 1);
    }
}
