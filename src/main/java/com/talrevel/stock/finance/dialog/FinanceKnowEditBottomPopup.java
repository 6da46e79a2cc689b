package com.talrevel.stock.finance.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrevel.stock.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.talrevel.stock.data.entity.kotlinData.NewTopicDataComment;
import com.talrevel.stock.keybord.SoftKeyboardView;

/**
 * 发布评论弹框
 */
public class FinanceKnowEditBottomPopup extends BottomPopupView {

    private SoftKeyboardView keyboardView;
    private NewTopicDataComment replyComment;
    private String hint;
    private SoftKeyboardView.OnSoftContainerChangeListener visibilityListener;

    public FinanceKnowEditBottomPopup(Context ctx) {
        super(ctx);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_finance_know_edit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        keyboardView = findViewById(R.id.soft_keyboard);
        // The listener is read only here, so setVisibilityListener must be called before this
        // runs. Later changes do not reach the keyboard view.
        keyboardView.setOnSoftContainerVisibilityChangeListener(visibilityListener);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Hides the keyboard panel along with the popup.
        keyboardView.hideSoftContainer();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // A reply target takes precedence and passes its main id, its comment id and its user
        // name. Otherwise a non-empty hint goes first with a fixed placeholder. With neither,
        // show is not called.
        if (replyComment != null) {
            keyboardView.show(String.valueOf(replyComment.getMainID()), String.valueOf(replyComment.getId()), replyComment.getUserName());
        } else if (!TextUtils.isEmpty(hint)) {
            keyboardView.show(hint, null, "写下你的精彩评论吧~");
        }
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        // keyboardView is assigned only in onCreate(), so this needs the popup's content set up first.
        keyboardView.onActivityResult(requestCode, resultCode, data);
    }

    public FinanceKnowEditBottomPopup setReplyComment(NewTopicDataComment replyComment) {
        this.replyComment = replyComment;
        return this;
    }

    public FinanceKnowEditBottomPopup setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public FinanceKnowEditBottomPopup setVisibilityListener(SoftKeyboardView.OnSoftContainerChangeListener visibilityListener) {
        this.visibilityListener = visibilityListener;
        return this;
    }
}
