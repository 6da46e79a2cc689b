/*
 * Permission step that needs both the source's overlay permission and a passing overlay-window
 * probe. If overlays are already allowed, start goes straight to the check in e(); otherwise it
 * shows the rationale with itself as executor. e() grants only when both tests pass, and cancel
 * reports denied.
 */
package app.permission;

import permission.RequestExecutor;
import source.Source;

class SettingRequest extends PermissionRequestBase
        implements RequestExecutor, com.yanzhenjie.permission.bridge.a_2.a_3 {

    private Source source3;

    SettingRequest(Source source) {
        super(source);
        this.source3 = source;
    }

    @Override
    public void start() {
        if (source3.canDrawOverlays()) {
            e();
        } else {
            showRationale(this);
        }
    }

    @Override
    public void e() {
        if (source3.canDrawOverlays() && canShowWindow(source3.getContext())) {
            notifyGranted();
        } else {
            notifyDenied();
        }
    }

    @Override
    public void cancel() {
        notifyDenied();
    }

    @Override
    public void execute() {
        com.yanzhenjie.permission.bridge.a_2 proxyActivity = new com.yanzhenjie.permission.bridge.a_2(source3);
        proxyActivity.g(4);
        proxyActivity.e(this);
        com.yanzhenjie.permission.bridge.d_2.b().a(proxyActivity);
    }
}
