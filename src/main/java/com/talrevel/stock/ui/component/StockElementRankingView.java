/*
 * Fetches one of three ranked stock lists for a single stock code and draws the rows into a
 * container supplied from outside, not into this view. configure must run first, because it sets
 * the code, type, mode and that container. requestData builds a request and queues it with the
 * hosting activity. The activity is expected to pass the reply back through handleResponse, which
 * parses the "list" array and renders it. Each row carries its StockDataContext as a tag, and a
 * tap opens that stock or fund through AppNavigator.
 */
package com.talrevel.stock.ui.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

import app.color.QuoteFormatter;
import json2.StockJsonParser;
import util3.DensityUtils;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockElementRankingView extends LinearLayout {
    /**
     * Stays null until configure runs. renderItems and handleResponse write only here. If a reply
     * arrives before configure, the resulting exception is swallowed by handleResponse's catch.
     */
    private LinearLayout listContainer;
    private List<StockDataContext> stocks;
    private int type = 0;
    /**
     * 0, 1 and 2 select request IDs 477, 480 and 481 in requestData. Any other value leaves the
     * request ID unset.
     */
    private int rankingMode = 0;
    private String stockCode;
    private LayoutInflater inflater;
    SystemBasicActivity activity;

    public StockElementRankingView(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context is a SystemBasicActivity. Each
        // constructor repeats the same setup, so every construction path gets an activity and an
        // inflater.
        activity = (SystemBasicActivity) context;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }
    public StockElementRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (SystemBasicActivity) context;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public StockElementRankingView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        activity = (SystemBasicActivity) context;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds a full-width strip that is height pixels tall, not dp, in the given ARGB color.
     * renderItems uses it as the one-pixel line between rows.
     */
    public static LinearLayout createDivider(Activity activity, int height, int color) {
        LinearLayout divider = new LinearLayout(activity);
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        divider.setBackgroundColor(color);
        return divider;
    }

    /**
     * Rebuilds the container from scratch on each call, so repeated responses replace the rows
     * instead of adding to them. When the list is empty, a single no_data view is shown instead.
     */
    private void renderItems() {
        listContainer.removeAllViews();
        if (StringUtils2.isEmptyList(stocks)) {
            View view = inflater.inflate(R.layout.no_data, null);
            listContainer.addView(view);
            return;
        }
        for (int index = 0; index < stocks.size(); index++) {
            StockDataContext stock = stocks.get(index);
            // Inflating with a null root means the layout params declared on the row's root
            // element are not applied.
            View view = inflater.inflate(R.layout.stockitem1_skin, null);

            TextView typeImage = (TextView) view.findViewById(R.id.stockTypeImg);
            TextView nameView = (TextView) view.findViewById(R.id.stockName);
            TextView codeView = (TextView) view.findViewById(R.id.stockCode);
            TextView priceView = (TextView) view.findViewById(R.id.newPrice);
            TextView changeView = (TextView) view.findViewById(R.id.changeRate);
            // The 16sp size is set in code and overrides whatever the row layout declares for
            // these three fields.
            priceView.setTextSize(16f);
            changeView.setTextSize(16f);
            codeView.setTextSize(16f);
            nameView.setText(QuoteFormatter.nullToDash(stock.getStockName()));
            codeView.setText(QuoteFormatter.nullToDash(stock.getFundCode()));
            priceView.setText(QuoteFormatter.formatPrice(stock.getNewPrice()));
            // The color is derived from the change-rate text itself by QuoteFormatter. A missing
            // rate is shown as a dash.
            changeView.setTextColor(QuoteFormatter.getColorByText(stock.getChangeRate()));
            changeView.setText(QuoteFormatter.nullToDash(stock.getChangeRate()));
            typeImage.setVisibility(View.GONE);

            // The tag is the only link between a row and its stock, and itemClickListener reads it
            // back.
            view.setTag(stock);
            view.setOnClickListener(itemClickListener);
            view.setPadding(DensityUtils.dp2px(activity, 15f), 0, DensityUtils.dp2px(activity, 15f), 0);
            listContainer.addView(view);
            // Dividers go only between rows. For three stocks, one follows index 0 and one follows
            // index 1, and none follows index 2.
            if (index != stocks.size() - 1) {
                // SKIN_MODE 1 selects the first color, and any other mode selects the second.
                if (1 == MyApplication.SKIN_MODE)
                    listContainer.addView(createDivider(activity, 1, 0xff1f222d));
                else
                    listContainer.addView(createDivider(activity, 1, 0xffd0d5de));
            }
        }
    }

    /**
     * Sends nothing directly. The request goes into the activity's request cache. The tag joins
     * type and mode, so type 2 with mode 1 gives "2&1". "dir" is always 0.
     */
    public void requestData() {
        ActivityRequestContext context = new ActivityRequestContext();
        if (rankingMode == 0) {
            context.setRequestID(477);
        } else if (rankingMode == 1) {
            context.setRequestID(480);
        } else if (rankingMode == 2) {
            context.setRequestID(481);
        }
        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("code", stockCode));
        datas.add(new KeyValueData("type", type));
        datas.add(new KeyValueData("dir", 0));
        datas.add(new KeyValueData("userToken", UserSession.getUserToken()));
        context.setKeyValueDatas(datas);
        context.setTag(type + "&" + rankingMode);
        activity.addRequestToRequestCache(context);
    }

    public void configure(String stockCode, int type, LinearLayout listContainer, int rankingMode) {
        this.stockCode = stockCode;
        this.type = type;
        this.listContainer = listContainer;
        this.rankingMode = rankingMode;
    }

    /**
     * Replies with any other request ID are ignored.
     */
    public void handleResponse(int requestId, String json) {
        if (requestId == 477 || requestId == 480 || requestId == 481) {
            // Any exception here, such as malformed JSON or a non-array "list", is swallowed and
            // leaves the container as it was.
            try {
                JSONObject object = new JSONObject(json);
                if (!object.isNull("list")) {
                    JSONArray array = object.getJSONArray("list");
                    stocks = StockJsonParser.parseStockArray(array);
                    renderItems();
                } else {
                    // When "list" is missing or null, the container is cleared and the no_data
                    // layout is added.
                    listContainer.removeAllViews();
                    View view = inflater.inflate(R.layout.no_data, null);
                    listContainer.addView(view);
                }
            } catch (Exception e) {

            }

        }

    }

    /**
     * Views without a tag are ignored. Otherwise the stock's market is turned into a type code by
     * StockMarketUtils, and that code is passed along with the stock's codes and name.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            StockDataContext model = (StockDataContext) v.getTag();
            if (model == null) {
                return;
            }
            AppNavigator.openFundOrStock(
                    StockMarketUtils.getStockTypeCode(model.getStockMarket()),
                    model.getInnerCode(), model.getFundCode(),
                    model.getStockName(), model.getStockMarket());
        }
    };
}
