package com.talrevel.stock;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host glue (robolectric.properties): as on a device, removing a managed dialog (Activity.removeDialog, which
 * the screens' closeDialog calls) also dismisses it; Robolectric's own shadow only forgets it and leaves it shown.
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
}
