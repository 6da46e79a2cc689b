/*
 * Chat dialog with an optional title, close icon, two message lines, custom content and left and
 * right buttons. ChatCustomDialog.Builder fills a DialogParams object, and create() hands that
 * same object to a new dialog. onCreate then inflates the layout, binds the views and applies each
 * param. Views exist only after onCreate, so the dialog's public setters work only once the dialog
 * has been shown. Button and message clicks forward to a DialogInterface.OnClickListener with
 * which set to 0 and do not dismiss the dialog on their own.
 */
package com.talrevel.stock.chatroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;

public class ChatCustomDialog extends Dialog {
    Button leftButton;
    Button rightButton;
    TextView message1View;
    TextView message2View;
    TextView titleView;
    ImageView closeButton;
    FrameLayout contentLayout;
    /**
     * create() replaces this with the Builder's params. The default holds false visibility flags
     * and null texts.
     */
    private DialogParams params = new DialogParams();


    public ChatCustomDialog(Context context) {
        super(context, R.style.dialog);
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.close);
        message1View = (TextView) findViewById(R.id.msg1);
        message2View = (TextView) findViewById(R.id.msg2);
        leftButton = (Button) findViewById(R.id.leftButton);
        rightButton = (Button) findViewById(R.id.rightButton);
        titleView = (TextView) findViewById(com.talrevel.stock.R.id.title);
        contentLayout = (FrameLayout) findViewById(R.id.contentLayout);
        // Without a close listener the icon just dismisses. A supplied listener replaces that
        // behaviour, so it must dismiss the dialog itself if needed.
        if (params.closeListener == null)
            closeButton.setOnClickListener(this::onCloseClick);
        else
            closeButton.setOnClickListener(params.closeListener);

    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onLeftClick(DialogInterface.OnClickListener listener, View v) {
        // Passes 0 as which for every clickable part, so a listener cannot tell from that argument
        // which part was clicked.
        listener.onClick(this, 0);
    }

    private void onMessage1Click(DialogInterface.OnClickListener listener, View v) {
        listener.onClick(this, 0);
    }

    private void onMessage2Click(DialogInterface.OnClickListener listener, View v) {
        listener.onClick(this, 0);
    }

    private void onRightClick(DialogInterface.OnClickListener listener, View v) {
        listener.onClick(this, 0);
    }

    /**
     * The text is set even when the button is hidden. A null listener leaves any earlier click
     * listener in place.
     */
    public void setLeftButton(boolean visibility, CharSequence text, DialogInterface.OnClickListener listener) {
        leftButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
        leftButton.setText(text);
        if (listener != null) {
            leftButton.setOnClickListener((v) -> onLeftClick(listener, v));
        }
    }

    public void setMessage1(CharSequence text, DialogInterface.OnClickListener listener) {
        // Null or empty text hides the line. A listener is still attached while the line is
        // hidden.
        if (TextUtils.isEmpty(text))
            message1View.setVisibility(View.GONE);
        else {
            message1View.setVisibility(View.VISIBLE);
            message1View.setText(text);
        }
        if (listener != null) {
            message1View.setOnClickListener((v) -> onMessage1Click(listener, v));
        }
    }

    public void setMessage2(CharSequence text, DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(text))
            message2View.setVisibility(View.GONE);
        else {
            message2View.setVisibility(View.VISIBLE);
            message2View.setText(text);
        }
        if (listener != null) {
            message2View.setOnClickListener((v) -> onMessage2Click(listener, v));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and then set as content. initViews must come after this
        // because findViewById searches that content.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.chat_custom_dialog_layout, null);
        setContentView(contentView);
        initViews();
        // Params are applied only after the views are bound.
        setTitle(params.title);
        setCloseVisible(params.closeVisible);
        setMessage1(params.message1, params.message1Listener);
        setMessage2(params.message2, params.message2Listener);


        setCloseVisible(params.closeVisible);
        // Visibility defaults to false in DialogParams, so both buttons stay hidden unless the
        // builder makes them visible.
        setLeftButton(params.leftVisible, params.leftText, params.leftListener);
        setRightButton(params.rightVisible, params.rightText, params.rightListener);
        setCustomContent(params.contentView);
    }

