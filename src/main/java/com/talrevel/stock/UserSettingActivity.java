/*
 * Shows a user's profile screen and, when it belongs to the logged-in user, lets them edit the
 * gender, slogan, phone and user name, and replace the avatar. onResume fetches the profile under
 * request ID 67, and updateViewData fills the views from the parsed PersonData and caches the
 * slogan in UserSession. The avatar path runs through chained activity results: camera capture or
 * gallery pick, then the system crop screen, then decoding the cropped file and uploading it on a
 * background thread. uploadHandler gets the upload outcome and fetches the profile again.
 * photoUri, captureUri and cropFile are shared state between these steps, so the order of the
 * results matters.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import json2.UserDataParser;
import json2.PersonDataParser;

import com.yanzhenjie.permission.AndPermission;

import codec.ParamEncoder;


import com.talrevel.stock.R;
import com.lxj.xpopup.XPopup;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LoginNewResponse;
import com.talrevel.stock.data.entity.PersonData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;

import com.lxj.xpopup.interfaces.OnSelectListener;
import app.network.RequestUrlBuilder;
import app.network.RxHttp;
import app.request2.ApiStringCallback;

import util3.BitmapUtils2;
import util3.FileUploader;
import util3.StringUtils2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UserSettingActivity extends SystemBasicSubActivity {
    /**
     * Root of external storage with a trailing slash. Below Android 11 the cropped avatar file is
     * written directly here.
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory() + "/";
    /**
     * Despite its name, this code is the request code for the crop screen's result, which leads to
     * decoding and uploading.
     */
    public final static int REQUEST_CODE_GETIMAGE_BYSDCARD = 0;
    /**
     * Request code for the camera capture, whose result is sent on to the crop screen.
     */
    public final static int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;
    /**
     * Despite its name, this code is the request code for the gallery pick, whose chosen image is
     * then cropped.
     */
    public final static int REQUEST_CODE_GETIMAGE_BYCROP = 2;
    private TextView infoText, userName, userNameLabel, sexText, authText, sloganText, mobileText, realNameText;
    private ImageView icon1Image, icon2Image, icon3Image, icon4Image, userImage, myImage, genderIcon;
    private ImageView userNameNav;
    /**
     * Set true in onCreate and false in onPause. onResume uses it to tell a return from another
     * screen apart from a first start.
     */
    private boolean initialized;
    private LinearLayout otherLayout, myLayout;
    private String userid, slogan;
    /**
     * Label chosen in the gender dialog. It is kept so the reply to the gender request can show
     * it; genderCode holds 0 for the first choice and 1 for the second.
     */
    private String selectedGender;
    private int genderCode = -1;
    /**
     * The camera output URI at first. prepareCropOutput later overwrites it with the crop output
     * URI, which is then decoded and uploaded.
     */
    private Uri photoUri;
    /**
     * Copy of the camera output URI. cropImage still needs the capture after prepareCropOutput has
     * reassigned photoUri.
     */
    private Uri captureUri;
    /**
     * Cropped image file that gets uploaded. Below Android 11 prepareCropOutput sets it; from
     * Android 11 on, uploadHeadImage resolves it from photoUri through MediaStore.
     */
    private File cropFile;
    private String cropFilePath, cropFileName;

    private String uploadUrl = "https://gateway.sample-host.example/user/v1/UserInfo/UploadHeadPic";
    private String testUploadUrl = "https://testgateway.sample-host.example/user/v1/UserInfo/UploadHeadPic";
    private RelativeLayout sexLayout, sloganLayout, authLayout, realNameLayout,
            userMobileLayout, updateUserNameLayout, headImgLayout;

    /**
     * Last profile parsed from a request 67 response. It is null until the first one arrives,
     * which is why the click handlers return early when it is null.
     */
    private PersonData personData;

    /**
     * Shown when camera permission has been permanently denied, directing the user to the app's
     * permission settings.
     */
    private final String cameraPermissionTip = "请在【设置-应用-星河财富-权限管理】中开启相机权限，开通后你可以使用拍照、更换头像等功能";

    /**
     * Asks for the runtime CAMERA permission. On a grant it continues to the storage check in
     * onCameraPermissionResult; on a denial it passes the denied list to
     * showCameraPermissionDialog.
     */
    private void requestCameraPermission() {
        AndPermission.with(this).runtime()
                .permission("android.permission.CAMERA")
                .onGranted(permissions -> onCameraPermissionResult())
                .onDenied(this::showCameraPermissionDialog)
                .start();
    }

    /**
     * Dispatches server replies by request ID: 67 carries the profile to display and 63 carries
     * the result of a gender change. Other IDs are left to the superclass only.
     */
    @Override
    protected void updateViewData(int requestID, String response) {
        super.updateViewData(requestID, response);
        if (requestID == 67) {
            // A null parse result leaves the screen and the cached slogan unchanged.
            PersonData personData = PersonDataParser.parse(response);
            if (personData == null) {
                return;
            }
            this.personData = personData;
            slogan = personData.getSlogan();
            // The slogan is cached in UserSession so onResume can restore it after EditActivity
            // returns. onDestroy clears the cache.
            UserSession.deviceCacheD = slogan;

            UserSession.updateLogoUrl(slogan, this);
            userName.setText(personData.getUserName());
            userNameLabel.setText(personData.getUserName());
            sexText.setText(personData.getGenderView());
            sloganText.setText(personData.getSlogan());
            infoText.setText(personData.getSlogan());
            StringUtils2.loadImage(personData.getLogoPhoneUrl(), userImage, R.drawable.my_icon_txmoren);
            StringUtils2.loadImage(personData.getLogoPhoneUrl(), myImage, R.drawable.my_icon_txmoren);
            // If phoneNum is empty, the plain mobile field is shown; otherwise phoneNum is shown
            // through StringUtils2.setMobileText.
            if(StringUtils2.isEmpty(personData.getPhoneNum())){
                mobileText.setText(personData.getMobile());
            }else {
                StringUtils2.setMobileText(personData.getPhoneNum(),mobileText);
            }

            //认证
            if (StringUtils2.isEmpty(personData.getAuthView())) {
                authText.setText("申请认证");
            } else {
                authText.setText(personData.getAuthView());
            }

            UserSession.setGenderIcon(genderIcon, personData.getGenderType());
            TopicHelper.showFourBadges(personData.getUserIcons(), icon1Image, icon2Image, icon3Image, icon4Image);

            // The arrow on the user name row is shown only for login states "-1" and "-2". The
            // rename click handler checks the same two states.
            if ("-1".equals(this.personData.getLoginState()) || "-2".equals(this.personData.getLoginState())) {
                userNameNav.setVisibility(View.VISIBLE);
            } else {
                userNameNav.setVisibility(View.GONE);
            }
        } else if (requestID == 63) {
            UserData userData = UserDataParser.parse(response);
            if (userData == null) return;
            String result = userData.getResult();
            // Only a result of "1" commits selectedGender to the view. Both branches show the
            // server message.
            if (result != null && "1".equals(result)) {
                ToastTool.showToast(userData.getMessage());
                sexText.setText(selectedGender);
            } else {
                ToastTool.showToast(userData.getMessage());
            }
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.usersettings);
    }

    @Override
    protected void refreshData() {

    }


    /**
     * Receives the upload outcome from the FileUploader thread on the main thread. what 0 means
     * success and triggers a profile refresh under request ID 67; what 1 means failure; other
     * values are ignored.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(UserSettingActivity.this, "上传头像成功", Toast.LENGTH_LONG).show();
                    AppNavigator.openUserSetting(67, UserSession.getUserId(), false);
                    break;
                case 1:
                    ToastTool.showToast("上传头像失败");
                    break;
            }
            super.handleMessage(msg);
        }

    }
            ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        translatedStatusBar();
        setStatusBarPaddingAndHeightInsertView(findViewById(R.id.statusBarInsert));
        // The ID of the profile to show comes from the request context that opened this activity.
        // It decides edit rights everywhere else.
        userid = initRequest.getUserId();
        if (UserSession.isCurrentUser(userid)) {
            titleNameView.setText("个人资料");
        } else {
            titleNameView.setText("Ta的资料");
        }
        otherLayout = (LinearLayout) findViewById(R.id.otherLayout);
        myLayout = (LinearLayout) findViewById(R.id.myLayout);
        userName = (TextView) findViewById(R.id.userName);
        userNameLabel = (TextView) findViewById(R.id.userNameText);
        updateUserNameLayout = (RelativeLayout) findViewById(R.id.updateUserName);
        sexText = (TextView) findViewById(R.id.sexText);
        sloganText = (TextView) findViewById(R.id.sloganText);
        infoText = (TextView) findViewById(R.id.userInfoText);
        mobileText = (TextView) findViewById(R.id.userMobileText);
        realNameText = (TextView) findViewById(R.id.tv_realName);
        authText = (TextView) findViewById(R.id.rzText);

        userMobileLayout = (RelativeLayout) findViewById(R.id.userMobileLayout);
        userMobileLayout.setOnClickListener(clickListener);

        userImage = (ImageView) findViewById(R.id.userImg);
        myImage = (ImageView) findViewById(R.id.myImg);
        sloganLayout = (RelativeLayout) findViewById(R.id.sloganLayout);
        sexLayout = (RelativeLayout) findViewById(R.id.sexLayout);
        realNameLayout = (RelativeLayout) findViewById(R.id.realNameLayout);
        authLayout = (RelativeLayout) findViewById(R.id.rzLayout);


        sloganLayout.setOnClickListener(clickListener);
        sexLayout.setOnClickListener(clickListener);
        realNameLayout.setOnClickListener(clickListener);
        authLayout.setOnClickListener(clickListener);

        icon1Image = (ImageView) findViewById(R.id.icon1Img);
        icon2Image = (ImageView) findViewById(R.id.icon2Img);
        icon3Image = (ImageView) findViewById(R.id.icon3Img);
        icon4Image = (ImageView) findViewById(R.id.icon4Img);
        genderIcon = (ImageView) findViewById(R.id.gender);

        userNameNav = (ImageView) findViewById(R.id.userNameNav);


        headImgLayout = findViewById(R.id.headImgLayout);
        headImgLayout.setOnClickListener(clickListener);

        updateUserNameLayout.setOnClickListener(clickListener);

        initialized = true;

        if (UserSession.isCurrentUser(userid)) {//个人
            String userType = UserSession.getUserType();
            // For the logged-in user with user type "0", the phone row is hidden.
            if (userType != null && userType.equals("0")) {
                userMobileLayout.setVisibility(View.GONE);
            }
        }

        //隐藏认证入口
        authLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserSession.deviceCacheD = "";
        UserSession.deviceCacheE = "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        initialized = false;
    }

    /**
     * Shared click handler for the editable rows. It returns at once when the profile is someone
     * else's, so other users' profiles are read-only.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (!UserSession.isCurrentUser(userid)) return;
            if (id == R.id.sloganLayout) {
                if (personData == null) return;
                // If the user's icon list contains 3, editing the slogan is refused with a toast.
                // An empty list or one without 3 opens EditActivity with the current slogan.
                if (!StringUtils2.isListEmpty(personData.getUserIcons())) {
                    if (personData.getUserIcons().contains(3)) {
                        ToastTool.showToast("如需修改个人简介，请联系星河财富工作人员");
                        return;
                    } else {
                        ActivityRequestContext contexts = new ActivityRequestContext(-1);
                        contexts.setContent(slogan);
                        moveNextActivity(EditActivity.class, contexts);
                    }
                } else {
                    ActivityRequestContext contexts = new ActivityRequestContext(-1);
                    contexts.setContent(slogan);
                    moveNextActivity(EditActivity.class, contexts);
                }

            } else if (id == R.id.realNameLayout) {

            } else if (id == R.id.rzLayout) {
                if (personData == null) return;
                ActivityRequestContext contexts = new ActivityRequestContext();
                contexts.setRequestID(-1);
                contexts.setTitle(personData.getAuthTitle());
                contexts.setUrl(personData.getAuthUrl());
                contexts.setType(1);
                moveNextActivity(WebActivity.class, contexts);
            } else if (id == R.id.sexLayout) {
                //弹窗选择性别
                showGenderDialog();

            } else if (id == R.id.headImgLayout) {
                showAvatarOptions();
            } else if (id == R.id.photoBtn) {
                showCameraRationale();
            } else if (id == R.id.choosePhotoBtn) {
                AndPermission.with(UserSettingActivity.this).runtime()
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                        .onGranted(granted -> onGalleryGranted())
                        .onDenied(permissions -> onGalleryResult(permissions))
                        .start();
            } else if (id == R.id.userMobileLayout) {
                if (personData == null) return;
                if (StringUtils2.isEmpty(personData.getMobile())) return;
                ActivityRequestContext contexts = new ActivityRequestContext();
                // Sends type 2 when phoneNum is empty. Otherwise it sends type 1 with the number,
                // decrypting the mcrpt field when the shown number is masked with "*".
                contexts.setBoo(true);
                if(StringUtils2.isEmpty(personData.getPhoneNum())){
                    contexts.setType(2);
                }else {
                    contexts.setType(1);
                    String mobile = personData.getPhoneNum();
                    if(mobile.contains("*")){
                        //需要解密
                        String newMobile = ParamEncoder.decrypt(personData.getMcrpt());
                        contexts.setUserPhone(newMobile);
                    }else {
                        contexts.setUserPhone(mobile);
                    }
                }
                // Started under request code 1111, which onActivityResult does not handle, so the
                // result is not processed here.
                moveActivityForResult(FindPwdNewActivity.class, contexts, 1111);
            } else if (id == R.id.updateUserName) {
                if (personData == null) return;
                // Renaming is offered only in login states "-1" and "-2". The dialog reports the
                // user's choice through updateNameHandler.
                if ("-1".equals(personData.getLoginState()) || "-2".equals(personData.getLoginState())) {

                    CustomDialog customDialog = new CustomDialog(UserSettingActivity.this, updateNameHandler, true,
                            "", "用户名只能修改一次哦", "", "取消", "去修改");
                    customDialog.show();

                }
            }
        }

        // From Android 11 on, the gallery opens only with all-files access; without it, the system
        // screen for that access is opened. Below Android 11 the runtime grant is enough.
        private void onGalleryGranted() {
            ToastTool.showToast("1111");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {//大于安卓10
                if (Environment.isExternalStorageManager()) {//已经开启了所有文件的管理权限
                    ToastTool.showToast("2222");
                    pickImageFromGallery();
                } else {
                    ToastTool.showToast("3333");
                    goManagePermission();
                }
            } else {
                ToastTool.showToast("4444");
                pickImageFromGallery();
            }
        }

        // For a permanently denied permission the app's settings page is opened. Otherwise the
        // user gets a toast saying the feature cannot run.
        private void onGalleryResult(List<String> permissions) {
            ToastTool.showToast("5555");
            if (AndPermission.hasAlwaysDeniedPermission(UserSettingActivity.this, permissions)) {
                ToastTool.showToast("6666");
                AndPermission.with(UserSettingActivity.this).runtime().setting().start(0);
            } else {
                ToastTool.showToast("授权失败，无法执行该功能！");
            }
        }
    };

    /**
     * Opens UpdateUserNameActivity when CustomDialog sends message 1. Other message codes are
     * ignored.
     */
    private Handler updateNameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    moveNextActivity(UpdateUserNameActivity.class, null);
                    break;
            }
        }
    }
            ;

    /**
     * Shows a bottom list with two gender options and a cancel entry. Choosing a gender sends
     * request 63 with the user token and genderCode; cancel sends nothing.
     */
    private void showGenderDialog() {
        String[] genders = new String[]{"男", "女", "取消"};
        new XPopup.Builder(UserSettingActivity.this)
                .isDestroyOnDismiss(true)
                .asBottomList(null, genders, null, -1, false, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Position 0 gives genderCode 0 and the first label, position 1 gives code
                        // 1 and the second label, and position 2 (cancel) returns early.
                        if (position == 0) {//男
                            selectedGender = genders[0];
                            genderCode = 0;
                        } else if (position == 1) {//女
                            selectedGender = genders[1];
                            genderCode = 1;
                        } else {//取消
                            return;
                        }
                        List<KeyValueData> params = new ArrayList<>();
                        params.add(new KeyValueData("usertoken", UserSession.getUserToken()));
                        params.add(new KeyValueData("gender", genderCode));

                        mDisposables.add(RxHttp.requestGeneric(true, true, false,
                                false, false, 63, params, null, new ApiStringCallback<LoginNewResponse>() {
                                    @Override
                                    public void onSuccess(LoginNewResponse response) {
                                        ToastTool.showToast(response.getMessage());
                                        // Any non-negative response code counts as success, and
                                        // the label stored before the request is shown.
                                        if (response.getCode() >= 0) {
                                            sexText.setText(selectedGender);
                                        }
                                    }
                                }));
                    }
                }, R.layout.bottom_recyclerview, R.layout.item_popview_textview).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppNavigator.checkFundBind();
        if (!initialized) {
            sloganText.setText(UserSession.deviceCacheD);
            slogan = UserSession.deviceCacheD;
            if(!StringUtils2.isEmpty(UserSession.deviceCacheE)){
                mobileText.setText(UserSession.deviceCacheE);
            }
        }
        if (UserSession.isCurrentUser(userid)) {
            otherLayout.setVisibility(View.GONE);
            myLayout.setVisibility(View.VISIBLE);
        } else {
            otherLayout.setVisibility(View.VISIBLE);
            myLayout.setVisibility(View.GONE);
        }
        if(UserSession.isLoggedIn()){
            AppNavigator.openUserSetting(67, UserSession.getUserId(), false);
        }
    }


    //请求相机权限-回调
    private void onCameraPermissionResult() {
        // From Android 11 on, all-files access stands in for the storage runtime permissions.
        // Below that, WRITE and READ external storage are requested before the camera opens.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {//大于安卓10
            if (Environment.isExternalStorageManager()) {//已经开启了所有文件的管理权限
                takePhoto();
            } else {
                goManagePermission();
            }
        } else {
            AndPermission.with(UserSettingActivity.this).runtime()
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .onGranted(granted -> onCameraPermissionGranted())
                    .onDenied(permissions -> onStoragePermissionResult(permissions))
                    .start();
        }
    }

    private void onCameraPermissionGranted() {
        takePhoto();
    }

    /**
     * Same handling as the gallery denial: settings for a permanent denial, a toast otherwise.
     */
    private void onStoragePermissionResult(List<String> permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(UserSettingActivity.this, permissions)) {
            AndPermission.with(UserSettingActivity.this).runtime().setting().start(0);
        } else {
            ToastTool.showToast("授权失败，无法执行该功能！");
        }
    }

    /**
     * The capture goes to a fixed file in app-private storage, so each photo replaces the last.
     * The URI for the camera app comes from AndPermission.getFileUri and carries a read grant.
     */
    private void takePhoto() {
        // 指定调用相机拍照后照片的储存路径
        photoUri = AndPermission.getFileUri(this, new File(getFilesDir(), "samplecorpphotoheaderImg.jpg"));
        captureUri = photoUri;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYCAMERA);

    }

    //选取拍照、相册-弹框
    private void showAvatarOptions() {
        String[] options = {"拍照", "从相册选择", "查看大图", "取消"};
        new XPopup.Builder(UserSettingActivity.this)
                .asBottomList(null, options, null, -1, false, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0://拍照
                                showCameraRationale();
                                break;
                            case 1://从相册选择
                                showStorageRationale();
                                break;
                            case 2://查看大图
                                if (personData == null) break;
                                StringUtils2.showLargeImages(0, new String[]{"" + personData.getUserLogoUrlLarge()}, UserSettingActivity.this);
                                break;
                        }
                    }
                }, R.layout.bottom_recyclerview, R.layout.item_popview_textview).show();
    }

    //跳转本地
    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_GETIMAGE_BYCROP);
    }

    //调用系统对图片进行裁剪
    private void cropImage(Uri inputUri, boolean needAccess) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputUri, "image/*");
        //裁剪后保存到新的uri文件
        Uri outputUri = prepareCropOutput(inputUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // 授予对uri的读写权限
        if (needAccess) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYSDCARD);
    }

    /**
     * 准备裁剪输出文件并返回对应Uri
     */
    private Uri prepareCropOutput(Uri inputUri) {
        Uri sdTempUri;
        String path;
        String extension;
        File picdir;
        // 如果SD卡已挂载，就把crop后的图片保存到SD卡当中
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            picdir = new File(storageRoot);
            picdir.mkdirs();
            // 通过uri获取文件后缀
            path = BitmapUtils2.uriToFilePath(inputUri);
            // The file extension comes from the input URI's file path and falls back to "jpg" when
            // none is found. For example, a time string T gives the name
            // "sampleappheaderImg_T.jpg".
            extension = BitmapUtils2.getFileExtension(StringUtils2.isEmpty(path) ? BitmapUtils2.uriToFilePath(inputUri) : path);
            if (StringUtils2.isEmpty(extension))
                extension = "jpg";
            // 裁剪后图片命名为 前缀 + 时间串 + 后缀
            cropFileName = "sampleappheaderImg_" + StringUtils2.getCurrentTimeString() + "." + extension;
            cropFilePath = storageRoot + cropFileName;
            cropFile = new File(cropFilePath);

            // From Android 11 on, the target is a new MediaStore image row named after the
            // pictures directory; uploadHeadImage later maps it back to a file. Below that, a
            // plain file URI under storageRoot is used.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                File qqFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                        File.separator + cropFileName);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, qqFile.getAbsolutePath());
                values.put(MediaStore.Images.Media.DISPLAY_NAME, cropFileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                ContentResolver resolver = getContentResolver();
                Uri insert = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                photoUri = insert;
            } else {
                sdTempUri = Uri.fromFile(cropFile);
                photoUri = sdTempUri;
            }

        } else {
            ToastTool.showToast("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
        return photoUri;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped, so cancelling the camera, gallery or crop
        // screen ends the chain silently.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        boolean needAccess = false;
        switch (requestCode) {
            case REQUEST_CODE_GETIMAGE_BYCAMERA:
                needAccess = true;
                // The capture is cropped from captureUri because photoUri is overwritten inside
                // cropImage.
                cropImage(captureUri, needAccess);
                break;
            case REQUEST_CODE_GETIMAGE_BYSDCARD:
                // The cropped image is decoded only to check that it is a readable bitmap. A null
                // result stops the upload.
                Bitmap headimg = decodeBitmap(photoUri);

                if (headimg == null) {
                    ToastTool.showToast("上传失败");
                    return;
                }
                uploadHeadImage();
                break;
            case REQUEST_CODE_GETIMAGE_BYCROP:
                // The gallery's content URI is cropped without extra URI grants.
                cropImage(data.getData(), needAccess);
                break;
        }
    }

    /**
     * Returns null when the stream cannot be opened or read, or when BitmapFactory cannot decode
     * the data.
     */
    private Bitmap decodeBitmap(Uri inputUri) {
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(inputUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    // 上传头像

    private void uploadHeadImage() {
        // Below Android 11 (the same split as prepareCropOutput's "above Q"), cropFile already
        // exists and photoUri is rebuilt from it. From Android 11 on, the file is looked up from
        // the MediaStore row in photoUri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            photoUri = Uri.fromFile(cropFile);
        } else {
            cropFile = getCropFile(UserSettingActivity.this, photoUri);
        }
        StringUtils2.load(UserSettingActivity.this, cropFile, myImage);
        StringUtils2.load(UserSettingActivity.this, cropFile, userImage);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A gateway host containing "test" switches the upload to the test endpoint.
                    // The user token goes in the query string as "usertoken".
                    if (RequestUrlBuilder.gatewayHost.contains("test")) {
                        uploadUrl = testUploadUrl;
                    }
                    FileUploader.uploadHeadImage(uploadUrl + "?" + "usertoken=" + UserSession.getUserToken(), cropFile, uploadHandler, "file");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Maps a content URI to a file through its MediaStore DATA column. It returns null when the
     * query gives no cursor or no row, and it closes the cursor on both of those paths.
     */
    public static File getCropFile(Context context, Uri uri) {
        String filePath;
        Cursor cursor;
        String[] projection = {MediaStore.MediaColumns.DATA};
        cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            filePath = cursor.getString(columnIndex);
            cursor.close();
            return new File(filePath);
        }
        cursor.close();
        return null;
    }

    /**
     * Explains why camera and storage access are needed before any system prompt. Only "下一步"
     * continues to requestCameraPermission.
     */
    private void showCameraRationale() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("拍照、存储权限申请")
                .setMessage("开启拍照、存储权限，为您提供拍摄照片发送、保存图片服务，用于设置头像等功能").setNegativeButton("取消", null)
                .setPositiveButton("下一步", (dialog, which) -> requestCameraPermission())
                .create().show();
    }

    /**
     * A permanent denial leads to a dialog that opens the app's permission settings. Otherwise the
     * dialog explains the need and "确定" asks again through requestCameraPermission.
     */
    private void showCameraPermissionDialog(List<String> permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("权限申请")
                    .setMessage(cameraPermissionTip)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AndPermission.with(UserSettingActivity.this).runtime().setting().start(0);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("权限申请")
                    .setMessage("星河财富需要使用相机权限，以保证更换头像功能的正常运行。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestCameraPermission();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Gallery counterpart of showCameraRationale. "下一步" checks all-files access from Android 11
     * on, or asks for the storage runtime permissions below that, before picking an image.
     */
    private void showStorageRationale() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("存储权限申请")
                .setMessage("开启存储权限，为您提供照片裁剪、发送、保存图片服务，用于设置头像等功能").setNegativeButton("取消", null)
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {//大于安卓10
                            if (Environment.isExternalStorageManager()) {//已经开启了所有文件的管理权限
                                pickImageFromGallery();
                            } else {
                                goManagePermission();
                            }
                        } else {
                            AndPermission.with(UserSettingActivity.this).runtime()
                                    .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                                    .onGranted(granted -> onGalleryGranted())
                                    .onDenied(permissions -> onGalleryResult(permissions))
                                    .start();
                        }
                    }

                    private void onGalleryGranted() {
                        pickImageFromGallery();
                    }

                    private void onGalleryResult(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(UserSettingActivity.this, permissions)) {
                            AndPermission.with(UserSettingActivity.this).runtime().setting().start(0);
                        } else {
                            ToastTool.showToast("授权失败，无法执行该功能！");
                        }
                    }
                })
                .create().show();
    }

    /**
     * Opens the system screen that grants this package all-files access. The package name is read
     * through AppNavigator.activity rather than this activity.
     */
    private void goManagePermission(){
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.fromParts("package",AppNavigator.activity.getApplicationContext().getPackageName(),null));
        startActivity(intent);
    }
}
