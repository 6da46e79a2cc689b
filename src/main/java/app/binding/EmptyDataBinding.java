package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.tordevik.trade.R;

/**
 * Holds a RelativeLayout empty-state view whose container is the root. R here is
 * com.tordevik.trade.R, and no inflate is provided.
 */
public final class EmptyDataBinding {
    private final RelativeLayout rootView;

    public final ImageView emptyDataImg;

    public final RelativeLayout container;

    public final TextView tipText;

    private EmptyDataBinding(RelativeLayout rootView, ImageView emptyDataImg,
                             RelativeLayout container, TextView emptyText) {
        this.rootView = rootView;
        this.emptyDataImg = emptyDataImg;
        this.container = container;
        this.tipText = emptyText;
    }

    public static EmptyDataBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        missingId: {
            id = R.id.emptyDataImg;
            ImageView emptyDataImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.emptyDataImg);
            if (emptyDataImg == null) {
                break missingId;
            }

            // The cast follows the image lookup, so a missing emptyDataImg is reported before a
            // wrong root type.
            RelativeLayout container = (RelativeLayout) rootView;

            id = com.talrevel.stock.R.id.emptytext;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, com.talrevel.stock.R.id.emptytext);
            if (emptyText == null) {
                break missingId;
            }

            return new EmptyDataBinding((RelativeLayout) rootView, emptyDataImg, container, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
