/*
 * Binds the views of a stock detail screen into a StockDetailFragment and later releases them. The
 * constructor looks up each view by resource id under the given root, casts it to the field's type
 * and stores it on the fragment. Seven of these views also get a debounced click listener that
 * calls the fragment's one onViewClicked handler. Those seven views are also kept in this object's
 * own fields so that unbind can detach their listeners. unbind is called once, after the
 * constructor, and nulls every fragment field the constructor set.
 */
package com.talrevel.stock.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.image.basic.IndexView;
import com.talrevel.stock.image.basic.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;
import com.talrevel.stock.ui.component.AdjustListView;
import com.talrevel.stock.ui.component.ObservableScrollView;
import com.talrevel.stock.ui.component.StockDetailTopInfoView;
import com.talrevel.stock.ui.component.StockHeader;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * cleared, and unbind uses that to reject a second call.
 */
public class StockDetailFragment_ViewBinding implements Unbinder {
    private StockDetailFragment target;
    /**
     * Raw views that received click listeners, kept so unbind can clear those listeners; they are
     * the same objects stored in the fragment's button fields, held here as plain View.
     */
    private View marketSwitchBtnView;
    private View tradeBtnView;
    private View talkStockBtnView;
    private View alertStockBtnView;
    private View smartStockBtnView;
    private View diagnosticStockView;
    private View myStockBtnView;

