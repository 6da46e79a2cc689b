/*
 * Shows a header with the intraday quote and chart for the fixed inner code "2318", above a
 * timeline list of change records, and reloads both on every resume and on pull-to-refresh. The
 * quote request goes through the base fragment's request cache with id 5 and comes back in
 * updateViewData, which fills the header texts and the chart. The records come from RxHttp request
 * 739, whose callback fills ChangeAdapter, the update time and the chart's flags. Both paths write
 * into header views found in initView. ChangeAdapter renders each record with up to two tappable
 * stock links and a content line whose plate name is a clickable LinkSpan.
 */
package com.talrevel.stock.ai;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.data.entity.AiStockResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuantLinkTimeData;
import com.talrevel.stock.data.entity.Stock;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.SpanClickMovementMethod;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.binding.LayoutShishifengkouBinding;

import app.color.QuoteFormatter;

import app.network.ResultUtil;
import app.network.RxHttp;

import java.util.ArrayList;
import java.util.List;

import json2.JsonParser;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import util3.StringUtils2;

public class AiRecordFragment extends BaseFragment2 implements OnRefreshListener {

    /**
     * Set in onCreateView and nulled in onDestroyView; the asynchronous records callback checks it
     * for null before touching any view.
     */
    private LayoutShishifengkouBinding binding;
    TextView stockNameText;
    TextView updownRateText;
    TextView updownText;
    TextView indexValueText;
    TextView changeTimeText;
    /**
     * Receives the quote series through setData and the record list through setFlagsData, so it is
     * fed by both requests.
     */
    AiStockView chartView;
    ChangeAdapter changeAdapter;
    /**
     * Built once in initView and handed to the adapter whenever the records are empty or the
     * response is null.
     */
    View emptyView;
    /**
     * Added to the adapter as its header, so it takes layout position 0 and every record's layout
     * position is its list index plus one.
     */
    View headerView;

    /**
     * Must run on the inflated header before any result arrives, because updateViewData and the
     * records callback write straight into these fields without null checks.
     */
    private void findHeaderViews(View parent) {
        chartView = parent.findViewById(R.id.chartView);
        stockNameText = parent.findViewById(R.id.ai_stock_name);
        updownRateText = parent.findViewById(R.id.ai_stock_updownrate);
        updownText = parent.findViewById(R.id.ai_stock_updown);
        indexValueText = parent.findViewById(R.id.ai_stock_indexvalue);
        changeTimeText = parent.findViewById(R.id.ai_change_time);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_shishifengkou;
    }

    @Override
    protected void initView(View rootView) {
        // Reads binding.recyclerView and binding.refreshLayout, so binding must already be set by
        // onCreateView.
        super.initView(rootView);

        // Inflated without a parent so the adapter can attach it as a header instead of the
        // fragment's own layout.
        headerView = baseActivity.getLayoutInflater().inflate(R.layout.header_ai_dingpan, null);
        findHeaderViews(headerView);
        changeAdapter = new ChangeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(changeAdapter);
        changeAdapter.addHeaderView(headerView);
        binding.refreshLayout.setOnRefreshListener(this);
        // Inflated against the RecyclerView for its layout params but not attached. The next lines
        // fix its height at half the screen height, for example 1200 px on a 2400 px tall screen.
        emptyView = LayoutInflater.from(baseActivity).inflate(R.layout.ngw_list_empty, binding.recyclerView, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo.screenHeight / 2);
        emptyView.setLayoutParams(params);
        TextView emptyTips = emptyView.findViewById(R.id.description);
        emptyTips.setText("当前暂无更新数据");
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Creates the binding that initView and the callbacks depend on.
        binding = LayoutShishifengkouBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding = null;
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        requestQuote();
        requestAiData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestQuote();
        requestAiData();
    }

