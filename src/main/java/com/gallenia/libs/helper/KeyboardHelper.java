/*
 * Drives a custom on-screen KeyboardView for one EditText at a time. showKeyboard suppresses the
 * system input method, loads or reuses a Keyboard parsed from an XML resource id, and shows it.
 * Key presses become edits to the current field. After layout, a container's bottom padding and
 * scroll are adjusted so that the field stays above the keyboard. hideKeyboard and
 * showSystemKeyboard hide the view again and clear that padding. Layouts are cached per resource
 * id, and shift changes the cached keys in place, so shift state carries over to the next time
 * that layout is shown.
 */
package com.gallenia.libs.helper;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.widget.scroll.IScrollAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyboardHelper {
    private KeyboardView mKeyboardView = null;
    /**
     * Parsed layouts keyed by XML resource id; each is built once, with the size settled at
     * construction.
     */
    private Map<Integer, Keyboard> mMapKeyboards = new HashMap<Integer, Keyboard>();
    private Context mContext = null;
    private EditText mEditInput = null;
    private OnKeyActionListener mKeyActionListener = null;
    private OnKeyDownListener mKeyDownListener = null;
    private int mKeyboardResId = 0;
    private Keyboard mCurrKeyboard = null;
    /**
     * -1 means use the display width or height when a layout is first parsed.
     */
    private int mKeyboardWidth = -1;
    private int mKeyboardHeight = -1;
    private IScrollAdapter mScrollAdapter = null;

    public KeyboardHelper(Context context, KeyboardView keyboardView) {
        this(context, keyboardView, -1, -1);
    }

    public KeyboardHelper(Context context, KeyboardView keyboardView, int width, int height) {
        mKeyboardWidth = width;
        mKeyboardHeight = height;
        mContext = context;
        mKeyboardView = keyboardView;

        mKeyboardView.setEnabled(true);
        // The keyboard view starts hidden; isShowing and hideKeyboard treat VISIBLE as the only
        // showing state.
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // A key-down listener that returns true consumes the key, and none of the built-in
                // handling below runs. onKey edits mEditInput, which is set only by showKeyboard
                // or showSystemKeyboard.
                if (mKeyDownListener != null && mKeyDownListener.onKeyDown(mEditInput, primaryCode)) {
                    return;
                }

                if (primaryCode == Keyboard.KEYCODE_DONE) {
                    if (mKeyActionListener != null) mKeyActionListener.onDone();
                }else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    hideKeyboard();

                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {//删除
                    Editable editable = mEditInput.getText();
                    int start = mEditInput.getSelectionStart();
                    // Removes the character before the cursor: for "abc" with the cursor at 2,
                    // delete(1, 2) leaves "ac". The start > 0 guard also covers a selection start
                    // of -1.
                    if (editable != null && (editable.length() > 0) && (start > 0)) editable.delete(start - 1, start);

                } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {//shift
                    // Toggles the letter keys of the current layout, then re-sets the keyboard so
                    // the view redraws the changed labels.
                    shiftKeys(!isShifted());
                    mKeyboardView.setKeyboard(mCurrKeyboard);
                    if (mKeyActionListener != null) mKeyActionListener.onShift();

                }else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {//切换
                    if (mKeyActionListener != null) mKeyActionListener.onChange();

                } else if (primaryCode == 57419) {//左
                    int currIndex = mEditInput.getSelectionStart();
                    // Moving the cursor collapses any selected range to a single position.
                    if (currIndex > 0)
                        mEditInput.setSelection(currIndex - 1);

                } else if (primaryCode == 57421) {//右
                    int currIndex = mEditInput.getSelectionStart();
                    if (currIndex < mEditInput.length())
                        mEditInput.setSelection(currIndex + 1);

                } else if (primaryCode == 10000) {//系统键盘
                    showSystemKeyboard(mEditInput);

                } else if (primaryCode == 57600) {//600
                    mEditInput.append("600");

                }else if (primaryCode == 57601) {//601
                    mEditInput.append("601");

                }else if (primaryCode == 57000) {//000
                    mEditInput.append("000");

                }else if (primaryCode == 57002) {//002
                    mEditInput.append("002");

                }else if (primaryCode == 57300) {//300
                    mEditInput.append("300");

                }else if (primaryCode == 57603) {//603
                    mEditInput.append("603");

                }else if (primaryCode == 57020) {//02
                    mEditInput.append("02");

                }else if (primaryCode == 57030) {//03
                    mEditInput.append("03");

                }else if (primaryCode == 57040) {//04
                    mEditInput.append("04");

                }else if (primaryCode == 20000) {//清空
                    mEditInput.setText("");

                }else {
                    // Any other code is inserted as one character at the selection start; for
                    // example, 65 inserts "A".
                    mEditInput.getText().insert(mEditInput.getSelectionStart(), Character.toString((char) primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeUp() {
            }
        });

    }

    public EditText getEditText() {
        return mEditInput;
    }

    public KeyboardView getKeyboardView() {
        return mKeyboardView;
    }

    private void initKeyboard(EditText editText, int resId) {
        mKeyboardResId = resId;
        
        //禁用默认的系统键盘  
        try {
            Activity activity = (Activity)mContext;
            // Setting the soft-input mode and calling setShowSoftInputOnFocus(false) through
            // reflection stop the system keyboard from opening when the field gets focus. If the
            // context is not an Activity, the exception is logged and setup continues.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }

        //如果editText不为null替换
        if (editText != null) {
            // A null editText keeps the previous target field; otherwise focus moves to the new
            // field and the cursor goes to the end of its text.
            mEditInput = editText;
            mEditInput.requestFocus();
            mEditInput.setSelection(mEditInput.getText().toString().length());
        }

        // A cached layout is reused as is, including any shift state left from earlier.
        if (mMapKeyboards.containsKey(resId)) {
            mCurrKeyboard = mMapKeyboards.get(resId);
        }else {
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int keyboardWidth = metrics.widthPixels; //窗口的宽度
            int keyboardHeight = metrics.heightPixels;

            if (mKeyboardWidth > -1) {
                keyboardWidth = mKeyboardWidth;//使用指定的键盘宽度
            }else {
                keyboardWidth = metrics.widthPixels; //窗口的宽度
            }

            if (mKeyboardHeight > -1) {
                keyboardHeight = mKeyboardHeight;//使用指定的键盘高度
            }else {
                keyboardHeight = metrics.heightPixels;
            }

            // Mode id 0 plus the resolved width and height define how the XML keys are laid out.
            mCurrKeyboard = new Keyboard(mContext, resId, 0, keyboardWidth , keyboardHeight);
            mMapKeyboards.put(resId, mCurrKeyboard);
        }

        mKeyboardView.setVisibility(View.VISIBLE);
        // Posting defers the measurement until the now-visible keyboard has been laid out; before
        // that, its screen position still reflects the GONE state.
        mKeyboardView.post(new Runnable() {
            @Override
            public void run() {
                makeInputAreaVisiable();
            }
        });
    }

    public int getKeyboardXml() {
        return mKeyboardResId;
    }

    public boolean isShowing() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    private void makeInputAreaVisiable() {
        // Without a target field there is nothing to keep in view.
        if (mEditInput == null) return;

        int[] editLocation = new int[2];
        mEditInput.getLocationOnScreen(editLocation);
        int editHeight = mEditInput.getMeasuredHeight();

        int[] keyboardLocation = new int[2];
        mKeyboardView.getLocationOnScreen(keyboardLocation);

        //输入框底部与键盘顶部的高度差
        int offset = editLocation[1] + editHeight - keyboardLocation[1];

        // The offset above is the field's bottom minus the keyboard's top. For example, a field at
        // 1500 with height 100 over a keyboard at 1400 gives 200, so the container scrolls by 200.
        // Only a ScrollView or other ViewGroup adapter gets padding or scrolling.
        if (mScrollAdapter instanceof ScrollView) {
            ScrollView container = (ScrollView)mScrollAdapter;
            int containerBottom = container.getMeasuredHeight();
            //container距离键盘顶部的高度差
            int[] containerLocation = new int[2];
            container.getLocationOnScreen(containerLocation);
            // Padding equals how far the container's bottom lies below the keyboard top: a
            // container at 200 with height 1600 over a keyboard at 1400 gets 400, clamped to 0
            // when it ends above it. Left, top and right padding are overwritten with 0.
            int paddingBottom = containerLocation[1] + container.getMeasuredHeight() - keyboardLocation[1];

            if (paddingBottom <= 0) paddingBottom = 0;
            container.setPadding(0, 0, 0, paddingBottom);

            //编辑框被键盘遮挡时，按高度差滚动
            if (offset > 0) container.scrollBy(0, offset);

        }else if (mScrollAdapter instanceof ViewGroup) {
            ViewGroup container = (ViewGroup)mScrollAdapter;
            int containerBottom = container.getMeasuredHeight();
            //container距离键盘顶部的高度差
            int[] containerLocation = new int[2];
            container.getLocationOnScreen(containerLocation);
            int paddingBottom = containerLocation[1] + container.getMeasuredHeight() - keyboardLocation[1];

            if (paddingBottom <= 0) paddingBottom = 0;
            container.setPadding(0, 0, 0, paddingBottom);

            //编辑框被键盘遮挡时，按高度差滚动
            if (offset > 0) container.scrollBy(0, offset);
        }
    }

    public void hideKeyboard() {
        // Padding is reset only when the keyboard was actually visible.
        if (mKeyboardView.getVisibility() == View.VISIBLE) {
            mKeyboardView.setVisibility(View.GONE);

            if (mScrollAdapter instanceof ScrollView) {
                ScrollView container = (ScrollView)mScrollAdapter;
                container.setPadding(0, 0, 0, 0);
            }else if (mScrollAdapter instanceof ViewGroup) {
                ViewGroup container = (ViewGroup)mScrollAdapter;
                container.setPadding(0, 0, 0, 0);
            }
        }
    }

    public void hideSystemKeyboard(EditText editText) {
        if (editText == null) return;

        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the system keyboard for the window that holds the given field.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private boolean isLowLetter(String key) {
        String letter = "abcdefghijklmnopqrstuvwxyz";

        // A single letter of either case passes, because the key is lower-cased before the lookup.
        return key.length() == 1 && letter.indexOf(key.toLowerCase()) > -1;
    }

    /**
     * 键盘是否转为大写
     */
    public boolean isShifted() {
        // No layout has been loaded before the first showKeyboard, so the keyboard counts as
        // unshifted.
        if (mCurrKeyboard != null)
            return mCurrKeyboard.isShifted();
        else
            return false;
    }

    /**
     * 设置键盘预览
     */
    public void setPreviewEnabled(boolean previewEnable) {
        mKeyboardView.setPreviewEnabled(previewEnable);
    }

    public void setOnKeyActionListener(OnKeyActionListener listener) {
        mKeyActionListener = listener;
    }

    public void setOnKeyDownListener(OnKeyDownListener listener) {
        mKeyDownListener = listener;
    }

    public void setScrollAdapter(IScrollAdapter container) {
        mScrollAdapter = container;
        if (mScrollAdapter instanceof ScrollView) {
            // Padding is cleared only while the keyboard is GONE, so a container attached during
            // display keeps the padding it has until hideKeyboard runs.
            if (mKeyboardView.getVisibility() == View.GONE) {
                ((ScrollView) mScrollAdapter).setPadding(0, 0, 0, 0);
            }
        }else if (mScrollAdapter instanceof ViewGroup) {
            if (mKeyboardView.getVisibility() == View.GONE) {
                ((ViewGroup) mScrollAdapter).setPadding(0, 0, 0, 0);
            }
        }
    }

    public void showKeyboard(EditText editText, int resId) {
        // The system keyboard is hidden before the custom one is shown.
        hideSystemKeyboard(editText);
        initKeyboard(editText, resId);
        mKeyboardView.setKeyboard(mCurrKeyboard);
    }

    public void showKeyboard(EditText editText, int resId, boolean shift) {
        initKeyboard(editText, resId);
        // Shifts only when the requested state differs from the layout's current one, because
        // shiftKeys changes key codes by plus or minus 32 each time and repeating it in the same
        // direction would push them out of the letter range.
        if ((shift == true && isShifted() == false) || (shift == false && isShifted() == true)) {
            shiftKeys(shift);
        }
        mKeyboardView.setKeyboard(mCurrKeyboard);
    }

    public void showSystemKeyboard(EditText editText) {
        showSystemKeyboard(editText, false);
    }

    public void showSystemKeyboard(EditText editText, boolean deferDisplay) {
        hideKeyboard();//隐藏键盘

        //如果editText不为null替换
        if (editText != null) {
            mEditInput = editText;
            mEditInput.requestFocus();
            mEditInput.setSelection(mEditInput.getText().toString().length());
        }

        // The deferred path waits 500 ms and targets mEditInput as it is when the runnable runs,
        // not when it was posted.
        if (deferDisplay) {
            mKeyboardView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEditInput, 0);
                }
            }, 500);
        }else {
            InputMethodManager inputManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEditInput, 0);
        }

    }

    private void shiftKeys(boolean shift) {
        List<Keyboard.Key> keys = mCurrKeyboard.getKeys();
        if (shift) {
            mCurrKeyboard.setShifted(true);
            //大写
            for (Keyboard.Key key:keys) {
                if (key.label != null && isLowLetter(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    // Lower- and upper-case ASCII letters differ by 32: 'a' (97) becomes 'A' (65).
                    // Only the first code of each key changes.
                    key.codes[0] -= 32;
                }
            }
        }else {
            mCurrKeyboard.setShifted(false);
            for (Keyboard.Key key:keys) {
                if (key.label != null && isLowLetter(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] += 32;
                }
            }
        }
    }

    /**
     * Notified after the built-in handling of the done, shift and mode-change keys.
     */
    public static interface OnKeyActionListener {
        void onDone();

        //shift Key
        void onShift();

        //切换到另一个键盘key
        void onChange();
    }

    /**
     * keyDown事件监听，可抢先响应
     */
    public static interface OnKeyDownListener {
        //return true = 捕获keyDown事件
        boolean onKeyDown(EditText editText, int keyCode);
    }
}
