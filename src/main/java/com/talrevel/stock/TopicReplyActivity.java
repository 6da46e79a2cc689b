/*
 * Drives a reply screen for one topic: a paged list of replies above an input bar with keyboard,
 * emoji, "add more" and picture panels. Text and an optional picture form a draft, which is kept
 * in memory in draft and persisted through DraftStorage under the key draftFileFlag. Sending runs
 * on a background thread that decodes the picture, uploads it with the text and mentioned users,
 * and reports back through messageHandler. Lifecycle callbacks swap two TopicHelper flags with
 * saved copies. They also pick up a stock key and an @-mention that other screens leave in
 * StockMarketUtils and UserSession.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import json2.TopicJsonParser;
import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.DraftLocalData;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.TaskInfoData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.DraftStorage;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.TypedRequestSender;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.TopicListAdapter;

import app.face.EmojiSpanner;
import app.face.FacePanel;

import app.network.RxHttp;

import app.ui.util.FloatingPanel;
import app.ui.util.KeyboardUtil;

import util3.BitmapUtils2;
import util3.BitmapUtils3;
import util3.FileUploader;
import util3.StringUtils2;
import util3.ViewResizer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener so that touching the reply list leaves input mode (see onTouch).
 */
public class TopicReplyActivity extends SystemBasicListActivity implements
        View.OnTouchListener {

    /**
     * Set by the camera branch before the capture starts; read by onActivityResult request 0 and
     * used as a fallback in startUpLoad; clearPicture sets it back to null.
     */
    protected String tempPhotoPath;//存储拍照图片的地址
    /**
     * Small preview shown in picPreview; the previous bitmap is recycled before each replacement
     * and again in onDestroy.
     */
    protected Bitmap previewBitmap;//预览位图
    private File tempPhotoFile;//拍照临时文件
    /**
     * 1-based page sent by refreshData; pullDownRefresh and onResume reset it to 1, pullUpRefresh
     * increments it, and updateViewData reads it to choose replace or append.
     */
    private int pageIndex = 1;
    /**
     * Element 0 becomes the tag of sendBtn and et_reply, and its getMainID supplies the mainId of
     * a reply.
     */
    private List<TopicData> topicList = new ArrayList<>();// 帖子列表
    private TopicListAdapter adapter;// 列表适配器
    private String topicId;// 帖子ID
    /**
     * 状态flag
     */
    private boolean savedStateFlag = false;
    /**
     * Copies of TopicHelper.topicClicked and TopicHelper.loadTopicTextSize taken in onPause and
     * written back in onResume, so the global flags regain this screen's values when it returns.
     */
    private boolean savedLikeFlag = false;
    protected Bitmap largeBitmap;// 大图位图
    /**
     * Key for DraftStorage: initData sets it to topicId, showInputMode to its argument, and
     * exitInputMode resets it to topicId; every load, save and clear of drafts uses it.
     */
    public String draftFileFlag;// 草稿标识
    private UserData likedUser;// 点赞用户
    public EditText et_reply;// 输入框
    public FriendData friendData;
    private FacePanel facePanel;
    /**
     * goBack hides the emoji layout instead of finishing while this is true; hideFacePanel and
     * goBack reset it.
     */
    private boolean isFaceShown;//表情面板已显示
    private LinearLayout buttonLayout;//最下方按钮布局
    private LinearLayout addLayout;//弹出布局
    private RelativeLayout titleReplyButton;//底部回复按钮
    private RelativeLayout functionLayout;//功能布局
    private ImageView keyboardButton;//键盘输入按钮
    private ImageView emojiButton;//表情按钮
    private ImageView addMoreButton;//添加更多
    public ImageView sendBtn;//发送按钮
    private View inputView;//输入框视图
    private View faceLayout;//表情布局
    private LinearLayout addMoreLayout;//添加更多布局
    private ImageView addPhotoButton;//添加图片
    private ImageView addQuoteButton;//添加引用
    private ImageView addFriendsButton;//添加好友
    private RelativeLayout picLayout;//图片布局
    private TextView takePhotoButton;//拍照按钮
    private TextView choosePhotoButton;//选择图片按钮
    private TextView cancelPhotoButton;//取消选择图片按钮
    private RelativeLayout photoLayout;//拍照或选择图片布局
    private ImageView picPreview;//图片预览按钮
    private ImageView deletePicButton;//删除图片按钮
    /**
     * Panel that FloatingPanel hides when input mode opens or closes; starts as faceLayout and is
     * reassigned whenever the emoji, add-more or picture panel is chosen.
     */
    private View currentInputView;//当前要显示的输入视图
    private ImageView addPhotoIcon;//加号图标
    private ImageView picNumIcon;//图片数量图标
    private ImageView addPicNumIcon;//添加图片数量图标
    private RelativeLayout largeImageLayout;//大图布局
    private ImageView largeImageView;//大图
    private ImageView deleteImageButton;//删除图片按钮
    /**
     * In-memory draft; may be null after saveDraft or exitInputMode persist it, so most writers
     * recreate it first.
     */
    private DraftLocalData draft;//草稿
    /**
     * Cursor from managedQuery in the gallery result; closed in onDestroy.
     */
    private Cursor cursor = null;//游标
    /**
     * Users added via onResume; serialized by getMentionedUsersJson for the upload and cleared
     * after a successful post.
     */
    private List<MentionedUser> mentionedUsers = new ArrayList<>();//提到的用户
    //请求参数
    private String postUrl = "https://forum-api.example/api/bbspost_app.ashx";// 发表接口地址
    /**
     * Set on the UI thread in sendReply, read by the upload thread and by the success branch of
     * messageHandler.
     */
    private String mainId;// 主ID
    private String replyContent;// 回复内容
    private String requestId;// 请求ID
    /**
     * Empty string means no picture chosen in this session; gallery and draft results set it, and
     * the upload thread overwrites it with resolveImagePath.
     */
    protected String selectedImagePath = ""; //选中图片路径
    /**
     * Blocks a second send while one is running; set in sendReply and cleared on empty content and
     * in both handler branches.
     */
    private boolean isSending = false;

    /**
     * One listener for all clickable views, dispatching on view id; setEvent and exitInputMode
     * register it.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // et_reply and sendBtn only carry a TopicData tag after the list has loaded, so a
            // click before that does nothing.
            if (id == R.id.et_reply) {
                TopicData tag = (TopicData) v.getTag();
                if (tag != null) {
                    addMoreButton.setImageResource(R.drawable.topic_add_more);
                    emojiButton.setImageResource(R.drawable.topic_emoj);
                    // The topic id is passed as the draft key, so drafts for this screen are
                    // stored per topic.
                    showInputMode(topicId);
                }
            } else if (id == R.id.hideInputView) {
                //隐藏输入视图
                inputView.setVisibility(View.GONE);
                // Order matters: saveDraft persists non-empty text, clears the field and nulls
                // draft. exitInputMode then only saves again when the text was already empty and
                // draft still holds a picture.
                hideInputManager();
                resetEditTextLines();
                saveDraft();
                exitInputMode(true);
            } else if (id == R.id.iv_keyboard) {
                //切换到键盘输入
                openKeyboardInput();
            } else if (id == R.id.iv_emoj) {
                // Recording the emoji layout as current lets a later exitInputMode or
                // showInputMode hide this panel.
                currentInputView = faceLayout;
                showFacePanel();
                // Toggle: if the panel is showing, the emoji icon is restored, the keyboard is
                // forced up and the panel hides 500 ms later; otherwise the icon becomes a
                // keyboard and the panel is shown.
                if (FloatingPanel.create(TopicReplyActivity.this, faceLayout).isVisible()) {

                    emojiButton.setImageResource(R.drawable.topic_emoj);
                    KeyboardUtil.forceShowSoftInput(getCurrentFocus());
                    faceLayout.postDelayed(
                            FloatingPanel.create(TopicReplyActivity.this,
                                    faceLayout).hideRunnable, 500);
                } else {
                    addMoreButton.setImageResource(R.drawable.topic_add_more);
                    emojiButton.setImageResource(R.drawable.topic_keyboard);
                    FloatingPanel.create(TopicReplyActivity.this, faceLayout)
                            .show();
                }
            } else if (id == R.id.iv_addmore) {
                //显示添加视图
                if (picLayout.getVisibility() == View.VISIBLE) {
                    // The picture and emoji panels are hidden first so only the add-more panel
                    // occupies the area.
                    picLayout.setVisibility(View.GONE);
                }
                currentInputView = addMoreLayout;
                if (faceLayout.getVisibility() == View.VISIBLE) {
                    faceLayout.setVisibility(View.GONE);
                }
                if (addPhotoButton.getVisibility() == View.GONE) {
                    addPhotoButton.setVisibility(View.VISIBLE);
                }
                // Same toggle as the emoji button: a showing panel gives way to the keyboard after
                // 500 ms, otherwise it is shown and its button shows the keyboard icon.
                if (FloatingPanel.create(TopicReplyActivity.this,
                        addMoreLayout).isVisible()) {
                    addMoreButton.setImageResource(R.drawable.topic_add_more);
                    KeyboardUtil.forceShowSoftInput(getCurrentFocus());
                    addMoreLayout.postDelayed(FloatingPanel.create(
                            TopicReplyActivity.this, addMoreLayout).hideRunnable,
                            500);
                } else {
                    emojiButton.setImageResource(R.drawable.topic_emoj);
                    addMoreButton.setImageResource(R.drawable.topic_keyboard);
                    FloatingPanel.create(TopicReplyActivity.this,
                            addMoreLayout).show();
                }
            } else if (id == R.id.iv_toAddQuote) {
                //显示引用页面
                ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                // Opens FundSearchActivity with request id -1 and type 2 in the request context.
                activityRequestContext.setRequestID(-1);
                activityRequestContext.setType(2);
                moveNextActivity(
                        FundSearchActivity.class,
                        activityRequestContext);

            } else if (id == R.id.iv_toAddFriends) {
                // Opens the friend search; on return, onResume appends any name left in
                // UserSession.openAccountCache as an @-mention.
                moveNextActivity(SearchGeniusActivity.class, true);
            } else if (id == R.id.iv_delpic) {
                //清除图片
                clearPicture();

            } else if (id == R.id.iv_showpic) {
                //显示大图
                if (null != draft && !StringUtils2.isEmpty(draft.getImageUri())) {
                    // Full-size view: the old large bitmap is recycled before decoding the draft
                    // picture with BitmapUtils3 (argument 10) and rotating it by the rotation
                    // BitmapUtils2 reads from the file.
                    largeImageLayout.setVisibility(View.VISIBLE);
                    largeImageView.setVisibility(View.VISIBLE);
                    if (largeBitmap != null && !largeBitmap.isRecycled()) {
                        largeBitmap.recycle();
                    }
                    largeBitmap = BitmapUtils3.decodeStreamWithSize(draft.getImageUri(), 10);
                    largeBitmap = BitmapUtils2.rotateBitmap(largeBitmap, BitmapUtils2.readImageRotation(draft.getImageUri()));
                    largeImageView.setImageBitmap(largeBitmap);
                    hideInputManager();
                }

            } else if (id == R.id.imageLayout) {
                //点击大图消失
                largeImageLayout.setVisibility(View.GONE);
                largeImageView.setVisibility(View.GONE);

            } else if (id == R.id.delImgBtn) {
                // Removing the picture from the large view clears every picture view and all
                // stored drafts for the key. Text is then re-saved on its own so it survives the
                // removal.
                draft.setImageUri(null);
                largeImageLayout.setVisibility(View.GONE);
                largeImageView.setVisibility(View.GONE);
                picPreview.setImageDrawable(null);
                picPreview.setVisibility(View.GONE);
                largeImageView.setImageDrawable(null);
                clearPicture();

                if (largeBitmap != null && !largeBitmap.isRecycled()) {
                    largeBitmap.recycle();
                }

                DraftStorage.clearDrafts(draftFileFlag);

                // Example: with text "hello" and a picture, the stored draft is first cleared and
                // then replaced by one holding only "hello".
                if (!StringUtils2.isEmpty(et_reply.getText().toString())) {
                    if (draft == null) {
                        draft = new DraftLocalData();
                    }
                    draft.setContent(et_reply.getText().toString());
                    draft.setTopicId(draftFileFlag);
                    DraftStorage.saveDraftByTopic(draftFileFlag, draft);
                }

            } else if (id == R.id.photoBtn) {
                //拍照
                photoLayout.setVisibility(View.GONE);
                // Capture needs mounted external storage; the photo goes to a fixed file under
                // app_cache, and onActivityResult request 0 reads it back.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //存在sd卡
                    try {
                        final String IMAGE_FOLDER_PATH = Environment
                                .getExternalStorageDirectory().getAbsolutePath()
                                + "/app_cache";
                        File directory = new File(IMAGE_FOLDER_PATH);
                        if (!directory.exists()) {
                            directory.mkdir();
                        }
                        //注意这个目录需要WRITE_EXTERNAL_STORAGE权限
                        tempPhotoPath = IMAGE_FOLDER_PATH
                                + "/photo_temp.jpg";
                        tempPhotoFile = new File(tempPhotoPath);
                        // Deleting and recreating gives the camera an empty file at tempPhotoPath
                        // before it writes, via the Uri passed as EXTRA_OUTPUT.
                        tempPhotoFile.delete();
                        if (!tempPhotoFile.exists()) { // 文件不存在则创建
                            tempPhotoFile.createNewFile();
                        }
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(tempPhotoFile));
                        //noinspection deprecation
                        startActivityForResult(intent,
                                0);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                        // Any failure while preparing the file or starting the camera ends here
                        // with a toast; tempPhotoPath may already be set.
                        ToastTool.showToast("数据为空");
                    }
                } else {
                    ToastTool.showToast("无sd卡");
                }
                // Only the path is kept for the result; the File object is dropped after the
                // launch.
                tempPhotoFile = null;
            } else if (id == R.id.choosePhotoBtn) {
                //从文件夹中选取图片
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Gallery pick with request code 1, limited to openable image content; the chooser
                // result is resolved to a file path in onActivityResult.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                //noinspection deprecation
                startActivityForResult(
                        Intent.createChooser(intent, "选择图片"), 1);
                photoLayout.setVisibility(View.GONE);
            } else if (id == R.id.cancelChoosePhoteBtn) {
                photoLayout.setVisibility(View.GONE);
            } else if (id == R.id.iv_toAddPic || id == R.id.iv_addpic) {
                //显示图片面板
                addMoreButton
                        .setImageResource(R.drawable.topic_add_more);
                // The add-photo button becomes current so closing input mode hides it through
                // FloatingPanel.
                currentInputView = addPhotoButton;
                showPicPanel();
            } else if (id == R.id.sendBtn) {
                // The send proceeds only when checkLoginOrBind returns false; the tag is the first
                // TopicData of the list, set in setEvent or exitInputMode.
                if (!UserSession.checkLoginOrBind(TopicReplyActivity.this)) {
                    TopicData tag = (TopicData) v.getTag();

                    sendReply(tag);
                }
            }
        }
    };

    /**
     * Shows the picture panel alone: the emoji and add-more panels and the keyboard are hidden
     * first, and the emoji button replaces the keyboard button.
     */
    private void showPicPanel() {
        hideFacePanel();
        hideInputManager();
        addMoreLayout.setVisibility(View.GONE);
        currentInputView = picLayout;
        picLayout.setVisibility(View.VISIBLE);
        emojiButton.setVisibility(View.VISIBLE);
        keyboardButton.setVisibility(View.GONE);
        addMoreButton.setVisibility(View.VISIBLE);

        // No stored picture: the take/choose/cancel chooser and the plus icon are shown. Otherwise
        // the stored draft is loaded and its picture is previewed at size 300, rotated.
        if (!hasDraftImage()) {
            picNumIcon.setVisibility(View.GONE);

            photoLayout.setVisibility(View.VISIBLE);
            addPhotoIcon.setVisibility(View.VISIBLE);
            deletePicButton
                    .setVisibility(View.GONE);
            picPreview.setVisibility(View.GONE);
        } else {
            // hasDraftImage has just confirmed the list is non-empty and its first entry has an
            // image, so get(0) is reached only in that case; it replaces the in-memory draft.
            draft = DraftStorage.loadDrafts(draftFileFlag).get(0);
            picNumIcon.setVisibility(View.VISIBLE);
            addPhotoIcon.setVisibility(View.GONE);
            deletePicButton
                    .setVisibility(View.VISIBLE);
            picPreview.setVisibility(View.VISIBLE);
            previewBitmap = BitmapUtils3.decodeSampledFile(
                    draft.getImageUri(), 300);
            previewBitmap = BitmapUtils2.rotateBitmap(previewBitmap, BitmapUtils2.readImageRotation(draft.getImageUri()));
            picPreview.setImageBitmap(previewBitmap);
        }
    }

    /**
     * Drops every trace of the picture: the in-memory image, selected and camera paths, preview
     * views, the large bitmap and all stored drafts for the key. Remaining text becomes a fresh
     * in-memory draft that is not persisted here; saveDraft, exitInputMode or onPause persist it
     * later.
     */
    private void clearPicture() {

        if (draft != null) {
            draft.setImageUri(null);
        }
        selectedImagePath = "";
        tempPhotoPath = null;
        picPreview.setImageDrawable(null);
        deletePicButton.setVisibility(View.GONE);
        picPreview.setVisibility(View.GONE);
        picNumIcon.setVisibility(View.GONE);
        addPhotoIcon.setVisibility(View.VISIBLE);

        if (largeBitmap != null && !largeBitmap.isRecycled()) {
            largeBitmap.recycle();
        }
        DraftStorage.clearDrafts(draftFileFlag);
        boolean isEmpty = StringUtils2.isEmpty(et_reply.getText().toString());

        if (!isEmpty) {
            draft = new DraftLocalData();
            draft.setTopicId(draftFileFlag);
            draft.setContent(et_reply.getText().toString());
        }
    }

    //从相册中选择图片或拍完照回调
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Created up front so each branch can store the picture path on it.
        if (draft == null) {
            draft = new DraftLocalData();
        }
        // Request codes: 0 camera capture into tempPhotoPath, 1 gallery pick, 2 a returned
        // DraftLocalData in the "result" extra.
        switch (requestCode) {
            case 0:

                selectedImagePath = "";
                // The old preview is recycled before the result code is checked.
                if (previewBitmap != null && !previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Null or empty when the camera branch failed before assigning the path.
                if (tempPhotoPath == null || "".equals(tempPhotoPath)) {
                    return;
                }
                draft.setImageUri(tempPhotoPath);
                previewBitmap = BitmapUtils3.decodeSampledFile(tempPhotoPath, 300);
                previewBitmap = BitmapUtils2.rotateBitmap(previewBitmap, BitmapUtils2.readImageRotation(tempPhotoPath));
                picPreview.setImageBitmap(previewBitmap);
                showPicAttached();
                break;
            case 1:
                try {
                    selectedImagePath = "";
                    if (data == null) {
                        return;
                    }
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri == null) {
                        Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG)
                                .show();
                        return;
                    }
                    // Looks up the DATA column of the picked Uri; managedQuery keeps the cursor in
                    // the field so onDestroy can close it.
                    cursor = managedQuery(selectedImageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        selectedImagePath = cursor.getString(
                                column_index);
                        // Document-style Uris may give no DATA value. Their id is then split on
                        // ":" and the second part is looked up by _ID in external images; for
                        // example "image:42" queries _ID = "42".
                        if (selectedImagePath == null) {
                            //当选中图片为图库图片时
                            if (selectedImageUri.toString().contains("documents")) {
                                String wholeID = DocumentsContract.getDocumentId(selectedImageUri);
                                String id = wholeID.split(":")[1];
                                String[] column = {MediaStore.Images.Media.DATA};
                                String sel = MediaStore.Images.Media._ID + "=?";
                                Cursor docCursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        column, sel, new String[]{id}, null);
                                try {
                                    int columnIndex = docCursor.getColumnIndex(column[0]);
                                    if (docCursor.moveToFirst()) {
                                        selectedImagePath = docCursor.getString(columnIndex);
                                    }
                                } finally {
                                    // The secondary cursor is closed in finally even when no row
                                    // matches.
                                    docCursor.close();
                                }

                            }
                        }
                    } else {
                        //取"://"之后的部分作为文件路径
                        String[] fileUri = selectedImageUri.toString().split("://");
                        selectedImagePath = fileUri[1];
                    }
                    // Whatever path was found, possibly null when no lookup matched, is stored on
                    // the draft and previewed at size 300.
                    draft.setImageUri(selectedImagePath);
                    if (null != previewBitmap && !previewBitmap.isRecycled()) {
                        previewBitmap.recycle();
                    }
                    previewBitmap = BitmapUtils3.decodeSampledFile(selectedImagePath, 300);
                    previewBitmap = BitmapUtils2.rotateBitmap(previewBitmap, BitmapUtils2.readImageRotation(selectedImagePath));
                    picPreview.setImageBitmap(previewBitmap);
                    showPicAttached();
                } catch (Exception e) {
                    // Any lookup or decode failure is only printed; the preview and draft may be
                    // left partly updated.
                    e.printStackTrace();
                }
                break;
            case 2:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The returned draft replaces the in-memory one entirely, including its text.
                draft = (DraftLocalData) data.getSerializableExtra("result");
                if (null != previewBitmap && !previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                // A returned draft without a picture leaves the preview empty and stops here.
                if (null == draft.getImageUri() || "".equals(draft.getImageUri())) {
                    return;
                }
                selectedImagePath = draft.getImageUri();
                previewBitmap = BitmapUtils3.decodeSampledFile(draft.getImageUri(), 300);
                previewBitmap = BitmapUtils2.rotateBitmap(previewBitmap, BitmapUtils2.readImageRotation(draft.getImageUri()));
                picPreview.setImageBitmap(previewBitmap);
                showPicAttached();
                break;
        }
        // Reached only through break; the early returns above leave the method before this call.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 抽离获得图片路径
     */
    private String resolveImagePath() {
        // Lookup order: the path chosen in this session, then the picture of the first stored
        // draft; if neither exists the empty selection is returned unchanged.
        String path = selectedImagePath;
        if (StringUtils2.isEmpty(selectedImagePath)) {
            //选中图片不存在，从草稿箱获取图片路径
            if (hasDraftImage()) {
                if (DraftStorage.loadDrafts(draftFileFlag) != null && DraftStorage.loadDrafts(draftFileFlag).size() > 0) {
                    DraftLocalData draftLocalData = DraftStorage.loadDrafts(draftFileFlag).get(0);
                    if (draftLocalData != null && !StringUtils2.isEmpty(draftLocalData.getImageUri())) {
                        path = draftLocalData.getImageUri();
                    }
                }
            }
        }
        return path;
    }

    /**
     * 是否选取了图片
     */
    private boolean hasDraftImage() {
        // True only when the first stored draft for draftFileFlag exists and has a non-empty image
        // Uri; the in-memory draft is not consulted.
        if (DraftStorage.loadDrafts(draftFileFlag) != null && DraftStorage.loadDrafts(draftFileFlag).size() > 0) {
            DraftLocalData draftLocalData = DraftStorage.loadDrafts(draftFileFlag).get(0);
            if (draftLocalData != null && !StringUtils2.isEmpty(draftLocalData.getImageUri())) {
                return true;
            }
        }
        return false;
    }

    private void hideFacePanel() {
        // Clears the flag so goBack finishes the activity instead of hiding the panel.
        isFaceShown = false;
        faceLayout.setVisibility(View.GONE);
    }

    /**
     * 显示已选取图片的状态
     */
    private void showPicAttached() {

        // Switches the picture panel to the attached state: count icon, preview and delete button
        // on, plus icon off.
        picNumIcon.setVisibility(View.VISIBLE);

        picPreview.setVisibility(View.VISIBLE);
        addPhotoIcon.setVisibility(View.GONE);
        deletePicButton
                .setVisibility(View.VISIBLE);
    }

    /**
     * 获取提到用户的json格式
     */
    private String getMentionedUsersJson() {
        // Returns "" when nobody is mentioned; otherwise an array such as
        // [{"userName":"ann","userID":"7"}]. A JSONException leaves "" because jsonStr is assigned
        // only after the loop completes.
        String jsonStr = "";
        if (mentionedUsers != null && mentionedUsers.size() > 0) {
            JSONArray jArray = new JSONArray();
            try {
                for (MentionedUser mentionedUser : mentionedUsers) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userName", mentionedUser.getUserName());
                    jsonObject.put("userID", mentionedUser.getUserId());
                    jArray.put(jsonObject);
                }
                jsonStr = jArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonStr;
    }

    /**
     * 添加提到的用户
     */
    private void addMentionedUser() {
        // Builds the user from the id and name left in UserSession by another screen. It is added
        // only when no existing entry has the same non-null id; a null id never matches, so such a
        // user is always added.
        MentionedUser mentionedUser = new MentionedUser();
        mentionedUser.setUserId(UserSession.openAccountCacheG);
        mentionedUser.setUserName(UserSession.openAccountCache);
        boolean needAdd = true;
        for (MentionedUser user : mentionedUsers) {
            if (user.equals(mentionedUser)) {
                needAdd = false;
            }
        }
        if (needAdd) {
            mentionedUsers.add(mentionedUser);
        }
    }

    /**
     * 发布回复
     */
    private void sendReply(TopicData tag) {
        // The flag check comes first, so taps during an upload are ignored; every exit before
        // startUpLoad must clear isSending again.
        if (isSending) {
            return;
        }
        isSending = true;
        String content = et_reply.getText().toString().trim();
        // Content is trimmed, so whitespace-only input counts as empty.
        if (StringUtils2.isEmpty(content)) {
            ToastTool.showToast("内容不能为空");
            isSending = false;
            return;
        }
        ToastTool.showToast("发送中...");
        ActivityRequestContext activityRequestContext = new ActivityRequestContext(
                37);
        // The draft key travels as the request id; requestId is read back from the context after
        // setId, and the handler reuses it.
        activityRequestContext.setId(draftFileFlag);
        activityRequestContext.setContent(content);
        mainId = tag.getMainID();
        replyContent = content;
        requestId = activityRequestContext.getId();
        startUpLoad();

    }

    /**
     * 上传图片至服务器
     */
    public void startUpLoad() {
        // Runs off the UI thread and writes selectedImagePath from there. Picture fallback order:
        // resolveImagePath, then tempPhotoPath, then the in-memory draft's image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    selectedImagePath = resolveImagePath();
                    if (StringUtils2.isEmpty(selectedImagePath)) {
                        //上面都没获取到
                        if (!StringUtils2.isEmpty(tempPhotoPath)) {
                            selectedImagePath = tempPhotoPath;
                        } else if (draft != null) {
                            selectedImagePath = draft.getImageUri();
                        }
                    }
                    byte[] uploadFileData = null;
                    if (!StringUtils2.isEmpty(selectedImagePath)) {
                        // The picture is decoded with a width limit, rotated by the angle read
                        // from the file and compressed to JPEG bytes; with no path the bytes stay
                        // null.
                        Bitmap uploadBitmap = BitmapUtils3.decodeLimitedWidth(selectedImagePath);
                        int degree = 0;
                        degree = BitmapUtils2.readImageRotation(selectedImagePath);
                        uploadBitmap = BitmapUtils2.rotateBitmap(uploadBitmap, degree);
                        uploadFileData = BitmapUtils3.bitmapToJpegBytes(uploadBitmap);
                    }
                    // publishPost receives messageHandler, which it posts to with what 0 or 1.
                    FileUploader.publishPost(uploadFileData, postUrl,
                            UserSession.getUserToken(), "", 0, mainId, requestId,
                            "回复", replyContent, "", "", getMentionedUsersJson(),
                            messageHandler);
                } catch (Exception exp) {
                    exp.printStackTrace();
                    // A failure before or during the upload posts what = 1 with no "message"
                    // entry, so the handler shows the network-state toast.
                    Message message = new Message();
                    message.what = 1;
                    messageHandler.sendMessage(message);
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Error text from the message bundle, or a generic network hint when absent;
                    // the send lock is released and the dialog with id 0 is closed.
                    String error = msg.getData().getString("message");
                    if (error != null) {
                        ToastTool.showToast(error);
                    } else {
                        ToastTool.showToast("请检测网络状态");
                    }

                    isSending = false;
                    closeDialog(0);
                    break;
                case 0:
                    // On success the share result is handed to TopicHelper, then text, stored
                    // drafts, picture state and mentions are all cleared.
                    String shareError = msg.getData().getString("shareError");
                    TopicHelper.saveShareSettings(shareError, TopicReplyActivity.this);
                    ToastTool.showToast("发表成功");
                    et_reply.setText("");
                    DraftStorage.clearDrafts(draftFileFlag);
                    picNumIcon.setVisibility(View.GONE);
                    addPicNumIcon.setVisibility(View.GONE);
                    clearPicture();
                    mentionedUsers.clear();
                    // The list reloads only when it holds fewer than 10 rows, using the current
                    // pageIndex.
                    if (topicList.size() < 10) {
                        refreshData();
                    }
                    isSending = false;
                    exitInputMode(true);
                    // pendingType 0, 1 and 2 send follow-up requests of types 30, 35 and 45 with
                    // the same mainId and requestId; other values send none.
                    if (TypedRequestSender.pendingType == 0) {
                        TypedRequestSender.sendTypedRequest(30, mainId, requestId);
                    } else if (TypedRequestSender.pendingType == 1) {
                        TypedRequestSender.sendTypedRequest(35, mainId, requestId);
                    } else if (TypedRequestSender.pendingType == 2) {
                        TypedRequestSender.sendTypedRequest(45, mainId, requestId);
                    }

                    // Task status is checked with assignId 46 after every successful post.
                    checkTaskStatus(46);
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 发表帖子后获取任务状态
     */
    private void checkTaskStatus(int assignId) {

        // Sends request 834 with assignId, operate = 1 and the user token. The parsed TaskInfoData
        // goes to TopicReplyCallback and errors go to ignoreError; the subscription is added to
        // mDisposables.
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("assignId", assignId));
        keyValueDatas.add(new KeyValueData("operate", 1));
        keyValueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));

        mDisposables.add(RxHttp.requestWithError(834, keyValueDatas, TaskInfoData.class,
                new TopicReplyCallback(this), e -> ignoreError(e)));
    }

    /**
     * 显示任务信息
     */
    private void showTaskToast(final TaskInfoData taskInfo) {
        // Nothing is shown when the result or its text is missing or empty; otherwise the text is
        // shown with the score, for example score 5 gives "+5牛宝".
        if (taskInfo == null || StringUtils2.isEmpty(taskInfo.getData().getText())) {
            return;
        }

        ToastTool.showCustomViewToast(this, taskInfo.getData().getText(), "+"
                + taskInfo.getData().getScore() + "牛宝", R.layout.layout_toast_task, Gravity.CENTER);
    }

    /**
     * Static entry point that forwards to the private showTaskToast of the given activity.
     */
    public static void showTaskInfo(TopicReplyActivity activity, TaskInfoData taskInfo) {
        activity.showTaskToast(taskInfo);
    }

    /**
     * Network errors of the task check are discarded on purpose.
     */
    private static void ignoreError(Throwable e) {
        // 处理网络异常（忽略）
    }


    /**
     * 还原草稿
     */
    private void restoreDraft() {
        // Loads the first stored draft for the key. Its text is rendered with emoji spans at the
        // field's text size, the cursor goes to the end and the write icon is removed.
        if (DraftStorage.loadDrafts(draftFileFlag) != null && DraftStorage.loadDrafts(draftFileFlag).size() > 0) {
            DraftLocalData draftLocalData = DraftStorage.loadDrafts(draftFileFlag).get(0);
            if (draftLocalData != null) {
                if (!StringUtils2.isEmpty(draftLocalData.getContent())) {

                    SpannableString span = new SpannableString(draftLocalData.getContent());
                    EmojiSpanner.setExpressionText(TopicReplyActivity.this, span, et_reply.getTextSize());
                    et_reply.setText(span);
                    et_reply.setCompoundDrawables(null, null, null, null);
                    et_reply.setSelection(et_reply.getText().toString().length());
                    et_reply.setSingleLine(false);
                    et_reply.setMaxLines(5);
                }

                // With no in-memory draft the stored one is adopted as is. Otherwise only its text
                // is copied, and its picture is used only when the in-memory draft has none, so a
                // picture chosen in this session wins.
                if (draft == null) {
                    draft = new DraftLocalData();
                    draft = draftLocalData;
                } else {
                    draft.setContent(draftLocalData.getContent());
                    if (StringUtils2.isEmpty(draft.getImageUri()) && !StringUtils2.isEmpty(draftLocalData.getImageUri())) {
                        draft.setImageUri(draftLocalData.getImageUri());
                    }
                }
            }
        }
    }

    /**
     * 显示表情面板
     */
    private void showFacePanel() {
        // The FacePanel is built once, on first use, and wired to faceOperateListener. Other
        // panels are hidden here; the caller shows faceLayout via FloatingPanel.
        if (facePanel == null) {
            facePanel = new FacePanel(TopicReplyActivity.this, faceLayout);
            facePanel.setFaceOpreateListener(faceOperateListener);
        }
        if (addMoreLayout.getVisibility() == View.VISIBLE) {
            addMoreLayout.setVisibility(View.GONE);
        }

        if (picLayout.getVisibility() == View.VISIBLE) {
            picLayout.setVisibility(View.GONE);
        }

    }

    FacePanel.FaceOperateListener faceOperateListener =
            new FacePanel.FaceOperateListener() {
                @Override
                public void onFaceSelected(SpannableString facename) {
                    // A chosen face is appended at the end of the text, not at the cursor.
                    if (facename != null) {
                        et_reply.append(facename);
                    }
                }

                @Override
                public void onDeleteClick() {
                    // Deletion at cursor 0 does nothing.
                    int cursor = et_reply.getSelectionStart();
                    String allText = et_reply.getText().toString();
                    if (cursor > 0) {
                        String preStr = allText.substring(cursor - 1, cursor);

                        // A "]" before the cursor deletes back to the nearest earlier "["; for
                        // example "hi[smile]" with the cursor at 9 finds "[" at 2 and leaves "hi".
                        // Any other character is deleted singly.
                        if ("]".equals(preStr) && allText.lastIndexOf("[", cursor - 1) >= 0) {
                            //判断当前光标位置前一个字符是不是],向前查找最近的[
                            int lastIndex = allText.lastIndexOf("[", cursor - 1);
                            et_reply.getText().delete(lastIndex, cursor);
                        } else {
                            et_reply.getText().delete(cursor - 1, cursor);
                        }

                    }
                }
            };

    /**
     * 关闭输入框模式
     */
    private void exitInputMode(boolean showKeyboard) {
        // Leaves input mode: the add bar and send button hide, the write icon returns and the
        // reply controls are re-tagged with the first topic. Text or a picture is then persisted
        // under the current key before the key returns to topicId.
        addLayout.setVisibility(View.GONE);
        sendBtn.setVisibility(View.GONE);


        // When requested, the keyboard is forced up and the current panel hides after 100 ms;
        // hideInputManager at the end of this method hides the keyboard again.
        if (showKeyboard) {
            KeyboardUtil.forceShowSoftInput(getCurrentFocus());
            currentInputView.postDelayed(
                    FloatingPanel
                            .create(TopicReplyActivity.this, currentInputView).hideRunnable,
                    100);
        }
        Drawable dw = getResources().getDrawable(R.drawable.write);
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum size
        // first.
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
        et_reply.setCompoundDrawables(dw, null, null, null);
        if (topicList != null && topicList.size() > 0 && topicList.get(0) != null) {
            sendBtn.setTag(topicList.get(0));//将发送按钮标签设置为帖子TopicData
            sendBtn.setOnClickListener(buttonClickListener);
            et_reply.setTag(topicList.get(0));
            et_reply.setOnClickListener(buttonClickListener);
        }

        boolean isEmpty = StringUtils2.isEmpty(et_reply.getText().toString());

        // Either non-empty text or a picture on the draft triggers a save; afterwards the field is
        // cleared and draft set to null, so the next restoreDraft adopts the stored copy.
        if (!isEmpty || (null != draft && !StringUtils2.isEmpty(draft.getImageUri()))) {
            draft.setContent(et_reply.getText().toString());
            draft.setTopicId(draftFileFlag);
            DraftStorage.saveDraftByTopic(draftFileFlag, draft);
            et_reply.setText("");
            draft = null;
        }

        // Later saves without showInputMode go under the topic id.
        draftFileFlag = topicId;
        hideInputManager();
        inputView.setVisibility(View.GONE);
    }

    /**
     * 隐藏输入法
     */
    public void hideInputManager() {
        try {
            // Failures from the input method service are ignored.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);

        } catch (Exception e) {

        }
    }

    /**
     * 开启键盘输入
     */
    private void openKeyboardInput() {

        // Focuses the field, shows the keyboard and the input view, and sets the buttons for
        // typing: emoji and add-more visible, keyboard button hidden, picture panel closed.
        et_reply.requestFocus();
        StringUtils2.showInput(TopicReplyActivity.this, et_reply);
        inputView.setVisibility(View.VISIBLE);
        keyboardButton.setVisibility(View.GONE);
        emojiButton.setVisibility(View.VISIBLE);
        addMoreButton.setVisibility(View.VISIBLE);
        picLayout.setVisibility(View.GONE);

        picLayout.setVisibility(View.GONE);
        et_reply.setMaxLines(5);
        // 设置Edittext多行输入
        et_reply.setSingleLine(false);
        resetEditTextLines();
        // Both picture count icons mirror whether a stored draft holds a picture.
        if (hasDraftImage()) {
            picNumIcon.setVisibility(View.VISIBLE);
            addPicNumIcon.setVisibility(View.VISIBLE);
        } else {
            picNumIcon.setVisibility(View.GONE);
            addPicNumIcon.setVisibility(View.GONE);
        }
    }

    private void resetEditTextLines() {
        // Puts the cursor after the last character and allows up to 5 visible lines, scrolling
        // beyond that.
        et_reply.setSelection(et_reply.getText().toString().length());
        //设置Edittext多行输入
        et_reply.setSingleLine(false);
        //设置显示最大行数为5，剩余的可以滚动显示
        et_reply.setMaxLines(5);
    }

    /**
     * 显示输入模式
     */
    public void showInputMode(final String fileName) {

        // Soft input is enabled first, and any open panel hides 500 ms later so the keyboard can
        // take its place.
        KeyboardUtil.setSoftInputEnabled(true);
        if (FloatingPanel.create(TopicReplyActivity.this, currentInputView)
                .isVisible()) {
            currentInputView.postDelayed(FloatingPanel.create(
                    TopicReplyActivity.this, currentInputView).hideRunnable, 500);
        }

        // The key is set before restoreDraft at the end, so the draft for this fileName is the one
        // loaded.
        draftFileFlag = fileName;
        addLayout.setVisibility(View.VISIBLE);
        sendBtn.setVisibility(View.VISIBLE);
        et_reply.setCompoundDrawables(null, null, null, null);
        openKeyboardInput();

        restoreDraft();
    }

    /**
     * 备份草稿
     */
    public void saveDraft() {
        // Persists only non-empty text, together with any picture on the in-memory draft, then
        // clears the field and drops the draft; with empty text nothing is saved here.
        boolean isEmpty = StringUtils2.isEmpty(et_reply.getText().toString());
        if (!isEmpty) {
            if (draft == null) {
                draft = new DraftLocalData();
            }
            draft.setTopicId(draftFileFlag);
            draft.setContent(et_reply.getText().toString());
            DraftStorage.saveDraftByTopic(draftFileFlag, draft);
            et_reply.setText("");
            draft = null;

        }
    }

    @Override
    protected void onDestroy() {
        // Frees both bitmaps and the gallery cursor, then requests a garbage collection.
        super.onDestroy();
        if (largeBitmap != null && !largeBitmap.isRecycled()) {
            largeBitmap.recycle();
        }

        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }

        if (cursor != null) {
            cursor.close();
        }
        System.gc();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before initData and setEvent use them; any exception is printed and
        // the activity stays with whatever was initialized.
        super.onCreate(savedInstanceState);
        try {
            initView();
            initData();
            setEvent();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    private void initView() {

        // currentInputView defaults to faceLayout so FloatingPanel calls have a view before any
        // panel is opened.
        sendBtn = (ImageView) findViewById(R.id.sendBtn);
        inputView = findViewById(R.id.hideInputView);
        buttonLayout = (LinearLayout) findViewById(R.id.btnLayout);
        titleReplyButton = (RelativeLayout) findViewById(R.id.titleReplyBtn);
        functionLayout = (RelativeLayout) findViewById(R.id.functionLayout);
        addLayout = (LinearLayout) findViewById(R.id.addLayout);
        addMoreButton = (ImageView) findViewById(R.id.iv_addmore);
        picNumIcon = (ImageView) findViewById(R.id.iv_picNum);
        keyboardButton = (ImageView) findViewById(R.id.iv_keyboard);
        emojiButton = (ImageView) findViewById(R.id.iv_emoj);
        et_reply = (EditText) findViewById(R.id.et_reply);
        faceLayout = findViewById(R.id.faceLayout);
        currentInputView = faceLayout;
        addMoreLayout = (LinearLayout) findViewById(R.id.addMoreLayout);
        addPicNumIcon = (ImageView) findViewById(R.id.iv_addPicNum);
        addPhotoButton = (ImageView) findViewById(R.id.iv_toAddPic);
        addQuoteButton = (ImageView) findViewById(R.id.iv_toAddQuote);
        addFriendsButton = (ImageView) findViewById(R.id.iv_toAddFriends);
        picLayout = (RelativeLayout) findViewById(R.id.picLayout);
        picPreview = (ImageView) findViewById(R.id.iv_showpic);
        deletePicButton = (ImageView) findViewById(R.id.iv_delpic);
        addPhotoIcon = (ImageView) findViewById(R.id.iv_addpic);
        photoLayout = (RelativeLayout) findViewById(R.id.photoLayout);
        takePhotoButton = (TextView) findViewById(R.id.photoBtn);
        choosePhotoButton = (TextView) findViewById(R.id.choosePhotoBtn);
        cancelPhotoButton = (TextView) findViewById(R.id.cancelChoosePhoteBtn);
        largeImageLayout = (RelativeLayout) findViewById(R.id.imageLayout);
        largeImageView = (ImageView) findViewById(R.id.largeImg);
        deleteImageButton = (ImageView) findViewById(R.id.delImgBtn);
    }

    /**
     * Called from onCreate and again after each non-empty list load. The later calls tag sendBtn
     * and et_reply with the first topic and make them clickable; each setter replaces the earlier
     * listener.
     */
    private void setEvent() {
        titleReplyButton.setOnClickListener(buttonClickListener);
        functionLayout.setOnClickListener(buttonClickListener);
        keyboardButton.setOnClickListener(buttonClickListener);
        emojiButton.setOnClickListener(buttonClickListener);
        addMoreButton.setOnClickListener(buttonClickListener);
        takePhotoButton.setOnClickListener(buttonClickListener);
        choosePhotoButton.setOnClickListener(buttonClickListener);
        addPhotoButton.setOnClickListener(buttonClickListener);
        cancelPhotoButton.setOnClickListener(buttonClickListener);
        deletePicButton.setOnClickListener(buttonClickListener);
        addPhotoIcon.setOnClickListener(buttonClickListener);
        addQuoteButton.setOnClickListener(buttonClickListener);
        addFriendsButton.setOnClickListener(buttonClickListener);
        picPreview.setOnClickListener(buttonClickListener);
        deleteImageButton.setOnClickListener(buttonClickListener);
        largeImageLayout.setOnClickListener(buttonClickListener);
        inputView.setOnClickListener(buttonClickListener);
        if (topicList != null && topicList.size() > 0 && topicList.get(0) != null) {
            sendBtn.setTag(topicList.get(0));
            sendBtn.setOnClickListener(buttonClickListener);
            et_reply.setTag(topicList.get(0));
            et_reply.setOnClickListener(buttonClickListener);
        }
        // Touches on the list leave input mode through onTouch.
        listView.setOnTouchListener(this);

        et_reply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus gain the login check runs first. If it passes, input mode opens for the
                // current key with the emoji panel hidden, the draft restored and the add-more
                // panel closed. Losing focus only hides the keyboard.
                et_reply.setMaxLines(5);
                if (hasFocus) {
                    if (UserSession.checkLoginOrBind(TopicReplyActivity.this)) {
                        return;
                    }
                    showInputMode(draftFileFlag);
                    hideFacePanel();
                    resetEditTextLines();

                    restoreDraft();

                    inputView.setVisibility(View.VISIBLE);
                    addMoreLayout.setVisibility(View.GONE);
                } else {

                    hideInputManager();
                }
            }
        });


        et_reply.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on an empty field clears the stored drafts when they hold no picture.
                // Otherwise the first draft keeps its picture with its text blanked. Returning
                // false lets the key be handled normally.
                if (keyCode == KeyEvent.KEYCODE_DEL && StringUtils2.isEmpty(et_reply.getText().toString())) {
                    if (!hasDraftImage()) {
                        DraftStorage.clearDrafts(draftFileFlag);
                    } else {
                        if (DraftStorage.loadDrafts(draftFileFlag) != null && DraftStorage.loadDrafts(draftFileFlag).size() > 0) {
                            DraftLocalData draftLocalData = DraftStorage.loadDrafts(draftFileFlag).get(0);
                            draftLocalData.setContent("");
                            DraftStorage.saveDraft(draftFileFlag, draftLocalData);
                        }
                    }

                }
                return false;
            }
        });
    }

    private void initData() {
        // Resets the two TopicHelper flags, takes the topic id from the start request, binds the
        // adapter and starts with an empty draft keyed by the topic id.
        titleNameView.setText("回复内容");
        titleRefreshBtn.setVisibility(View.GONE);
        TopicHelper.topicClicked = false;
        TopicHelper.loadTopicTextSize = false;
        if (initRequest != null) {
            topicId = initRequest.getId();
        }
        adapter = new TopicListAdapter(
                TopicReplyActivity.this, topicList);
        adapter.setTopicId(topicId);
        listView.setAdapter(adapter);
        draft = new DraftLocalData();
        draftFileFlag = topicId;
    }

    @Override
    protected void pullDownRefresh() {
        // Pull-down reloads from the first page.
        pageIndex = 1;
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // Pull-up requests the next page, which updateViewData appends.
        pageIndex++;
        refreshData();
    }

    @Override
    protected void itemClick(int index) {

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.topic_reply);
    }

    @Override
    protected void onResume() {
        // Restores the flags saved in onPause and reloads page 1. It then appends a stock key and
        // an @-mention left by other screens, with a leading space when text already exists;
        // onStop clears both values.
        super.onResume();
        TopicHelper.topicClicked = savedStateFlag;
        TopicHelper.loadTopicTextSize = savedLikeFlag;
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        ViewResizer.assistActivity(this);
        pageIndex = 1;
        refreshData();
        if (!StringUtils2.isEmpty(StockMarketUtils.selectedSortKey)) {
            if (!StringUtils2.isEmpty(et_reply.getText().toString())) {
                et_reply.append(" " + StockMarketUtils.selectedSortKey);
            } else {
                et_reply.append(StockMarketUtils.selectedSortKey);
            }
        }
        if (UserSession.openAccountCache != null && !"".equals(UserSession.openAccountCache)) {
            et_reply.append(" @" + UserSession.openAccountCache);
            addMentionedUser();
        }
    }

    @Override
    protected void onPause() {
        // Saves the flags and persists text or picture under the current key; unlike exitInputMode
        // it keeps the field text and the in-memory draft.
        super.onPause();
        savedStateFlag = TopicHelper.topicClicked;
        savedLikeFlag = TopicHelper.loadTopicTextSize;
        boolean isEmpty = StringUtils2.isEmpty(et_reply.getText().toString());
        if (!isEmpty || (null != draft && !StringUtils2.isEmpty(draft.getImageUri()))) {
            if (null != draft) {
                draft.setTopicId(draftFileFlag);
                draft.setContent(et_reply.getText().toString());
                DraftStorage.saveDraftByTopic(draftFileFlag, draft);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the shared selections so onResume does not append them again after the next
        // start.
        StockMarketUtils.selectedSortKey = "";
        UserSession.openAccountCache = "";
        UserSession.openAccountCacheG = "";
    }

    @Override
    protected void refreshData() {

        // Queues request 314 for 20 rows of page pageIndex of this topic; the response arrives in
        // updateViewData with the same id.
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(314);
        activityRequestContext.setIndex(pageIndex);
        activityRequestContext.setSize(20);
        activityRequestContext.setTopicId(topicId);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the list still handles the touch and scrolls after input mode is closed
        // without showing the keyboard.
        v.performClick();
        v.requestFocus();
        resetEditTextLines();
        exitInputMode(false);
        return false;
    }

    @Override
    protected void goBack() {
        // The base goBack runs first; then an emoji panel flagged as shown is hidden, otherwise
        // the activity finishes.
        super.goBack();
        if (isFaceShown) {
            isFaceShown = false;
            faceLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * 更新回复页数据
     */
    public void setTopicList(List<TopicData> list) {
        // Takes the list by reference. A first page with exactly one item gets an empty TopicData
        // appended, so the adapter then holds 2 rows.
        topicList = list;
        if (topicList.size() == 1 && pageIndex == 1) {
            topicList.add(new TopicData());
        }

        adapter.setData(topicList);
        adapter.notifyDataSetChanged();
        setList();
    }

    /**
     * 加载更多回复
     *
     * @param topics 回复列表
     */
    public void addTopicList(List<TopicData> topics) {
        // Appends a later page to the held list and rebinds the adapter.
        topicList.addAll(topics);
        adapter.setData(topicList);
        adapter.notifyDataSetChanged();
        setList();
    }

    @Override
    protected void updateViewData(int requestID, String jsonString) {
        // For 314, an empty page ends paging. Otherwise the first row supplies
        // TopicHelper.imageSize, page 1 replaces the list and later pages append. A first page
        // under 20 rows (the size refreshData requests), such as 7, also ends paging.
        super.updateViewData(requestID, jsonString);
        if (requestID == 314) {
            List<TopicData> topics = TopicJsonParser.parseTopicList(jsonString);
            if (topics == null || topics.size() <= 0) {
                setEnd();
            } else {
                TopicHelper.imageSize = topics.get(0).getSizeData();
                setStart();
                if (pageIndex <= 1) {
                    setTopicList(topics);
                    if (topics.size() < 20)
                        setEnd();
                } else {
                    addTopicList(topics);
                }
                // Re-running setEvent attaches the send and reply listeners now that topicList has
                // a first element.
                setEvent();
            }
        } else if (requestID == 89) {

            // For 89, when TopicHelper.loadTopicTextSize is set, the parsed user is toggled in the
            // first topic's like list (removed if present, else inserted at the front). The flag
            // is then cleared; contains and remove rely on UserData.equals.
            likedUser = UserDataParser.parseUserData(jsonString);
            if (TopicHelper.loadTopicTextSize) {

                if (topicList.get(0).getLikeList().contains(likedUser)) {
                    topicList.get(0).getLikeList().remove(likedUser);
                } else {
                    topicList.get(0).getLikeList().add(0, likedUser);
                }
                adapter.notifyDataSetChanged();
                TopicHelper.loadTopicTextSize = false;
            }
        }
    }

    /**
     * Name and id of an @-mentioned user for the upload payload; two entries are equal only when
     * both ids are non-null and equal.
     */
    class MentionedUser {
        private String userName;
        private String userId;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserId(String mUserId) {
            this.userId = mUserId;
        }

        public void setUserName(String mUserName) {
            this.userName = mUserName;
        }

        @Override
        public boolean equals(Object o) {
            MentionedUser other = (MentionedUser) o;
            return userId != null && other.getUserId() != null && userId.equals(other.getUserId());
        }
    }
}