    private void requestAiData() {

        // The records request sends the user token and newplate set to 1 under request id 739.
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        params.add(new KeyValueData("newplate", 1));

        RxHttp.request(739, params, AiStockResponse.class, new RxHttp.ResultCallback<AiStockResponse>() {
            @Override
            public boolean isFirst() {
                // Defers to ResultUtil.isCacheFirst for this callback to decide the isFirst
                // answer.
                return ResultUtil.isCacheFirst(this);
            }

            @Override
            public void onResult(AiStockResponse response) {
                if (binding == null) {
                    return;
                }
                // The refresh indicator is stopped for every result, including error codes, before
                // the response itself is checked.
                if (null != binding.refreshLayout && binding.refreshLayout.getState() == RefreshState.Refreshing) {
                    binding.refreshLayout.finishRefresh();
                }
                if (response != null) {
                    // Any code other than 200 shows the server message and returns, leaving the
                    // list, the update time and the chart flags as they were.
                    if (response.getCode() != 200) {
                        ToastTool.showToast(response.getMessage());
                        return;
                    }
                    if (response.getData() != null) {

                        List<AiStockResponse.AiData> dataList = response.getData().getList();
                        // Both branches replace the list. The empty branch also installs the empty
                        // view and keeps the header visible beside it through
                        // setHeaderAndEmpty(true).
                        if (!StringUtils2.isEmptyList(dataList)) {
                            changeAdapter.setNewData(dataList);
                        } else {
                            changeAdapter.setNewData(dataList);
                            changeAdapter.setEmptyView(emptyView);
                            changeAdapter.setHeaderAndEmpty(true);
                        }

                        // A null updatetime keeps whatever time text was shown before.
                        if (response.getData().getUpdatetime() != null)
                            changeTimeText.setText(response.getData().getUpdatetime());

                        // The chart gets the same list as the adapter, even when it is empty or
                        // null.
                        chartView.setFlagsData(response.getData().getList());
                    }
                } else {
                    // A null response leaves the current records in place but still installs the
                    // empty view.
                    changeAdapter.setEmptyView(emptyView);
                    changeAdapter.setHeaderAndEmpty(true);
                }
            }
        });
    }

    private void requestQuote() {
        // Request id 5 matches the case handled in updateViewData; the type is set to -1 before
        // the request is queued through addRequestToRequestCache.
        ActivityRequestContext requestContext = ActivityRequestFactory.newTimedStockRequest(5, "2318", "", "", "");
        requestContext.setType(-1);
        addRequestToRequestCache(requestContext);
    }


