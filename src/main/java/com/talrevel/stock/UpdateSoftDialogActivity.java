/*
 * Shows an in-app update prompt built from a JSON version-check response carried in initRequest,
 * in one of two layouts: displayType 2 picks the "second" views and any other value the "first"
 * ones. Pressing update either opens an app store detail page or asks for storage permission. Once
 * permission is granted, it swaps that layout to its progress panel and starts UpdateSoftService
 * after setting the service's static downloadUrl, updateSource and cancelled fields. Progress
 * comes back as "ACTION_UPDATE_SOFT_UI" broadcasts to ProgressReceiver, registered in onCreate and
 * unregistered in onDestroy. initView must run before initData, because initData writes into the
 * views that initView looks up.
 */
package com.talrevel.stock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.UpdateSoftData;
import com.talrevel.stock.data.entity.VersionCheckResponse;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.QuantNavigator;
import com.talrevel.stock.service.basic.UpdateSoftService;
import com.talrevel.stock.tool.ToastTool;

import bus.MessageBus;
import json2.JsonParser;
import app.permission2.PermissionHelper;
import com.yanzhenjie.permission.runtime.Permission;
import util3.StringUtils2;

import java.util.List;

public class UpdateSoftDialogActivity extends SystemBasicSubActivity {

    /**
     * The "first" views belong to the layout used when displayType is not 2, and the "second"
     * views to displayType 2. initView fills all of them, and both progress sets are updated
     * together by updateProgress.
     */
    View firstCloseButton;
    View firstUpdateButton;
    TextView firstTitleView;
    TextView firstVersionView;
    TextView firstContentView;
    View secondCloseButton;
    View secondUpdateButton;
    TextView secondVersionView;
    TextView secondVersionInfoView;
    TextView secondContentView;
    TextView secondCancelView;
    View firstDialogContainer;
    View firstProgressContainer;
    View firstProgressCloseButton;
    TextView firstProgressText;
    View firstProgressBar;
    View secondBottomContainer;
    View secondProgressContainer;
    View secondProgressCloseButton;
    TextView secondProgressText;
    View secondProgressBar;

    /**
     * Root containers of the two layouts; initData shows exactly one of them and sets the other to
     * GONE.
     */
    private View firstContainer;
    private View secondContainer;
    String title;
    String content;
    /**
     * Stays null when the JSON fails to parse or its code is not 200. In that case no text is set,
     * displayType stays 0 (first layout) and forceUpdate stays false.
     */
    UpdateSoftData updateData;
    /**
     * Milliseconds of the last back press in forced mode. It starts at 0, so the first press
     * always differs by more than 1000 and only shows the toast.
     */
    private long lastBackPressTime;
    int displayType;
    boolean forceUpdate;

    /**
     * Registered in onCreate; onDestroy unregisters it only when it is non-null.
     */
    ProgressReceiver progressReceiver;


