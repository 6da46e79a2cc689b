/*
 * Binds activity_recyclerview_withnobg: a LinearLayout root holding a title section, a
 * RecyclerView and a SmartRefreshLayout. inflate builds the tree and passes it to bind. bind finds
 * the title section first and wraps it with MainTitleBinding, then looks up the list and refresh
 * views, throwing a NullPointerException naming the first id missing.
 */
package app.binding;

import binding.MainTitleBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RecyclerViewWithNoBgBinding {
    private final LinearLayout rootView;

    public final MainTitleBinding mainTitle;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    private RecyclerViewWithNoBgBinding(LinearLayout rootView, MainTitleBinding mainTitle,
                                        RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.mainTitle = mainTitle;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public static RecyclerViewWithNoBgBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        missingId: {
            id = R.id.mainTitleLayout;
            // The title section is fetched as a plain View under mainTitleLayout; only its
            // presence is checked here.
            View mainTitleLayout = ViewBindings.findChildViewById(rootView, R.id.mainTitleLayout);
            if (mainTitleLayout == null) {
                break missingId;
            }
            // MainTitleBinding comes from the binding package, not app.binding. Its bind runs
            // before recyclerView is looked up, so any failure it raises comes before a
            // missing-list error.
            MainTitleBinding mainTitle = MainTitleBinding.bind(mainTitleLayout);

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
            if (refreshLayout == null) {
                break missingId;
            }

            // Reached only once all three lookups succeed; the root is cast to LinearLayout here.
            return new RecyclerViewWithNoBgBinding((LinearLayout) rootView, mainTitle, recyclerView, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * One-argument form: no parent, so the root is never attached.
     */
    public static RecyclerViewWithNoBgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerViewWithNoBgBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root; addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_recyclerview_withnobg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
