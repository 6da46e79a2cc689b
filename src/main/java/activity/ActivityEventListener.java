package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public interface ActivityEventListener {
    void attachActivity(Activity activity, Lifecycle lifecycle);

    void detachActivity();

    void onRestoreState(Bundle bundle);

    void onSaveState(Bundle bundle);

    boolean onActivityResult(int i, int i2, Intent intent);

    void onNewIntent(Intent intent);

    boolean onRequestPermissionsResult(int i, String[] strArr, int[] iArr);

    void onUserLeaveHint();

    void onPluginPause();
}
