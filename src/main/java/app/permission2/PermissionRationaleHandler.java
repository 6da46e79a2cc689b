/*
 * Supplies the rationale step for AndPermission requests as a dialog built from the requested
 * permissions' names. The user either resumes the pending request or cancels it through the
 * RequestExecutor the library passes in.
 */
package app.permission2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.talrevel.stock.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * Rationale dialog. The message joins the permissions' names (Permission.transformText), one per
 * line.
 */
public final class PermissionRationaleHandler implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> data, final RequestExecutor request) {
        // The joined names fill the format argument of R.string.message_permission_rationale.
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", Permission.transformText(context, data)));
        // Not cancelable, so the dialog closes only through one of its two buttons, and each
        // button ends in either execute() or cancel() on the request.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提醒")
                .setMessage(message)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resumes the pending permission request.
                        request.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the pending request without asking again.
                        request.cancel();
                    }
                })
                .show();
    }


}
