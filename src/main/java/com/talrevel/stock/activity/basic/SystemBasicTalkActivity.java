/*
 * Provides the shared compose screen for a title, a text body and one optional image, and leaves
 * the actual posting to subclasses through sendTalk. onCreate binds the views and routes the
 * clicks of its buttons and fields to one listener. That listener opens the camera after a
 * camera-then-storage permission chain, or it opens the system image picker, the draft list, or
 * the stock and user searches. The camera, picker and draft list return through onActivityResult
 * under request codes 0, 1 and 2, which decode the image and record its path in draft. Focus
 * changes set focusedInput, which decides whether the emoji and @ buttons act, and text watchers
 * enable the send button while either field has text. goBack and saveDraft write unsent work to
 * DraftStorage under draftListKey, and onResume shows the stored count on the draft button.
 */
package com.talrevel.stock.activity.basic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talrevel.stock.R;
import com.talrevel.stock.DraftListActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.SearchGeniusActivity;
import com.talrevel.stock.data.entity.DraftLocalData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.DraftStorage;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.tool.ToastTool;

import app.face.EmojiSpanner;
import app.face.FacePanel;

import app.ui.util.FloatingPanel;
import app.ui.util.KeyboardUtil;

import com.yanzhenjie.permission.AndPermission;

import util3.BitmapUtils2;
import util3.BitmapUtils3;
import util3.DialogHelper;
import util3.StringUtils2;

import java.io.File;
import java.util.List;

/**
 * Subclasses must supply sendTalk, which the send button calls. draftListKey is never assigned in
 * this class, so a subclass that leaves it empty gets no save-to-draft prompt from goBack.
 */
public abstract class SystemBasicTalkActivity extends SystemBasicSubActivity {
    protected RelativeLayout talkTitleLayout;
    protected EditText titleEdit, contentEdit;
    protected ImageView contentImg, contentImgDelete;
    protected RelativeLayout photoLayout, imageLayout, talkMainLayout;
    protected LinearLayout moreInputTypeLayout; //底部bar的操作图标layout
    protected RelativeLayout talkActionLayout, // 底部bar的位置
            imgBtn, //插入更多内容按钮
            draftBtn,stockBtn;//草稿箱和插入股票按钮
    /**
     * thumbBitmap holds the sampled, unrotated decode of the attached image, and largeBitmap holds
     * the decode for the full-size view. Each is recycled before it is replaced, and again in
     * onDestroy.
     */
    protected Bitmap thumbBitmap, largeBitmap;

    protected TextView draftNumText;//草稿箱数量
    protected TextView photoBtn, choosePhotoBtn, cancelBtn;
    /**
     * Key under which DraftStorage keeps this screen's drafts. When it contains draft_reply_List,
     * saveDraft titles every draft 新回复 instead of using the title field.
     */
    protected String draftListKey;

    protected RelativeLayout faceBtn,userBtn;//表情键盘按钮键盘,@人按钮
    protected ImageView faceImg,talkGeniusImg;
    /**
     * These are copied from the incoming request in onCreate. isInCharge is taken from the
     * request's index, later restored from a picked draft, and saved with each draft.
     */
    protected String stockName, stockCode, innerCode, mid, sid, parentId;
    /**
     * Stays 1 only when there is no initRequest; otherwise it takes whatever value the request
     * holds.
     */
    protected String fid = "1";
    protected int talkType = 0;
    protected int isInCharge;
    /**
     * The draft being edited. onCreate starts an empty one, a draft picked from the list replaces
     * it, image results store their path in it, and saveDraft fills in the title, content and id
     * before storing it.
     */
    protected DraftLocalData draft;
    private FacePanel facePanel;
    /**
     * Path of a picked or restored image. When it is empty, an attached image came from the camera
     * and lives at photoPath, and the large-image view relies on this to choose its source.
     */
    protected String selectedImagePath = "";
    /**
     * Absolute path of the camera's temp file, set by takePhoto and read when the capture result
     * arrives.
     */
    protected String photoPath;
    private View faceLayout;
    /**
     * Tracks whether the emoji panel is open, so goBack can close the panel first instead of
     * leaving the screen. Focus gains and onResume reset it to false.
     */
    private boolean faceVisible;
    private ImageView delImgBtn;
    protected ImageView largeImg;

    private File photoFile;
    /**
     * While this is 0, the emoji and @ buttons do nothing, and getCurrentEditText returns the
     * title.
     */
    private int focusedInput = 0;//当前焦点输入框：0 标题，1 内容
    //相册查询游标
    private Cursor imageCursor = null;