    /**
     * source must be the inflated root that contains every id listed below. Each required lookup
     * throws IllegalStateException naming the field if the id is missing or the view has another
     * type. Fields are assigned one by one, so a failure part way leaves the earlier fields
     * already set on the fragment.
     */
    public StockDetailFragment_ViewBinding(StockDetailFragment target, View source) {
        this.target = target;

        // The quoted third argument only feeds that exception's message. Binding goes purely by
        // resource id, so the id must stay in step with the layout even when a field is renamed.
        target.quoteDetailsTopView = Utils.findRequiredViewAsType(source, R.id.quoteqDetailsTopView, "field 'quoteDetailsTopView'", StockDetailTopInfoView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.stickyMarketHeader = Utils.findRequiredViewAsType(source, R.id.stickyMarketHeader, "field 'stickyMarketHeader'", MarketStickyHeader.class);
        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", TabSegment.class);
        target.imageFrameLayout = Utils.findRequiredViewAsType(source, R.id.imageFrameLayout, "field 'imageFrameLayout'", FrameLayout.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", LinearLayout.class);
        target.waterLineView = Utils.findRequiredViewAsType(source, R.id.waterLineView, "field 'waterLineView'", WaterLineView.class);
        target.indexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'indexView'", IndexView.class);
        target.timeImageView = Utils.findRequiredViewAsType(source, R.id.timeImageView, "field 'timeImageView'", TimeImageView.class);
        // Clickable views are looked up as plain View first and cast in a separate step. The
        // untyped reference gets the listener and is stored for unbind, while the typed cast goes
        // to the fragment's field.
        View view2 = Utils.findRequiredView(source, R.id.marketSwitchBtn, "field 'marketSwitchBtn' and method 'onViewClicked'");
        target.marketSwitchBtn = Utils.castView(view2, R.id.marketSwitchBtn, "field 'marketSwitchBtn'", ImageView.class);
        marketSwitchBtnView = view2;
        // DebouncingOnClickListener drops clicks that come in before the main thread has run its
        // re-enable step after the previous accepted click, so a quick double tap reaches the
        // fragment once. The anonymous listener captures target, which is why unbind must remove
        // it.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners call this same handler and pass the clicked view, so the
                // fragment has to tell the buttons apart from that view.
                target.onViewClicked(v);
            }
        });
        target.periodAndKlineLayout = Utils.findRequiredViewAsType(source, R.id.period_and_kline_llayout, "field 'periodAndKlineLayout'", ConstraintLayout.class);
        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader,
                "field 'refreshHeader'", StockHeader.class);
        // No type argument here: the field is a plain View, so a view of any kind with this id
        // satisfies the lookup.
        target.tabTopSpace = Utils.findRequiredView(source, R.id.tabTopSpace, "field 'tabTopSpace'");
        target.stickyMarketHeaderSpace = Utils.findRequiredViewAsType(source, R.id.stickyMarketHeaderSpace, "field 'stickyMarketHeaderSpace'", MarketStickyHeader.class);
        target.rtBtn = Utils.findRequiredViewAsType(source, R.id.rtBtn, "field 'rtBtn'", RelativeLayout.class);
        // Several period buttons have field names that differ from their ids (dayBtn from klBtn,
        // weekBtn from weekKlBtn, monthBtn from monthKlBtn). The id, not the field name, decides
        // which view is bound.
        target.dayBtn = Utils.findRequiredViewAsType(source, R.id.klBtn, "field 'dayBtn'", RelativeLayout.class);
        target.weekBtn = Utils.findRequiredViewAsType(source, R.id.weekKlBtn, "field 'weekBtn'", RelativeLayout.class);
        target.monthBtn = Utils.findRequiredViewAsType(source, R.id.monthKlBtn, "field 'monthBtn'", RelativeLayout.class);
        target.rt5DayBtn = Utils.findRequiredViewAsType(source, R.id.rt5DayBtn, "field 'rt5DayBtn'", RelativeLayout.class);
        target.minuteKlBtn = Utils.findRequiredViewAsType(source, R.id.minuteKlBtn, "field 'minuteKlBtn'", RelativeLayout.class);
        target.minuteTxt = Utils.findRequiredViewAsType(source, R.id.klMinuteTv, "field 'minuteTxt'", TextView.class);
        target.DKBtn = Utils.findRequiredViewAsType(source, R.id.DKBtn, "field 'DKBtn'", RelativeLayout.class);
        target.dkTextView = Utils.findRequiredViewAsType(source, R.id.klDKTv, "field 'dkTextView'", TextView.class);
        target.dkTipsLyaout = Utils.findRequiredViewAsType(source, R.id.dkTipsLyaout, "field 'dkTipsLyaout'", ConstraintLayout.class);
        target.dkTipsTextView = Utils.findRequiredViewAsType(source, R.id.tv_dk_tips, "field 'dkTipsTextView'", TextView.class);
        target.goDkPoolBtn = Utils.findRequiredViewAsType(source, R.id.btn_go_dkpool, "field 'goDkPoolBtn'", TextView.class);
        target.dknotBuyLayout = Utils.findRequiredViewAsType(source, R.id.dknotBuyLayout, "field 'dknotBuyLayout'", ConstraintLayout.class);
        target.dkGuide = Utils.findRequiredViewAsType(source, R.id.dkGuide, "field 'dkGuide'", ImageView.class);
        target.bottomPager = Utils.findRequiredViewAsType(source, R.id.bottomPager, "field 'bottomPager'", FrameLayout.class);
        target.quantMenuList = Utils.findRequiredViewAsType(source, R.id.quant_rv_menu, "field 'quantMenuList'", RecyclerView.class);
        target.ivAdvertisingActivity = Utils.findRequiredViewAsType(source, R.id.iv_advertising_activity, "field 'ivAdvertisingActivity'", ImageView.class);
        target.financeShortView = Utils.findRequiredViewAsType(source, R.id.financeShortView, "field 'financeShortView'", FinanceShortView.class);
        target.bottomTradeLayout = Utils.findRequiredViewAsType(source, R.id.bottomTradeLayout, "field 'bottomTradeLayout'", LinearLayout.class);
        // This follows the same find, cast, remember and listen sequence as marketSwitchBtn. The
        // listener has to go on the same view object that is remembered for unbind, or unbind
        // would clear the wrong view.
        View view3 = Utils.findRequiredView(source, R.id.tradeBtn, "field 'tradeBtn' and method 'onViewClicked'");
        target.tradeBtn = Utils.castView(view3, R.id.tradeBtn, "field 'tradeBtn'", TextView.class);
        tradeBtnView = view3;

        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.talkStockBtn, "field 'talkStockBtn' and method 'onViewClicked'");
        target.talkStockBtn = Utils.castView(view1, R.id.talkStockBtn, "field 'talkStockBtn'", TextView.class);
        talkStockBtnView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view = Utils.findRequiredView(source, R.id.alertStockBtn, "field 'alertStockBtn' and method 'onViewClicked'");
        target.alertStockBtn = Utils.castView(view, R.id.alertStockBtn, "field 'alertStockBtn'", TextView.class);
        alertStockBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.smartStockBtn, "field 'smartStockBtn' and method 'onViewClicked'");
        target.smartStockBtn = Utils.castView(view5, R.id.smartStockBtn, "field 'smartStockBtn'", TextView.class);
        smartStockBtnView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.diagnosticStock, "field 'diagnosticStock' and method 'onViewClicked'");
        target.diagnosticStock = Utils.castView(view4, R.id.diagnosticStock, "field 'diagnosticStock'", TextView.class);
        diagnosticStockView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.myStockAddImg = Utils.findRequiredViewAsType(source, R.id.my_stock_add_img, "field 'myStockAddImg'", ImageView.class);
        View view6 = Utils.findRequiredView(source, R.id.myStockBtn, "field 'myStockBtn' and method 'onViewClicked'");
        // myStockBtn is cast to LinearLayout, while the other six clickable views are ImageView or
        // TextView. If its type changes in the layout, the field and this class argument must
        // change with it.
        target.myStockBtn = Utils.castView(view6, R.id.myStockBtn, "field 'myStockBtn'", LinearLayout.class);
        myStockBtnView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.myStockText = Utils.findRequiredViewAsType(source, R.id.myStockText, "field 'myStockText'", TextView.class);
        target.horizontalStockList = Utils.findRequiredViewAsType(source, R.id.horizontal_stock_list, "field 'horizontalStockList'", AdjustListView.class);
        target.periodLayout = Utils.findRequiredViewAsType(source, R.id.periodLayout, "field 'periodLayout'", LinearLayout.class);
        target.screenTypeSwitchBtn = Utils.findRequiredViewAsType(source, R.id.screenTypeSwitchBtn, "field 'screenTypeSwitchBtn'", ImageButton.class);
        target.switchKlineDKBtn = Utils.findRequiredViewAsType(source, R.id.switch_dk_kine, "field 'switchKlineDKBtn'", ImageView.class);
        target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragmentContent, "field 'fragmentContent'", FrameLayout.class);
        target.zsExpandedLayout = Utils.findRequiredViewAsType(source, R.id.zsExpandedLayout, "field 'zsExpandedLayout'", FrameLayout.class);
        target.delist_llayout = Utils.findRequiredViewAsType(source, R.id.delist_llayout, "field 'delist_llayout'", FrameLayout.class);
        target.delist_txt = Utils.findRequiredViewAsType(source, R.id.delist_txt, "field 'delist_txt'", TextView.class);
        // This is the last lookup; once it succeeds, every field that unbind clears has been
        // assigned.
        target.flFuturesLine = Utils.findRequiredView(source, R.id.flFuturesLine, "field 'flFuturesLine'");
    }

    /**
     * Reads target into a local and throws IllegalStateException if it is already null, which is
     * the case on a second unbind. Otherwise it clears target first, so any later call fails the
     * same way.
     */
    @Override
    public void unbind() {
        StockDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Nulls each fragment field the constructor assigned, one for one and in the same
            // order, so the fragment no longer refers to views of the released layout.
            target.quoteDetailsTopView = null;
            target.scrollView = null;
            target.refreshLayout = null;
            target.stickyMarketHeader = null;
            target.mTabSegment = null;
            target.imageFrameLayout = null;
            target.imageLayout = null;
            target.waterLineView = null;
            target.indexView = null;
            target.timeImageView = null;
            target.marketSwitchBtn = null;
            target.periodAndKlineLayout = null;
            target.refreshHeader = null;
            target.tabTopSpace = null;
            target.stickyMarketHeaderSpace = null;
            target.rtBtn = null;
            target.dayBtn = null;
            target.weekBtn = null;
            target.monthBtn = null;
            target.rt5DayBtn = null;
            target.minuteKlBtn = null;
            target.minuteTxt = null;
            target.DKBtn = null;
            target.dkTextView = null;
            target.dkTipsLyaout = null;
            target.dkTipsTextView = null;
            target.goDkPoolBtn = null;
            target.dknotBuyLayout = null;
            target.dkGuide = null;
            target.bottomPager = null;
            target.quantMenuList = null;
            target.ivAdvertisingActivity = null;
            target.financeShortView = null;
            target.bottomTradeLayout = null;
            target.tradeBtn = null;
            target.talkStockBtn = null;
            target.alertStockBtn = null;
            target.smartStockBtn = null;
            target.diagnosticStock = null;
            target.myStockAddImg = null;
            target.myStockBtn = null;
            target.myStockText = null;
            target.horizontalStockList = null;
            target.periodLayout = null;
            target.screenTypeSwitchBtn = null;
            target.switchKlineDKBtn = null;
            target.fragmentContent = null;
            target.zsExpandedLayout = null;
            target.delist_llayout = null;
            target.delist_txt = null;
            target.flFuturesLine = null;

            // Removing each listener breaks the path from the view back to the fragment through
            // the anonymous listener that captured target. The view fields are then dropped as
            // well.
            marketSwitchBtnView.setOnClickListener(null);
            marketSwitchBtnView = null;
            tradeBtnView.setOnClickListener(null);
            tradeBtnView = null;
            talkStockBtnView.setOnClickListener(null);
            talkStockBtnView = null;
            alertStockBtnView.setOnClickListener(null);
            alertStockBtnView = null;
            smartStockBtnView.setOnClickListener(null);
            smartStockBtnView = null;
            diagnosticStockView.setOnClickListener(null);
            diagnosticStockView = null;
            myStockBtnView.setOnClickListener(null);
            myStockBtnView = null;
        }
    }
}
