/*
 * Runs a one-to-one chat screen that loads the conversation history through a cached request and
 * shows text, image and order messages in one ListView. It sends text, emoji and picked images.
 * History arrives in updateViewData, gets time headers from addTimeStamps and is shown together
 * with any images that are still uploading. Live messages come from the instant-messaging
 * observer, and a broadcast receiver triggers a reload. Picked images pass through one background
 * thread for rotation and compression, then through uploadHandler, which adds a row, uploads it on
 * another thread and later marks that row sent or failed. messageList is shared by the adapter,
 * the handlers and the receivers, and changes to it are followed by notifyDataSetChanged.
 */
package com.talrevel.stock;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;


import json2.MessageParser;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.MessageData;
import com.talrevel.stock.data.entity.MessageOrderData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TopicStockData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.topic.NewTopicActivity;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.RoundRectImageView;
import com.talrevel.stock.ui.component.SpanClickMovementMethod;

import app.face.EmojiSpanner;
import app.face.FacePanel;

import app.color.QuoteFormatter;
import app.ui.util.FloatingPanel;
import app.ui.util.KeyboardUtil;
import app.ui2.FileUtils;

import me.nereo.multi_image_selector.MultiImageSelector;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import util3.BitmapUtils2;
import util3.BitmapUtils3;
import util3.FileUploader;
import util3.StringUtils2;
import util3.ViewResizer;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ServiceCenterActivity extends SystemBasicShareActivity  {
    private ListView msgListView;
    private RelativeLayout msgLayout;
    private MessageAdapter messageAdapter;
    /**
     * Rows the adapter draws. setMsgList swaps in a new list, while addMsg, addMsgList and
     * onNewMessages append to whatever list is current.
     */
    private List<MessageData> messageList = new ArrayList<MessageData>();
    private ImageView faceButton;
    private ImageView imageButton;
    private EditText msgEditText;
    private Button sendButton;
    private View weChatButton;
    private ImageButton phoneButton;
    private String inputText;
    private String name = "";
    private String userId = "";
    private String relationId;
    private String relationName;
    private int fromSource = 0;
    private int selectedIndex = -1;
    private View faceLayoutView;
    /**
     * When true, the next back press only clears this flag. onResume and postPanelRefresh reset
     * it.
     */
    private boolean faceBackPending;
    private FacePanel faceView;
    /**
     * Locally created image rows whose upload has not yet succeeded. updateViewData appends them
     * to every reloaded history so a refresh does not drop them, and a successful upload removes
     * its row.
     */
    private List<MessageData> pendingMessages = new ArrayList<MessageData>();
    /**
     * Last result from the picker. It is handed back to the picker as the preselection on the next
     * open and is null until the first pick.
     */
    private ArrayList<String> selectedImagePaths;
    /**
     * Latest image location requested for each bubble view, so a late load for a recycled view is
     * not shown.
     */
    private final Map<ImageView, String> bubbleImageUrls = new WeakHashMap<ImageView, String>();
    /**
     * Blocks a second text send until the reply to request 60 arrives in updateViewData.
     */
    private boolean isSending = false;
    private MessageReceiver messageReceiver;
    /**
     * File path and upload id of the row whose failure icon was tapped last. retryHandler uses
     * both to reset that row and upload it again.
     */
    private String sendingFilePath;
    private String sendingUploadId;
    /**
     * Relation id of the open conversation, public and static so it can be read outside this
     * activity. It is set in initData and reset to null in onDestroy.
     */
    public static String localRelationId;

    /**
     * Registered with the messaging service in registerListeners and removed in onDestroy using
     * this same instance, so the field must not be replaced while the screen lives.
     */
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            onNewMessages(messages);
        }
    };

    /**
     * One listener serves both the input bar and the row views the adapter builds. It branches on
     * the clicked view's id, and row views carry their MessageData in their tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int i = view.getId();
            if (i == R.id.sendBtn) {
                inputText = msgEditText.getText().toString();
                // Empty input does nothing, and the isSending guard drops taps while a send is
                // outstanding. The text is trimmed only for the request, so inputText keeps the
                // untrimmed value.
                if (StringUtils2.isEmpty(inputText)) {
                    return;
                }
                if (isSending) {
                    return;
                }
                isSending = true;
                AppNavigator.requestAddComment(relationId, relationName, inputText.trim());
            } else if (i == R.id.othersImg || i == R.id.meImg) {
                // avatar clicks are ignored
            } else if (i == R.id.faceBtn) {
                toggleFacePanel();
            } else if (i == R.id.msgContent) {
                // Tapping the text box switches from the emoji panel to the keyboard. If the panel
                // is visible it is hidden 500 ms later, the keyboard is forced up, and 100 ms
                // later the list jumps to its last row.
                KeyboardUtil.setSoftInputEnabled(true);
                if (FloatingPanel.create(ServiceCenterActivity.this, faceLayoutView).isVisible()) {
                    faceLayoutView.postDelayed(FloatingPanel.create(ServiceCenterActivity.this, faceLayoutView).hideRunnable, 500);
                }
                InputMethodManager imm = (InputMethodManager) ServiceCenterActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(msgEditText, InputMethodManager.SHOW_FORCED);
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        msgListView.setSelection(messageAdapter.getCount() - 1);

                    }

                }, 100L);

            } else if (i == R.id.imgBtn) {
                openImagePicker();
            } else if (i == R.id.iv_bubble_left || i == R.id.iv_bubble_right) {
                // The tag was set to the row's MessageData in getView. For an image row msgContent
                // holds the image location, so that image opens as the only entry in the browser.
                MessageData clickData = (MessageData) view.getTag();
                String[] data = new String[1];
                data[0] = clickData.getMsgContent();
                StringUtils2.openImageBrowser(0, data, ServiceCenterActivity.this);
            } else if (i == R.id.iv_send_failure) {
                MessageData clickData = (MessageData) view.getTag();
                if (clickData != null) {
                    // Keeps the path and upload id; the row is reset only once the retry is
                    // confirmed.
                    sendingFilePath = clickData.getSdPath();
                    sendingUploadId = clickData.getUploadId();
                    // The dialog receives retryHandler, whose what == 0 case resets the row and
                    // sends it again.
                    new CustomDialog(ServiceCenterActivity.this, 0, retryHandler, true, "", "是否重发该消息").show();
                }

            }
        }
    };

    /**
     * Emoji panel callbacks. A picked emoji span is appended at the end of the text, not at the
     * cursor.
     */
    FacePanel.FaceOperateListener faceListener = new FacePanel.FaceOperateListener() {
        @Override
        public void onFaceSelected(SpannableString spanStr) {
            if (spanStr != null) {
                msgEditText.append(spanStr);
            }
        }

        @Override
        public void onDeleteClick() {
            int cursor = msgEditText.getSelectionStart();
            String text = msgEditText.getText().toString();
            // Nothing is deleted at the start of the text. tempStr runs from one character before
            // the cursor to the end, so it equals "]" only when that ']' is the last character. In
            // that case the text from the last '[' up to the cursor is removed: "hi[smile]" with
            // the cursor at the end loses "[smile]". Otherwise, or when there is no '[', a single
            // character is removed.
            if (cursor > 0) {
                String tempStr = text.substring(cursor - 1);
                // an emoji token "[...]" is removed as a whole
                if ("]".equals(tempStr)) {
                    int openIndex = text.lastIndexOf("[");
                    msgEditText.getText().delete(openIndex >= 0 ? openIndex : cursor - 1, cursor);
                } else {
                    msgEditText.getText().delete(cursor - 1, cursor);
                }
            }
        }
    };

    Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // resends the failed image once the retry dialog is confirmed
            if (msg.what == 0) {
                // Every row with the stored upload id gets progress 0 and state 0, which getView
                // draws as the gray sending overlay with no failure icon. The upload then reuses
                // the same id, so its result finds the same row.
                for (MessageData search : messageList) {
                    if (TextUtils.equals(search.getUploadId(), sendingUploadId)) {
                        search.setSendingProgress(0);
                        search.setUploadState(0);
                    }
                }
                messageAdapter.notifyDataSetChanged();
                sendMessageToServer(sendingFilePath, sendingUploadId);
            }
        }
    };

    /**
     * Main-thread sink for the image pipeline. Case 3 receives a ready file path from the worker
     * in onActivityResult. The handler is also passed to FileUploader.upload, and cases 0 and 1
     * read a MessageData from msg.obj.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // upload failed
                case 1:
                    MessageData errorData = (MessageData) msg.obj;
                    if (errorData != null) {
                        // Shows the message's info text if there is one. It then marks the
                        // matching rows with progress -1 and state -1, so getView drops the gray
                        // overlay and shows the failure icon, whose tap starts a retry.
                        if (!StringUtils2.isEmpty(errorData.getInfo())) {
                            ToastTool.showToast(errorData.getInfo());
                        }
                        for (MessageData search : messageList) {
                            if (errorData.equals(search)) {
                                search.setSendingProgress(-1);
                                search.setUploadState(-1);
                                messageAdapter.notifyDataSetChanged();
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        msgListView.setSelection(messageAdapter.getCount() - 1);
                                    }
                                }, 100L);
                            }
                        }
                    }
                    break;

                // upload succeeded
                case 0:
                    MessageData data = (MessageData) msg.obj;
                    if (data != null) {
                        for (MessageData search : messageList) {
                            if (search.equals(data)) {
                                // The matched row leaves pendingMessages so later reloads do not
                                // append it again. It takes the avatar, content and message id
                                // from the result and ends with progress -1 and state 0, which
                                // getView draws with no overlay and no failure icon.
                                boolean isHasInPendingList = false;
                                for (MessageData one : pendingMessages) {
                                    if (one.equals(data)) {
                                        isHasInPendingList = true;
                                    }
                                }
                                if (isHasInPendingList) {
                                    pendingMessages.remove(search);
                                }
                                search.setSendingProgress(-1);
                                search.setLogoPhotoUrl(data.getLogoPhotoUrl());
                                search.setMsgContent(data.getMsgContent());
                                search.setMsgId(data.getMsgId());
                                search.setUploadState(0);
                                messageAdapter.notifyDataSetChanged();
                                // Only a local file whose path contains "ngwimage_" is deleted
                                // once uploaded. Other paths stay on disk.
                                if (!StringUtils2.isEmpty(search.getSdPath()) && search.getSdPath().contains("ngwimage_")) {
                                    File uploadFile = new File(search.getSdPath());
                                    if (uploadFile.exists()) {
                                        uploadFile.delete();
                                    }
                                }
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        msgListView.setSelection(messageAdapter.getCount() - 1);
                                    }
                                }, 100L);
                            }
                        }
                    }
                    break;
                // a picked image is ready to be sent
                case 3:
                    String targetPath = (String) msg.obj;
                    // Builds a local outgoing image row. msgType "0" puts it on the own side,
                    // isImg "1" selects the image layout, progress 0 shows the sending overlay,
                    // and a fresh upload id ties the later upload result back to this row.
                    MessageData imgData = new MessageData();
                    imgData.setLogoPhotoUrl(UserSession.getUserLogoUrl());
                    imgData.setMsgType("0");
                    imgData.setSendingProgress(0);
                    imgData.setIsImg("1");
                    imgData.setSdPath(targetPath);
                    imgData.setMsgContent(Uri.decode(String.valueOf(targetPath)));
                    String uploadId = StringUtils2.generateId();
                    imgData.setUploadId(uploadId);
                    // The row goes into pendingMessages before the upload starts, so a history
                    // reload during the upload still shows it.
                    pendingMessages.add(imgData);
                    addMsg(imgData);
                    sendMessageToServer(targetPath, uploadId);
                    break;
            }

        }
    };


    @Override
    protected void setLayout() {
        setContentView(R.layout.talkrecord1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one openImagePicker passes to the picker. The picked paths arrive
        // under "select_result".
        if (requestCode == 2 && resultCode == RESULT_OK) {
            selectedImagePaths = data.getStringArrayListExtra("select_result");
            // One worker thread handles the images one after another in the picked order, and each
            // result reaches the main thread through uploadHandler with what 3. Calling shutdown
            // after queuing lets the queued jobs finish but accepts no new ones.
            ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
            for (final String path : selectedImagePaths) {
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // For each image: decode within a width limit, rotate by the angle
                            // read from the file, save the rotated bitmap into the media store,
                            // resolve that entry back to a file path, and shrink that file to the
                            // 512 limit before sending. A failure at any step skips only this
                            // image.
                            Bitmap bitmap = BitmapUtils3.decodeLimitedWidth(path);
                            int degree = BitmapUtils2.readImageRotation(path);
                            Bitmap rotateBitmap = BitmapUtils2.rotateBitmap(bitmap, degree);
                            String url = MediaStore.Images.Media.insertImage(getContentResolver(), rotateBitmap, "", "");
                            String targetPath = BitmapUtils3.getImagePathFromUri(ServiceCenterActivity.this, Uri.parse(url));
                            BitmapUtils2.compressImageToLimit(ServiceCenterActivity.this, targetPath, 512L);
                            // scanFile is given the picked source path, not the newly saved file.
                            FileUtils.scanFile(ServiceCenterActivity.this, path);
                            Message msg = new Message();
                            msg.obj = targetPath;
                            msg.what = 3;
                            uploadHandler.sendMessage(msg);
                            // The one-second pause after each post delays the next image, so each
                            // picked image starts its upload about a second after the previous
                            // one.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            cachedThreadPool.shutdown();
        }
    }

    @Override
    protected void refreshData() {
        // Requests page 1 of the conversation with relationId as request 273, type 7, through the
        // base class's request cache. The answer is handled under case 273 in updateViewData, and
        // the "new_message" broadcast calls this method again to reload.
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(273);
        request.setCurPage(1);
        request.setRelationId(relationId);
        request.setType(7);
        addRequestToRequestCache(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. readIntentExtras fills relationName from the "name" extra, and
        // initView finds the input views. initData may then overwrite relationName and relationId
        // from initRequest and creates the list and adapter. setEvent finally attaches listeners
        // to views the earlier steps found.
        readIntentExtras();
        initView();
        initData();
        setEvent();

        translatedStatusBar();

        setStatusBarPaddingAndHeight(findViewById(R.id.layout2));
        ViewResizer.attach(this);
        if (initRequest == null) {
            refreshData();
        }
        // Receivers are registered last and removed again in onDestroy.
        registerListeners();

    }

    private void registerListeners() {

        // "new_message" triggers a reload and "preview" opens the image browser; MessageReceiver
        // handles both.
        IntentFilter filter = new IntentFilter();
        filter.addAction("new_message");
        filter.addAction("preview");
        messageReceiver = new MessageReceiver();
        registerReceiver(messageReceiver, filter);

        // Passing true registers the observer. onDestroy passes false with the same object to
        // remove it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);

    }

    private void initView() {
        faceLayoutView = findViewById(R.id.faceLayout);
        faceButton = (ImageView) findViewById(R.id.faceBtn);
        imageButton = (ImageView) findViewById(R.id.imgBtn);
        msgEditText = (EditText) findViewById(R.id.msgContent);
        msgLayout = (RelativeLayout) findViewById(R.id.msgLayout);
        sendButton = (Button) findViewById(R.id.sendBtn);
        mainTitleLine.setVisibility(View.GONE);

        phoneButton = (ImageButton) findViewById(R.id.titlePhoneBtn);
        weChatButton = findViewById(R.id.titleWeChatBtn);

        // The rounded shape is wrapped so DrawableCompat can tint it green before it becomes the
        // button background.
        Drawable background = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.shape_rect_round));
        DrawableCompat.setTint(background, Color.parseColor("#00bc00"));
        weChatButton.setBackground(background);

        msgLayout.setVisibility(View.GONE);

    }

    private void readIntentExtras() {

        Intent intent = getIntent();
        // The "name" and "userid" extras may be absent, and the fields then become null. Only a
        // non-empty name is copied into relationName.
        name = intent.getStringExtra("name");
        userId = intent.getStringExtra("userid");

        fromSource = intent.getIntExtra("from", 0);
        intent.getStringExtra("notifactionId");

        if (name != null && !name.equals("")) {
            applyNameAsTitle();
        }
    }

    private void initData() {
        // When initRequest is present it sets relationId and relationName, overriding the name
        // from the intent. Without it relationId stays null.
        if (initRequest != null) {
            relationId = initRequest.getRelationId();
            relationName = initRequest.getRelationName();
            localRelationId = relationId;
        }
        titleNameView.setText(relationName);
        if (!StringUtils2.isEmpty(relationName)) {
            // Long names are shortened for the title: a 20-character name shows its first 13
            // characters plus "...". Names of up to 15 characters are shown whole.
            if (relationName.length() > 15) {
                titleNameView.setText(relationName.substring(0, 13) + "...");
            }
        }
        msgListView = (ListView) findViewById(R.id.msgListView);
        messageAdapter = new MessageAdapter(this);
        msgListView.setAdapter(messageAdapter);
        // When the application has no open-account status yet, a fund binding check is requested.
        if (MyApplication.getInstance().userOpenAccountStatus == null) {
            AppNavigator.checkFundBind();
        }

    }

    private void toggleFacePanel() {
        // The FacePanel is created on first use and reused afterwards. If the floating panel is
        // showing, the keyboard is forced up and the panel is hidden 500 ms later; otherwise the
        // panel is shown.
        if (faceView == null) {
            faceView = new FacePanel(this, faceLayoutView);
            faceView.setFaceOpreateListener(faceListener);
        }
        if (FloatingPanel.create(ServiceCenterActivity.this, faceLayoutView).isVisible()) {
            KeyboardUtil.forceShowSoftInput(getCurrentFocus());
            faceLayoutView.postDelayed(FloatingPanel.create(ServiceCenterActivity.this, faceLayoutView).hideRunnable, 500);
        } else {
            FloatingPanel.create(ServiceCenterActivity.this, faceLayoutView).show();
        }
    }

    private final class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("new_message".equals(action)) {
                refreshData();
            } else if ("preview".equals(action)) {
                // "preview" carries file paths under "filePathList". Each path becomes a decoded
                // file URI, and the image browser opens at the first one.
                ArrayList<String> previewPathList = intent.getStringArrayListExtra("filePathList");
                List<String> imageList = new ArrayList<>();
                for (String path : previewPathList) {
                    imageList.add(Uri.decode(String.valueOf(Uri.fromFile(new File(path)))));
                }
                StringUtils2.openImageBrowser(0, imageList.toArray(new String[imageList.size()]), ServiceCenterActivity.this);
            }
        }
    }

    /**
     * Replaces the list reference itself. The adapter reads messageList on every call, so it draws
     * the new list after the notify, and scrolling to getCount() - 1 shows the newest row.
     */
    public void setMsgList(List<MessageData> list) {
        messageList = list;
        messageAdapter.notifyDataSetChanged();
        msgListView.setSelection(messageAdapter.getCount() - 1);
    }

    /**
     * Both append methods add to the end of the current list, redraw, and scroll to the newest
     * row. addMsg is what uploadHandler uses for a new local image row.
     */
    public void addMsgList(List<MessageData> list) {
        messageList.addAll(list);
        messageAdapter.notifyDataSetChanged();
        msgListView.setSelection(messageAdapter.getCount() - 1);
    }

    public void addMsg(MessageData data) {
        messageList.add(data);
        messageAdapter.notifyDataSetChanged();
        msgListView.setSelection(messageAdapter.getCount() - 1);
    }

    /**
     * Any failure while hiding the keyboard is ignored.
     */
    public void hideInputManager(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) ServiceCenterActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(msgEditText.getWindowToken(), 0);
        } catch (Exception e) {
        }

    }

    private void setEvent() {
        sendButton.setOnClickListener(clickListener);
        faceButton.setOnClickListener(clickListener);
        imageButton.setOnClickListener(clickListener);
        msgEditText.setOnClickListener(clickListener);
        // Only afterTextChanged acts. The send button uses bar_send while the box is empty and
        // bar_send_select otherwise.
        msgEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    sendButton.setBackgroundResource(R.drawable.bar_send);
                } else {
                    sendButton.setBackgroundResource(R.drawable.bar_send_select);
                }
            }
        });

        // Touching the list hides the emoji panel after 100 ms and hides the keyboard. Returning
        // false leaves the touch to the list, so it still scrolls.
        msgListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                postPanelRefresh();
                hideInputManager(ServiceCenterActivity.this);
                return false;
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The emoji panel is hidden 100 ms after the screen pauses.
        faceLayoutView.postDelayed(FloatingPanel.create(ServiceCenterActivity.this, faceLayoutView).hideRunnable, 100);
    }

    private void postPanelRefresh() {
        // Clearing the flag lets the next back press leave the screen.
        faceBackPending = false;
        faceLayoutView.postDelayed(FloatingPanel.create(this, faceLayoutView).hideRunnable, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        faceBackPending = false;
    }

    private void applyNameAsTitle() {
        // Copies the intent name into relationName, which initData puts into the title unless
        // initRequest replaces it.
        relationName = name;
    }

    @Override
    protected void updateViewData(final int caseKey, String response) {
        super.updateViewData(caseKey, response);

        switch (caseKey) {
            case 273: {
                // A null parse result leaves the current rows unchanged. Otherwise the server list
                // gets time headers, local images still uploading are added at its end, and the
                // result replaces messageList.
                List<MessageData> list = MessageParser.parseMessageList(response);
                if (list == null) {
                    return;
                }
                list = addTimeStamps(list);
                if (!StringUtils2.isEmptyList(pendingMessages)) {
                    list.addAll(pendingMessages);
                }
                setMsgList(list);
            }
            break;
            case 60:
                // A send (60) has its answer, so the next text can go.
                isSending = false;
                break;
        }

    }

    // Marks the first message and every message more than five minutes after the last shown time
    private List<MessageData> addTimeStamps(List<MessageData> list) {
        // tempList holds the times of messages already marked, and each message is compared with
        // the last of them. For 10:00, 10:03, 10:07, 10:12: 10:00 is marked as the first, 10:03 is
        // skipped (3 minutes), 10:07 is marked (7), and 10:12 is skipped (5 is not above 5). The
        // format carries whole minutes, so a gap must be at least 6 minutes. A message whose time
        // fails to parse keeps its flag. The list is changed in place and returned.
        List<Long> tempList = new ArrayList<Long>();
        for (int i = 0; i < list.size(); i++) {
            MessageData data = list.get(i);
            String time = data.getGetTime();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date d = df.parse(time);
                long tempTime = d.getTime();

                if (i == 0) {
                    tempList.add(tempTime);
                    data.setShowTime(true);
                    list.set(i, data);
                } else {
                    long first = tempList.get(tempList.size() - 1);
                    long offtime = tempTime - first;
                    long second = offtime / 1000;
                    long minutes = second / 60;
                    if (minutes > 5) {
                        tempList.add(tempTime);
                        data.setShowTime(true);
                        list.set(i, data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return list;
    }


    @Override
    protected void goBack() {
        // A pending face-panel state consumes one back press; otherwise the base class handles it.
        if (faceBackPending) {
            faceBackPending = false;
            return;
        }
        super.goBack();
    }

    /**
     * Clickable range over one tagged item in a message. On click it stores its TopicStockData in
     * the view's tag, clears the highlight background and calls the shared listener, which reads
     * the data back from the tag.
     */
    class TopicStockSpan extends ClickableSpan implements View.OnClickListener {

        private TopicStockData stockData;
        private View.OnClickListener clickListener;

        public TopicStockSpan(View.OnClickListener l, TopicStockData data) {
            stockData = data;
            this.clickListener = l;
        }

        @Override
        public void onClick(View v) {
            v.setTag(stockData);
            v.setBackgroundColor(Color.TRANSPARENT);
            clickListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Drawn in the quote link color, without underline.
            super.updateDrawState(ds);
            ds.setColor(QuoteFormatter.getLinkColor());
            ds.setUnderlineText(false);
        }
    }

    private SpannableString createTopicText(TopicContentData data, int i, float textSize) {
        // Dispatches on the tagged item's type. 0 opens a stock or fund by market code, 1 a web
        // page with its title and url, 2 a person page, and 3 a ranking screen. 4 opens a new
        // topic thread carrying this content's text, and 5 goes through StockNavigator in mode 2.
        // Any exception in a branch is printed and the click ends there.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TopicStockData clickData = (TopicStockData) v.getTag();
                    int type = clickData.getType();
                    if (type == 1) {
                        ActivityRequestContext next = new ActivityRequestContext();
                        next.setRequestID(-1);
                        next.setTitle(clickData.getText());
                        next.setUrl(clickData.getUrl());
                        next.setType(clickData.getTokenType());
                        moveNextActivity(WebActivity.class, next);
                    } else if (type == 2) {
                        AppNavigator.openPersonPage(50, clickData.getUserId(), clickData.getUserName(), true);
                    } else if (type == 3) {
                        // Plate type 1 maps to request 4, plate type 2 to 135, and any other value
                        // to -1.
                        ActivityRequestContext rankingContext = ActivityRequestFactory.newPagedRequest(
                                (clickData.getPlateType() == 1) ?
                                        4 :
                                        (clickData.getPlateType() == 2) ? 135 : -1,
                                clickData.getPlateID(),
                                0,
                                45,
                                1,
                                15
                        );
                        rankingContext.setMainTitleName(clickData.getPlateName());
                        rankingContext.setRankingIndex(1);
                        moveNextActivity(StockRankingActivity.class, rankingContext);
                    } else if (clickData.getType() == 0) {
                        String code = clickData.getStockCode();
                        String name = clickData.getStockName();
                        String market = clickData.getStockMarket();
                        int mt = StockMarketUtils.getStockTypeCode(market);
                        String temp = clickData.getInnerCode();
                        AppNavigator.openFundOrStock(mt, temp, code, name, market);
                    } else if (clickData.getType() == 4) {
                        ActivityRequestContext newTopicReq = new ActivityRequestContext();
                        newTopicReq.setRequestID(120);
                        newTopicReq.setMid(clickData.getMainID() + "");
                        newTopicReq.setTopicId(clickData.getId() + "");
                        newTopicReq.setType(0);
                        newTopicReq.setContent(data.getText());
                        newTopicReq.setIndex(1);
                        newTopicReq.setSize(20);
                        moveNextActivity(NewTopicActivity.class, newTopicReq);
                    } else if (type == 5) {
                        StockNavigator.setMode(2);
                        StockNavigator.open(clickData, ServiceCenterActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        String text = data.getText();
        // Each item covers the text from its index for its length; index 3 with length 4 spans
        // characters 3 to 6. Emoji tokens are then turned into images at the view's text size. An
        // exception, such as a span reaching past the text, stops the remaining spans and the
        // emoji step but still returns the text.
        SpannableString ss = new SpannableString(text);
        try {
            List<TopicStockData> stockList = data.getStockList();
            for (int pos = 0; stockList != null && pos < stockList.size(); pos++) {
                TopicStockData stock = stockList.get(pos);
                TopicStockSpan myLink = new TopicStockSpan(clickListener, stock);
                ss.setSpan(myLink, stock.getIndex(), stock.getIndex() + stock.getLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            EmojiSpanner.setExpressionText(this, ss, textSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 101 is the one openImagePicker requests. On a grant the picker opens at once, and
        // on a denial nothing happens. Other codes go to the base class.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();// The requested permission is granted.
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 打开图片选择器
     */
    private void openImagePicker() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale), 101);
        } else {
            // 打开选择器
            MultiImageSelector imagePicker = MultiImageSelector.create();
            //设置是否显示拍照按钮
            imagePicker.showCamera(true);
            //设置最多选9张图片
            imagePicker.count(9);
            imagePicker.multi();
            // The last selection is passed back so it appears as already picked. Request code 2
            // routes the result to onActivityResult.
            imagePicker.origin(selectedImagePaths);
            imagePicker.start(ServiceCenterActivity.this, 2);
        }
    }

    /**
     * @param permission 要申请的权限
     * @param rationale  权限提示
     * @param requestCode 申请码
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale should be shown, a dialog explains it and asks for the
        // permission only after OK; Cancel asks nothing. Otherwise the request goes out directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title).setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ServiceCenterActivity.this,
                                    new String[]{permission},
                                    requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Reads the activity's messageList on every call instead of holding its own copy. It uses two
     * row types: 0 for text or image messages and 1 for order messages.
     */
    private class MessageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private static final int TYPE_COUNT = 2;

        public MessageAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public Object getItem(int position) {
            // An empty list yields null, and getItemId always returns 0.
            if (messageList != null && messageList.size() > 0) {
                return messageList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public int getItemViewType(int position) {
            // A row is an order row only when it has order data with a non-empty order id.
            MessageData messageData = messageList.get(position);
            MessageOrderData orderData = messageData.getOrderData();
            if (orderData != null && !TextUtils.isEmpty(orderData.getOrderid())) {
                return 1;
            }
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MessageData response = messageList.get(position);
            int itemType = getItemViewType(position);
            if (itemType == 0) {
                MessageViewHolder holder;
                if (convertView == null) {
                    holder = new MessageViewHolder();
                    LayoutInflater inflater = this.inflater;
                    ViewGroup viewGroup = null;
                    // The text or image row layout is inflated without a parent, and its views are
                    // looked up once and kept in the holder.
                    convertView = inflater.inflate(R.layout.talkrecorditem1, viewGroup);

                    holder.meLayout = (RelativeLayout) convertView.findViewById(R.id.meLayout);
                    holder.meText = (TextView) convertView.findViewById(R.id.meText);
                    holder.meTime = (TextView) convertView.findViewById(R.id.meTime);
                    holder.meImg = (ImageView) convertView.findViewById(R.id.meImg);

                    holder.othersLayout = (LinearLayout) convertView.findViewById(R.id.othersLayout);
                    holder.othersText = (TextView) convertView.findViewById(R.id.othersText);
                    holder.othersTime = (TextView) convertView.findViewById(R.id.othersTime);
                    holder.othersImg = (ImageView) convertView.findViewById(R.id.othersImg);
                    holder.bubbleLeftImg = (RoundRectImageView) convertView.findViewById(R.id.iv_bubble_left);
                    holder.bubbleRightImg = (RoundRectImageView) convertView.findViewById(R.id.iv_bubble_right);
                    holder.imgRightLayout = (LinearLayout) convertView.findViewById(R.id.ll_img_right);
                    holder.imgLeftLayout = (LinearLayout) convertView.findViewById(R.id.ll_img_left);
                    holder.sendFailureImg = (ImageView) convertView.findViewById(R.id.iv_send_failure);

                    holder.otherTextLayout = (LinearLayout) convertView.findViewById(R.id.otherTextLayout);
                    holder.meTextLayout = (LinearLayout) convertView.findViewById(R.id.meTextLayout);
                    holder.sendingLayout = (LinearLayout) convertView.findViewById(R.id.ll_sending_layout);
                    convertView.setTag(holder);
                } else {
                    holder = (MessageViewHolder) convertView.getTag();
                }
                // Both time views follow the header flag set by addTimeStamps. Only the one on the
                // visible side is seen.
                if (!response.isShowTime()) {
                    holder.meTime.setVisibility(View.GONE);
                    holder.othersTime.setVisibility(View.GONE);
                } else {
                    holder.meTime.setVisibility(View.VISIBLE);
                    holder.othersTime.setVisibility(View.VISIBLE);
                }
                // The failure icon is hidden first and shown again below only for an own image
                // with upload state -1. A recycled row therefore never keeps an old icon.
                holder.sendFailureImg.setVisibility(View.GONE);
                // Image rows put msgType "0" on the own side at the right and anything else on the
                // other side at the left. msgContent is the image location.
                if (!StringUtils2.isEmpty(response.getIsImg()) && "1".equals(response.getIsImg())) {
                    holder.otherTextLayout.setVisibility(View.GONE);
                    holder.meTextLayout.setVisibility(View.GONE);
                    if ("0".equals(response.getMsgType())) {
                        holder.meLayout.setVisibility(View.VISIBLE);
                        holder.othersLayout.setVisibility(View.GONE);
                        holder.imgRightLayout.setVisibility(View.VISIBLE);
                        holder.imgLeftLayout.setVisibility(View.GONE);

                        loadBubbleImage(holder.bubbleRightImg, response.getMsgContent());
                        StringUtils2.loadImage(response.getLogoPhotoUrl(), holder.meImg, R.drawable.default_img);
                        holder.meTime.setText(response.getGetTime());
                        holder.meImg.setTag(response);
                        holder.meImg.setOnClickListener(clickListener);

                        holder.bubbleRightImg.setTag(response);
                        holder.bubbleRightImg.setOnClickListener(clickListener);
                        // Progress from 0 to 99 counts as still sending, so the bubble is grayed
                        // and the sending layout shown. The value -1, set after success or
                        // failure, clears both.
                        if (response.getSendingProgress() >= 0 && response.getSendingProgress() < 100) {
                            holder.bubbleRightImg.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                            holder.sendingLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.bubbleRightImg.clearColorFilter();
                            holder.sendingLayout.setVisibility(View.GONE);
                            holder.sendFailureImg.setVisibility(View.GONE);
                        }
                        if (-1 == response.getUploadState()) {
                            holder.sendFailureImg.setVisibility(View.VISIBLE);
                            holder.sendFailureImg.setTag(response);
                            holder.sendFailureImg.setOnClickListener(clickListener);
                        } else {
                            holder.sendFailureImg.setVisibility(View.GONE);
                        }
                    } else {
                        holder.meLayout.setVisibility(View.GONE);
                        holder.othersLayout.setVisibility(View.VISIBLE);
                        holder.imgRightLayout.setVisibility(View.GONE);
                        holder.imgLeftLayout.setVisibility(View.VISIBLE);

                        loadBubbleImage(holder.bubbleLeftImg, response.getMsgContent());
                        holder.othersTime.setText(response.getGetTime());

                        holder.othersImg.setOnClickListener(clickListener);
                        StringUtils2.loadImage(response.getLogoPhotoUrl(), holder.othersImg, R.drawable.user_male);

                        holder.bubbleLeftImg.setTag(response);
                        holder.bubbleLeftImg.setOnClickListener(clickListener);
                    }
                } else {
                    // Text rows hide both image layouts and fill meText or othersText through
                    // bindMessageContent.
                    holder.imgRightLayout.setVisibility(View.GONE);
                    holder.imgLeftLayout.setVisibility(View.GONE);
                    if ("0".equals(response.getMsgType())) {
                        holder.meLayout.setVisibility(View.VISIBLE);
                        holder.othersLayout.setVisibility(View.GONE);
                        holder.otherTextLayout.setVisibility(View.GONE);
                        holder.meTextLayout.setVisibility(View.VISIBLE);

                        StringUtils2.loadImage(response.getLogoPhotoUrl(), holder.meImg, R.drawable.user_male);
                        holder.meTime.setText(response.getGetTime());
                        bindMessageContent(response, holder.meText);
                        holder.meLayout.setTag(response);
                        holder.meLayout.setOnClickListener(clickListener);
                    } else {
                        holder.meLayout.setVisibility(View.GONE);
                        holder.othersLayout.setVisibility(View.VISIBLE);
                        holder.otherTextLayout.setVisibility(View.VISIBLE);
                        holder.meTextLayout.setVisibility(View.GONE);
                        StringUtils2.loadImage(response.getLogoPhotoUrl(), holder.othersImg, R.drawable.user_male);
                        holder.othersTime.setText(response.getGetTime());
                        bindMessageContent(response, holder.othersText);
                        holder.othersImg.setOnClickListener(clickListener);
                    }
                }
            } else {
                OrderViewHolder orderHolder;
                if (convertView == null) {
                    // Order rows use their own layout and holder, which is kept in the view's tag
                    // for reuse.
                    convertView = inflater.inflate(R.layout.talkrecord_order_item, parent, false);
                    orderHolder = new OrderViewHolder(convertView);
                    convertView.setTag(orderHolder);
                } else {
                    orderHolder = (OrderViewHolder) convertView.getTag();
                }

                orderHolder.bindOrder(response);
                // showAnim is cleared after the first play, so rebinding the same row while
                // scrolling does not animate it again.
                if (response.getOrderData().isShowAnim()) {
                    orderHolder.playEnterAnimation(convertView);
                    response.getOrderData().setShowAnim(false);
                }
            }

            return convertView;
        }
    }

    // Scales the bitmap to at most a third of the screen width (or a quarter of its height for tall images)
    private void loadBubbleImage(ImageView imageView, String imageUrl) {
        // Records the location requested for this view before loading. When the bitmap arrives, it
        // is used only if the view still maps to the same location, so a recycled view does not
        // show an older image. The map holds its views weakly.
        bubbleImageUrls.put(imageView, imageUrl);
        Glide.with(AppNavigator.currentActivity)
                .asBitmap()
                .load(imageUrl)
                .error(R.drawable.talkrecord_img)
                .placeholder(R.drawable.talkrecord_img)
                .fallback(R.drawable.talkrecord_img)
                .skipMemoryCache(false)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (bitmap != null && TextUtils.equals(imageUrl, bubbleImageUrls.get(imageView))) {
                            // Example on a 1080×1920 screen: an 800×600 image is wide, so it gets
                            // width 360 and height 270. A 600×1200 image gets height 480 and width
                            // 240. A 900×1000 image gets height 480 and width 432, which is over
                            // 360, so it ends at width 360 and height 400.
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();
                            double aspectRatio = bitmapWidth * 1.0 / bitmapHeight;
                            int targetWidth;
                            int targetHeight;
                            if (bitmapWidth >= bitmapHeight) {
                                targetWidth = DeviceInfo.screenWidth / 3;
                                targetHeight = (int) (targetWidth / aspectRatio);
                            } else {
                                targetHeight = DeviceInfo.screenHeight / 4;
                                targetWidth = (int) (targetHeight * aspectRatio);
                                int screenWidth = DeviceInfo.screenWidth;
                                if (targetWidth > screenWidth / 3) {
                                    targetWidth = screenWidth / 3;
                                    targetHeight = (int) (targetWidth / aspectRatio);
                                }
                            }

                            float scaleWidth = (float) targetWidth / bitmapWidth;
                            float scaleHeight = (float) targetHeight / bitmapHeight;
                            // The bitmap is copied at the scaled size with filtering.
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                            imageView.setImageBitmap(resizeBmp);
                        }
                    }
                });
    }


    /**
     * View handles for a text or image row, looked up once when the row is inflated and kept in
     * its tag.
     */
    public final class MessageViewHolder {
        RelativeLayout meLayout;
        TextView meText;
        TextView meTime;
        ImageView meImg;

        LinearLayout othersLayout;
        TextView othersText;
        TextView othersTime;
        ImageView othersImg;

        RoundRectImageView bubbleLeftImg;
        RoundRectImageView bubbleRightImg;
        LinearLayout otherTextLayout;
        LinearLayout meTextLayout;
        LinearLayout sendingLayout;
        ImageView sendFailureImg;
        LinearLayout imgRightLayout;
        LinearLayout imgLeftLayout;
    }

    private void bindMessageContent(MessageData messageData, TextView textView) {
        // With a content list, each part becomes a span text: the first replaces the view's text
        // and the rest are appended. The movement method lets the spans receive taps. Without a
        // list, the formatted msgContent is shown. A null message leaves the view untouched.
        if (messageData == null) {
            return;
        }
        List<TopicContentData> contentList = messageData.getContentList();
        if (contentList != null && contentList.size() > 0) {
            for (int contentIndex = 0; contentIndex < contentList.size(); contentIndex++) {
                TopicContentData contentData = contentList.get(contentIndex);
                SpannableString spannableString = createTopicText(contentData, 0, textView.getTextSize());
                if (contentIndex == 0) {
                    textView.setText(spannableString);
                } else {
                    textView.append(spannableString);
                }
                textView.setMovementMethod(SpanClickMovementMethod.getInstance());
                textView.setHighlightColor(0xFFC6CEDC);

            }
        } else {
            textView.setText(StringUtils2.formatText(messageData.getMsgContent()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An IllegalArgumentException from a receiver that is no longer registered is ignored.
        if (messageReceiver != null) {
            try {
                this.unregisterReceiver(messageReceiver);
            } catch (IllegalArgumentException e) {
            }
            messageReceiver = null;
        }
        localRelationId = null;

        // Removes the observer that registerListeners added.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
    }

    /**
     * 收到新的消息
     * @param messages 消息列表
     */
    private void onNewMessages(List<IMMessage> messages) {
        // Each message's content is parsed as JSON into a MessageData. Only messages from
        // relationId are added, with msgType "1" to place them on the other side; own messages and
        // other accounts are skipped. An exception, such as content that is not JSON, ends the
        // loop and drops the rest of the batch.
        try {
            for (int i = 0; i < messages.size(); i++) {
                IMMessage message = messages.get(i);

                String str = message.getContent();
                JSONObject jo = new JSONObject(str);
                MessageData data = MessageParser.parseMessage(jo);

                String fromAccount = message.getFromAccount();
                if (fromAccount.equals(relationId)) {
                    data.setMsgType("1");
                    messageList.add(data);
                    messageAdapter.notifyDataSetChanged();
                    msgListView.setSelection(messageAdapter.getCount() - 1);
                } else {
                    if (fromAccount.equals(UserSession.getUserId())) {
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMessageToServer(final String imagePath, final String uploadId) {
        // Each call uploads on a new thread, sending the user token, relation id, version and pack
        // type along with the file. uploadHandler and uploadId are passed so the result can be
        // matched back to its row.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValueData> postValues = new ArrayList<>();
                postValues.add(new KeyValueData("usertoken", UserSession.getUserToken()));
                postValues.add(new KeyValueData("relationid", relationId));
                postValues.add(new KeyValueData("version", DeviceInfo.versionName));
                postValues.add(new KeyValueData("packtype", DeviceInfo.appStatus));
                FileUploader.upload(imagePath, "https://chat.example/api/addchatmessage.ashx", postValues, uploadHandler, uploadId);
            }
        }).start();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through
     * ServiceCenterActivity$OrderViewHolder_ViewBinding.
     */
    public final class OrderViewHolder {
        @BindView(R.id.text1)
        TextView mText1;
        @BindView(com.talrevel.stock.R.id.text2)
        TextView mText2;
        @BindView(R.id.text3)
        TextView mText3;
        @BindView(R.id.text4)
        TextView mText4;
        @BindView(R.id.divider1)
        View mDivider1;
        @BindView(R.id.text5)
        TextView mText5;
        @BindView(R.id.text6)
        TextView mText6;
        @BindView(R.id.text7)
        TextView mText7;
        @BindView(R.id.divider2)
        View mDivider2;
        @BindView(R.id.button1)
        Button mButton1;
        @BindView(com.talrevel.stock.R.id.time)
        TextView time;

        public OrderViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void playEnterAnimation(View target) {
            Animation animation;
            View target1 = target;
            animation = AnimationUtils.loadAnimation(target1.getContext(), R.anim.dynamic_bottom_in);
            // setAnimation attaches the animation to run when the view is next drawn, rather than
            // starting it at once.
            target.setAnimation(animation);
        }

        public void bindOrder(MessageData order) {
            // The time header follows the flag that addTimeStamps set for this row.
            if (order.isShowTime()) {
                time.setVisibility(View.VISIBLE);
                time.setText(order.getGetTime());
            } else {
                time.setVisibility(View.GONE);
            }

            MessageOrderData data = order.getOrderData();
            if (data == null) {
                return;
            }
            mText1.setText(data.getCoursename());
            mText2.setText(data.getCost());
            mText3.setText("课程期限：" + data.getTerm());
            mText4.setText(data.getPrice());
            // The price is struck through by adding the strike-through flag to the paint's
            // existing flags.
            mText4.getPaint().setFlags(mText4.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Status 1 shows the creation time, 2 and 3 the purchase and expiry times, 5 the
            // creation and closing times, and 6 the purchase time. Any other status leaves mText5
            // and mText6 as a previous bind set them.
            if (data.getOrderstatus() == 1) {
                mText5.setText("创建时间：" + data.getCreatetime());
                mText6.setVisibility(View.GONE);

            } else if (data.getOrderstatus() == 2) {
                mText5.setText("购买时间：" + data.getPaytime());
                mText6.setText("到期时间：" + data.getEndtime());
                mText6.setVisibility(View.VISIBLE);

            } else if (data.getOrderstatus() == 3) {
                mText5.setText("购买时间：" + data.getPaytime());
                mText6.setText("到期时间：" + data.getEndtime());
                mText6.setVisibility(View.VISIBLE);

            } else if (data.getOrderstatus() == 5) {
                mText5.setText("创建时间：" + data.getCreatetime());
                mText6.setText("关闭时间：" + data.getClosetime());
                mText6.setVisibility(View.VISIBLE);

            } else if (data.getOrderstatus() == 6) {
                mText5.setText("购买时间：" + data.getPaytime());
                mText6.setVisibility(View.GONE);
            }


            mText7.setText("订单编号：" + data.getOrdernum());

            // A new listener is set on every bind, so the button acts on the order now bound and
            // not on an earlier one from a recycled row.
            mButton1.setOnClickListener(v -> {
                onOrderActionClick(data, v);
            });
            // The action button and its divider are shown only when the order's isSend flag is
            // true.
            if (data.isSend()) {
                mButton1.setVisibility(View.VISIBLE);
                mDivider2.setVisibility(View.VISIBLE);
            } else {
                mButton1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
            }
        }

        private void onOrderActionClick(MessageOrderData data, View view) {
            // Shows dialog 0, then sends the order id with relationId and relationName through
            // requestAddCommentWithFlag.
            ServiceCenterActivity.this.showDialog(0);
            AppNavigator.requestAddCommentWithFlag(relationId, relationName, data.getOrderid());
        }
    }

}
