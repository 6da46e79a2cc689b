/*
 * Connects a fragment's view fields and click handling to an inflated layout, and later
 * disconnects them. The constructor takes the fragment and a layout root, looks up each view by
 * resource id, checks its class and assigns it to a fragment field. Nine of those views also get a
 * debounced click listener that forwards to the fragment's onViewClicked. Those nine views are
 * kept here as well, because unbind nulls every fragment field and then needs its own references
 * to remove the listeners. Construct once per layout and call unbind at most once; a second call
 * throws.
 */
package com.talrevel.stock.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.image.basic.IndexView;
import com.talrevel.stock.image.basic.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;
import com.talrevel.stock.ui.component.ObservableScrollView;
import com.talrevel.stock.ui.component.QuoteDetailsTopInfoView;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * Holds the binding between one fragment and one view hierarchy; the fragment reference doubles as
 * the flag that unbind checks.
 */
public class SubscribeStockDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind right after its null check; null means the
     * bindings are gone and unbind refuses to run again.
     */
    private SubscribeStockDetailFragment target;
    /**
     * The nine fields from here on are the same objects as the fragment's clickable view fields.
     * They are stored separately because unbind sets the fragment's fields to null before it
     * detaches the listeners, and would otherwise have no way to reach these views.
     */
    private View viewMarketSwitchBtn;
    private View viewTradeBtn;
    private View viewTalkStockBtn;
    private View viewAlertStockBtn;
    private View viewDiagnosticStock;
    private View viewMyStockBtn;
    private View viewUpdateBtn;
    private View viewRevocationBtn;
    private View viewDownBtn;

    /**
     * Every lookup below searches the subtree of source by id. Each required lookup throws an
     * IllegalStateException naming the quoted description when the id is absent or the view is not
     * of the requested class. A layout change that drops or retypes any of these views therefore
     * fails here at bind time, not later as a NullPointerException in the fragment.
     */
    public SubscribeStockDetailFragment_ViewBinding(final SubscribeStockDetailFragment target, View source) {
        // The click listeners below capture the final parameter, not this field, so clearing this
        // field in unbind does not by itself stop forwarded clicks.
        this.target = target;
        // R is fully qualified here but names the same class as the imported R, so the id is the
        // same either way.
        target.scrollView = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", ClassicsHeader.class);
        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", TabSegment.class);
        target.bottomPager = Utils.findRequiredViewAsType(source, R.id.bottomPager, "field 'bottomPager'", FrameLayout.class);
        target.imageFrameLayout = Utils.findRequiredViewAsType(source, R.id.imageFrameLayout, "field 'imageFrameLayout'", FrameLayout.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", LinearLayout.class);
        target.waterLineView = Utils.findRequiredViewAsType(source, R.id.waterLineView, "field 'waterLineView'", WaterLineView.class);
        target.indexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'indexView'", IndexView.class);
        target.timeImageView = Utils.findRequiredViewAsType(source, R.id.timeImageView, "field 'timeImageView'", TimeImageView.class);
        // Clickable views take two steps. The untyped View is fetched first so it can be kept in a
        // field of this class and given a listener, then it is cast to the field's type. The
        // description names both the field and the method because either one makes the view
        // required.
        View view = Utils.findRequiredView(source, R.id.marketSwitchBtn, "field 'marketSwitchBtn' and method 'onViewClicked'");
        // castView checks the class and throws with the field description on a mismatch; it
        // returns the same view, so the fragment field and viewMarketSwitchBtn point at one
        // instance.
        target.marketSwitchBtn = Utils.castView(view, R.id.marketSwitchBtn, "field 'marketSwitchBtn'", ImageView.class);
        this.viewMarketSwitchBtn = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances. After a
        // click is delivered, it drops clicks on any debounced view until a task it posts to the
        // main thread runs, so two quick taps, even on two different buttons here, reach
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners call this one method with the clicked view, so onViewClicked
                // must tell the buttons apart by v.getId(). A new clickable view added here needs
                // a matching branch there.
                target.onViewClicked(v);
            }
        });
        target.bottomTradeLayout = Utils.findRequiredViewAsType(source, R.id.bottomTradeLayout, "field 'bottomTradeLayout'", LinearLayout.class);
        // Same find, cast, keep and listen sequence as marketSwitchBtn; the pattern repeats for
        // each view whose description names onViewClicked.
        View view2 = Utils.findRequiredView(source, R.id.tradeBtn, "field 'tradeBtn' and method 'onViewClicked'");
        target.tradeBtn = Utils.castView(view2, R.id.tradeBtn, "field 'tradeBtn'", TextView.class);
        this.viewTradeBtn = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field is typed LinearLayout, so the whole layout, not one child, receives the click;
        // the same holds for alertStockBtn, diagnosticStock and myStockBtn below.
        View view3 = Utils.findRequiredView(source, R.id.talkStockBtn, "field 'talkStockBtn' and method 'onViewClicked'");
        target.talkStockBtn = Utils.castView(view3, R.id.talkStockBtn, "field 'talkStockBtn'", LinearLayout.class);
        this.viewTalkStockBtn = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.alertStockBtn, "field 'alertStockBtn' and method 'onViewClicked'");
        target.alertStockBtn = Utils.castView(view4, R.id.alertStockBtn, "field 'alertStockBtn'", LinearLayout.class);
        this.viewAlertStockBtn = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.diagnosticStock, "field 'diagnosticStock' and method 'onViewClicked'");
        target.diagnosticStock = Utils.castView(view5, R.id.diagnosticStock, "field 'diagnosticStock'", LinearLayout.class);
        this.viewDiagnosticStock = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Field names and id names are linked only by these lines, not by spelling; here the id
        // my_stock_add_img feeds the field myStockAddImg.
        target.myStockAddImg = Utils.findRequiredViewAsType(source, R.id.my_stock_add_img, "field 'myStockAddImg'", ImageView.class);
        // Only myStockBtn gets a listener; myStockAddImg and myStockText around it are plain
        // fields with no click handling in this class.
        View view6 = Utils.findRequiredView(source, R.id.myStockBtn, "field 'myStockBtn' and method 'onViewClicked'");
        target.myStockBtn = Utils.castView(view6, R.id.myStockBtn, "field 'myStockBtn'", LinearLayout.class);
        this.viewMyStockBtn = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.myStockText = Utils.findRequiredViewAsType(source, R.id.myStockText, "field 'myStockText'", TextView.class);
        target.topImage = Utils.findRequiredViewAsType(source, R.id.topImage, "field 'topImage'", ImageView.class);
        // Names such as stockNmaeTxt and descibe must match the fragment's fields and the layout
        // ids exactly, since these lines assign by name. Changing the spelling means changing the
        // fragment, this constructor, unbind and the layout together.
        target.stockNmaeTxt = Utils.findRequiredViewAsType(source, R.id.stockNmaeTxt, "field 'stockNmaeTxt'", TextView.class);
        target.maxLeverageTxt = Utils.findRequiredViewAsType(source, R.id.maxLeverageTxt, "field 'maxLeverageTxt'", TextView.class);
        target.isMianYongTxt = Utils.findRequiredViewAsType(source, R.id.isMianYongTxt, "field 'isMianYongTxt'", TextView.class);
        target.topLlayout = Utils.findRequiredViewAsType(source, R.id.topLlayout, "field 'topLlayout'", LinearLayout.class);
        target.marketTxt = Utils.findRequiredViewAsType(source, R.id.marketTxt, "field 'marketTxt'", TextView.class);
        target.stockCodeTxt = Utils.findRequiredViewAsType(source, R.id.stockCodeTxt, "field 'stockCodeTxt'", TextView.class);
        target.marketLlayout = Utils.findRequiredViewAsType(source, R.id.marketLlayout, "field 'marketLlayout'", LinearLayout.class);
        target.descibe = Utils.findRequiredViewAsType(source, R.id.descibe, "field 'descibe'", TextView.class);
        target.topRalayout = Utils.findRequiredViewAsType(source, R.id.topRalayout, "field 'topRalayout'", RelativeLayout.class);
        // From here on, most rows come as label and value pairs, each a separate TextView with its
        // own id, so each pair needs two ids in the layout.
        target.issuepriceTxt = Utils.findRequiredViewAsType(source, R.id.issuepriceTxt, "field 'issuepriceTxt'", TextView.class);
        target.issuepriceValueTxt = Utils.findRequiredViewAsType(source, R.id.issuepriceValueTxt, "field 'issuepriceValueTxt'", TextView.class);
        target.perlotTxt = Utils.findRequiredViewAsType(source, R.id.perlotTxt, "field 'perlotTxt'", TextView.class);
        target.perlotValueTxt = Utils.findRequiredViewAsType(source, R.id.perlotValueTxt, "field 'perlotValueTxt'", TextView.class);
        target.financescaleTxt = Utils.findRequiredViewAsType(source, R.id.financescaleTxt, "field 'financescaleTxt'", TextView.class);
        target.financescaleValueTxt = Utils.findRequiredViewAsType(source, R.id.financescaleValueTxt, "field 'financescaleValueTxt'", TextView.class);
        target.enterfee = Utils.findRequiredViewAsType(source, R.id.enterfee, "field 'enterfee'", TextView.class);
        target.enterfeeValueTxt = Utils.findRequiredViewAsType(source, R.id.enterfeeValueTxt, "field 'enterfeeValueTxt'", TextView.class);
        target.overpurchaseTxt = Utils.findRequiredViewAsType(source, R.id.overpurchaseTxt, "field 'overpurchaseTxt'", TextView.class);
        target.overpurchaseValueTxt = Utils.findRequiredViewAsType(source, R.id.overpurchaseValueTxt, "field 'overpurchaseValueTxt'", TextView.class);
        target.onehandrateTxt = Utils.findRequiredViewAsType(source, R.id.onehandrateTxt, "field 'onehandrateTxt'", TextView.class);
        target.onehandrateValueTxt = Utils.findRequiredViewAsType(source, R.id.onehandrateValueTxt, "field 'onehandrateValueTxt'", TextView.class);
        target.mySubscribeLlayout = Utils.findRequiredViewAsType(source, R.id.mySubscribeLlayout, "field 'mySubscribeLlayout'", LinearLayout.class);
        target.ipobuytypetextValueTxt = Utils.findRequiredViewAsType(source, R.id.ipobuytypetextValueTxt, "field 'ipobuytypetextValueTxt'", TextView.class);
        target.ipomoneytextRightLlayout = Utils.findRequiredViewAsType(source, R.id.ipomoneytextRightLlayout, "field 'ipomoneytextRightLlayout'", LinearLayout.class);
        target.ipomoneytextValueTxt = Utils.findRequiredViewAsType(source, R.id.ipomoneytextValueTxt, "field 'ipomoneytextValueTxt'", TextView.class);
        // The three TextView buttons that follow are bound like the earlier clickable views and
        // also forward to onViewClicked.
        View view7 = Utils.findRequiredView(source, R.id.updateBtn, "field 'updateBtn' and method 'onViewClicked'");
        target.updateBtn = Utils.castView(view7, R.id.updateBtn, "field 'updateBtn'", TextView.class);
        this.viewUpdateBtn = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.revocationBtn, "field 'revocationBtn' and method 'onViewClicked'");
        target.revocationBtn = Utils.castView(view8, R.id.revocationBtn, "field 'revocationBtn'", TextView.class);
        this.viewRevocationBtn = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.DownBtn, "field 'DownBtn' and method 'onViewClicked'");
        target.DownBtn = Utils.castView(view9, R.id.DownBtn, "field 'DownBtn'", TextView.class);
        this.viewDownBtn = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Ids ending in 1 are distinct views from the similarly named ones bound further down, for
        // example StartDate1 and StartDate. The capital S in StartDate1, against the lower case in
        // endDate1, is part of both the id and field names and must be kept.
        target.StartDate1 = Utils.findRequiredViewAsType(source, R.id.StartDate1, "field 'StartDate1'", TextView.class);
        target.endDate1 = Utils.findRequiredViewAsType(source, R.id.endDate1, "field 'endDate1'", TextView.class);
        target.publishDate1 = Utils.findRequiredViewAsType(source, R.id.publishDate1, "field 'publishDate1'", TextView.class);
        target.actualQuotationDate1 = Utils.findRequiredViewAsType(source, R.id.actualQuotationDate1, "field 'actualQuotationDate1'", TextView.class);
        target.ipodate1 = Utils.findRequiredViewAsType(source, R.id.ipodate1, "field 'ipodate1'", TextView.class);
        target.ipobuytypeLlayout = Utils.findRequiredViewAsType(source, R.id.ipobuytypeLlayout, "field 'ipobuytypeLlayout'", LinearLayout.class);
        target.ipobuytypetext = Utils.findRequiredViewAsType(source, R.id.ipobuytypetext, "field 'ipobuytypetext'", TextView.class);
        target.ipomoneytext = Utils.findRequiredViewAsType(source, R.id.ipomoneytext, "field 'ipomoneytext'", TextView.class);
        // Each stage below is bound as a group: a text label, a bar ImageView, an image ImageView,
        // a FrameLayout container and a date TextView. The last group also binds ipomoneyStatus,
        // actualQuotationDate and ipodate.
        target.startTxt = Utils.findRequiredViewAsType(source, R.id.startTxt, "field 'startTxt'", TextView.class);
        target.startBar = Utils.findRequiredViewAsType(source, R.id.startBar, "field 'startBar'", ImageView.class);
        target.startImg = Utils.findRequiredViewAsType(source, R.id.startImg, "field 'startImg'", ImageView.class);
        target.startView = Utils.findRequiredViewAsType(source, R.id.startView, "field 'startView'", FrameLayout.class);
        target.StartDate = Utils.findRequiredViewAsType(source, R.id.StartDate, "field 'StartDate'", TextView.class);
        target.endTxt = Utils.findRequiredViewAsType(source, R.id.endTxt, "field 'endTxt'", TextView.class);
        target.endBar = Utils.findRequiredViewAsType(source, R.id.endBar, "field 'endBar'", ImageView.class);
        target.endImg = Utils.findRequiredViewAsType(source, R.id.endImg, "field 'endImg'", ImageView.class);
        target.endView = Utils.findRequiredViewAsType(source, R.id.endView, "field 'endView'", FrameLayout.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
        target.publishDateTxt = Utils.findRequiredViewAsType(source, R.id.publishDateTxt, "field 'publishDateTxt'", TextView.class);
        target.publishDateBar = Utils.findRequiredViewAsType(source, R.id.publishDateBar, "field 'publishDateBar'", ImageView.class);
        target.publishDateImg = Utils.findRequiredViewAsType(source, R.id.publishDateImg, "field 'publishDateImg'", ImageView.class);
        target.publishDateView = Utils.findRequiredViewAsType(source, R.id.publishDateView, "field 'publishDateView'", FrameLayout.class);
        target.publishDate = Utils.findRequiredViewAsType(source, R.id.publishDate, "field 'publishDate'", TextView.class);
        target.ipodateTxt = Utils.findRequiredViewAsType(source, R.id.ipodateTxt, "field 'ipodateTxt'", TextView.class);
        target.ipodateBar = Utils.findRequiredViewAsType(source, R.id.ipodateBar, "field 'ipodateBar'", ImageView.class);
        target.ipodateImg = Utils.findRequiredViewAsType(source, R.id.ipodateImg, "field 'ipodateImg'", ImageView.class);
        target.ipomoneyStatus = Utils.findRequiredViewAsType(source, R.id.ipomoneyStatus, "field 'ipomoneyStatus'", TextView.class);
        target.ipodateView = Utils.findRequiredViewAsType(source, R.id.ipodateView, "field 'ipodateView'", FrameLayout.class);
        target.actualQuotationDate = Utils.findRequiredViewAsType(source, R.id.actualQuotationDate, "field 'actualQuotationDate'", TextView.class);
        target.ipodate = Utils.findRequiredViewAsType(source, R.id.ipodate, "field 'ipodate'", TextView.class);
        target.downLlayout = Utils.findRequiredViewAsType(source, R.id.downLlayout, "field 'downLlayout'", LinearLayout.class);
        // findRequiredView without a class performs no type check, so tabTopSpace may be any View
        // subclass in the layout.
        target.tabTopSpace = Utils.findRequiredView(source, R.id.tabTopSpace, "field 'tabTopSpace'");
        target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragmentContent, "field 'fragmentContent'", FrameLayout.class);
        target.subscribeLlayout = Utils.findRequiredViewAsType(source, R.id.subscribeLlayout, "field 'subscribeLlayout'", LinearLayout.class);
        // Two different ids are both required to be MarketStickyHeader; a layout that uses another
        // class for either one fails this check.
        target.stickyMarketHeaderSpace = Utils.findRequiredViewAsType(source, R.id.stickyMarketHeaderSpace, "field 'stickyMarketHeaderSpace'", MarketStickyHeader.class);
        target.stickyMarketHeader = Utils.findRequiredViewAsType(source, R.id.stickyMarketHeader, "field 'stickyMarketHeader'", MarketStickyHeader.class);
        // Field and id names differ here: the id constant is quoteqDetailsTopView. The same holds
        // for periodAndKlineLayout, dayBtn (id klBtn) and alertStockImg (id image_remind), so
        // trace a view by its id rather than its field name.
        target.quoteDetailsTopView = Utils.findRequiredViewAsType(source, R.id.quoteqDetailsTopView, "field 'quoteDetailsTopView'", QuoteDetailsTopInfoView.class);
        target.periodAndKlineLayout = Utils.findRequiredViewAsType(source, R.id.period_and_kline_llayout, "field 'periodAndKlineLayout'", ConstraintLayout.class);
        target.actualQuotationLlayout = Utils.findRequiredViewAsType(source, R.id.actualQuotationLlayout, "field 'actualQuotationLlayout'", LinearLayout.class);
        // rtBtn, dayBtn and rt5DayBtn are bound as RelativeLayout fields with no listener here, so
        // nothing in this class forwards their clicks to onViewClicked.
        target.rtBtn = Utils.findRequiredViewAsType(source, R.id.rtBtn, "field 'rtBtn'", RelativeLayout.class);
        target.dayBtn = Utils.findRequiredViewAsType(source, R.id.klBtn, "field 'dayBtn'", RelativeLayout.class);
        target.periodLayout = Utils.findRequiredViewAsType(source, R.id.periodLayout, "field 'periodLayout'", LinearLayout.class);
        target.rt5DayBtn = Utils.findRequiredViewAsType(source, R.id.rt5DayBtn, "field 'rt5DayBtn'", RelativeLayout.class);
        target.alertStockImg = Utils.findRequiredViewAsType(source, R.id.image_remind, "field 'alertStockImg'", ImageView.class);
        target.alterText = Utils.findRequiredViewAsType(source, R.id.alterText, "field 'alterText'", TextView.class);
        // Reaching the end of the constructor means every view above was found with the requested
        // class and every listener is installed.
        target.delist_llayout = Utils.findRequiredViewAsType(source, R.id.delist_llayout, "field 'delist_llayout'", FrameLayout.class);
        target.delist_txt = Utils.findRequiredViewAsType(source, R.id.delist_txt, "field 'delist_txt'", TextView.class);
    }

    /**
     * Releases everything the constructor set up, in a fixed order: mark unbound, null the
     * fragment's fields, then detach and drop the nine listeners.
     */
    @Override
    public void unbind() {
        // Copied to a local because the field is cleared a few lines down while the fragment is
        // still needed to null its fields.
        SubscribeStockDetailFragment target = this.target;
        // A second unbind reaches here with null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other step, so a second unbind call will not repeat the work even if
        // a later step throws.
        this.target = null;
        // Each field assigned in the constructor is set to null here. A field added there must be
        // added here too, or the fragment keeps pointing at a view from the released hierarchy.
        target.scrollView = null;
        target.refreshLayout = null;
        target.refreshHeader = null;
        target.mTabSegment = null;
        target.bottomPager = null;
        target.imageFrameLayout = null;
        target.imageLayout = null;
        target.waterLineView = null;
        target.indexView = null;
        target.timeImageView = null;
        target.marketSwitchBtn = null;
        target.bottomTradeLayout = null;
        target.tradeBtn = null;
        target.talkStockBtn = null;
        target.alertStockBtn = null;
        target.diagnosticStock = null;
        target.myStockAddImg = null;
        target.myStockBtn = null;
        target.myStockText = null;
        target.topImage = null;
        target.stockNmaeTxt = null;
        target.maxLeverageTxt = null;
        target.isMianYongTxt = null;
        target.topLlayout = null;
        target.marketTxt = null;
        target.stockCodeTxt = null;
        target.marketLlayout = null;
        target.descibe = null;
        target.topRalayout = null;
        target.issuepriceTxt = null;
        target.issuepriceValueTxt = null;
        target.perlotTxt = null;
        target.perlotValueTxt = null;
        target.financescaleTxt = null;
        target.financescaleValueTxt = null;
        target.enterfee = null;
        target.enterfeeValueTxt = null;
        target.overpurchaseTxt = null;
        target.overpurchaseValueTxt = null;
        target.onehandrateTxt = null;
        target.onehandrateValueTxt = null;
        target.mySubscribeLlayout = null;
        target.ipobuytypetextValueTxt = null;
        target.ipomoneytextRightLlayout = null;
        target.ipomoneytextValueTxt = null;
        target.updateBtn = null;
        target.revocationBtn = null;
        target.DownBtn = null;
        target.StartDate1 = null;
        target.endDate1 = null;
        target.publishDate1 = null;
        target.actualQuotationDate1 = null;
        target.ipodate1 = null;
        target.ipobuytypeLlayout = null;
        target.ipobuytypetext = null;
        target.ipomoneytext = null;
        target.startTxt = null;
        target.startBar = null;
        target.startImg = null;
        target.startView = null;
        target.StartDate = null;
        target.endTxt = null;
        target.endBar = null;
        target.endImg = null;
        target.endView = null;
        target.endDate = null;
        target.publishDateTxt = null;
        target.publishDateBar = null;
        target.publishDateImg = null;
        target.publishDateView = null;
        target.publishDate = null;
        target.ipodateTxt = null;
        target.ipodateBar = null;
        target.ipodateImg = null;
        target.ipomoneyStatus = null;
        target.ipodateView = null;
        target.actualQuotationDate = null;
        target.ipodate = null;
        target.downLlayout = null;
        target.tabTopSpace = null;
        target.fragmentContent = null;
        target.subscribeLlayout = null;
        target.stickyMarketHeaderSpace = null;
        target.stickyMarketHeader = null;
        target.quoteDetailsTopView = null;
        target.periodAndKlineLayout = null;
        target.actualQuotationLlayout = null;
        target.rtBtn = null;
        target.dayBtn = null;
        target.periodLayout = null;
        target.rt5DayBtn = null;
        target.alertStockImg = null;
        target.alterText = null;
        target.delist_llayout = null;
        target.delist_txt = null;
        // Listeners are removed through this class's own references because the fragment's fields
        // were nulled above. Each listener captured the fragment, and while attached it would
        // still call onViewClicked.
        this.viewMarketSwitchBtn.setOnClickListener(null);
        this.viewMarketSwitchBtn = null;
        this.viewTradeBtn.setOnClickListener(null);
        this.viewTradeBtn = null;
        this.viewTalkStockBtn.setOnClickListener(null);
        this.viewTalkStockBtn = null;
        this.viewAlertStockBtn.setOnClickListener(null);
        this.viewAlertStockBtn = null;
        this.viewDiagnosticStock.setOnClickListener(null);
        this.viewDiagnosticStock = null;
        this.viewMyStockBtn.setOnClickListener(null);
        this.viewMyStockBtn = null;
        this.viewUpdateBtn.setOnClickListener(null);
        this.viewUpdateBtn = null;
        this.viewRevocationBtn.setOnClickListener(null);
        this.viewRevocationBtn = null;
        // After this the object holds no views and no fragment and cannot be rebound; a new layout
        // needs a new instance.
        this.viewDownBtn.setOnClickListener(null);
        this.viewDownBtn = null;
    }
}
