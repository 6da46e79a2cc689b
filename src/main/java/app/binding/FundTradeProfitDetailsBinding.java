/*
 * Binds a LinearLayout root containing a LottieAnimationView, an ImageView, two text views, a
 * RecyclerView and a SmartRefreshLayout to final fields. inflate creates the tree detached,
 * attaches it to parent on request and passes it to bind. bind looks up six children in order and
 * throws a NullPointerException naming the first that is absent. Lookups use ids from two
 * generated R classes, com.talrevel.stock.R and com.tordevik.trade.R.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_fund_trade_profit_details.
 */
public final class FundTradeProfitDetailsBinding {
    private final LinearLayout rootView;

    public final LottieAnimationView icon;

    public final RecyclerView profitRecyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final ImageView topBg;

    public final TextView totalProfit;

    public final TextView totalProfitTag;

    private FundTradeProfitDetailsBinding(LinearLayout rootView, LottieAnimationView icon,
                                          RecyclerView profitRecyclerView,
                                          SmartRefreshLayout refreshLayout, ImageView topBg,
                                          TextView totalProfit, TextView totalProfitTag) {
        this.rootView = rootView;
        this.icon = icon;
        this.profitRecyclerView = profitRecyclerView;
        this.refreshLayout = refreshLayout;
        this.topBg = topBg;
        this.totalProfit = totalProfit;
        this.totalProfitTag = totalProfitTag;
    }

    /**
     * The root is not checked until the return, so lookups run against any View and a missing
     * child is reported before a wrong root type.
     */
    public static FundTradeProfitDetailsBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // A null lookup breaks to the throw with id set to it. For example, if totalProfit is
        // missing, four lookups succeed, id is com.tordevik.trade.R.id.totalProfit, and the
        // message names it.
        missingId: {
            // The imported R is com.talrevel.stock.R, the same class the fully qualified lookups
            // below name.
            id = R.id.icon;
            LottieAnimationView icon = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.icon);
            if (icon == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.profitRecyclerView;
            RecyclerView profitRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, com.talrevel.stock.R.id.profitRecyclerView);
            if (profitRecyclerView == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, com.talrevel.stock.R.id.refreshLayout);
            if (refreshLayout == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.topBg;
            ImageView topBg = (ImageView) ViewBindings.findChildViewById(rootView, com.talrevel.stock.R.id.topBg);
            if (topBg == null) {
                break missingId;
            }

            // The only id in this binding taken from com.tordevik.trade.R; on failure it is still
            // resolved to a name through rootView's Resources like the others.
            id = com.tordevik.trade.R.id.totalProfit;
            TextView totalProfit = (TextView) ViewBindings.findChildViewById(rootView, com.tordevik.trade.R.id.totalProfit);
            if (totalProfit == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.totalProfitTag;
            TextView totalProfitTag = (TextView) ViewBindings.findChildViewById(rootView, com.talrevel.stock.R.id.totalProfitTag);
            if (totalProfitTag == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all six children are found.
            return new FundTradeProfitDetailsBinding((LinearLayout) rootView, icon, profitRecyclerView, refreshLayout,
                topBg, totalProfit, totalProfitTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and never attaches, so the root gets no layout params from a parent.
     */
    public static FundTradeProfitDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FundTradeProfitDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root rather than parent, which
        // bind needs; attaching is done separately below.
        View root = inflater.inflate(com.talrevel.stock.R.layout.activity_fund_trade_profit_details, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
