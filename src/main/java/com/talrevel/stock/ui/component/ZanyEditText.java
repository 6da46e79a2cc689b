/*
 * An EditText whose input connection turns a keyboard's one-character backward delete into a DEL
 * key-down and key-up pair. The same wrapper swallows every DEL key-down sent through it and
 * returns true, so only DEL key-ups reach the underlying connection. Other deletions and other key
 * events pass through unchanged.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class ZanyEditText extends EditText {

    private class DelKeyInputConnection extends InputConnectionWrapper {

        public DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only the single-character backward delete is rewritten. Its result is true only if
            // both sends return true, and the key-down send always does because it is swallowed.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)) ;
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Any DEL key-down, whether from the rewrite above or sent directly, is reported as
            // handled without being passed on.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                return true;
            }
            return super.sendKeyEvent(event);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the connection that EditText would normally create, so every editor input goes
        // through the rewrite above.
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public ZanyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZanyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZanyEditText(Context context) {
        super(context);
    }

    public interface DelKeyEventListener {

    }

    public void setDelKeyEventListener(DelKeyEventListener listener) {
    }
}
