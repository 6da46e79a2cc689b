/*
 * Callbacks fired when the click target of the error status view or the empty status view is
 * tapped.
 */
package statuslayout;

import android.view.View;

public interface OnStatusClickListener {
    void onErrorClick(View v);

    void onEmptyClick(View v);
}
