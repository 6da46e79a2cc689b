/*
 * Permission step that succeeds when an overlay-type window can actually be shown. start reports
 * granted at once if the probe passes; otherwise it shows the rationale with itself as executor.
 * execute builds a bridge object with this request attached and passes it to d_2.b().a. e()
 * repeats the probe to report granted or denied, and cancel reports denied.
 */
package app.permission;

import permission.RequestExecutor;
import source.Source;

class PermissionRequest2 extends PermissionRequestBase
        implements RequestExecutor, com.yanzhenjie.permission.bridge.a_2.a_3 {

    private Source source2;

    /**
     * The source is kept here too because the base class's source field is private.
     */
    PermissionRequest2(Source source) {
        super(source);
        this.source2 = source;
    }

    @Override
    public void start() {
        if (canShowWindow(source2.getContext()))
            notifyGranted();
        else
            showRationale(this);
    }

    @Override
    public void e() {
        if (canShowWindow(source2.getContext()))
            notifyGranted();
        else
            notifyDenied();
    }

    @Override
    public void cancel() {
        notifyDenied();
    }

    @Override
    public void execute() {
        com.yanzhenjie.permission.bridge.a_2 proxyActivity = new com.yanzhenjie.permission.bridge.a_2(source2);
        proxyActivity.g(5);
        proxyActivity.e(this);
        com.yanzhenjie.permission.bridge.d_2.b().a(proxyActivity);
    }
}
