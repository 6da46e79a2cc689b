package app.permission2;

import android.content.Context;

import java.util.List;

public class PermissionHelper {

    public interface PermissionCallback{
        void onGranted(List<String> permissions);
        void onDenied(List<String> permissions);
    }

    /**
     * The list given to the handler in a(...) goes to onDenied, and the list given to the one in
     * b(...) goes to onGranted. callback must not be null.
     */
    public static void requestPermissions(Context context, final PermissionCallback callback,String... permissions){
        cg.b_2.h(context).a().c(permissions).d(new PermissionRationaleHandler())
                .a(new cg.a_2<List<String>>() {
                    @Override
                    public void a(List<String> permissions) {
                        callback.onDenied(permissions);
                    }
                })
                .b(new cg.a_2<List<String>>() {
                    @Override
                    public void a(List<String> permissions) {
                        callback.onGranted(permissions);

                    }
                })
                .start();
    }

    public static void requestSettings(Context context){
        cg.b_2.h(context).a().a().start(RequestPermissionSettings);
    }

    /**
     * Value handed to start() by requestSettings.
     */
    public static final int RequestPermissionSettings = 0;

}
