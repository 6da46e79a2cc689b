/*
 * Collects a six-character password in an inflated layout that holds an edit field and six dot
 * images. The text watcher moves every typed character out of the field into passwordBuffer, so
 * the field stays empty and the buffer holds the entry. Each append shows the next dot, and a
 * delete key release removes the last character and hides its dot. The listener hears onInputing
 * while fewer than six characters are held and onNumCompleted with the whole string at six. A
 * touch on the box or showKeyboard focuses the field and toggles the soft keyboard after 100 ms
 * through keyboardHandler.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;

public class SecurityPasswordEditText extends LinearLayout {

    /**
     * Holds the entered characters; the watcher appends only while it holds fewer than six.
     */
    StringBuilder passwordBuffer;
    LayoutInflater inflater;
    View rootView;
    public ZanyEditText securityEdit;
    Context context;
    private ImageView pwdFiveImg;
    private ImageView pwdSixImg;
    private ShapeConstraintLayout customPwdLayout;
    private ImageView pwdTwoImg;
    private ImageView pwdOneImg;
    private ImageView pwdFourImg;
    private ImageView pwdThreeImg;

    /**
     * 所有密码圆点
     */
    ImageView[] pwdImages;
    public OnPasswordInputListener inputListener;

    /**
     * Returns false so the touch is not consumed and the layout's own touch handling still runs.
     */
    OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 开启键盘
            keyboardHandler.sendEmptyMessageDelayed(0, 100);
            securityEdit.requestFocus();
            return false;
        }
    };

    /**
     * Message 0 toggles the keyboard with no show flags and message 1 with SHOW_IMPLICIT; the
     * shown code sends only 0. It reads the context field, which the constructor sets after
     * initViews, before any message can arrive.
     */
    Handler keyboardHandler = new Handler() {
        public void handleMessage(Message msg) {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            switch (msg.what) {
                case 0:
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;

                case 1:
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                default:
                    break;
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher's own delete below fires afterTextChanged again with empty text, and
            // this return makes that second call do nothing.
            if (s.toString().length() == 0) {
                return;
            }
            if (passwordBuffer.length() < 6) {
                passwordBuffer.append(s.toString());
                notifyInputChanged();
            }
            // Emptying the field means the next keystroke arrives as the only text in it.
            s.delete(0, s.length());
        }
    };

    /**
     * len is taken before the delete, so pwdImages[len - 1] is the dot of the removed character:
     * with three held, the third character and third dot go.
     */
    private void deleteLastDigit() {
        String fstStr = passwordBuffer.toString();
        int len = fstStr.length();
        if (len == 0) {
            return;
        }
        if (len > 0) {
            passwordBuffer.delete(len - 1, len);
        }
        if (len <= pwdImages.length) {
            pwdImages[len - 1].setVisibility(View.INVISIBLE);
        }
        if (null != inputListener) {
            inputListener.onInputing();
        }
    }

    OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-up of delete is consumed; the key-down returns false and passes on.
            if (keyCode == KeyEvent.KEYCODE_DEL
                    && event.getAction() == KeyEvent.ACTION_UP) {// 回退键
                SecurityPasswordEditText.this.deleteLastDigit();
                return true;
            }
            return false;
        }
    };

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        passwordBuffer = new StringBuilder();
        initViews();
        this.context = context;
    }

    private void initViews() {
        // Inflated without a parent and then added with its own match-width, wrap-height params.
        rootView = inflater.inflate(R.layout.custom_passwordview, null);

        securityEdit = (ZanyEditText) rootView.findViewById(R.id.sdk2_pwd_edit_simple);
        pwdOneImg = (ImageView) rootView.findViewById(R.id.sdk2_pwd_one_img);
        pwdTwoImg = (ImageView) rootView.findViewById(R.id.sdk2_pwd_two_img);
        pwdFourImg = (ImageView) rootView.findViewById(R.id.sdk2_pwd_four_img);
        pwdFiveImg = (ImageView) rootView.findViewById(R.id.sdk2_pwd_five_img);
        pwdSixImg = (ImageView) rootView.findViewById(R.id.sdk2_pwd_six_img);
        pwdThreeImg = (ImageView) rootView.findViewById(R.id.sdk2_pwd_three_img);
        customPwdLayout = (ShapeConstraintLayout) rootView.findViewById(R.id.customPwd);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        securityEdit.addTextChangedListener(textWatcher); // 添加文字内容变化监听
        securityEdit.setOnKeyListener(keyListener); // 添加删除键监听
        customPwdLayout.setOnTouchListener(touchListener); // 添加触摸软件盘输入监听
        // The array order defines the dot order, so index 0 lights for the first character and
        // index 5 for the sixth.
        pwdImages = new ImageView[] { pwdOneImg, pwdTwoImg, pwdThreeImg, pwdFourImg, pwdFiveImg, pwdSixImg };
        addView(rootView, params);
    }

    /**
     * Called only after a non-empty append, so len is at least 1 and len - 1 is a valid index; at
     * len 6 the sixth dot shows and then onNumCompleted gets all six characters.
     */
    private void notifyInputChanged() {
        String fstStr = passwordBuffer.toString();
        int len = fstStr.length();
        if (len < 6) {
            if (null != inputListener) {
                inputListener.onInputing();
            }
        }
        if (len <= 6) {
            pwdImages[len - 1].setVisibility(View.VISIBLE);
        }

        if (len == 6) {
            if (null != inputListener) {
                inputListener.onNumCompleted(fstStr);
            }
        }
    }

    /**
     * Clears the buffer and every dot and reports onInputing; the edit field's text is not
     * touched.
     */
    public void clearInput() {
        if (passwordBuffer != null) {
            passwordBuffer.setLength(0);
        }
        for (ImageView view : pwdImages) {
            view.setVisibility(View.INVISIBLE);
        }
        if (null != inputListener) {
            inputListener.onInputing();
        }
    }

    /**
     * Same path as a touch on the box: delayed keyboard toggle plus focus.
     */
    public void showKeyboard() {
        keyboardHandler.sendEmptyMessageDelayed(0, 100);
        securityEdit.requestFocus();
    }

    /**
     * Text set on this field by a caller is moved into the buffer by the watcher like typed text.
     */
    public EditText getSecurityEdit() {
        return securityEdit;
    }

    /**
     * Replaces any earlier listener; null is allowed since every call site checks for it.
     */
    public void setSecurityEditCompleListener(OnPasswordInputListener listener) {
        inputListener = listener;
    }

    public interface OnPasswordInputListener {
        /**
         * 输入完成六位
         */
        public void onNumCompleted(String pwd);

        /**
         * 输入非完成长度
         */
        public void onInputing();
    }
}
