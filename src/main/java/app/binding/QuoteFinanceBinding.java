/*
 * Wraps R.layout.fragment_quote_finance: a RelativeLayout root that must contain one RecyclerView
 * with ID rvContent. inflate feeds bind, which looks that view up once and either returns the
 * binding or throws a NullPointerException naming the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class QuoteFinanceBinding {
    private final RelativeLayout rootView;

    public final RecyclerView rvContent;

    private QuoteFinanceBinding(RelativeLayout rootView, RecyclerView rvContent) {
        this.rootView = rootView;
        this.rvContent = rvContent;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static QuoteFinanceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_quote_finance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuoteFinanceBinding bind(View rootView) {
        int id;
        missingId: {
            // A view under this ID of a type other than RecyclerView throws ClassCastException
            // here.
            RecyclerView rvContent = (RecyclerView) ViewFinder.findChildView(rootView, R.id.rvContent);
            if (rvContent != null) {
                return new QuoteFinanceBinding((RelativeLayout) rootView, rvContent);
            }
            // Here id is set only after the lookup fails, which gives the same message as
            // recording it first, because there is only one ID.
            id = R.id.rvContent;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
