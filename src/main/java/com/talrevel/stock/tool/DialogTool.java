package com.talrevel.stock.tool;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.talrevel.stock.activity.basic.SystemBasicActivity;

import util3.DialogHelper;

/** Short-hand dialogs on the current activity (see {@link DialogHelper}). */
public final class DialogTool {

    /** A dialog button's click. */
    public interface DialogClickListener extends DialogHelper.DialogClickCallback {
    }

    private DialogTool() {
    }

    /**
     * A "提示" dialog with the message; confirming calls the current activity's {@code onDialogClick()}
     * (e.g. clearing the search history), cancel (when {@code needCancel}) just closes it.
     */
    public static void showDialog(String message, boolean needCancel, String confirmText) {
        final SystemBasicActivity activity = DialogHelper.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(TextUtils.isEmpty(confirmText) ? "确认" : confirmText, (dialog, which) -> {
            dialog.dismiss();
            activity.onDialogClick();
        });
        if (needCancel) {
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        }
        builder.create().show();
    }

    public static void showConfirmDialog(String message, boolean needCancel, String confirmText) {
        showDialog(message, needCancel, confirmText);
    }

    /** A one-button "提示" dialog. */
    public static void showMessage(String message) {
        DialogHelper.showSingleDialog(message, "提示");
    }

    /** Two buttons with their own texts, colours (colour resources) and clicks. */
    public static void showDialog(String content, String title, String leftText, String rightText,
                                  int leftColor, int rightColor,
                                  DialogClickListener leftClick, DialogClickListener rightClick) {
        DialogHelper.showSimpleInfoDialogForCurrent(content, title, leftText, rightText, leftColor, rightColor,
                leftClick, rightClick);
    }
}
