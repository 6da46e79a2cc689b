/*
 * Lists stock rows with two prices, their change rates, a premium and a code, loaded page by page
 * through request 408 and sortable by a two-way direction flag. newInstance puts statusFlag in the
 * arguments, and onFirstVisible reads it, binds the views and sets up the adapter. Each resume,
 * pull or sort toggle then calls refreshData with the current pageIndex and sortDirection.
 * updateViewData ignores responses unless statusFlag is 4; otherwise it fills the header title,
 * the collapsible description panel and the rows from the first group of the response, with page 0
 * replacing the rows and later pages appending. Tapping a row opens that stock through
 * AppNavigator.
 */
package trade;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.HSHKStockAHData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.TradeForeignData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.color.QuoteFormatter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class HkAhStockFragment extends BaseRecyclerFragment {

    /**
     * The arguments key shared by newInstance and onFirstVisible.
     */
    private static String KEY_STATUS_FLAG = "statusFlag";

    /**
     * Only the value 4 lets updateViewData render anything; the field stays 0 when the fragment
     * has no arguments.
     */
    private int statusFlag=0;

    private HkAhAdapter stockAdapter;
    private List<TradeForeignData.ListBean> dataList = new ArrayList<>();

    public static HkAhStockFragment newInstance(int statusFlag) {
        HkAhStockFragment fragment = new HkAhStockFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS_FLAG, statusFlag);
        fragment.setArguments(bundle);
        return fragment;

    }

    RelativeLayout topLayout;
    TextView titleText;
    ImageView showMoreIcon;
    TextView premiumText;
    FrameLayout showMoreLayout;
    View showMoreClickView;
    TextView showMoreText;


    /**
     * pageIndex is the zero-based page sent as "page", and 0 also tells updateViewData to replace
     * the rows rather than append. sortDirection is sent as "dir", starts at 0 and toggles between
     * 0 and 1.
     */
    int pageIndex = 0;
    int pageSize = 20;
    int sortDirection;
    /**
     * Builds the panel text as "key:  value" lines with a blank line between them, then colours
     * the "key:" part of the first three entries. Example: key "PE" with value "12" adds
     * "PE:  12"; the span starts where indexOf finds "PE:  " and is "PE:".length() = 3 chars
     * long, so the two spaces stay uncoloured.
     */
    private void showDescription(List<HSHKStockAHData.ListsBeanX.DesclistBean> desclistBeans) {
        StringBuffer spanString = new StringBuffer();
        // Both arrays have at least 3 slots because the three setSpan calls below always read
        // indexes 0 to 2. With fewer entries the unused slots stay 0, which gives empty spans at
        // offset 0.
        int[] sites = new int[Math.max(3, desclistBeans.size())];
        int[] siteLength = new int[Math.max(3, desclistBeans.size())];
        for (int i = 0; i < desclistBeans.size(); i++) {
            if (i == desclistBeans.size() - 1) {
                spanString.append(desclistBeans.get(i).getKey() + ":  " + desclistBeans.get(i).getValue());
            } else {
                spanString.append(desclistBeans.get(i).getKey() + ":  " + desclistBeans.get(i).getValue() + "\n\n");
            }
            // indexOf searches all the text built so far, so if an earlier line already contains
            // the same key followed by a colon and two spaces, such as a duplicate key, the span
            // lands on that earlier spot.
            int site = spanString.indexOf(desclistBeans.get(i).getKey() + ":  ");
            sites[i] = site;
            siteLength[i] = (desclistBeans.get(i).getKey() + ":").length();
        }
        SpannableStringBuilder ss = new SpannableStringBuilder(spanString);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_standard_black));
        // Only the first three keys are coloured; any later entries keep the default text colour.
        ss.setSpan(redSpan, sites[0], sites[0] + siteLength[0], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_standard_black));
        ss.setSpan(redSpan2, sites[1], sites[1] + siteLength[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan redSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.color_standard_black));
        ss.setSpan(redSpan3, sites[2], sites[2] + siteLength[2], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        showMoreText.setText(ss);
    }

    /**
     * The position indexes the adapter's current list directly. The stock type code comes from the
     * row's market, and the inner code is passed as a string.
     */
    private void openStockDetail(List<HSHKStockAHData.ListsBeanX.ListsBean> data, int position) {
        HSHKStockAHData.ListsBeanX.ListsBean newData = data.get(position);
        AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode(newData.getMarket()), "" + newData.getInnercode(), newData.getStockcode()
                , newData.getStockname(), newData.getMarket(), newData.getSeltype(), newData.getSelid());
    }

    private void initData() {
        // The base class's adapter wraps stockAdapter. Load-more is switched off on the list here,
        // and nothing in this class switches it back on.
        recyclerView.setFocusableInTouchMode(false);
        stockAdapter = new HkAhAdapter(baseActivity);
        adapter = new LRecyclerViewAdapter(stockAdapter);
        enableItemClick(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        recyclerView.setLoadMoreEnabled(false);
    }

    private void initView() {
        topLayout = rootView.findViewById(R.id.top_rlayout);
        titleText = rootView.findViewById(R.id.top_txt_text);
        showMoreIcon = rootView.findViewById(R.id.show_more_img);
        premiumText = rootView.findViewById(R.id.premium_tv);
        showMoreLayout = rootView.findViewById(R.id.show_more_llayout);
        showMoreClickView = rootView.findViewById(R.id.show_more_llayout_view);
        showMoreText = rootView.findViewById(R.id.show_more_llayout_tv);
        premiumText.setOnClickListener(itemClickListener);
        topLayout.setOnClickListener(itemClickListener);
        showMoreClickView.setOnClickListener(itemClickListener);
        showMoreText.setOnClickListener(itemClickListener);
        // A view holds one click listener, so this replaces the shared listener just set on
        // premiumText; both paths call toggleSortOrder.
        premiumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSortOrder(premiumText);
            }
        });
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // The header and the panel's click area both fold or unfold the description panel.
                case R.id.top_rlayout:
                    toggleShowMore();
                    break;
                case R.id.show_more_llayout_view:
                    toggleShowMore();
                    break;
                case R.id.premium_tv:
                    toggleSortOrder(premiumText);
                    break;
            }
        }
    };

    protected void toggleSortOrder(TextView textView) {
        // A new sort order starts again from the first page, so its response replaces the rows
        // instead of appending to them.
        pageIndex = 0;
        // Flips 0 to 1 and 1 to 0, so the first tap sends dir=1 and shows the up arrow.
        sortDirection = sortDirection == 0 ? 1 : 0;
        Drawable d;
        if (sortDirection == 0) {
            d = getResources().getDrawable(R.drawable.market_arrow_down_blue);
        } else {
            d = getResources().getDrawable(R.drawable.market_arrow_up_blue);
        }
        // setCompoundDrawables draws the drawable within its own bounds, so they are set to its
        // minimum size first; otherwise it would have no size.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        textView.setCompoundDrawables(null, null, d, null);
        refreshData();
    }

    protected void toggleShowMore() {
        // The panel's visibility is the only state kept: the open icon shows while it is collapsed
        // and the close icon while it is expanded.
        if (showMoreLayout.getVisibility() == View.VISIBLE) {
            showMoreLayout.setVisibility(View.GONE);
            showMoreIcon.setImageResource(R.drawable.market_arrow_open);
        } else {
            showMoreLayout.setVisibility(View.VISIBLE);
            showMoreIcon.setImageResource(R.drawable.market_arrow_close);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h_s_hk_stock_ah_fragment;
    }

    @Override
    protected void itemClick(int position) {
        openStockDetail(stockAdapter.getmDataList(), position);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Views and the adapter are bound only on first visibility, which is why onFragmentPause
        // null-checks showMoreLayout.
        Bundle arguments = getArguments();
        if (arguments != null) {
            statusFlag = arguments.getInt(KEY_STATUS_FLAG);
        }
        initView();
        initData();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Collapses the description panel on every pause, so it is collapsed again when the
        // fragment is shown.
        if (showMoreLayout != null) {
            showMoreLayout.setVisibility(View.GONE);
            showMoreIcon.setImageResource(R.drawable.market_arrow_open);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Reloads the first page with the current sort each time the fragment comes back into view.
        pageIndex = 0;
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        // A pull-down restarts at page 0, so its response replaces the rows and scrolls to the
        // top.
        pageIndex = 0;
        setStart();
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // Moves to the next page before requesting, so the response is appended; an empty page
        // then reaches setEnd in updateViewData.
        pageIndex++;
        refreshData();
    }

    protected void refreshData() {
        // Sends a fixed subtype 2 and type 1 with the sort flag, the page, the page size of 20,
        // the user token and the device ID. The request is queued on the hosting activity with ID
        // 408, the same ID that updateViewData checks for.
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("subtype", "2"));
        list.add(new KeyValueData("type", "1"));
        list.add(new KeyValueData("dir", sortDirection + ""));
        list.add(new KeyValueData("page", pageIndex + ""));
        list.add(new KeyValueData("pagesize", pageSize + ""));
        list.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        list.add(new KeyValueData("deviceid", DeviceInfo.imei));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(408);
        requestContext.setKeyValueDatas(list);
        baseActivity.addRequestToRequestCache(requestContext);
    }

    @Override
    public void updateViewData(int requestId, String content, String cacheKey) {
        // setList is called for every response, including those this fragment then ignores.
        setList();
        // Only a fragment created with statusFlag 4 renders responses; any other flag returns
        // here.
        if (4 != statusFlag) {
            return;
        }
        if (requestId == 408) {
            HSHKStockAHData htStockData = JsonParser.fromJson(content, HSHKStockAHData.class);
            // Only the first group of the response is used. Its title and description are
            // refreshed on every page, not just on page 0.
            if (htStockData != null && htStockData.getLists() != null && htStockData.getLists().size() > 0) {
                titleText.setText(htStockData.getLists().get(0).getTitle());
                if (htStockData.getLists().get(0).getDesclist() != null && htStockData.getLists().get(0).getDesclist().size() > 0) {
                    showDescription(htStockData.getLists().get(0).getDesclist());
                }
                if (htStockData.getLists().get(0).getLists() != null && htStockData.getLists().get(0).getLists().size() > 0) {
                    // pageIndex decides the update: later pages append to the rows, while page 0
                    // replaces them and scrolls to the top.
                    if (pageIndex > 0) {
                        setList();
                        stockAdapter.addAll(htStockData.getLists().get(0).getLists());
                    } else {
                        setStart();
                        stockAdapter.setDataList(htStockData.getLists().get(0).getLists());
                        recyclerView.smoothScrollToPosition(0);
                    }
                } else if (pageIndex > 0) {
                    setEnd();
                }
            } else {
                if (pageIndex > 0) {
                    setEnd();
                }
            }
        }
    }

    /**
     * Looks up each row's text views once per inflated row, so binding does not search the view
     * tree again.
     */
    class HkAhViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameCodeText;
        private final TextView hBestPriceText;
        private final TextView aBestPriceText;
        private final TextView premiumText;
        private final TextView codeText;
        private final TextView hCodeText;
        private final TextView aCodeText;

        public HkAhViewHolder(View itemView) {
            super(itemView);
            nameCodeText = itemView.findViewById(R.id.name_code_tv);
            hBestPriceText = itemView.findViewById(R.id.h_best_new_price_tv);
            aBestPriceText = itemView.findViewById(R.id.a_best_new_price_tv);
            premiumText = itemView.findViewById(R.id.premium_tv);
            codeText = itemView.findViewById(R.id.code_tv);
            hCodeText = itemView.findViewById(R.id.h_code_tv);
            aCodeText = itemView.findViewById(R.id.a_code_tv);
        }
    }

    /**
     * Rows come from the base adapter's mDataList, which updateViewData fills with setDataList for
     * page 0 and addAll for later pages.
     */
    private class HkAhAdapter extends RecyclerListBaseAdapter<HSHKStockAHData.ListsBeanX.ListsBean> {
        private LayoutInflater inflater;

        public HkAhAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            mContext = context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HSHKStockAHData.ListsBeanX.ListsBean listBean = mDataList.get(position);
            HkAhViewHolder hkAhViewHolder = (HkAhViewHolder) holder;
            hkAhViewHolder.nameCodeText.setText(listBean.getStockname());
            // The name's text size is chosen from the name's length by QuoteFormatter.
            hkAhViewHolder.nameCodeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(listBean.getStockname()));
            hkAhViewHolder.hBestPriceText.setText(QuoteFormatter.formatPrice(listBean.getHnowv()));
            hkAhViewHolder.aBestPriceText.setText(QuoteFormatter.formatPrice(listBean.getAnowv()));
            hkAhViewHolder.premiumText.setText(listBean.getPremiumpx());
            hkAhViewHolder.codeText.setText(listBean.getStockcode());
            hkAhViewHolder.hCodeText.setText(listBean.getHupdownrate());
            hkAhViewHolder.aCodeText.setText(listBean.getAupdownrate());
            // Each price colour is derived from that share's change rate text.
            hkAhViewHolder.hBestPriceText.setTextColor(QuoteFormatter.getColorByText(listBean.getHupdownrate()));
            hkAhViewHolder.aBestPriceText.setTextColor(QuoteFormatter.getColorByText(listBean.getAupdownrate()));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent without attaching it, so it gets the parent's
            // layout params and the RecyclerView adds it itself.
            return new HkAhViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shhkah_stock_ah_item, parent, false));
        }
    }

}