    protected String defaultTitle = "";
    /**
     * Shown only when the camera permission has been denied permanently.
     */
    private final String cameraPermissionTip = "请在【设置-应用-示例应用-权限管理】中开启相机权限，开通后你可以使用拍照等功能";
    /**
     * Lets onResume skip opening the keyboard on the first resume after creation, and open it on
     * every later return, such as after the picker or a search screen closes.
     */
    private boolean firstResume = true;

    public SystemBasicTalkActivity(){

    }

    /**
     * Left empty; this screen loads nothing on refresh.
     */
    @Override
    protected void refreshData() {

    }

    /**
     * Prepares a fresh example_temp.jpg under example_cache on external storage, gives the camera
     * app a URI for it, and starts the capture with request code 0. photoPath keeps the absolute
     * path for onActivityResult. A failure while creating the file or starting the camera shows
     * one toast, and unmounted storage shows another.
     */
    private void takePhoto() {
        photoLayout.setVisibility(View.GONE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                String tmpURI = Environment.getExternalStorageDirectory().getAbsolutePath() + "/example_cache";
                File file = new File(tmpURI);
                if (!file.exists()) {
                    file.mkdir();
                }
                photoPath = tmpURI + "/" + "example_temp.jpg";
                photoFile = new File(photoPath);
                // Deleting first means createNewFile makes a new empty file, so the camera writes
                // into a fresh file rather than over a leftover one.
                photoFile.delete();
                if (!photoFile.exists()) {
                    photoFile.createNewFile();
                }
                // AndPermission wraps the file in a URI that can be handed to the camera app
                // through EXTRA_OUTPUT.
                Uri uri = AndPermission.getFileUri(this, photoFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 0);
            } catch (Exception e) {
                e.printStackTrace();
                ToastTool.showToast("数据为空");
            }
        } else {
            ToastTool.showToast("无sd卡");
        }
        photoFile = null;
    }

    /**
     * Last step of the photo chain: camera granted, then storage granted, then capture.
     */
    private void onStoragePermissionGranted(List<String> grantedPermissions) {
        takePhoto();
    }

    /**
     * A permanent denial opens the app's system settings page through AndPermission. A plain
     * denial only shows a toast, and the capture is dropped.
     */
    private void onStoragePermissionDenied(List<String> deniedPermissions) {
        if(AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 存储权限有一个被禁止了，返回true，需要弹出对话框引导用户去设置界面开启权限
            AndPermission.with(this).runtime().setting().start(0);
        } else {
            // 仅仅是用户拒绝了存储权限申请，而没有禁止提示，提示用户授不授相机权限没关系
            ToastTool.showToast("授权失败，无法执行该功能！");
        }
    }

    /**
     * Runs as the grant callback of the camera request, so storage is requested only after the
     * camera permission is granted.
     */
    private void requestStoragePermission(List<String> deniedPermissions) {
        AndPermission.with(this).runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(this::onStoragePermissionGranted)
                .onDenied(this::onStoragePermissionDenied)
                .start();
    }

    /**
     * Both branches show a dialog that the back key cannot dismiss. After a permanent denial its
     * confirm button opens the settings page. Otherwise it explains why the camera is needed, and
     * its confirm button starts the camera request again, so the user can repeat the loop until
     * granting or cancelling.
     */
    private void onCameraPermissionDenied(List<String> deniedPermissions) {
        if(AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 相机权限有一个被禁止了，返回true，需要弹出对话框引导用户去设置界面开启权限
            new AlertDialog.Builder(this)
                    .setCancelable(false) //处理物理按键盘返回
                    .setTitle("权限申请")
                    .setMessage(cameraPermissionTip)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AndPermission.with(SystemBasicTalkActivity.this).runtime().setting().start(0);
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
            // 仅仅是用户拒绝了相机权限申请，而没有禁止提示，弹出对话框提示用户相机权限的用途，并提醒用户授权
            new AlertDialog.Builder(this)
                    .setCancelable(false) //处理物理按键盘返回
                    .setTitle("权限申请")
                    .setMessage("示例应用需要使用相机权限，以保证发图片功能的正常运行。")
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
     * Entry point of the photo flow from photoBtn: camera permission, then
     * requestStoragePermission, then takePhoto.
     */
    private void requestCameraPermission() {
        AndPermission.with(this).runtime()
                .permission("android.permission.CAMERA")
                .onGranted(this::requestStoragePermission)
                .onDenied(this::onCameraPermissionDenied)
                .start();
    }

    /**
     * Asks the input method to show the keyboard for whatever view has focus. Any exception is
     * printed and ignored.
     */
    private void showSoftKeyboard(){
        try{
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(getCurrentFocus(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Back handling in three stages. An open emoji panel is closed and nothing else happens. A
     * screen with empty trimmed title and content and no visible image just closes with the
     * slide-out animation. Otherwise, when draftListKey is set, a dialog asks whether to save.
     */
    @Override
    protected void goBack() {
        if (faceVisible) {
            faceVisible = false;
            faceLayout.setVisibility(View.GONE);
            return;
        }
        if (StringUtils2.isEmpty(contentEdit.getText().toString().trim()) && StringUtils2.isEmpty(titleEdit.getText().toString().trim()) && contentImg.getVisibility() == View.GONE) {
            finish();
            overridePendingTransition(R.anim.nochange_inout, R.anim.top_out);
        } else {
            //保存为草稿
            if (StringUtils2.isEmpty(draftListKey)) {
                // Without a draft key there is no list to save into, so the screen closes and the
                // typed content is dropped.
                finish();
                overridePendingTransition(R.anim.nochange_inout, R.anim.top_out);
                return;
            }

            DialogHelper.showDraftDialog("是否将内容保存至草稿箱？", new DialogHelper.DialogClickCallback() {
                @Override
                public void onDialogClick() {
                    // The save runs before finish, while the fields still hold the text and image
                    // state that saveDraft reads.
                    SystemBasicTalkActivity.this.saveDraft();
                    finish();
                    overridePendingTransition(R.anim.nochange_inout, R.anim.top_out);
                }
            });


        }
    }

    /**
     * The context must be an Activity. If nothing has focus, getCurrentFocus returns null; the
     * resulting exception is caught and printed, and the keyboard is left as it is.
     */
    public void hideInputManager(Context context) {
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Dispatches on request code: 0 is the camera capture into photoPath, 1 is the system image
     * picker, and 2 is the draft list. Each image case recycles the old thumbBitmap, decodes a
     * sampled bitmap into it, shows a rotated copy in contentImg and tags imgBtn with the source.
     * Early returns skip the call to super at the end.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        Bitmap bitmap;
        switch (requestCode) {
            case 0:// 拍照
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // Clearing selectedImagePath marks the image as a camera shot, so the large-image
                // click reads photoPath instead.
                selectedImagePath = "";
                if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                    thumbBitmap.recycle();
                }
                if (resultCode == Activity.RESULT_OK) {
                    if (photoPath == null || "".equals(photoPath)) {
                        return;
                    }
                    draft.setImageUri(photoPath);
                    // thumbBitmap keeps the decoded bitmap before rotation; the rotated result is
                    // what contentImg displays.
                    bitmap = BitmapUtils3.decodeSampledFile(photoPath, 100);
                    thumbBitmap = bitmap;
                    bitmap = BitmapUtils2.rotateBitmap(bitmap, BitmapUtils2.readImageRotation(photoPath));
                    contentImg.setVisibility(View.VISIBLE);
                    contentImgDelete.setVisibility(View.VISIBLE);
                    contentImg.setImageBitmap(bitmap);
                    // Tag 1 marks a camera image, 2 a picked or restored one, and 0 no image.
                    imgBtn.setTag(1);
                } else {
                    return;
                }
                break;
            case 1:// 选择图片
                // The result code is not tested in this case; only a null intent or a null data
                // URI ends it early.
                try {
                    selectedImagePath = "";
                    if (imageReturnIntent == null) {
                        return;
                    }
                    Uri selectedImage = imageReturnIntent.getData();
                    if (selectedImage == null) {
                        Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // First reads the MediaStore DATA column directly from the returned URI, which
                    // yields a file path for media-store URIs.
                    imageCursor = managedQuery(selectedImage, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (imageCursor != null) {
                        int column_index = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        imageCursor.moveToFirst();
                        selectedImagePath = imageCursor.getString(column_index);
                        // Documents-provider URIs give no path from that query. So the document id
                        // is split at the colon and its second part is used as the MediaStore _ID.
                        // For example, an id of image:42 leads to a query for _ID = 42 in external
                        // images.
                        if (selectedImagePath == null && selectedImage.toString().contains("documents")) {
                            final String docId = DocumentsContract.getDocumentId(selectedImage);
                            final String[] split = docId.split(":");
                            final String selectedType = split[1];
                            final String selection = MediaStore.Images.Media._ID + "=?";
                            final String[] selectionArgs = new String[]{selectedType};
                            final String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, selection, selectionArgs, null);
                            int columnIndex = imageCursor.getColumnIndex(filePathColumn[0]);
                            if (imageCursor.moveToFirst()) {
                                selectedImagePath = imageCursor.getString(columnIndex);
                            }
                            imageCursor.close();
                        }
                    } else {
                        String imgStr = selectedImage.toString();
                        selectedImagePath = imgStr.split("://")[1];
                    }

                    draft.setImageUri(selectedImagePath);

                    if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                        thumbBitmap.recycle();
                    }
                    bitmap = BitmapUtils3.decodeSampledFile(selectedImagePath, 100);
                    thumbBitmap = bitmap;
                    bitmap = BitmapUtils2.rotateBitmap(bitmap, BitmapUtils2.readImageRotation(selectedImagePath));
                    contentImg.setVisibility(View.VISIBLE);
                    contentImgDelete.setVisibility(View.VISIBLE);
                    contentImg.setImageBitmap(bitmap);
                    imgBtn.setTag(2);
                } catch (Exception e) {
                    // Any failure while resolving or decoding is printed and otherwise ignored.
                    e.printStackTrace();
                }
                break;
            case 2://草稿箱开始
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen draft replaces the current draft object, so a later saveDraft
                    // keeps its id instead of assigning a new one.
                    draft = (DraftLocalData) imageReturnIntent.getSerializableExtra("result");
                    isInCharge = draft.getIsInCharge();

                    titleEdit.setText(draft.getTitle());
                    // Stored content is rebuilt by EmojiSpanner so its emoji text is shown as
                    // expression spans at the field's text size.
                    contentEdit.setText(EmojiSpanner.buildExpressionString(SystemBasicTalkActivity.this, draft.getContent(), contentEdit.getTextSize()));

                    // A draft without an image stops here, after its title and content have been
                    // restored.
                    if (draft.getImageUri() == null || "".equals(draft.getImageUri())) {
                        return;
                    }
                    if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                        thumbBitmap.recycle();
                    }
                    selectedImagePath = draft.getImageUri();
                    thumbBitmap = BitmapUtils3.decodeSampledFile(draft.getImageUri(), 100);
                    bitmap = BitmapUtils2.rotateBitmap(thumbBitmap, BitmapUtils2.readImageRotation(draft.getImageUri()));
                    contentImg.setVisibility(View.VISIBLE);
                    contentImgDelete.setVisibility(View.VISIBLE);
                    contentImg.setImageBitmap(bitmap);
                    imgBtn.setTag(2);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
    }

    /**
     * Runs after the parent's setup, which supplies talkBtn, talkText and initRequest. The send
     * button is shown but disabled, in the muted colour (C9 in skin mode 1, otherwise
     * color_gray_text), until a watcher sees text. Request fields are copied only when initRequest
     * exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        talkBtn.setVisibility(View.VISIBLE);
        talkBtn.setEnabled(false);
        talkText.setTextColor(getResColor(1 == MyApplication.SKIN_MODE ? R.color.C9 : R.color.color_gray_text));
        talkBtn.setOnClickListener(clickListener);
        if (initRequest != null) {
            stockName = initRequest.getStockName();
            stockCode = initRequest.getStockCode();
            innerCode = initRequest.getInnerCode();
            mid = initRequest.getMid();
            sid = initRequest.getSid();
            parentId = initRequest.getParentId();
            fid = initRequest.getFid();
            talkType = initRequest.getType();
            isInCharge = initRequest.getIndex();
        }

        talkTitleLayout = (RelativeLayout) findViewById(R.id.talkTitleLayout);
        moreInputTypeLayout = (LinearLayout) findViewById(R.id.llMoreInputType);

        titleEdit = (EditText) findViewById(R.id.talkTitle);//标题
        // Cleared before its watcher is attached, so this clear does not run the send-button
        // logic.
        titleEdit.getText().clear();
        titleEdit.setOnClickListener(clickListener);
        titleEdit.setOnFocusChangeListener(focusChangeListener);
        titleEdit.addTextChangedListener(titleWatcher);
        draftNumText = (TextView) findViewById(R.id.tv_draftNum);


        contentEdit = (EditText) findViewById(R.id.talkContent);//内容
        contentEdit.setOnClickListener(clickListener);
        contentEdit.setOnFocusChangeListener(focusChangeListener);
        contentEdit.addTextChangedListener(contentWatcher);
        imgBtn = (RelativeLayout) findViewById(R.id.imgBtn);//添加图片按钮
        // Tag 0 means no image is attached; image results later set it to 1 or 2.
        imgBtn.setTag(0);

        draftBtn = (RelativeLayout) findViewById(R.id.draftBtn); //草稿箱按钮
        stockBtn = (RelativeLayout) findViewById(R.id.stockBtn);//股票按钮
        faceBtn = (RelativeLayout) findViewById(R.id.faceBtn);//表情按钮
        userBtn = (RelativeLayout) findViewById(R.id.userBtn);//@好友按钮
        imgBtn.setOnClickListener(clickListener);
        draftBtn.setOnClickListener(clickListener);
        stockBtn.setOnClickListener(clickListener);
        faceBtn.setOnClickListener(clickListener);
        userBtn.setOnClickListener(clickListener);
        contentImg = (ImageView) findViewById(R.id.contentImg);
        contentImgDelete = (ImageView) findViewById(R.id.contentImgDelete);//删除图片按钮
        contentImgDelete.setOnClickListener(clickListener);
        talkGeniusImg = (ImageView) findViewById(R.id.talkGeniusImg);
        faceImg = (ImageView) findViewById(R.id.faceImg);
        contentImg.setOnClickListener(clickListener);

        photoLayout = (RelativeLayout) findViewById(R.id.photoLayout);//提示框 选择拍照或者相册选择图片
        photoBtn = (TextView) findViewById(R.id.photoBtn);
        choosePhotoBtn = (TextView) findViewById(R.id.choosePhotoBtn);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);

        photoBtn.setOnClickListener(clickListener);
        choosePhotoBtn.setOnClickListener(clickListener);
        cancelBtn.setOnClickListener(clickListener);
        photoLayout.setOnClickListener(clickListener);
        talkMainLayout = (RelativeLayout) findViewById(R.id.talkMainLayout);//背景view
        talkActionLayout = (RelativeLayout) findViewById(R.id.talkActionLayout);//底部菜单栏
        imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);//大图layout
        largeImg = (ImageView) findViewById(R.id.largeImg);//大图
        imageLayout.setOnClickListener(clickListener);
        delImgBtn = (ImageView) findViewById(R.id.delImgBtn);// 删除大图按钮
        delImgBtn.setOnClickListener(clickListener);
        faceLayout = findViewById(R.id.faceLayout);

        draft = new DraftLocalData();

    }

    /**
     * One listener for the screen's buttons, fields and overlays, dispatching on view id. The
     * emoji, stock and @ actions share a FacePanel that is created lazily and whose listener edits
     * contentEdit.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        private void openStockSearch(ActivityRequestContext arc) {
            moveNextActivity(FundSearchActivity.class, arc);
        }

        private void openUserSearch() {
            moveNextActivity(SearchGeniusActivity.class, true);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.photoBtn){ //拍照

                requestCameraPermission();//申请相机权限

            }else if(id == R.id.choosePhotoBtn){ //从相册选择

                // The picker result comes back as request code 1, and the choice sheet is hidden
                // right after the picker starts.
                Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                getImage.addCategory(Intent.CATEGORY_OPENABLE);
                getImage.setType("image/*");
                startActivityForResult(Intent.createChooser(getImage, "选择图片"), 1);
                photoLayout.setVisibility(View.GONE);

            }else if(id == R.id.contentImg){ //展示大图

                // Shows the attached image full size. A camera shot is decoded from photoPath; a
                // picked or restored image is decoded from selectedImagePath scaled to the screen
                // width. In both cases the bitmap is rotated by the rotation read from the file,
                // after the old largeBitmap has been recycled.
                imageLayout.setVisibility(View.VISIBLE);
                largeImg.setVisibility(View.VISIBLE);
                if (largeBitmap != null && !largeBitmap.isRecycled()) {
                    largeBitmap.recycle();
                }
                if (StringUtils2.isEmpty(selectedImagePath)) {
                    largeBitmap = BitmapUtils3.decodeStreamWithSize(photoPath, 10);
                    Bitmap bitmap = BitmapUtils2.rotateBitmap(largeBitmap, BitmapUtils2.readImageRotation(photoPath));
                    largeImg.setImageBitmap(bitmap);
                } else {
                    largeBitmap = BitmapUtils3.decodeScaledStream(selectedImagePath, DeviceInfo.screenWidth);
                    Bitmap bitmap = BitmapUtils2.rotateBitmap(largeBitmap, BitmapUtils2.readImageRotation(selectedImagePath));
                    largeImg.setImageBitmap(bitmap);
                }

                hideInputManager(SystemBasicTalkActivity.this);

            }else if (id == R.id.imgBtn){  //添加图片

                // An open emoji panel is hidden through a zero-delay post before the photo choice
                // sheet appears.
                if (FloatingPanel.create(SystemBasicTalkActivity.this, faceLayout).isVisible()) {
                    faceLayout.postDelayed(FloatingPanel.create(SystemBasicTalkActivity.this, faceLayout).hideRunnable,0);
                    faceImg.setImageResource(R.drawable.new_topic_emoj);
                }
                hideInputManager(SystemBasicTalkActivity.this);  //键盘消失
                photoLayout.setVisibility(View.VISIBLE);

            }else if (id == R.id.cancelBtn){ //选择照片 取消

                photoLayout.setVisibility(View.GONE);

            }else if (id == R.id.draftBtn){ //草稿箱

                // The draft list receives draftListKey as the request id and returns the chosen
                // draft under the key result for request code 2.
                ActivityRequestContext arc = new ActivityRequestContext();
                arc.setId(draftListKey);
                Bundle bundle = new Bundle();
                bundle.putSerializable("initRequest", arc);
                Intent it = new Intent(SystemBasicTalkActivity.this, DraftListActivity.class);
                it.putExtras(bundle);
                startActivityForResult(it, 2);

            }else if(id == R.id.stockBtn){  //插入股票

                // Request id -1 and type 2 are passed unchanged to the fund search screen.
                final ActivityRequestContext arc = new ActivityRequestContext();
                arc.setRequestID(-1);
                arc.setType(2);

                if (facePanel == null) {
                    facePanel = new FacePanel(SystemBasicTalkActivity.this, faceLayout);
                    facePanel.setFaceOpreateListener(faceOperateListener);
                }
                // When the emoji panel is open, the keyboard is forced back and the panel is
                // hidden 500 ms later. The search screen then opens after 200 ms on handler.
                if (FloatingPanel.create(SystemBasicTalkActivity.this, faceLayout).isVisible()) {
                    KeyboardUtil.forceShowSoftInput(getCurrentFocus());
                    faceLayout.postDelayed(FloatingPanel.create(SystemBasicTalkActivity.this, faceLayout).hideRunnable,500);
                    faceImg.setImageResource(R.drawable.new_topic_emoj);
                }
                handler.postDelayed(() -> {
                    openStockSearch(arc);
                },200);
            }else if(id == R.id.faceBtn){//表情

                // Emoji input only goes into the content field, so this button does nothing while
                // the title has focus.
                if (focusedInput == 0) {
                    return;
                }

                if (facePanel == null) {
                    facePanel = new FacePanel(SystemBasicTalkActivity.this, faceLayout);
                    facePanel.setFaceOpreateListener(faceOperateListener);
                }
                // Toggles the panel. An open panel gives way to the keyboard and the icon resets;
                // a closed panel opens and the icon switches to its pressed image. faceVisible
                // records the outcome for goBack.
                if (FloatingPanel.create(SystemBasicTalkActivity.this, faceLayout).isVisible()) {
                    KeyboardUtil.forceShowSoftInput(getCurrentFocus());
                    faceLayout.postDelayed(FloatingPanel.create(SystemBasicTalkActivity.this, faceLayout).hideRunnable,500);
                    faceImg.setImageResource(R.drawable.new_topic_emoj);
                    faceVisible = false;
                }else{
                    faceImg.setImageResource(R.drawable.new_topic_emoj_click);
                    FloatingPanel.create(SystemBasicTalkActivity.this, faceLayout).show();
                    faceVisible = true;
                }
            }else if(id == R.id.userBtn){//@好友

                // As with the emoji button, @ mentions apply only to the content field.
                if (focusedInput == 0) {
                    return;
                }
                if (facePanel == null) {
                    facePanel = new FacePanel(SystemBasicTalkActivity.this, faceLayout);
                    facePanel.setFaceOpreateListener(faceOperateListener);
                }
                if (FloatingPanel.create(SystemBasicTalkActivity.this, faceLayout).isVisible()) {
                    KeyboardUtil.forceShowSoftInput(getCurrentFocus());
                    faceLayout.postDelayed(FloatingPanel.create(SystemBasicTalkActivity.this, faceLayout).hideRunnable,500);
                    faceImg.setImageResource(R.drawable.new_topic_emoj);
                }

                handler.postDelayed(() -> {
                    openUserSearch();
                },200);

            }else if(id == R.id.talkBtn){//发布按钮

                sendTalk();
            }else if(id == R.id.imageLayout){ //关闭大图

                // Tapping the large-image overlay only closes it; the attachment stays.
                imageLayout.setVisibility(View.GONE);
                largeImg.setVisibility(View.GONE);
            }else if(id == R.id.delImgBtn){ //删除图片

                // Deleting from the large view sets the draft's image to null, puts back the
                // placeholder drawable, hides the thumbnail and its delete icon, and frees
                // largeBitmap.
                draft.setImageUri(null);
                imageLayout.setVisibility(View.GONE);
                largeImg.setVisibility(View.GONE);
                contentImg.setImageDrawable(null);
                contentImg.setImageResource(R.drawable.talk_img);
                contentImg.setVisibility(View.GONE);
                contentImgDelete.setVisibility(View.GONE);
                imgBtn.setTag(0);
                largeImg.setImageDrawable(null);
                talkMainLayout.postInvalidate();
                if (largeBitmap != null && !largeBitmap.isRecycled()) {
                    largeBitmap.recycle();
                }
            }else if(id == R.id.photoLayout){ //关闭选择照片

                photoLayout.setVisibility(View.GONE);
            }else if(id == R.id.talkTitle || id == R.id.talkContent){
                // Tapping either field re-enables soft input and hides an open emoji panel 500 ms
                // later.
                KeyboardUtil.setSoftInputEnabled(true);
                if (FloatingPanel.create(SystemBasicTalkActivity.this, faceLayout).isVisible()) {
                    faceLayout.postDelayed(FloatingPanel.create(SystemBasicTalkActivity.this, faceLayout).hideRunnable,500);
                    faceImg.setImageResource(R.drawable.new_topic_emoj);
                }
            }else if (id == R.id.contentImgDelete){ //删除图片

                // Clears both paths and hides contentImg, so saveDraft and goBack no longer count
                // an image when they decide whether anything is worth keeping.
                photoPath = "";
                selectedImagePath = "";
                imgBtn.setTag(0);
                draft.setImageUri("");
                contentImg.setImageDrawable(null);
                contentImg.setVisibility(View.GONE);
                contentImgDelete.setVisibility(View.GONE);
            }

        }
    };
    //获取当前焦点的editText
    protected EditText getCurrentEditText() {
        // Chooses the field by focusedInput rather than by asking the window, so it returns the
        // last focused of the two fields even while another view holds focus.
        if (focusedInput == 0) {
            return titleEdit;
        } else {
            return contentEdit;
        }

    }

    /**
     * Only focus gains are handled. When focus moves between the two fields, the gain on the new
     * field sets focusedInput.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int id = v.getId();
            if (hasFocus) {
                if (id == R.id.talkTitle) {
                    focusedInput = 0;
                    // With the title focused, the icon row is hidden with INVISIBLE so the bar
                    // keeps its space while the draft button stays visible. Without a visible
                    // draft button, the whole bar is removed.
                    if (draftBtn.getVisibility() == View.VISIBLE) {
                        moreInputTypeLayout.setVisibility(View.INVISIBLE);
                    } else {
                        talkActionLayout.setVisibility(View.GONE);
                    }
                } else if (id == R.id.talkContent) {
                    talkActionLayout.setVisibility(View.VISIBLE);
                    focusedInput = 1;
                    moreInputTypeLayout.setVisibility(View.VISIBLE);
                }
                // Any gain closes the emoji panel immediately, without the delayed hide used by
                // the click handler.
                faceVisible = false;
                faceLayout.setVisibility(View.GONE);

            }
        }
    };
    /**
     * Posts the keyboard request 500 ms later on handler; onResume calls this on every resume
     * after the first.
     */
    public void showInputManager() {
        handler.postDelayed(()->{
            showSoftKeyboard();
        },500);
    }

    FacePanel.FaceOperateListener faceOperateListener = new FacePanel.FaceOperateListener() {
        @Override
        public void onDeleteClick() {
            // Deletes at the cursor of contentEdit. A cursor at 0 deletes nothing; otherwise
            // either a whole bracketed token ending at the cursor or a single character before it
            // is removed.
            int len = contentEdit.getSelectionStart();
            String content = contentEdit.getText().toString();
            if (len > 0) {
                int index = content.lastIndexOf("[");
                // content.substring(len - 1) runs from the character before the cursor to the end
                // of the text, so it equals ] only when the cursor is at the end and the text ends
                // with ]. For hi[smile] with the cursor at 9, index is 2, the first ] after it is
                // at 8, and characters 2 to 9 are removed, leaving hi.
                if ("]".equals(content.substring(len - 1)) && index >= 0 && content.indexOf("]", index) == len - 1) {
                    Editable edit = contentEdit.getText();
                    edit.delete(index, len);
                } else {
                    Editable edit = contentEdit.getText();
                    edit.delete(len - 1, len);
                }
            }
        }

        @Override
        public void onFaceSelected(SpannableString operate) {
            // Selected faces are turned into expression spans and appended at the end of the
            // content, not inserted at the cursor.
            if (operate != null) {
                contentEdit.append(EmojiSpanner.buildExpressionString(SystemBasicTalkActivity.this, operate.toString(),
                        contentEdit.getTextSize()));
            }
        }
    };

    /**
     * Releases what this screen holds: the floating panel, both bitmaps and the gallery cursor,
     * then requests a garbage collection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatingPanel.create(this,faceLayout).release();
        if (largeBitmap != null && !largeBitmap.isRecycled()) {
            largeBitmap.recycle();
        }
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
        }

        if (imageCursor != null) {
            imageCursor.close();
        }

        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //监听draft草稿箱数量变化也应显示
        if (DraftStorage.loadDrafts(draftListKey)==null || DraftStorage.loadDrafts(draftListKey).size()==0){
            draftBtn.setVisibility(View.GONE);
        }else  if (DraftStorage.loadDrafts(draftListKey).size()== 0) {
            draftBtn.setVisibility(View.VISIBLE);
            draftNumText.setText("...");
        }else{
            draftBtn.setVisibility(View.VISIBLE);
            draftNumText.setText("" + DraftStorage.loadDrafts(draftListKey).size());
        }
        faceVisible = false;
        // The keyboard is reopened only on returns after the first resume.
        if (firstResume) {
            firstResume = false;
        } else {
            showInputManager();
        }
    }

    /**
     * Enables send and turns its text red as soon as the title has text. Emptying the title
     * disables send only when the content is empty too.
     */
    private TextWatcher titleWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                talkBtn.setEnabled(true);
                talkText.setTextColor(getResColor(R.color.color_main_red));
            } else {
                if (contentEdit.getText().length() <= 0) {
                    talkBtn.setEnabled(false);
                    talkText.setTextColor(getResColor( 1 == MyApplication.SKIN_MODE ? R.color.C9 : R.color.color_gray_text));
                }
            }

        }
    };

    /**
     * Field initialisers run while the activity is constructed, so this handler is tied to the
     * main thread's looper. It runs the delayed keyboard and search launches.
     */
    private Handler handler = new Handler();
    //最近一次输入的字符数
    private int lastInsertCount;
    /**
     * Applies the same send-button rule as the title watcher, and also detects a typed @.
     */
    private TextWatcher contentWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Records how many characters the latest change inserted; a pure deletion reports 0.
            lastInsertCount = count;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                talkBtn.setEnabled(true);
                talkText.setTextColor(getResColor(R.color.color_main_red));
                // An @ just typed at the end opens the user search and is then removed. The
                // removal re-enters this watcher with an insert count of 0, so the search does not
                // open a second time. The test looks at the last character of the whole text, not
                // at the cursor position.
                if (s.charAt(s.length() - 1) == '@' && lastInsertCount > 0) {
                    moveNextActivity(SearchGeniusActivity.class, true);
                    s.delete(s.length() - 1, s.length());
                }
            } else {
                if (titleEdit.getText().length() <= 0) {
                    talkBtn.setEnabled(false);
                    talkText.setTextColor(getResColor( 1 == MyApplication.SKIN_MODE ? R.color.C9 : R.color.color_gray_text));
                }
            }
        }
    };


    /**
     * Stores the draft only when there is trimmed title or content text, or a visible image. The
     * title comes from the reply-list rule, then the title field, then defaultTitle, and otherwise
     * is empty. An id of 0 gets the current time in milliseconds, so a draft keeps its first id
     * across repeated saves. Afterwards the draft button is refreshed the same way as in onResume.
     */
    protected void saveDraft() {
        if (!StringUtils2.isEmpty(contentEdit.getText().toString().trim()) || !StringUtils2.isEmpty(titleEdit.getText().toString().trim()) || contentImg.getVisibility() != View.GONE) {
            if (draft == null)
                draft = new DraftLocalData();
            if (draftListKey != null && draftListKey.contains("draft_reply_List")) {
                draft.setTitle("新回复");
            } else {
                if (!StringUtils2.isEmpty(titleEdit.getText().toString())) {
                    draft.setTitle(titleEdit.getText().toString());
                } else if (!StringUtils2.isEmpty(defaultTitle)) {
                    draft.setTitle(defaultTitle);
                } else {
                    draft.setTitle("");
                }
            }
            draft.setContent(contentEdit.getText().toString());
            draft.setIsInCharge(isInCharge);
            if (draft. getId() == 0)
                draft.setId(System.currentTimeMillis());


            DraftStorage.saveDraft(draftListKey, draft);
            //监听draft草稿箱数量变化也应显示
            if (DraftStorage.loadDrafts(draftListKey)==null || DraftStorage.loadDrafts(draftListKey).size()==0){
                draftBtn.setVisibility(View.GONE);
            }else  if (DraftStorage.loadDrafts(draftListKey).size()== 0) {
                draftBtn.setVisibility(View.VISIBLE);
                draftNumText.setText("...");
            }else{
                draftBtn.setVisibility(View.VISIBLE);
                draftNumText.setText("" + DraftStorage.loadDrafts(draftListKey).size());
            }
        }
    }

    /**
     * Called by the send button, which is enabled only while the title or the content has text.
     */
    protected abstract void sendTalk();
}
