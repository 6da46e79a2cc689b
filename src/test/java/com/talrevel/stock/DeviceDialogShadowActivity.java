package com.talrevel.stock;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Host glue (robolectric.properties): as on a device, removing a managed dialog (Activity.removeDialog, which
 * the screens' closeDialog calls) also dismisses it; Robolectric's own shadow only forgets it and leaves it shown.
 * Destroying an activity closes the dialogs still shown in its window, as a device removes that window's dialogs.
 * Its current focus is the focused view of its window, as on a device (Robolectric's own reports only what a test set).
 */
@Implements(Activity.class)
public class DeviceDialogShadowActivity extends ShadowActivity {

    @Implementation
    @Override
    protected void removeDialog(int id) {
        try {
            dismissDialog(id);
        } catch (IllegalArgumentException notShown) {
            // no dialog under this id
        }
        super.removeDialog(id);
    }

    @Implementation
    @Override
    protected View getCurrentFocus() {
        return realActivity.getWindow() == null ? null : realActivity.getWindow().getCurrentFocus();
    }

    @Implementation
    @Override
    protected void onDestroy() {
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.getOwnerActivity() == realActivity && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
