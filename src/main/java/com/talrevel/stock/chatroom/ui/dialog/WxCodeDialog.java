/*
 * Shows a WeChat id in a small dialog whose layout is built in code in onCreate. The layout is a
 * vertical stack with the id text above a copy button. Tapping the button puts the id on the
 * clipboard, shows a short toast and closes the dialog. The id is fixed at construction, and both
 * the text and the click use it.
 */
package com.talrevel.stock.chatroom.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows a WeChat id and copies it to the clipboard, so the user can add the service account in
 * WeChat.
 */
public class WxCodeDialog extends Dialog {
    private final String wxCode;

    public WxCodeDialog(Context context, String wxCode) {
        super(context);
        // A null id becomes empty, so neither the text nor the clip ever reads "null".
        this.wxCode = wxCode == null ? "" : wxCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 20 dp to pixels: at a density of 2.0 the padding is 40 px, and at 1.5 it is 30
        // px. The cast drops any fraction.
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView codeView = new TextView(getContext());
        codeView.setText("微信号：" + wxCode);
        codeView.setTextSize(16);
        layout.addView(codeView);

        Button copyButton = new Button(getContext());
        copyButton.setText("复制微信号");
        copyButton.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // If the clipboard service is null, nothing is copied and no toast appears, but the
            // dialog still closes.
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("wxcode", wxCode));
                Toast.makeText(getContext(), "已复制，请打开微信添加", Toast.LENGTH_SHORT).show();
            }
            // Runs on every tap, whether or not the copy happened.
            dismiss();
        });
        layout.addView(copyButton);
        // Called only after both views are added, so the dialog shows the finished layout.
        setContentView(layout);
    }
}
