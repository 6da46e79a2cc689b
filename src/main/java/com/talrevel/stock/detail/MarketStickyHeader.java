/*
 * Renders a sticky stock header whose state line holds either an open-state text or a formatted
 * price quote with a rise/fall arrow, plus a plate label and a row of market icons. updateStock
 * fills the views from IEntityData and records showPrice and dataSource; updateQuote later
 * rewrites the state line from QuoteStockData, but only while the last updateStock asked for
 * prices. bindPlateClick wires the plate label to a plate or index web page or to a ranking
 * activity, depending on market type. setMarketImages draws the icons and builds an inner popup
 * once, which shows the same images in a grid. Tapping the icon row toggles that popup, and
 * tapping a grid item opens its URL in WebActivity.
 */
package com.talrevel.stock.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.StockRankingNewActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.MarketImageBean;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder;

import app.color.QuoteFormatter;
import app.skin.BackgroundHelper;
import app.skin.Skinnable;

import androidx.core.content.ContextCompat;

import quote.QuoteStockData;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情吸顶区域：股票标题行情、板块点击、市场图标与弹层。
 */
public class MarketStickyHeader extends ConstraintLayout implements Skinnable {

    /**
     * Kept from the constructor and used for inflation, Glide and starting activities.
     * openPlateRanking casts it to SystemBasicActivity.
     */
    private Context context;

    private TextView stockCodeView;
    private TextView stockNameView;
    private TextView plateNameView;
    private TextView marketStateView;
    /**
     * Assigned only inside MarketTopPopup.initPopup, so it stays null, and updateUsHint does
     * nothing, until setMarketImages first builds the popup.
     */
    private TextView usHintView;
    private LinearLayout imageContainer;

    private BackgroundHelper skinHelper;
    private MarketTopPopup topPopup;

    private String stockMarket;
    private String stickyStockName;
    private String dataSource;
    /**
     * Starts as an empty list, so the first isSameImages check returns false and the first
     * setMarketImages call always renders.
     */
    private List<MarketImageBean> marketImages = new ArrayList<>();
    /**
     * Set by updateStock and read by updateQuote and refresh, so live quotes only reach the state
     * line after a call with showPrice true.
     */
    private boolean showPrice;

    public MarketStickyHeader(Context context) {
        this(context, null);
    }

    public MarketStickyHeader(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The two-argument constructor passes -1 as the style. Views are inflated before the skin
     * helper reads the attributes.
     */
    public MarketStickyHeader(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        showPrice = false;
        initViews(context);
        skinHelper = new BackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, style);
    }

    /**
     * Truncates toward zero: 9dp at density 2.75 gives 24.75, which becomes 24px.
     */
    private static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Returns a red arrow when markUp contains "+" and a green one when it contains "-". "+" is
     * tested first, so a value with both signs gets red. It returns null for a null context, an
     * empty markUp or a value with neither sign. Bounds run from x=6 to 10dp wide and 9dp high, so
     * at density 2 they are (6,0,20,18).
     */
    private Drawable createRiseFallDrawable(Context context, String markUp) {
        System.currentTimeMillis();
        Drawable riseFallDrawable = null;
        if (context == null || StringUtils2.isEmpty(markUp)) {
            return null;
        }
        int markUpRightLeftMargin = dpToPx(context, 10);
        int markupImgHeight = dpToPx(context, 9);
        if (markUp.contains("+")) {
            riseFallDrawable = ContextCompat.getDrawable(context, R.drawable.market_details_arrow_red);
            riseFallDrawable.setBounds(6, 0, markUpRightLeftMargin, markupImgHeight);
        } else if (markUp.contains("-")) {
            riseFallDrawable = ContextCompat.getDrawable(context, R.drawable.market_details_arrow_green);
        }
        if (riseFallDrawable != null) {
            riseFallDrawable.setBounds(6, 0, markUpRightLeftMargin, markupImgHeight);
        }

        return riseFallDrawable;
    }