    @Override
    public void updateViewData(int requestId, String result, String other) {
        // Only id 5, the quote for the header, is handled; every other id is ignored.
        switch (requestId) {
            case 5:
                QuantLinkTimeData datas = JsonParser.fromJson(result, QuantLinkTimeData.class);
                // The inner code check ignores any parsed quote that is not for "2318", so only
                // that code can change the header.
                if (datas != null && "2318".equals(datas.getInnercode())) {
                    chartView.setData(datas);
                    stockNameText.setText(datas.getStockname());
                    indexValueText.setText(datas.getNowv());
                    updownText.setText(datas.getUpdown());
                    updownRateText.setText(datas.getUpdownrate());
                    // All three numbers take their color from the rate text, so the price, the
                    // change and the rate always share one color.
                    indexValueText.setTextColor(QuoteFormatter.getColorByText(datas.getUpdownrate()));
                    updownText.setTextColor(QuoteFormatter.getColorByText(datas.getUpdownrate()));
                    updownRateText.setTextColor(QuoteFormatter.getColorByText(datas.getUpdownrate()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds AiData records to item_change_record rows drawn as a timeline. Layout positions are
     * shifted by one because of the header view.
     */
    public class ChangeAdapter extends BaseQuickAdapter<AiStockResponse.AiData, BaseViewHolder> {

        public ChangeAdapter() {
            super(R.layout.item_change_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, AiStockResponse.AiData data) {
            // The first record sits at layout position 1 because the header holds 0, so its upper
            // connector is hidden.
            if (helper.getLayoutPosition() == 1) {
                helper.getView(R.id.topTimeLine).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.topTimeLine).setVisibility(View.VISIBLE);
            }

            // The last record's layout position equals the list size because of the header offset.
            // For example, with 3 records the last one sits at position 3, which equals the size
            // 3, so its lower connector is hidden.
            if (mData == null || helper.getLayoutPosition() != mData.size()) {
                helper.getView(R.id.timeLine).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.timeLine).setVisibility(View.GONE);
            }

            if (!StringUtils2.isEmptyList(data.getStocks())) {
                helper.setVisible(R.id.tv_first_stock, true);
                helper.setVisible(R.id.tv_second_stock, true);
                // BaseQuickAdapter's setGone(id, false) sets the view to GONE, so a single stock
                // removes the second slot from the layout.
                if (data.getStocks().size() == 1) {
                    helper.setGone(R.id.tv_second_stock, false);
                } else {
                    helper.setGone(R.id.tv_second_stock, true);
                }
                for (int i = 0; i < data.getStocks().size(); i++) {
                    TextView stockTv = helper.getView(R.id.tv_first_stock);
                    // Index 0 fills the first view and index 1 fills the second.
                    if (i == 1) {
                        stockTv = helper.getView(R.id.tv_second_stock);
                    }
                    Stock stock = data.getStocks().get(i);
                    // The listener is set again on each bind, so a recycled row opens the stock of
                    // the record it now shows.
                    stockTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(stock.getMarket()), stock.getInnercode(),
                                    stock.getStockcode(), stock.getStockname(),
                                    stock.getMarket());
                        }
                    });
                    // The text is the name, a space and the rate, with the rate highlighted in the
                    // color QuoteFormatter picks for it. For example, a name "A" with rate "+1.2%"
                    // gives "A +1.2%", with "+1.2%" colored.
                    stockTv.setText(QuoteFormatter.highlightEscapedMatches(stock.getStockname() + " " + stock.getUpdownrate(),
                            stock.getUpdownrate(), QuoteFormatter.getColorByText(stock.getUpdownrate())));
                }
            } else {
                // With no stocks, both slots are removed from the layout.
                helper.setGone(R.id.tv_first_stock, false);
                helper.setGone(R.id.tv_second_stock, false);
            }

            helper.setText(R.id.tv_change_time, data.getMovetime());
            TextView contentTv = helper.getView(R.id.tv_change_content);
            String content = data.getPlatename();
            // The span positions below depend on the plate name, so an empty name clears the text
            // and returns before any span is built.
            if (StringUtils2.isEmptyString(content)) {
                contentTv.setText("");
                return;
            }
            if (data.getShowcontent() != null) {
                // The extra content follows the plate name after two spaces.
                content = content + "  " + data.getShowcontent();
            }
            SpannableString ss = QuoteFormatter.highlightAllMatches(content, data.getPlatename(),
                    R.color.color_banner_blue);
            // The clickable range is the first occurrence of the plate name, which is always at
            // the start of content. For example, the name "AB" with showcontent "xyz" gives "AB
            // xyz" and the range [0, 2).
            ss.setSpan(new LinkSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.openStockOrRanking(data.getInnercode(), data.getMarket(), data.getPlatename(),
                            data.getStockcode(), data.getPlatetype(), data.getPlateid());
                }
            }), content.indexOf(data.getPlatename()), content.indexOf(data.getPlatename())
                    + data.getPlatename().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without this movement method the TextView would not deliver taps to the
            // ClickableSpan.
            contentTv.setMovementMethod(SpanClickMovementMethod.getInstance());
            contentTv.setText(ss);
        }
    }

    /**
     * Forwards span clicks to a View.OnClickListener and draws the linked text in a fixed ARGB
     * color with no underline, which replaces the default link styling.
     */
    public class LinkSpan extends ClickableSpan implements View.OnClickListener {

        private View.OnClickListener listener;

        public LinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // The tapped TextView's background is made transparent before the listener runs.
            widget.setBackgroundColor(Color.TRANSPARENT);
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(0xFF498FF2);
            ds.setUnderlineText(false);
        }
    }
}
