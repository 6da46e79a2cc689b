// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// dialog helper.
package com.umeng.socialize.utils;

import android.app.Dialog;

public final class SocializeUtils {

    private SocializeUtils() {
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the dialog's window is already gone
            }
        }
    }
}
