/*
 * Wraps AndPermission runtime requests. requestPermissions asks for the given permissions, shows
 * PermissionRationaleHandler's dialog when the library asks for a rationale, and forwards the
 * granted and denied lists to a single PermissionCallback. requestSettings opens the library's
 * permission settings screen.
 */
package app.permission2;

import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class PermissionHelper {

    public interface PermissionCallback{
        void onGranted(List<String> permissions);
        void onDenied(List<String> permissions);
    }

    /**
     * The denied list goes to onDenied and the granted list to onGranted. callback must not be
     * null.
     */
    public static void requestPermissions(Context context, final PermissionCallback callback,String... permissions){
        // The rationale, denied and granted handlers are all registered on the same request before
        // start() launches it.
        AndPermission.with(context).runtime().permission(permissions).rationale(new PermissionRationaleHandler())
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        callback.onDenied(permissions);
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        callback.onGranted(permissions);

                    }
                })
                .start();
    }

    public static void requestSettings(Context context){
        // Passes RequestPermissionSettings as the request code to start().
        AndPermission.with(context).runtime().setting().start(RequestPermissionSettings);
    }

    public static final int RequestPermissionSettings = 0;

}
