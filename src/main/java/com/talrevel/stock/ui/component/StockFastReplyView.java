/*
 * A reply bar for a topic: a text input, a send button, and an emoji panel that can be switched
 * with the soft keyboard. Drafts are kept per topic through DraftStorage. openForTopic sets
 * topicId, shows the bar and loads the stored draft. Losing focus saves the text, and setTopic
 * saves it under the old topic before switching. The topicId, draft and faceShown fields are
 * shared by all the listeners. Focus and taps on the input first go through
 * UserSession.checkLoginOrBind, and the rest of the handling is skipped when it returns true.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.DraftLocalData;
import com.talrevel.stock.data.manager.DraftStorage;
import com.talrevel.stock.data.manager.UserSession;

import app.face.EmojiSpanner;
import app.face.FacePanel;
import util3.StringUtils2;

public class StockFastReplyView extends RelativeLayout {
    SystemBasicActivity activity;
    public RelativeLayout replyLayout;
    public LinearLayout sendLayout;
    public ImageView emojiButton;
    public ImageView keyboardButton;
    public EditText replyInput;
    public ImageView sendButton;
    /**
     * Stays null until the first toggleFacePanel call creates it.
     */
    public FacePanel faceKeyboard;
    public View faceContainer; // 表情键盘
    /**
     * Mirrors whether faceContainer is visible. Only hideFacePanel and toggleFacePanel change it.
     */
    public boolean faceShown;
    public String topicId;
    /**
     * Holds the in-memory draft for the current topic. It is null when no draft is stored, and
     * saveDraft creates it when needed.
     */
    public DraftLocalData draft;

    public StockFastReplyView(Context context) {
        super(context);
        activity = (SystemBasicActivity) context;
        // The layout is attached to this view, so bindViews can find the children. Inflating must
        // come before bindViews, and bindViews before setListeners, or the listener setup hits
        // null views.
        LayoutInflater.from(context).inflate(R.layout.stocktopic_fastreply, this, true);
        bindViews();
        setListeners();

    }


    public StockFastReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (SystemBasicActivity) context;
        LayoutInflater.from(context).inflate(R.layout.stocktopic_fastreply, this, true);
        bindViews();
        setListeners();
    }

    public StockFastReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (SystemBasicActivity) context;
        LayoutInflater.from(context).inflate(R.layout.stocktopic_fastreply, this, true);
        bindViews();
        setListeners();
    }

    private void bindViews() {
        replyLayout = findViewById(R.id.replyLayout);
        sendLayout = findViewById(R.id.sendLayout);
        replyInput = findViewById(R.id.et_reply);
        sendButton = findViewById(R.id.sendBtn);
        emojiButton = findViewById(R.id.iv_emoj);
        keyboardButton = findViewById(R.id.iv_keyboard);
        faceContainer = findViewById(R.id.faceLayout);
    }

    private void setListeners() {
        emojiButton.setOnClickListener(toolbarClickListener);
        keyboardButton.setOnClickListener(toolbarClickListener);
        replyInput.setOnClickListener(toolbarClickListener);
        replyInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both focus gain and focus loss, so the five-line cap always holds.
                replyInput.setMaxLines(5);
                if (hasFocus) {
                    if (UserSession.checkLoginOrBind(activity)) return;
                    hideFacePanel();
                    enableMultiLine();
                    replyInput.setSelection(replyInput.getText().toString().length());
                    replyInput.setSingleLine(false);
                    replyInput.setMaxLines(5);
                } else {
                    // When focus leaves the input, the keyboard is hidden and any non-empty text
                    // is stored for the current topic.
                    hideKeyboard();
                    saveDraft();
                }
            }
        });
        replyInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Deleting in an already empty input drops the stored drafts for the topic.
                // Returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (StringUtils2.isEmpty(replyInput.getText().toString())) {
                        DraftStorage.clearDrafts(topicId);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Clears only the stored drafts. The in-memory draft field and the input text are left
     * unchanged.
     */
    public void deleteDraft() {
        Log.e("error", "删除：" + topicId);
        DraftStorage.clearDrafts(topicId);
    }

    public void enableMultiLine() {
        replyInput.setSingleLine(false);
        replyInput.setMaxLines(5);
    }

    public void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested for the reply input.
        if (imm != null) {
            imm.showSoftInput(replyInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideFacePanel() {
        faceShown = false;
        faceContainer.setVisibility(View.GONE);
    }


    public void setTopic(String topicId) {
        // saveDraft runs before topicId is set, so the current text is stored under the previous
        // topic.
        saveDraft();
        this.topicId = topicId;
        replyLayout.setVisibility(GONE);
    }


    /**
     * Any exception, including a missing input method service, is swallowed.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
        } catch (Exception e) {
        }

    }

    /**
     * Shows the first stored draft for topicId. Emoji codes in its text are turned into spans
     * sized to the input's text size, and the cursor is placed at the end. When no draft is
     * stored, the input is emptied and draft becomes null.
     */
    public void getDraftText() {
        if (DraftStorage.loadDrafts(topicId) != null && DraftStorage.loadDrafts(topicId).size() > 0) {
            DraftLocalData tipData = DraftStorage.loadDrafts(topicId).get(0);
            if (tipData != null) {
                if (!StringUtils2.isEmpty(tipData.getContent())) {
                    SpannableString s = new SpannableString(tipData.getContent());
                    EmojiSpanner.setExpressionText(activity, s, replyInput.getTextSize());
                    replyInput.setText(s);
                    replyInput.setEllipsize(TextUtils.TruncateAt.END);
                    replyInput.setSelection(replyInput.getText().toString().length());
                }
                // With no current draft, the loaded object itself becomes the draft. Otherwise
                // only the content is copied, and the image URI is copied only when the current
                // draft has none.
                if (draft == null) {
                    draft = new DraftLocalData();
                    draft = tipData;
                } else {
                    draft.setContent(tipData.getContent());
                    if (StringUtils2.isEmpty(draft.getImageUri()) && !StringUtils2.isEmpty(tipData.getImageUri())) {
                        draft.setImageUri(tipData.getImageUri());
                    }
                }
            }
        } else {
            replyInput.setText("");
            draft = null;
        }
    }

    /**
     * Empty text stores nothing, so an existing stored draft survives. Clearing happens only
     * through the delete key or deleteDraft. The draft is re-stamped with the current topicId on
     * each save.
     */
    public void saveDraft() {
        if (!StringUtils2.isEmpty(replyInput.getText().toString())) {
            if (draft == null) {
                draft = new DraftLocalData();
            }
            draft.setTopicId(topicId);
            draft.setContent(replyInput.getText().toString());
            DraftStorage.saveDraftByTopic(topicId, draft);
        }
    }

    public FacePanel.FaceOperateListener faceListener = new FacePanel.FaceOperateListener() {

        @Override
        public void onFaceSelected(SpannableString res) {
            if (null != res) {
                // Emoji spans are added at the end of the text, not at the cursor.
                replyInput.append(res);
            }
        }

        @Override
        public void onDeleteClick() {
            // A bracketed emoji code is removed as a whole when "]" is the character before the
            // cursor. For "hi[smile]" with the cursor at 9, it deletes from index 2 to 9, leaving
            // "hi". In every other case one character is deleted.
            int position = replyInput.getSelectionStart();
            String txt = replyInput.getText().toString();
            if (position > 0) {
                String current = txt.substring(position - 1, position);
                if ("]".equals(current)) {
                    // The search starts just before the "]". If no "[" comes earlier, the code
                    // falls through and deletes one character.
                    int index = txt.lastIndexOf("[", position - 1);
                    if (index >= 0) {
                        replyInput.getText().delete(index, position);
                        return;
                    }
                }
                replyInput.getText().delete(position - 1, position);
            }
        }

    };

    /**
     * The panel is built lazily, bound to faceContainer and wired to faceListener. Opening it
     * hides the keyboard first and swaps the buttons. Closing it only hides the container.
     */
    public void toggleFacePanel() {
        if (faceKeyboard == null) {
            faceKeyboard = new FacePanel(activity, faceContainer);
            faceKeyboard.setFaceOpreateListener(faceListener);
        }
        if (faceShown) {
            faceShown = false;
            faceContainer.setVisibility(View.GONE);
        } else {
            hideKeyboard();
            faceShown = true;
            faceContainer.setVisibility(View.VISIBLE);
            keyboardButton.setVisibility(View.VISIBLE);
            emojiButton.setVisibility(View.GONE);
        }
    }

    /**
     * topicId must be set before getDraftText, which loads by topicId. Unlike setTopic, this does
     * not save the current text first.
     */
    public void openForTopic(String topicId) {
        this.topicId = topicId;
        replyLayout.setVisibility(VISIBLE);
        emojiButton.setVisibility(VISIBLE);
        keyboardButton.setVisibility(GONE);
        hideFacePanel();
        this.getDraftText();
    }

    /**
     * Switches back to typing: the keyboard is requested, the keyboard button gives way to the
     * emoji button, the panel is hidden, and the input allows up to five lines.
     */
    public void resetInput() {
        showKeyboard(activity);
        keyboardButton.setVisibility(GONE);
        emojiButton.setVisibility(VISIBLE);
        hideFacePanel();
        replyInput.setMaxLines(5);
        replyInput.setSingleLine(false);
        enableMultiLine();
    }

    /**
     * Dispatches by view ID. A tap on the input, once past the login check, shows the send button,
     * removes the input's compound drawables and resets to typing. The keyboard button only
     * resets. The emoji button toggles the panel.
     */
    public OnClickListener toolbarClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.et_reply) {
                if (UserSession.checkLoginOrBind(activity)) return;
                sendButton.setVisibility(View.VISIBLE);
                replyInput.setCompoundDrawables(null, null, null, null);
                resetInput();
                emojiButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
            } else if (v.getId() == R.id.iv_keyboard) {
                resetInput();
            } else if (v.getId() == R.id.iv_emoj) {
                toggleFacePanel();
                emojiButton.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.VISIBLE);
            }
        }
    };
}
