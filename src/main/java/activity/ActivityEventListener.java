/*
 * Declares the callbacks a component gets from a host Activity: attach and detach with its
 * Lifecycle, Bundle state save and restore, activity and permission results, new intents,
 * user-leave hints and pause.
 */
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

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onUserLeaveHint();

    void onPluginPause();
}
