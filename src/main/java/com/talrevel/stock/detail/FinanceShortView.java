/*
 * Shows a collapsible panel about margin financing and short selling for the current stock, with
 * two action buttons. bind must supply the activity and detail data before the panel moves or a
 * button is clicked, since those paths use them directly. updateEntityView, also reached through
 * refreshWith, decides visibility and stores the stock. When the panel was hidden and the user is
 * logged out or has no account, it fills a promotional state. bindFinancing fills the full state
 * from FinancingData and sets the tags the click handlers read; onClick routes the buttons to
 * financing, the buy page or account opening.
 */
package com.talrevel.stock.detail;

import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.TradeForeignBuyActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.BuySellInfoDetailViewData;
import com.talrevel.stock.data.entity.FinancingData;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.ExpandableLayout;

import app.color.QuoteFormatter;

import util3.StringUtils2;

public class FinanceShortView extends LinearLayout implements View.OnClickListener {


    /**
     * Set by bind; every navigation from the buttons starts from it.
     */
    private SystemBasicActivity activity;
    private ExpandableLayout expandableLayout;
    private LinearLayout expandButton, valueRow1, valueRow2;
    private TextView head1View, head2View, pageTitleView;
    private TextView value1View, value2View, value3View, value4View;
    private TextView expandButton1, expandButton2;
    private ImageView arrowView;
    /**
     * Stock stored by updateEntityView; the button handlers read its market and codes, so it must
     * be set before a click.
     */
    private IEntityData entityData;
    /**
     * Shared with the caller; updateArrow sets its isScrollViewSlideing flag as the panel moves.
     */
    private BuySellInfoDetailViewData detailData;

    public FinanceShortView(Context context) {
        super(context);
        initView(context);
    }

    public FinanceShortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FinanceShortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Builds head, three spaces, then value, with the value as the span target; for head "Rate"
     * and value "5%" the text is "Rate   5%". C1 and white are passed to buildColorSpan.
     */
    private SpannableString formatValue(String head, String value) {
        return StringUtils2.buildColorSpan(head + "   " + value, value, getResources().getColor(R.color.C1), getResources().getColor(R.color.white));
    }