    public void setRightButton(boolean rightVisible, CharSequence text, DialogInterface.OnClickListener listener) {
        rightButton.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
        rightButton.setText(text);
        if (listener != null) {
            rightButton.setOnClickListener((v) -> onRightClick(listener, v));
        }
    }

    public void setCloseVisible(boolean closeVisible) {
        closeButton.setVisibility(closeVisible ? View.VISIBLE : View.GONE);

    }

    /**
     * Null hides the container. Otherwise the view is added as a child filling it, and a view that
     * already has a parent cannot be added, because Android throws.
     */
    public void setCustomContent(View contentView) {
        if (contentView == null)
            contentLayout.setVisibility(View.GONE);
        else {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        // Overrides Dialog.setTitle to write into the layout's own title view, and hides that view
        // when the text is empty.
        if (TextUtils.isEmpty(text))
            titleView.setVisibility(View.GONE);
        else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
    }

    /**
     * Collects options into one DialogParams. create() passes that object itself, not a copy, so
     * later Builder calls change the params the dialog reads when it is first created.
     */
    public static class Builder {
        DialogParams params = new DialogParams();
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLeftButton(boolean leftVisible, CharSequence leftText) {
            params.leftVisible = leftVisible;
            params.leftText = leftText;
            return this;
        }

        public Builder setRightButton(boolean rightVisible, CharSequence rightText) {
            params.rightVisible = rightVisible;
            params.rightText = rightText;
            return this;
        }

        /**
         * The dialog is not shown here. Its onCreate, which applies the params, runs on the first
         * show.
         */
        public ChatCustomDialog create() {
            ChatCustomDialog dialog = new ChatCustomDialog(context);
            dialog.params = params;
            return dialog;
        }

        public Builder setCloseVisible(boolean closeVisible) {
            params.closeVisible = closeVisible;
            return this;
        }

        public Builder setLeftListener(DialogInterface.OnClickListener leftListener) {
            params.leftListener = leftListener;
            return this;
        }


        public Builder setMessage1(CharSequence text1) {
            params.message1 = text1;
            return this;
        }

        public Builder setMessage2(CharSequence text2) {
            params.message2 = text2;
            return this;
        }

        public Builder setMessage2Listener(DialogInterface.OnClickListener message2Listener) {
            params.message2Listener = message2Listener;
            return this;
        }

        public Builder setRightListener(DialogInterface.OnClickListener rightListener) {
            params.rightListener = rightListener;
            return this;
        }

        /**
         * Stores the main title, which onCreate applies through setTitle.
         */
        public Builder setTitle2(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setCustomContent(View contentView) {
            params.contentView = contentView;
            return this;
        }


        /**
         * Shows at once, and the first show triggers onCreate, which binds the views and applies
         * the params.
         */
        public ChatCustomDialog show() {
            ChatCustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Holder for dialog options. Its private fields are still reachable from ChatCustomDialog and
     * its Builder because they are nested in the same top-level class.
     */
    private static class DialogParams {
        public CharSequence title;//主标题
        public View contentView;//自定义view

        public CharSequence message1;//信息
        public CharSequence message2;//信息

        /**
         * The close, left and right visibility flags all default to false.
         */
        public boolean closeVisible = false;

        private DialogInterface.OnClickListener message1Listener;
        private DialogInterface.OnClickListener message2Listener;
        private View.OnClickListener closeListener;


        public CharSequence leftText;
        public boolean leftVisible = false;
        private DialogInterface.OnClickListener leftListener;

        public CharSequence rightText;
        public boolean rightVisible = false;
        private DialogInterface.OnClickListener rightListener;


    }
}
