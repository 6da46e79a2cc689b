/*
 * Chrome client for an embedded WebView: it passes file-chooser calls to a supplied handler,
 * confirms JavaScript alerts silently, updates a progress bar and posts message 5 to a handler
 * when loading reaches 100, and tracks a single full-screen custom view, telling an optional
 * listener when it is shown or hidden. Page requests for camera or microphone go
 * onPermissionRequest to handlePermissionRequest, which grants at once when earlier grants cover
 * them and otherwise asks for Android runtime permissions through AndPermission. On success
 * grantPermissions grants the page and records the cameraGranted and audioGranted flags; on denial
 * showPermissionDeniedDialog offers the settings screen or a retry that re-enters
 * handlePermissionRequest. The flags live as long as this client, and the permission path needs
 * AppNavigator.activity to be set.
 */
package com.talrevel.stock.activity.basic;

import android.Manifest;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.AndPermission;

import com.talrevel.stock.data.manager.AppNavigator;

import app.ui2.AppLog;

import java.util.List;

public class BasicWebChromeClient extends WebChromeClient {
    int lastProgress = 0;
    private FileChooserHandler fileChooserHandler;
    private ProgressBar progressBar;
    private Handler handler;
    private View customView;
    private CustomViewCallback customViewCallback;
    private CustomViewListener customViewListener;

    /**
     * Set only in grantPermissions and never cleared in this class, so after one grant later
     * requests for that resource skip the runtime prompt.
     */
    private boolean cameraGranted;
    private boolean audioGranted;

    public BasicWebChromeClient(FileChooserHandler fileChooserHandler, ProgressBar progressBar, Handler handler) {
        this.fileChooserHandler = fileChooserHandler;
        this.progressBar = progressBar;
        this.handler = handler;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The handler's boolean is returned unchanged; by the WebChromeClient contract, true means
        // the handler takes over and must invoke filePathCallback itself.
        return this.fileChooserHandler.handleFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        // Confirming the result and returning true suppresses any alert dialog, so the page's
        // script resumes at once and the message is dropped.
        result.confirm();
        return true;
    }

