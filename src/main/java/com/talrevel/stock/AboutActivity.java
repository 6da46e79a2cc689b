/*
 * Runs the about screen. It shows the app name and version, agreement pages, a rating link, the
 * user-experience page and an update check. On creation it queues request 450 for login info,
 * whose reply supplies the experience-plan URL. It also asks UpdateManager for update data, and
 * that callback posts message 0 or -1 to messageHandler. Tapping the update row posts message 1 or
 * -2 from a background thread after half a second, and handleMessage applies the update-tip
 * changes for all four. The update callback, the click listener and the handler share
 * isLatestVersion, updateData, dataStr and outerCustomContent.
 */
package com.talrevel.stock;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LoginNewResponse;
import com.talrevel.stock.data.entity.UpdateSoftData;
import com.talrevel.stock.data.manager.ActionManager;
import com.talrevel.stock.data.manager.ActionRouter;
import com.talrevel.stock.data.manager.DisplayUtil;
import com.talrevel.stock.data.manager.UpdateManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.VersionComparer;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import util3.StringUtils2;
import com.talrevel.stock.tool.ToastTool;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends SystemBasicShareActivity {
    private View goodLayout, disclaimerLayout, quoteDisclaimerLayout, shareLayout, ueLayout, updateLayout;
    private TextView versionView, companyView;
    public TextView updateTipsView;
    /**
     * Parsed reply of request 450; only its experience-plan URL is used in this class.
     */
    LoginNewResponse loginResponse;
    boolean forceUpgrade;

    private String uxUrl; //用户体验计划
    /**
     * Texts from the last reply that was newer than the installed version; handed to
     * UpdateManager.showUpdateDialog when message 1 arrives.
     */
    private String dataStr, outerCustomContent;
    /**
     * Tap counters for the two hidden gestures on the icon and the company text; onResume sets
     * both back to zero.
     */
    private int iconClickCount, companyClickCount;
    /**
     * Set to true by messages -1 and -2 and to false by message 0. A tap on the update row uses it
     * to choose between only reporting "latest" (-2) and trying to open the update dialog (1).
     */
    private boolean isLatestVersion;
    /**
     * Held only when the reply's version is newer than DisplayUtil.versionName; message 1 checks
     * it again before opening the dialog.
     */
    private UpdateSoftData updateData;

    @Override
    protected void setLayout() {
        setContentView(R.layout.about);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        titleNameView.setText("关于我们");

        versionView = (TextView) this.findViewById(R.id.tvVersion);
        // Text is the app name, two spaces, "V" and versionName, e.g. name plus "  V3.2.0" when
        // versionName is "3.2.0".
        versionView.setText(MyApplication.getInstance().getString(R.string.app_name) + "  V" + DisplayUtil.versionName);

        goodLayout = findViewById(R.id.myGoodLayout);
        disclaimerLayout = findViewById(R.id.disclaimerLayout);
        quoteDisclaimerLayout = findViewById(R.id.quoteDisclaimerLayout);
        shareLayout = findViewById(R.id.myShareLayout);
        ueLayout = findViewById(R.id.UELayout);
        updateLayout = findViewById(R.id.updateLayout);
        updateTipsView = (TextView) this.findViewById(R.id.tv_update_tips);
        companyView = (TextView) findViewById(R.id.comapny);

        goodLayout.setOnClickListener(clickListener);
        disclaimerLayout.setOnClickListener(clickListener);
        quoteDisclaimerLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        ueLayout.setOnClickListener(clickListener);
        updateLayout.setOnClickListener(clickListener);

        ImageView logoView = findViewById(R.id.logoIV);
        // Glide loads the launcher icon with a 6-pixel corner radius into the logo view.
        Glide.with(this)
                .load(R.mipmap.ic_launcher)
                .transform(new RoundedCorners(6)).into(logoView);

        // every seventh tap on the icon shows build information
        findViewById(com.talrevel.stock.R.id.iconLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconClickCount++;
                // The counter is never reset here, so the toast appears at taps 7, 14, 21 and so
                // on until onResume clears it.
                if (iconClickCount % 7 == 0) {
                    ToastTool.showToast("渠道名：" + DisplayUtil.channel + "\n版本号：" + DisplayUtil.versionCode + "\n分辨率密度：" + DisplayUtil.density + "\n分辨率：" + DisplayUtil.screenWidth + "*" + DisplayUtil.screenHeight + "\n打包时间：2021/06/07 17:25:01");
                }
            }
        });

        findViewById(R.id.comapny).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyClickCount++;
                // The same seven-tap rule on the company text opens a dialog with an EditText for
                // a test token.
                if (companyClickCount % 7 == 0) {
                    final EditText editText = new EditText(AboutActivity.this);
                    new AlertDialog.Builder(AboutActivity.this).setTitle("请输入测试userToken")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setView(editText)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                // Confirming only shows a toast; the text typed into the EditText
                                // is not read.
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastTool.showToast("正式包无法模拟");
                                }
                            })
                            .setNegativeButton("取消", null).show();
                }
            }
        });

        // refreshData queues request 450, whose reply arrives later in updateViewData. The update
        // check answers through onUpdateDataReceived, so neither blocks onCreate.
        refreshData();
        UpdateManager.checkUpdate(softData -> onUpdateDataReceived(softData));

        companyView.setText("Example Corp.");
    }

    /**
     * The reply counts as an update only when VersionComparer says its version is newer than the
     * installed versionName; then it is stored and message 0 is posted, otherwise -1. Results go
     * through messageHandler so the view changes run in handleMessage. A reply that is not newer
     * leaves earlier stored data untouched.
     */
    private void onUpdateDataReceived(UpdateSoftData softData) {
        if (VersionComparer.isNewer(DisplayUtil.versionName, softData.getVersion())) {
            updateData = softData;
            outerCustomContent = softData.getOuterCustomContent();
            dataStr = softData.getDataStr();
            forceUpgrade = 3 == softData.getUpgradestatus();
            Message msg = new Message();
            msg.what = 0;
            messageHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = -1;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * One listener serves all six rows and picks the action by view id; an unmatched id does
     * nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.myGoodLayout) {
                // A VIEW intent with a market: URI needs an installed app that handles that
                // scheme. Without one, startActivity throws ActivityNotFoundException and a toast
                // asks for a rating instead.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=com.gydx.fundbull"));
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    ToastTool.showToast("请去应用市场给个好评噢");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.disclaimerLayout) {
                ActionRouter.openWebView("https://h5.provider.example/Embedded/fund-agreement/fd-disclaimer.html", "免责声明");

            } else if (id == R.id.myShareLayout) {
                ActionRouter.openWebView("https://h5.portal.example/agreement/fund-register/index.html?type=1", "用户协议");
            } else if (id == R.id.UELayout) {
                // uxUrl stays null until the reply to request 450 has been parsed.
                ActionManager.openWebPage("用户体验计划", uxUrl);

            } else if (id == R.id.updateLayout) {
                // The tip shows the checking text at once, and a background thread replaces it
                // after 500 ms. The early return keeps a known-latest state from posting message
                // 1.
                updateTipsView.setText("检测中...");
                if (isLatestVersion) {
                    showLatestAfterDelay();
                    return;
                }
                checkUpdateAfterDelay();
            } else if (id == R.id.quoteDisclaimerLayout) {
                ActionRouter.openWebView("https://h5.portal.example/agreement/fund/index.html?type=1", "隐私协议");
            }
        }
    };

    // 0: new version found, 1: show update dialog, -1/-2: already the latest version
    private final Handler messageHandler = new Handler() {
        // Messages 0 and -1 come from the update callback, and 1 and -2 come from the delayed tap
        // threads. -1 and -2 do the same thing: they mark the version as latest, remove the tip's
        // compound drawables and make it visible. Message 1 opens the dialog only when stored
        // updateData is still newer than the installed version.
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                isLatestVersion = false;
                updateTipsView.setText("发现新版本");
                updateTipsView.setVisibility(View.VISIBLE);
            } else if (msg.what == 1) {
                if (updateData != null && VersionComparer.isNewer(DisplayUtil.versionName, updateData.getVersion())) {
                    updateTipsView.setText("发现新版本");
                    UpdateManager.showUpdateDialog(AboutActivity.this, outerCustomContent, dataStr);
                }
            } else if (msg.what == -1) {
                isLatestVersion = true;
                updateTipsView.setText("已是最新版本");
                updateTipsView.setCompoundDrawables(null, null, null, null);
                updateTipsView.setVisibility(View.VISIBLE);
            } else if (msg.what == -2) {
                isLatestVersion = true;
                updateTipsView.setText("已是最新版本");
                updateTipsView.setCompoundDrawables(null, null, null, null);
                updateTipsView.setVisibility(View.VISIBLE);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Both gesture counts restart each time the screen comes back to the foreground, so the
        // seven taps must fall within one visit.
        iconClickCount = 0;
        companyClickCount = 0;
    }

    @Override
    public void getInitBundle() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        initRequest = (ActivityRequestContext) bundle
                .getSerializable("initRequest");
    }

    @Override
    protected void refreshData() {
        requestLoginInfo();
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        // Only request 450, queued by requestLoginInfo, is handled. An empty or unparsable reply
        // returns early and keeps the previous uxUrl.
        if (requestID == 450) {
            if (StringUtils2.isEmpty(result)) {
                return;
            }
            loginResponse = JsonResolver.parse(result, LoginNewResponse.class);
            if (loginResponse == null) {
                return;
            }
            uxUrl = loginResponse.getMessageInfo().getUxUrl();
        }

    }

    /**
     * Builds request 450 with one "usertoken" pair from UserManager and passes it to the base
     * class cache; the reply comes back through updateViewData.
     */
    private void requestLoginInfo() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        List<KeyValueData> keyValuePairs = new ArrayList<>();
        keyValuePairs.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        requestContext.setRequestID(450);
        requestContext.setKeyValueDatas(keyValuePairs);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Sleeps 500 ms on a new thread, then posts -2, so the checking text stays visible for about
     * half a second. An exception during the sleep is printed and no message is sent.
     */
    private void showLatestAfterDelay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    Message msg = new Message();
                    msg.what = -2;
                    messageHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same delay pattern as showLatestAfterDelay, but it posts 1, which asks handleMessage to open
     * the update dialog.
     */
    private void checkUpdateAfterDelay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    Message msg = new Message();
                    msg.what = 1;
                    messageHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1101 with RESULT_OK changes the tip, back to the new-version text; any
        // other result is ignored.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            updateTipsView.setText("发现新版本");
        }
    }
}