    private void initData() {
        title = initRequest.getTitle();
        String responseText = initRequest.getContent();
        content = responseText;
        // Only a response with code 200 is accepted; any other code leaves updateData null, the
        // same as a parse failure.
        VersionCheckResponse versionCheckResponse = JsonParser.parse(responseText, VersionCheckResponse.class);
        if (versionCheckResponse != null) {
            if (versionCheckResponse.getCode() == 200) {
                updateData = versionCheckResponse.getData();
            }
        }
        if (updateData != null) {
            updateData.setOuterCustomContent(title);
            QuantNavigator.noOp("update_soft_dialog", updateData.getDisplaytype());
            // Only upgradestatus 3 makes the update mandatory; every other value leaves all close
            // controls visible.
            forceUpdate = 3 == updateData.getUpgradestatus();
            // displaytype must be a decimal string: Integer.parseInt throws NumberFormatException
            // on null or non-numeric text, and that exception leaves initData.
            displayType = Integer.parseInt(updateData.getDisplaytype());
            // Lets a long summary scroll inside its text view instead of being cut off.
            firstContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
            secondContentView.setMovementMethod(ScrollingMovementMethod.getInstance());

            // An empty server title falls back to the fixed default heading.
            if (StringUtils2.isEmpty(updateData.getTitle())) {
                firstTitleView.setText("发现新版本");
            } else {
                firstTitleView.setText(updateData.getTitle());
            }
            // Builds two lines, current version then latest version with file size. For example,
            // versionName 5.1 and version 5.2 with filesize 20M gives a first line with 5.1 and a
            // second line with "5.2, 20M".
            firstVersionView.setText("当前版本"+ DeviceInfo.versionName  +  "\n最新版本"+ updateData.getVersion() + ", " + updateData.getFilesize());
            firstContentView.setText(updateData.getSummary());

            secondVersionView.setText("当前版本"+ DeviceInfo.versionName);
            secondVersionInfoView.setText("最新版本"+ updateData.getVersion() + ", " + updateData.getFilesize());
            secondContentView.setText(updateData.getSummary());
        }

        //是否显示第二种样式
        if (displayType == 2) {
            firstContainer.setVisibility(View.GONE);
            secondContainer.setVisibility(View.VISIBLE);
            secondBottomContainer.setVisibility(View.VISIBLE);
            secondProgressContainer.setVisibility(View.GONE);
        } else {
            firstContainer.setVisibility(View.VISIBLE);
            secondContainer.setVisibility(View.GONE);
            firstDialogContainer.setVisibility(View.VISIBLE);
            firstProgressContainer.setVisibility(View.GONE);
        }


        // INVISIBLE rather than GONE keeps each hidden control's space, so the layout does not
        // shift between forced and optional updates.
        if (forceUpdate) {
            firstCloseButton.setVisibility(View.INVISIBLE);
            firstProgressCloseButton.setVisibility(View.INVISIBLE);
            secondCloseButton.setVisibility(View.INVISIBLE);
            secondProgressCloseButton.setVisibility(View.INVISIBLE);
            secondCancelView.setVisibility(View.INVISIBLE);
        } else {
            firstCloseButton.setVisibility(View.VISIBLE);
            firstProgressCloseButton.setVisibility(View.VISIBLE);
            secondCloseButton.setVisibility(View.VISIBLE);
            secondProgressCloseButton.setVisibility(View.VISIBLE);
            secondCancelView.setVisibility(View.VISIBLE);
        }

        // Listeners are attached even when updateData is null; onFirstUpdateClick's permission
        // callback guards against that case before it uses updateData.
        firstCloseButton.setOnClickListener(this::onFirstCloseClick);
        firstProgressCloseButton.setOnClickListener(this::onFirstProgressCloseClick);
        secondCloseButton.setOnClickListener(this::onSecondCloseClick);
        secondProgressCloseButton.setOnClickListener(this::onSecondProgressCloseClick);
        secondCancelView.setOnClickListener(this::onSecondCancelClick);
        firstUpdateButton.setOnClickListener(this::onFirstUpdateClick);
        secondUpdateButton.setOnClickListener(this::onSecondUpdateClick);

    }

    /**
     * Looks up every view by id from the content view, which must already be set, and stores it in
     * the fields above.
     */
    private void initView() {
        firstContainer = findViewById(R.id.first_container);
        secondContainer = findViewById(R.id.second_container);
        firstCloseButton = findViewById(R.id.btnFirstClose);
        firstUpdateButton = findViewById(R.id.btnFirstUpdate);
        firstTitleView = findViewById(R.id.tv_first_title);
        firstVersionView = findViewById(R.id.tv_first_version);
        firstContentView = findViewById(R.id.tv_first_content);
        secondCloseButton = findViewById(R.id.btnSecondClose);
        secondUpdateButton = findViewById(R.id.btnSecondUpdate);
        secondVersionView = findViewById(R.id.tv_second_version1);
        secondVersionInfoView = findViewById(R.id.tv_second_version2);
        secondContentView = findViewById(R.id.tv_second_content);
        secondCancelView = findViewById(R.id.tv_second_cancel);
        firstDialogContainer = findViewById(R.id.first_dialog_container);
        firstProgressContainer = findViewById(R.id.first_progress_container);
        firstProgressCloseButton = findViewById(R.id.btnFirstProgressClose);
        firstProgressText = findViewById(R.id.tv_first_progress);
        firstProgressBar = findViewById(R.id.bar_first);
        secondBottomContainer = findViewById(R.id.bottom_second);
        secondProgressContainer = findViewById(R.id.second_progress_container);
        secondProgressCloseButton = findViewById(R.id.btnSecondProgressClose);
        secondProgressText = findViewById(R.id.tv_second_progress);
        secondProgressBar = findViewById(R.id.bar_second);

    }

