package app.permission2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cg.f_2;
import cg.g_2;

import com.talrevel.stock.R;

import ig.e_2;

import java.util.List;

/**
 * Rationale dialog. The message joins the strings e_2.a gives for data, one per line.
 */
public final class PermissionRationaleHandler implements f_2<List<String>> {

    @Override
    public void a(Context context, List<String> data, final g_2 request) {
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", e_2.a(context, data)));
        // Not cancelable, so back presses and outside touches can't close it. It closes through a
        // button, which calls either execute or cancel on request.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提醒")
                .setMessage(message)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }


}
