/*
 * Shared state for a permission step. It stores optional granted and denied callbacks and a
 * rationale, and each setter returns the same object for chaining. Subclasses get final helpers
 * that fire those callbacks or show the rationale with a given executor. canShowWindow tests for
 * overlay support by trying to show an overlay-type dialog.
 */
package app.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import permission.Action;
import permission.Rationale;
import permission.RequestExecutor;
import permission.Styles;
import source.Source;

/**
 * The common base class for permission request step.
 */
abstract class PermissionRequestBase implements PermissionRequestStep {

    private Source source;

    private Action<Void> grantedAction;
    private Action<Void> deniedAction;
    /**
     * By default no rationale is shown: executor.execute() is called immediately, so a step
     * without a custom rationale goes straight to execution.
     */
    private Rationale<Void> rationaleAction = new Rationale<Void>() {
        @Override
        public void showRationale(Context context, Void data, RequestExecutor executor) {
            executor.execute();
        }
    };

    /**
     * @param source {@link Source}.
     */
    PermissionRequestBase(Source source) {
        this.source = source;
    }

    @Override
    public final PermissionRequestStep onGranted(Action<Void> granted) {
        this.grantedAction = granted;
        return this;
    }

    /**
     * Notify the operation is successfully executed.
     */
    final void notifyGranted() {
        // Callbacks are optional, so with none set notification does nothing; the action gets null
        // because its type parameter is Void.
        if (this.grantedAction != null)
            this.grantedAction.onAction(null);
    }

    @Override
    public final PermissionRequestStep onDenied(Action<Void> denied) {
        this.deniedAction = denied;
        return this;
    }

    /**
     * Notify that the permission application is not authorized.
     */
    final void notifyDenied() {
        if (this.deniedAction != null)
            this.deniedAction.onAction(null);
    }

    @Override
    public final PermissionRequestStep setRationale(Rationale<Void> rationale) {
        // The rationale must not be null, since showRationale calls it without a check.
        this.rationaleAction = rationale;
        return this;
    }

    /**
     * Display the reason permission depends.
     */
    final void showRationale(RequestExecutor executor) {
        rationaleAction.showRationale(source.getContext(), null, executor);
    }

    /**
     * Returns whether a dialog of an overlay window type can be shown.
     */
    static boolean canShowWindow(Context context) {
        // The probe works by attempting the real thing: if show() throws for this window type, the
        // window cannot be displayed.
        Dialog dialog = new Dialog(context, Styles.Permission_Theme);
        int type;
        // The overlay window type that apps may use changed at API 26, hence the branch on the
        // platform level.
        if (Build.VERSION.SDK_INT >= 26)
            type = 2038; // TYPE_APPLICATION_OVERLAY
        else
            type = 2003; // TYPE_PHONE
        dialog.getWindow().setType(type);
        try {
            dialog.show();
        } catch (Exception e) {
            return false;
        } finally {
            // Runs on both paths, so a dialog that did appear is dismissed before the result is
            // returned and the probe leaves nothing on screen.
            if (dialog.isShowing()) dialog.dismiss();
        }
        return true;
    }
}