    /**
     * Produces price, two spaces, tab, two spaces, rise, tab, two spaces, then markUp, all
     * formatted by QuoteFormatter. The arrow ImageSpan replaces the single character right after
     * the price. For a formatted price "12.30", len is 5, so the span covers index 5, the first
     * space.
     */
    private SpannableStringBuilder buildQuoteText(String newPrice, String rise, String markUp) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Drawable riseFallDrawable = createRiseFallDrawable(getContext(), markUp);
        // Formatting happens before the append so that len below measures the text actually in the
        // builder.
        newPrice = QuoteFormatter.formatPrice(newPrice);
        builder.append(newPrice).append(" ").append(" ");
        builder.append("\t").append("  ").append(QuoteFormatter.formatQuote(rise)).append("\t").append("  ");
        if (riseFallDrawable != null) {
            ImageSpan imgSpan = new ImageSpan(riseFallDrawable, ImageSpan.ALIGN_BASELINE);
            int len = newPrice.length();
            builder.setSpan(imgSpan, len, len + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.append(QuoteFormatter.formatQuote(markUp));
        return builder;
    }

    private void initViews(Context context) {
        this.context = context;
        // attachToRoot is true, so the layout's views become children of this header and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.stock_stick_header, this, true);

        stockCodeView = (TextView) findViewById(R.id.stickyStockCode);
        plateNameView = (TextView) findViewById(R.id.platename);
        stockNameView = (TextView) findViewById(R.id.stickyStockName);
        marketStateView = (TextView) findViewById(R.id.stickyMarketState);
        imageContainer = (LinearLayout) findViewById(R.id.marketImgContainer);

    }

    /**
     * A null argument leaves every view unchanged. stickyStockName is captured before the plate
     * override below, so getStickyStockName keeps returning the stock name even for plate markets.
     */
    public void updateStock(boolean showPrice,IEntityData stickyStockData) {
        if(stickyStockData==null)return;

        stockCodeView.setText(stickyStockData.stockCode());
        stickyStockName = stickyStockData.stockName();
        stockNameView.setText(stickyStockName);
        this.showPrice = showPrice;
        dataSource = stickyStockData.dataSource();

        // For plate markets, the name and code views show the plate's name and code in place of
        // the stock's.
        if (StockMarketUtils.isPlateMarket(stickyStockData.stockMarkt())) {
            stockNameView.setText(stickyStockData.platename());
            stockCodeView.setText(stickyStockData.platecode());
        }

        updateUsHint();

        if (showPrice) {
            String newPrice = stickyStockData.newPrice();
            String rise = stickyStockData.rise();
            String markUp = stickyStockData.markUp();
            // The colour comes from getRiseColor(rise) here, while updateQuote uses getQuoteColor
            // on the live change value.
            setQuoteText(buildQuoteText(newPrice, rise, markUp), QuoteFormatter.getRiseColor(rise));
        } else {
            updateMarketState(stickyStockData.openStateText());
        }
    }

    /**
     * Each call replaces the listener. The lambda captures the data passed now, so a later refresh
     * does not change what a tap opens.
     */
    public void bindPlateClick(String stockMkt,IEntityData stickyStockData) {
        plateNameView.setOnClickListener(view -> {
            onPlateClick(stickyStockData,stockMkt,view);
        });
        updatePlateName(stockMkt,stickyStockData);
    }

    public void updateQuote(QuoteStockData data) {
        if (data == null) {
            return;
        }
        // With showPrice false the quote is dropped, so the open-state text set by updateStock
        // stays visible.
        if (showPrice) {
            setQuoteText(buildQuoteText(data.getNewPrice(), data.getUpdown(), data.getUpdownRate()),
                    QuoteFormatter.getQuoteColor(data.getUpdown()));
        }
    }

    /**
     * Re-runs updateStock with the showPrice value from the last call.
     */
    public void refresh(IEntityData stickyStockData) {
        updateStock(showPrice,stickyStockData);
    }

    /**
     * Skips work only when isSameImages finds the lists equal. The popup is built once from the
     * first list; later lists reach it through updateImages, and the same popup object is set
     * again as the row's click listener.
     */
    public void setMarketImages(List<MarketImageBean> images) {
        if (isSameImages(marketImages, images)) {
            return;
        }
        marketImages = images;
        renderMarketImages(images);
        if (topPopup == null) {
            topPopup = new MarketTopPopup(context, images);
        }
        topPopup.updateImages(images);
        imageContainer.setOnClickListener(topPopup);
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public String getStickyStockName() {
        return stickyStockName;
    }

    /**
     * The plate path needs platename, plateupdownrate and plateid all non-empty. Otherwise it
     * falls back to the index page, which needs indexinnercode and indexname, and it does nothing
     * when those are missing too. On the plate path, market type 0 opens the plate web page, types
     * 1 and 2 open the ranking screen, and any other type does nothing.
     */
    private void onPlateClick(IEntityData stickyStockData,String stockMkt,View v) {
        if (stickyStockData == null || StringUtils2.isEmpty(stickyStockData.platename())
                || StringUtils2.isEmpty(stickyStockData.plateupdownrate())
                || StringUtils2.isEmpty(stickyStockData.plateid())) {
            if (stickyStockData == null || StringUtils2.isEmpty(stickyStockData.indexinnercode())
                    || StringUtils2.isEmpty(stickyStockData.indexname())) {
                return;
            }
            WebPageLauncher.openIndex(
                    StockMarketUtils.getStockType(stickyStockData.indexmarket()),
                    stickyStockData.indexinnercode(),
                    stickyStockData.indexcode(),
                    stickyStockData.indexname(),
                    stickyStockData.indexmarket());
            return;
        }
        if (StockMarketUtils.getMarketType(stockMkt) == 0) {
            String market = stickyStockData.pmarket();
            WebPageLauncher.openPlate(
                    stickyStockData.pinnercode(),
                    stickyStockData.pmarket(),
                    stickyStockData.platename(),
                    stickyStockData.platecode(),
                    WebPageLauncher.getPlateType(market),
                    stickyStockData.plateid());
        } else if (1 == StockMarketUtils.getMarketType(stockMkt) || 2 == StockMarketUtils.getMarketType(stockMkt)) {
            openPlateRanking(stockMkt,stickyStockData);
        }
    }

    /**
     * stockMkt must be non-null because equals is called on it. "5" sets HKOrUS 0 and type 0, "7"
     * sets HKOrUS 1 and type 5, and other codes leave both unset here.
     */
    private void openPlateRanking(String stockMkt,IEntityData stickyStockData) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setPlateid(stickyStockData.plateid());

        if (stockMkt.equals("5")) {
            requestContext.setHKOrUS(0);
            requestContext.setType(0);
        } else if (stockMkt.equals("7")) {
            requestContext.setHKOrUS(1);
            requestContext.setType(5);
        }
        requestContext.setMainTitleName(stickyStockData.platename());
        // The cast throws ClassCastException unless the header was created with a
        // SystemBasicActivity context.
        if (null != context) {
            ((SystemBasicActivity) context).moveNextActivity(StockRankingNewActivity.class, requestContext);
        }
    }

    private void updateUsHint() {
        if (usHintView != null && !StringUtils2.isEmpty(dataSource)) {
            usHintView.setText(dataSource);
        }
    }

    /**
     * Shows the label under the same three-field condition that onPlateClick uses to choose the
     * plate path, and only for market type 0. In every other case the label is GONE.
     */
    private void updatePlateName(String stockMarket,IEntityData stickyStockData) {
        if (StockMarketUtils.getMarketType(stockMarket) == 0) {
            if (!StringUtils2.isEmpty(stickyStockData.platename())
                    && !StringUtils2.isEmpty(stickyStockData.plateupdownrate())
                    && !StringUtils2.isEmpty(stickyStockData.plateid())) {
                plateNameView.setVisibility(View.VISIBLE);
                plateNameView.setText(stickyStockData.platename());
                plateNameView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getContext(), R.drawable.plate_stock), null, null, null);
            } else {
                plateNameView.setVisibility(View.GONE);
            }
        } else {
            plateNameView.setVisibility(View.GONE);
        }
    }

    private void updateMarketState(String marketState) {
        marketStateView.setText(marketState);
        // Skin mode 1 uses white text; any other mode uses colour C4.
        if (MyApplication.SKIN_MODE == 1) {
            marketStateView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            marketStateView.setTextColor(ContextCompat.getColor(getContext(), R.color.C4));
        }
    }

    private void setQuoteText(CharSequence text, int textColor) {
        marketStateView.setText(text);
        marketStateView.setTextColor(textColor);
    }

    /**
     * Rebuilds the row from scratch on each call. Each icon is 16dp square with a 6dp right
     * margin, except the last, so three icons get margins after the first two only. A null list
     * leaves the old icons in place.
     */
    private void renderMarketImages(List<MarketImageBean> data) {
        if (data == null) {
            return;
        }
        imageContainer.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = dpToPx(context, 16);
            params.height = dpToPx(context, 16);
            if (data.size() - 1 != i) {
                params.setMargins(0, 0, dpToPx(context, 6), 0);
            }
            imageView.setLayoutParams(params);
            Glide.with(context).load(data.get(i).littlePic).centerCrop().into(imageView);
            imageContainer.addView(imageView);
        }
    }

    /**
     * Returns true only when both lists are non-empty, have the same size and are equal element by
     * element in order. Null or empty lists never count as the same, so they are always
     * re-applied.
     */
    private boolean isSameImages(List<MarketImageBean> existing, List<MarketImageBean> incoming) {
        if (existing == null || existing.isEmpty() || incoming == null || incoming.isEmpty()) {
            return false;
        }
        if (incoming.size() != existing.size()) {
            return false;
        }
        for (int i = 0; i < incoming.size(); i++) {
            if (!incoming.get(i).equals(existing.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applyBackground();
        }
    }

    /**
     * Owns the popup and its grid, and also serves as the click listener for the icon row.
     */
    private class MarketTopPopup implements View.OnClickListener {

        private PopupWindow popupWindow;
        private List<MarketImageBean> images;
        private MarketImageAdapter adapter;

        public MarketTopPopup(Context context, List<MarketImageBean> images) {
            this.images = images;
            initPopup(context);
        }

        private void initPopup(Context context) {
            // Inflated with no parent because the PopupWindow hosts the view.
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_market_top_popup, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The popup is focusable and outside-touchable, and it gets a fully transparent
            // background so taps outside it can dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);

            // The hint and its divider are hidden unless stockMarket is a US market when the popup
            // is first built. Later image updates do not revisit this.
            usHintView = (TextView) contentView.findViewById(R.id.us_stock_hint);
            if (!StockMarketUtils.isUsMarket(stockMarket)) {
                contentView.findViewById(R.id.us_stock_hint).setVisibility(View.GONE);
                contentView.findViewById(R.id.us_stock_line).setVisibility(View.GONE);
            }

            RecyclerView recyclerView = contentView.findViewById(R.id.marketGridView);
            recyclerView.addItemDecoration(
                    new ItemDecorationBuilder(context).setType(5).useSkinDivider().build());
            // Lays the images out in three columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new MarketImageAdapter(images);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                onItemClick(adapter1, view, position);
            });
            recyclerView.setAdapter(adapter);
        }

        private void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
            // The position indexes images, which updateImages keeps pointing at the same list
            // given to the adapter.
            MarketImageBean marketImageBean = images.get(position);
            openImage(marketImageBean);
        }

        private void openImage(MarketImageBean marketImageBean) {
            // For an item whose text matches this constant, the launch stops when
            // UserSession.checkLoginOrVerify returns true. Otherwise it continues to WebActivity.
            if ("\u57fa\u7840\u884c\u60c5".equals(marketImageBean.imgtext)) {
                if (UserSession.checkLoginOrVerify(context, marketImageBean.imgurl,
                        "\u6211\u7684\u884c\u60c5")) {
                    return;
                }
            }
            // WebActivity receives the URL through a serialized ActivityRequestContext under
            // "initRequest", with request ID -1.
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(-1);
            requestContext.setUrl(marketImageBean.imgurl);
            Intent intent = new Intent(context, WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("initRequest", requestContext);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        public void showPopup(View anchor) {
            // Drops the popup below the whole header with a 1px vertical offset, whatever view was
            // tapped.
            popupWindow.showAsDropDown(MarketStickyHeader.this, 0, 1);
        }

        public void updateImages(List<MarketImageBean> data) {
            images = data;
            if (adapter != null) {
                adapter.setNewData(data);
            }
        }

        @Override
        public void onClick(View view) {
            if (popupWindow == null) {
                return;
            }
            // Each tap on the icon row toggles between showing and dismissing the popup.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                showPopup(view);
            }
        }

    }

    /**
     * Grid cells show imgtext and the bigPic image, while the header row uses littlePic.
     */
    private static class MarketImageAdapter extends BaseQuickAdapter<MarketImageBean, BaseViewHolder> {
        MarketImageAdapter(List<MarketImageBean> data) {
            super(R.layout.layout_market_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MarketImageBean item) {
            helper.setText(R.id.itemText, item.imgtext);
            ImageView imageView = helper.getView(R.id.itemImage);
            Glide.with(imageView.getContext()).load(item.bigPic).into(imageView);
        }
    }
}
