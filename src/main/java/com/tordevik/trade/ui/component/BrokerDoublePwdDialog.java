/*
 * Builds the dialog's content in code each time show is called: a vertical layout with two numeric
 * password fields, placed in an AlertDialog whose confirm button packs the typed text into a
 * Message for the caller's Handler. Cancel sends nothing, and neither field is checked for empty
 * text before sending.
 */
package com.tordevik.trade.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for the fund password and the bank password together. OK sends message 4 to the handler
 * with both in its data, under "tradePwd" and "bankPwd".
 */
public class BrokerDoublePwdDialog {

    private final Context context;
    private final String title;
    /**
     * Receives the result; it must be non-null, since obtainMessage is called on it without a
     * check.
     */
    private final Handler handler;

    public BrokerDoublePwdDialog(Context context, String title, Handler handler) {
        this.context = context;
        this.title = title;
        this.handler = handler;
    }

    public void show() {
        // 16dp converted to pixels for the current screen density; used as the side padding, with
        // half of it on top.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad / 2, pad, 0);
        final EditText tradePwd = passwordField("请输入资金密码");
        final EditText bankPwd = passwordField("请输入银行密码");
        layout.addView(tradePwd);
        layout.addView(bankPwd);
        // A null or empty title falls back to a default prompt.
        new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? "请输入密码" : title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Message msg = handler.obtainMessage(4);
                        Bundle data = new Bundle();
                        // The text is read when OK is pressed, so it holds whatever was typed at
                        // that moment, possibly nothing.
                        data.putString("tradePwd", tradePwd.getText().toString());
                        data.putString("bankPwd", bankPwd.getText().toString());
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }
                })
                .show();
    }

    private EditText passwordField(String hint) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        // A digits-only keyboard with masked input.
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        return field;
    }
}
