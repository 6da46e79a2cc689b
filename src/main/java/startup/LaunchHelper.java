package startup;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talrevel.stock.data.manager.SharedPreferencesManager;

import util3.StringUtils2;

/**
 * The first step of the splash's start-up: the one request for the permissions that the app reads
 * the device and its storage with. It is made only after the user has agreed to the privacy policy
 * (nothing is asked before that), never in browse-only mode, and once per installation; the answer
 * comes back to the splash's onRequestPermissionsResult, which then goes on with its start-up.
 */
public class LaunchHelper {

    static final int PERMISSION_REQUEST_CODE = 123;

    static final String KEY_PERMISSION_ASKED = "LAUNCH_PERMISSION_ASKED";

    private final Activity activity;

    public LaunchHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return true when a permission request is now showing (the caller waits for its result)
     */
    public boolean run() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || StringUtils2.isEmpty(SharedPreferencesManager.getString2(activity, "PRIVATE_AGREEMENT_ID"))
                || SharedPreferencesManager.getBoolean2(activity, "APP_READ_ONLY")
                || SharedPreferencesManager.getBoolean2(activity, KEY_PERMISSION_ASKED)) {
            return false;
        }
        // Same list and order as the splash's own retry: below API 29 READ_PHONE_STATE comes first.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                SharedPreferencesManager.putBoolean2(activity, KEY_PERMISSION_ASKED, true);
                ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
                return true;
            }
        }
        return false;
    }
}
