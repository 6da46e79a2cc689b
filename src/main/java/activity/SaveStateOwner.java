/*
 * Lets listeners register with a host and unregister from it, so that they get Bundle callbacks
 * when state is saved or restored.
 */
package activity;

import android.os.Bundle;

public interface SaveStateOwner {
    void addOnSaveStateListener(SaveStateListener saveStateListener);

    void removeOnSaveStateListener(SaveStateListener saveStateListener);

    public interface SaveStateListener {
        void onRestoreState(Bundle bundle);

        void onSaveState(Bundle bundle);
    }
}