    private void grantPermissions(PermissionRequest request, String[] permissionNames, List<String> permissions) {
        // permissionNames here carries the WebView resource strings to grant, while the flags
        // below come from the Android permission names that were actually granted.
        request.grant(permissionNames);
        if (permissions.contains(Manifest.permission.CAMERA)) {
            cameraGranted = true;
        }
        if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
            audioGranted = true;
        }
    }

    private void showPermissionDeniedDialog(PermissionRequest request, List<String> denied) {
        // Logs at most the first two denied permission names.
        if(null!=denied&&!denied.isEmpty()){
            AppLog.logDebugTagged("webviewPermission","权限被拒绝,需要设置中打开0"+denied.get(0));
            if(denied.size() > 1){
                AppLog.logDebugTagged("webviewPermission","权限被拒绝,需要设置中打开1"+denied.get(1));
            }
        }
        // When AndPermission reports a permanent denial, the only way forward offered is the
        // system settings screen; otherwise the user may retry the prompt.
        boolean needSetting = AndPermission.hasAlwaysDeniedPermission(AppNavigator.activity, denied);
        if (needSetting){
            AppLog.logDebugTagged("webviewPermission","权限被拒绝,需要设置中打开2"+denied.get(0));
            new AlertDialog.Builder(AppNavigator.activity)
                    .setCancelable(false)
                    .setTitle("权限申请")
                    .setMessage(SystemBasicVasWebActivity.CAMERA_PERMISSION_SETTING_TEXT)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AndPermission.with(AppNavigator.activity)
                                    .runtime()
                                    .setting()
                                    .start(0);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Denying tells the page its capture request was refused.
                            request.deny();
                        }
                    })
                    .show();
        }else{
            AppLog.logDebugTagged("webviewPermission","权限被拒绝1"+denied.get(0));
            new AlertDialog.Builder(AppNavigator.activity)
                    .setCancelable(false)
                    .setTitle("权限申请")
                    .setMessage("示例公司需要使用摄像头、录音权限，以保证更换双录功能的正常运行。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry runs the whole flow again, which repeats the runtime
                                    // permission prompt.
                                    handlePermissionRequest(request);
                                }
                            })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    request.deny();
                                }
                            })
                            .show();
        }
    }

    private void handlePermissionRequest(PermissionRequest request) {
        //如果已经全部授权，则无论什么情况都直接授权
        if (cameraGranted && audioGranted) {
            request.grant(request.getResources());
            request.getOrigin();
            return;
        } else if (AppNavigator.activity == null) {
            return;
        }
        String[] permissionNames = new String[]{Manifest.permission.CAMERA};
        String[] webResourceType = new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        boolean hasVideo = false;
        boolean hasAudio = false;
        // Each requested resource is matched with contains; when both video and audio appear, the
        // later match overwrites the arrays, which the check after the loop repairs. Example:
        // resources [VIDEO_CAPTURE, AUDIO_CAPTURE] leave only the audio arrays after the loop,
        // then both flags true replace them with both pairs. If nothing matches, the camera
        // defaults above are used.
        for (int i=0; i<request.getResources().length;i++){
            String res = request.getResources()[i];
            AppLog.logDebugTagged("webviewPermission",i+res);
            if (res.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)){
                webResourceType = new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
                permissionNames = new String[]{Manifest.permission.CAMERA};
                hasVideo = true;
            }
            if (res.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)){
                webResourceType = new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE};
                permissionNames = new String[]{Manifest.permission.RECORD_AUDIO};
                hasAudio = true;
            }
        }
        if(hasVideo && hasAudio){
            webResourceType = new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
            permissionNames = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        }
        //如果只有摄像头权限，也没有音频，并且只有摄像头申请，且已经获取摄像头权限，则允许
        if (cameraGranted && request.getResources().length==1 && request.getResources()[0].contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)){
            request.grant(request.getResources());
            request.getOrigin();
            return;
        }else if(audioGranted&& request.getResources().length==1 && request.getResources()[0].contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)){
            request.grant(request.getResources());
            request.getOrigin();
            return;
        }
        // Copied into a variable that is never reassigned, because the lambda below may only
        // capture effectively final locals and webResourceType is reassigned above.
        String[] grantedResources = webResourceType;
        // Asynchronous; the page request is answered later from the onGranted or onDenied
        // callback.
        AndPermission.with(AppNavigator.activity)
                .runtime()
                .permission(permissionNames)
                .onGranted(permissions -> grantPermissions(request, grantedResources, permissions))
                .onDenied(denied -> showPermissionDeniedDialog(request, denied))
                .start();
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        handlePermissionRequest(request);
    }

    public void setCustomViewListener(CustomViewListener customViewListener) {
        this.customViewListener = customViewListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // This class only ever makes the bar visible; at 100 it leaves visibility alone and posts
        // message 5 to the supplied handler.
        if (newProgress ==100) {
            Message msg = new Message();
            msg.what = 5;
            handler.sendMessage(msg);
        }else {
            if (View.GONE == progressBar.getVisibility()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    /**
     * Receives the view passed to onShowCustomView and the one released in onHideCustomView.
     */
    public interface CustomViewListener {
        public void onViewShown(View view);

        public void onViewHidden(View view);
    }

    public interface FileChooserHandler {
        public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Only one custom view is held at a time; a second show request is dismissed straight away
        // through its own callback and the listener is not told.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;

        if (customViewListener != null) {
            customViewListener.onViewShown(customView);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // Only defers to the superclass, so views shown through this overload are neither tracked
        // nor reported to the listener.
        super.onShowCustomView(view, requestedOrientation, callback);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Captured before the field is cleared so the listener gets the view just hidden; when
        // none was shown the listener still runs, with null.
        View hiddenView = customView;

        if (customView != null) {
            customView.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            customView = null;
        }

        if (customViewListener != null) {
            customViewListener.onViewHidden(hiddenView);
        }
    }

    public interface WebChromeMarker
    {

    }
}
