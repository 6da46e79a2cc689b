/*
 * Builds a standard AlertDialog from the given strings. The negative button calls onCancel and the
 * positive button calls onSubmit, and the dialog closes after either as AlertDialog buttons do.
 * The listener is called without a null check, so it must not be null.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to turn on notifications: a title, the prompt and two buttons (cancel, go to the
 * settings).
 */
public class PushSettingsDialog extends AlertDialog {

    public interface OnPushSettingsListener {
        void onCancel();

        void onSubmit();
    }

    public PushSettingsDialog(Context context, String title, String content, String cancelText, String submitText,
                              final OnPushSettingsListener listener) {
        super(context);
        setTitle(title);
        setMessage(content);
        setButton(BUTTON_NEGATIVE, cancelText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
        setButton(BUTTON_POSITIVE, submitText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSubmit();
            }
        });
    }
}
