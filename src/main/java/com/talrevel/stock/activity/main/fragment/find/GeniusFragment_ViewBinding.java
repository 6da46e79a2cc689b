/*
 * Looks up the fragment's views in the given view tree, stores them in the fragment's fields, and
 * sends clicks on five views to the fragment's single onViewClicked method through debouncing
 * listeners. The constructor does every lookup at once, so a layout missing one of these ids, or
 * holding it with another view type, fails right there with a message naming the field or method
 * involved. unbind undoes the work in reverse: it clears the fragment's fields, detaches the five
 * listeners and drops the views it kept. It may run only once, because the first call nulls target
 * and any later call throws.
 */
package com.talrevel.stock.activity.main.fragment.find;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GeniusFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment's fields; unbind sets it to null, and that null
     * is how a second unbind is detected.
     */
    private GeniusFragment target;

    /**
     * These five views are held here only so unbind can remove their click listeners, and two of
     * them, the more-strategy button and the activity article layout, are stored in no fragment
     * field at all.
     */
    private View titleSearchTvLayoutView;
    private View titleRedDotView;
    private View titleMessageImgView;
    private View moreStrategyBtnView;
    private View activityArticleLayoutView;

    @UiThread
    public GeniusFragment_ViewBinding(final GeniusFragment target, View source) {
        this.target = target;

        View view;
        target.titleSearchIv = Utils.findRequiredViewAsType(source, R.id.title_search_iv, "field 'titleSearchIv'", ImageView.class);
        target.titleSearchHintTv = Utils.findRequiredViewAsType(source, R.id.title_search_hint_tv, "field 'titleSearchHintTv'", TextView.class);
        // This view is used both as a field and as a click source, which is why its description
        // string names the field and the method, so a lookup failure reports both uses.
        view = Utils.findRequiredView(source, R.id.title_search_tv_layout, "field 'titleSearchTvLayout' and method 'onViewClicked'");
        target.titleSearchTvLayout = Utils.castView(view, R.id.title_search_tv_layout, "field 'titleSearchTvLayout'", LinearLayout.class);
        titleSearchTvLayoutView = view;
        // A DebouncingOnClickListener drops a click that arrives before the previous one has
        // finished being handled, so a fast double tap on any of these views triggers
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same onViewClicked, so the fragment has to tell the
                // views apart by the id of the View it receives.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.titleMessageImg, "field 'titleMessageImg' and method 'onViewClicked'");
        target.titleMessageImg = Utils.castView(view, R.id.titleMessageImg, "field 'titleMessageImg'", ImageView.class);
        titleMessageImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_info_redDot, "field 'titleRedDot' and method 'onViewClicked'");
        target.titleRedDot = Utils.castView(view, R.id.title_info_redDot, "field 'titleRedDot'", TextView.class);
        titleRedDotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.geniusTitleLayout, "field 'titleLayout'", ConstraintLayout.class);
        target.toolbarFind = Utils.findRequiredViewAsType(source, R.id.toolbarFind, "field 'toolbarFind'", Toolbar.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ConvenientBanner.class);
        target.menuIconGrid = Utils.findRequiredViewAsType(source, R.id.menu_icon_grid, "field 'menuIconGrid'", RecyclerView.class);
        target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", TabSegment.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.newsBtnPost = Utils.findRequiredViewAsType(source, R.id.news_btn_post, "field 'newsBtnPost'", ImageButton.class);
        target.bottomPager = Utils.findRequiredViewAsType(source, R.id.bottomPager, "field 'bottomPager'", ViewPager.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.userTabIcon = Utils.findRequiredViewAsType(source, R.id.userTabIcon, "field 'userTabIcon'", ImageView.class);
        target.networkUnavailableBar = Utils.findRequiredViewAsType(source, R.id.network_unavailable_bar, "field 'networkUnavailableBar'", LinearLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.strategyRecyclerview = Utils.findRequiredViewAsType(source, R.id.strategy_recyclerview, "field 'strategyRecyclerview'", RecyclerView.class);
        target.tradeRecyclerview = Utils.findRequiredViewAsType(source, R.id.trade_recyclerview, "field 'tradeRecyclerview'", RecyclerView.class);
        // No type is requested, so topLayout is filled as a plain View and any view kind under
        // that id is accepted.
        target.topLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
        target.carouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", TextView.class);
        // Bound for its click only; no fragment field receives this view, so moreStrategyBtnView
        // is the sole reference kept to it.
        view = Utils.findRequiredView(source, R.id.more_strategy_btn, "method 'onViewClicked'");
        moreStrategyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like the button above, this layout is looked up only to attach the click listener and is
        // kept only in activityArticleLayoutView.
        view = Utils.findRequiredView(source, R.id.activity_acticle_layout, "method 'onViewClicked'");
        activityArticleLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GeniusFragment target = this.target;
        // Calling unbind a second time ends here with an IllegalStateException instead of touching
        // already nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the cleared state is recorded even if a later step
        // throws.
        this.target = null;

        target.titleSearchIv = null;
        target.titleSearchHintTv = null;
        target.titleSearchTvLayout = null;
        target.titleMessageImg = null;
        target.titleRedDot = null;
        target.titleLayout = null;
        target.toolbarFind = null;
        target.bannerView = null;
        target.menuIconGrid = null;
        target.tabSegment = null;
        target.appBarLayout = null;
        target.newsBtnPost = null;
        target.bottomPager = null;
        target.refreshLayout = null;
        target.userTabIcon = null;
        target.networkUnavailableBar = null;
        target.coordinatorLayout = null;
        target.strategyRecyclerview = null;
        target.tradeRecyclerview = null;
        target.topLayout = null;
        target.carouselView = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the fragment, and a view that outlives the binding would otherwise keep calling
        // into it.
        titleSearchTvLayoutView.setOnClickListener(null);
        titleSearchTvLayoutView = null;
        titleMessageImgView.setOnClickListener(null);
        titleMessageImgView = null;
        titleRedDotView.setOnClickListener(null);
        titleRedDotView = null;
        moreStrategyBtnView.setOnClickListener(null);
        moreStrategyBtnView = null;
        activityArticleLayoutView.setOnClickListener(null);
        activityArticleLayoutView = null;
    }
}