    /**
     * Reports close source "1" and returns RESULT_OK. Unlike the other close handlers except the
     * cancel text, it leaves UpdateSoftService.cancelled untouched.
     */
    private void onFirstCloseClick(View view) {
        QuantNavigator.noOp("close_update_soft", "1");
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * 跳转vivo应用商店详情页进行更新
     */
    public static void jumpToAppStoreDetailUpdate(Context context) {
        // The detail URI names this app by its own package name, so the store opens this app's
        // page.
        Intent intent = new Intent();
        intent.setData(Uri.parse("vivomarket://details?id=" + context.getPackageName() + "&th_name=self_update"));
        // Restricting the intent to one store package means startActivity throws
        // ActivityNotFoundException when that package is not installed.
        intent.setPackage("com.bbk.appstore");
        // FLAG_ACTIVITY_NEW_TASK lets the call work from a non-Activity context as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Closes from the first progress panel: it reports source "3" and sets cancelled to true,
     * which the next update start resets to false.
     */
    private void onFirstProgressCloseClick(View view) {
        QuantNavigator.noOp("close_update_soft", "3");
        UpdateSoftService.cancelled = true;
        setResult(RESULT_OK, new Intent());
        finish();

    }

    /**
     * Reports source "2" and, unlike the first layout's close button, also sets the service's
     * cancelled flag.
     */
    private void onSecondCloseClick(View view) {
        QuantNavigator.noOp("close_update_soft", "2");
        UpdateSoftService.cancelled = true;
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Mirrors onFirstProgressCloseClick for the second layout and uses the same source "3".
     */
    private void onSecondProgressCloseClick(View view) {
        QuantNavigator.noOp("close_update_soft", "3");
        UpdateSoftService.cancelled = true;
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Reports the same source "2" as the second close button but does not set cancelled.
     */
    private void onSecondCancelClick(View view) {
        QuantNavigator.noOp("close_update_soft", "2");
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * On the store channel this opens the store and finishes without calling setResult; any other
     * channel downloads in-app after the permission check.
     */
    private void onFirstUpdateClick(View view) {
        if (ChannelConfig.isVivoChannel(this)) {
            //vivo升级
            jumpToAppStoreDetailUpdate(this);
            finish();
        } else {
            // A denied permission shows the settings dialog; a granted one switches to the
            // progress panel and starts the service.
            PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onDenied(List<String> list) {
                    //跳转到设置界面
                    showSettingDialog(UpdateSoftDialogActivity.this, list);

                }

                @Override
                public void onGranted(List<String> grantedPermissions) {
                    //开始application下载
                    if (updateData == null) {
                        return;
                    }
                    QuantNavigator.noOp("click_update_soft", "1");
                    firstDialogContainer.setVisibility(View.GONE);
                    firstProgressContainer.setVisibility(View.VISIBLE);

                    // Configures the service through its static fields before startService.
                    // Resetting cancelled to false clears any value left by an earlier close
                    // handler.
                    UpdateSoftService.updateSource = "1";
                    UpdateSoftService.downloadUrl = updateData.getUpdateaddress();
                    UpdateSoftService.cancelled = false;
                    Intent intentservice = new Intent();
                    intentservice.setClass(UpdateSoftDialogActivity.this, UpdateSoftService.class);
                    UpdateSoftDialogActivity.this.startService(intentservice);

                }

            }, Permission.Group.STORAGE);
        }

    }


    /**
     * Same flow as the non-store branch of onFirstUpdateClick, but for the second layout with
     * source "2". It has no store-channel branch.
     */
    private void onSecondUpdateClick(View view) {
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied(List<String> list) {
                //跳转到设置界面
                showSettingDialog(UpdateSoftDialogActivity.this, list);

            }

            @Override
            public void onGranted(List<String> grantedPermissions) {
                //开始application下载
                QuantNavigator.noOp("click_update_soft", "2");
                secondBottomContainer.setVisibility(View.GONE);
                secondProgressContainer.setVisibility(View.VISIBLE);

                UpdateSoftService.updateSource = "2";
                UpdateSoftService.downloadUrl = updateData.getUpdateaddress();
                UpdateSoftService.cancelled = false;
                Intent intentservice = new Intent();
                intentservice.setClass(UpdateSoftDialogActivity.this, UpdateSoftService.class);
                UpdateSoftDialogActivity.this.startService(intentservice);

            }

        }, Permission.Group.STORAGE);
    }

    /**
     * Reads the int extra "progress". Bundle.getInt returns 0 when the key is missing, negative
     * values are ignored, 100 finishes the activity, and any other value updates both layouts.
     */
    private class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 拿到进度，更新UI
            Bundle bundle = intent.getExtras();
            int progress = bundle.getInt("progress");

            if (progress < 0) {
                return;
            }
            if (progress == 100) {
                UpdateSoftDialogActivity.this.finish();
            } else {
                updateProgress(progress);
            }

        }
    }

    /**
     * Each bar has zero width and a layout weight equal to progress, so the parent LinearLayout
     * shares width by weight. Its height is 2 dp converted to pixels.
     */
    private void updateProgress(int progress) {
        firstProgressText.setText("正在升级" + progress + "%");
        secondProgressText.setText("正在升级" + progress + "%");
        firstProgressBar.setLayoutParams(new LinearLayout.LayoutParams(0, DeviceInfo.dpToPx(2, this), progress));
        secondProgressBar.setLayoutParams(new LinearLayout.LayoutParams(0, DeviceInfo.dpToPx(2, this), progress));
    }


    /**
     * initView runs before initData, which fills the views, and the receiver is registered last so
     * broadcasts can only reach fully set-up views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Stretches the window to full screen so the layout can draw its own dimmed background and
        // position.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initData();

        IntentFilter intentFilter = new IntentFilter();
        // Must match the action of the progress broadcasts, or ProgressReceiver never runs.
        intentFilter.addAction("ACTION_UPDATE_SOFT_UI");
        progressReceiver = new ProgressReceiver();
        registerReceiver(progressReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
        }
    }


    /**
     * Back is always consumed, so an optional dialog cannot be closed with back. In forced mode a
     * press at 5000 ms shows the toast, and a second press at 5600 ms (600 ≤ 1000) posts the exit
     * event and finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            if (forceUpdate) {
                if ((System.currentTimeMillis() - lastBackPressTime) > 1000) {
                    ToastTool.showToast("再按一次返回键退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    MessageBus.getInstance().post("FORCE_UPDATE_EXIT_APP", "isForceUpdate");
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The second layout slides out toward the bottom; the first closes with no animation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(displayType==2){
            overridePendingTransition(R.anim.nochange_inout_fast,R.anim.bottom_activity_out_fast);
        }else{
            overridePendingTransition(0, 0);
        }
    }

    /**
     * The second layout slides in from the bottom; the first appears without animation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(displayType==2){
            overridePendingTransition(R.anim.bottom_in_fast,R.anim.nochange_inout_fast);
        }else{
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.update_soft_dialog_layout);
    }

    @Override
    protected void refreshData() {

    }


    /**
     * 显示系统设置权限弹窗
     */
    public void showSettingDialog(Context context, List<String> deniedPermission) {

        // Joins the readable names of the denied permissions with newlines into the string
        // resource's message.
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, deniedPermission)));

        // The dialog cannot be dismissed by touching outside it or pressing back; "设置" opens the
        // app's permission settings and "取消" only closes the dialog.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提醒")
                .setMessage(message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionHelper.requestSettings(UpdateSoftDialogActivity.this);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

    }

}
