/*
 * Binds a tip view whose LinearLayout root holds one required TextView, tvEnter. bind looks
 * tvEnter up by id and throws with its resource name if it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class EnterTipBinding {
    public final LinearLayout container;

    public final TextView tvEnter;

    private final LinearLayout rootLayout;

    private EnterTipBinding(LinearLayout rootView, LinearLayout container, TextView tvEnter) {
        this.rootLayout = rootView;
        this.container = container;
        this.tvEnter = tvEnter;
    }

    public static EnterTipBinding bind(View rootView) {
        // The root doubles as container, so container and the private root field hold the same
        // object. A root that is not a LinearLayout fails here with ClassCastException, before any
        // lookup.
        LinearLayout container = (LinearLayout) rootView;

        int id = R.id.tvEnter;
        TextView tvEnter = ViewFinder.findChildViewById(rootView, id);
        if (tvEnter == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new EnterTipBinding((LinearLayout) rootView, container, tvEnter);
    }
}
