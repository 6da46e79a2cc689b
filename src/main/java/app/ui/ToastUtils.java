/*
 * Shows short toasts through one shared Toast that initToast must first create from the
 * application context. showToast reuses it by setting new text, cancelling it first for some SDK
 * values.
 */
package app.ui;

import android.app.Activity;
import android.widget.Toast;

import app.util.CommonUtils;

import app.quote.display.DeviceInfo;

public class ToastUtils {
    private static Toast toast;

    public static void initToast(Activity context) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(String text) {
        if (CommonUtils.isEmpty(text))
            return;
        // Before initToast the toast is null, so the NullPointerException is caught here and
        // nothing shows.
        try {
            cancelToastForOldVersion();
            toast.setText(text);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void cancelToastForOldVersion() {
        try {
            String sdkVersion = DeviceInfo.sdkVersion;
            if (sdkVersion != null) {
                try {
                    // For example, "13" cancels and " 21 " trims to 21 and does not; a null or
                    // unparsable value such as "abc" also cancels.
                    int version = Integer.valueOf(sdkVersion.trim()).intValue();
                    if (version < 14) {
                        toast.cancel();
                    }
                } catch (Exception e) {
                    toast.cancel();
                }
            } else {
                toast.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