    /**
     * Every constructor ends here, so inflation, view lookup and listener wiring run once per
     * instance, in that order; the layout is attached to this view.
     */
    private void initView(Context context) {

        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_finance_short, this, true);
        initView();
        setListener();
    }

    private void initView() {
        expandButton = findViewById(R.id.expand_button);
        expandableLayout = findViewById(R.id.expandable_financing);
        head1View = findViewById(R.id.tv_financing_head1);
        head2View = findViewById(R.id.tv_financing_head2);
        arrowView = findViewById(R.id.iv_detail_arrow);

        pageTitleView = findViewById(R.id.tv_financing_str);
        value1View = findViewById(R.id.tv_financing_value1);
        value2View = findViewById(R.id.tv_financing_value2);
        value3View = findViewById(R.id.tv_financing_value3);
        value4View = findViewById(R.id.tv_financing_value4);
        expandButton1 = findViewById(R.id.btn_expand1);
        expandButton2 = findViewById(R.id.btn_expand2);

        valueRow1 = findViewById(R.id.ll_value_row1);
        valueRow2 = findViewById(R.id.ll_value_row2);

    }

    private void setListener() {
        expandButton1.setOnClickListener(this);
        expandButton2.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        // The expansion listener fires while the panel animates and drives updateArrow.
        expandableLayout.setOnExpansionUpdateListener(this::updateArrow);

    }

    /**
     * Rotates the arrow from 0 to 180 degrees with expansion, so a fraction of 0.5 gives 90. The
     * flag is true for any fraction below 1, so a fully collapsed panel at 0 also sets it.
     */
    private void updateArrow(float expansionFraction) {
        arrowView.setRotation(180 * expansionFraction);
        if (expansionFraction < 1) {
            detailData.isScrollViewSlideing = true;

        } else {
            detailData.isScrollViewSlideing = false;
        }
    }

    /**
     * When logged in with a tag, tag "1" (canMargin from bindFinancing) opens financing type 0 and
     * any other tag opens type 1. Otherwise the stock decides: type 1 only when it supports short
     * selling but not financing. The button text is passed along in every case.
     */
    private void onTradeClick(View v) {
        if (UserSession.isLoggedIn() && v.getTag() != null) {//已登录且按钮带有标记

            if (v.getTag() != null) {
                if ("1".equals(v.getTag())) {
                    ForeignTradeManager.openFinancing(activity, 0, entityData.stockMarkt(), ((TextView) v).getText().toString());
                } else {
                    ForeignTradeManager.openFinancing(activity, 1, entityData.stockMarkt(), ((TextView) v).getText().toString());
                }
            }

        } else {

            if (entityData.isfinancial() != 1 && entityData.isshortsell() == 1) {//当前股票为仅为做空，跳做空页面

                ForeignTradeManager.openFinancing(activity, 1, entityData.stockMarkt(), ((TextView) v).getText().toString());
            } else {
                ForeignTradeManager.openFinancing(activity, 0, entityData.stockMarkt(), ((TextView) v).getText().toString());
            }
        }


    }

    private void onExpandButton2Click(View v) {
        // The tag is the FinancingData stored by bindFinancing; it is null until that runs, which
        // sends the click to the last branch.
        FinancingData data = (FinancingData) v.getTag();
        if (data != null && data.getFundAccount() != 0 && data.supportMargin() && data.supportSort()) {

            ForeignTradeManager.openFinancing(activity, 1, entityData.stockMarkt(), ((TextView) v).getText().toString());
        } else if (data != null && data.getFundAccount() != 0) {//开通了股票账户，但是个股不支持融资做空

            openForeignBuyPage();
        } else {//既没有股票，也未开通融资账户
            // When checkLoginOrBind returns true the handler stops here; only a false result opens
            // the account web page.
            if (UserSession.checkLoginOrBind(activity)) {

                return;
            }
            ForeignTradeManager.openOpenAccountWeb(activity);

        }
    }

    private void openForeignBuyPage() {
        // Builds a request with trade type 0 and type 0 from the current stock's code, market and
        // inner code, then starts the foreign buy screen.
        ActivityRequestContext reqCtx = new ActivityRequestContext(-1);
        reqCtx.setUserTradeType(0);
        reqCtx.setStockCode(entityData.stockCode());
        reqCtx.setStockMark(entityData.stockMarkt());
        reqCtx.setInnerCode(entityData.innerCode());
        reqCtx.setType(0);
        activity.moveNextActivity(TradeForeignBuyActivity.class, reqCtx);
    }

    @Override
    public void onClick(View view) {
        // All three views registered in setListener are dispatched here by view id.
        int i = view.getId();
        if (i == R.id.expand_button) {
            expandableLayout.toggle();

        } else if (i == R.id.btn_expand1) {
            onTradeClick(view);

        } else if (i == R.id.btn_expand2) {
            onExpandButton2Click(view);

        }
    }

    public void bind(SystemBasicActivity activity, BuySellInfoDetailViewData detailData) {
        this.activity = activity;
        this.detailData = detailData;
    }

    public void refreshWith(IEntityData entity, String mkt, int status, boolean flow) {
        // Status 2 hides the panel. Any other status goes to updateEntityView, with mkt passed as
        // the inner code.
        if (2 == status) {
            if (getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
            }
        } else {
            updateEntityView(entity, mkt, status);
        }

    }


    public void bindFinancing(FinancingData data) {
        // The panel only becomes visible in portrait; in landscape it keeps its current visibility
        // but is still filled.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        head1View.setVisibility((TextUtils.isEmpty(data.getHead1()) ? GONE : VISIBLE));
        head2View.setVisibility((TextUtils.isEmpty(data.getHead2()) ? GONE : VISIBLE));
        // canMargin "1" picks the financing icon and any other value the short-selling icon; the
        // same value becomes the tag that onTradeClick checks.
        head1View.setCompoundDrawablesWithIntrinsicBounds("1".equals(data.getCanMargin()) ? R.drawable.stock_icon_rongzi : R.drawable.stock_icon_zuokong, 0, 0, 0);
        head1View.setText(data.getHead1());
        head2View.setText(data.getHead2());
        pageTitleView.setText(data.getPageTitle());
        valueRow1.setVisibility(VISIBLE);
        valueRow2.setVisibility(VISIBLE);
        value1View.setText(formatValue(data.getTitle1(), data.getValue1()));
        value2View.setText(formatValue(data.getTitle2(), data.getValue2()));
        value3View.setText(formatValue(data.getTitle3(), data.getValue3()));
        value4View.setText(formatValue(data.getTitle4(), data.getValue4()));
        expandButton1.setText(data.getButton1());
        expandButton2.setText(data.getButton2());
        expandButton1.setTag(data.getCanMargin());
        // The whole FinancingData is stored on the second button for onExpandButton2Click.
        expandButton2.setTag(data);
        arrowView.setVisibility(View.VISIBLE);

    }

    public void updateEntityView(IEntityData data, String innerCode, int marketStatus) {

        entityData = data;
        // Visibility is read before any change below, so the promotional fill runs only when the
        // panel was hidden on entry; a visible panel keeps its content.
        boolean isGoneStatus = getVisibility() == GONE ? true : false;


        // Only marketStatus 1 counts; any other value hides the panel.
        boolean isPortrait = marketStatus == 1 ? true : false;
        // A null entity counts as unsupported, so the panel is hidden before data is dereferenced.
        boolean isFinanceStock = data == null || (data.isfinancial() != 1 && data.isshortsell() != 1) ? false : true;
        boolean isOpenFinanceAccount = false;//已开通外盘账户
        // The account flag comes from the application's open-account status and stays false while
        // that status is null.
        if (MyApplication.getInstance().userOpenAccountStatus != null && MyApplication.getInstance().userOpenAccountStatus.isWaipanOpen()) {

            isOpenFinanceAccount = true;
        }


        if ((!isPortrait) || (!isFinanceStock)) {//不支持融资做空，直接GONE掉

            setVisibility(GONE);

        } else {

            if (isGoneStatus) {
                if (!UserSession.isLoggedIn() || !isOpenFinanceAccount) {


                    setVisibility(VISIBLE);
                    head1View.setVisibility((data.isfinancial() == 0 ? GONE : VISIBLE));
                    head2View.setVisibility((data.isshortsell() == 0 ? GONE : VISIBLE));
                    head1View.setText("支持融资");
                    head2View.setText("支持沽空");
                    pageTitleView.setText(TextUtils.isEmpty(data.unlogshowtxt()) ? "开通示例港美股账户，融资购买沪深股通，轻松加倍收益。" : data.unlogshowtxt());
                    valueRow1.setVisibility(GONE);
                    valueRow2.setVisibility(GONE);
                    // One of the two branches always applies, since reaching here needs
                    // isfinancial or isshortsell to equal 1; financing wins when both do.
                    if (data.isfinancial() == 1) {
                        expandButton1.setText("全部可融资股票");
                    } else if (data.isshortsell() == 1 && data.isfinancial() != 1) {
                        expandButton1.setText("全部可沽空股票");
                    }
                    expandButton2.setText("开通示例证券账户");
                    arrowView.setVisibility(VISIBLE);
                } else {
                    // Logged in with an open account: instead of the promotional state, a trade
                    // flow request is made with the stock's formatted latest price, and this
                    // method leaves the panel hidden.
                    AppNavigator.requestTradeFlow(459, innerCode,QuoteFormatter.formatPrice(data.newPrice()));
                }

            }

        }

    }
}
