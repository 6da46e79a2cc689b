/*
 * Wraps the single image view of a no-data layout in a typed field, created through inflate() or
 * bind(), which throws if that view is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class NoDataFundProductBinding {
    private final LinearLayout rootView;

    public final ImageView loadingImg;

    private NoDataFundProductBinding(LinearLayout rootView, ImageView loadingImg) {
        this.rootView = rootView;
        this.loadingImg = loadingImg;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NoDataFundProductBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NoDataFundProductBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nodata_fund_product_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A LinearLayout root is required by the cast below, and it must contain loadingImg.
     */
    public static NoDataFundProductBinding bind(View rootView) {
        // The lookup records its ID so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.loadingImg;
            ImageView loadingImg = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (loadingImg == null) {
                break missingId;
            }

            return new NoDataFundProductBinding((LinearLayout) rootView, loadingImg);
        }
        // Reached only through the break, with id still set to the loadingImg ID. getResourceName
        // turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
