/*
 * Static helpers for the soft keyboard: hiding it for a view's window, forcing it open for an
 * editor, and changing an activity window's soft input mode only when the mode differs.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    /**
     * Copied once, when this class is initialized, so it stays 0 unless DensityUtil.init has
     * already run.
     */
    private static int sizeLimit = DensityUtil.getSizeLimit();
    private static boolean softInputEnabled;

    /**
     * A null view, or one not attached to a window and so without a token, is ignored.
     */
    public static void hideSoftInput(View view) {
        if (view != null) {
            IBinder token = view.getWindowToken();
            if (token != null) {
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(token, 0);
            }
        }
    }

    public static void setSoftInputEnabled(boolean enabled) {
        softInputEnabled = enabled;
    }

    /**
     * editText must not be null; the keyboard is first requested directly for it.
     */
    public static void forceShowSoftInput(View editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)) {
            // Falls back to a toggle as a second way to force the keyboard open when the direct request is not accepted.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Finishing activities are skipped, and the attributes are written back only on an actual
     * change, so repeated calls with the same mode do nothing.
     */
    public static void setSoftInputMode(Activity activity, int mode) {
        if (!activity.isFinishing()) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            if (params.softInputMode != mode) {
                params.softInputMode = mode;
                activity.getWindow().setAttributes(params);
            }
        }
    }
}
