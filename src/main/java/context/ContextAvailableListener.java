/*
 * Callback through which a holder hands over a Context once one is set.
 */
package context;

import android.content.Context;

public interface ContextAvailableListener {

    void onContextAvailable(Context context);

}
