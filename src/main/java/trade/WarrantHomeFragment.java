/*
 * Shows up to ten warrants of one underlying stock, with a header that filters by kind and by
 * expiry and cycles a sort on one column. Every filter or sort change writes index, days, sort or
 * rankingIndex and calls requestStockList, which sends request 153 tagged "WarrantHomeFragment".
 * nestedFragmentResponseCallBack passes on only responses carrying that tag, and updateViewData
 * parses them, trims them to ten rows and feeds WarrantAdapter. The full result size is kept in
 * totalCount, so the last row can offer a more button that opens WarrantsListActivity with the
 * same stock, type, kind and expiry.
 */
package trade;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json2.StockJsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.WarrantsListActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.WarrantsFilterPopup;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.color.QuoteFormatter;

import java.util.List;

public class WarrantHomeFragment extends BaseRecyclerFragment {

    /**
     * Set from the arguments in onCreate or from the bundle in updateViewContent, and sent with
     * every request.
     */
    private String innerCode;
    private String stockName;
    private String stockMarket;
    /**
     * Sent as the request type: 2 when stockMarket is "18" or "17", otherwise 1; recomputed
     * whenever the stock changes.
     */
    private int type = 1;
    // 标签类型
    private int index = 0;
    // 到期时间
    private int days = 0;
    // 排序方式
    private int sort = 0;
    // 排序规则
    private int rankingIndex = 0;

    View headerView;
    Button typeButton;
    Button timeButton;
    View title3Layout;
    View title4Layout;
    ImageView title3RiseImg;
    ImageView title3Sign;
    LayoutInflater inflater;
    private WarrantAdapter adapter21;

    /**
     * Row count of the last parsed result before it is cut to ten; it decides whether the more
     * button shows.
     */
    private int totalCount;

    /**
     * The three values travel as arguments under the same keys that onCreate and updateViewContent
     * read.
     */
    public static WarrantHomeFragment newInstance(String innerCode, String stockName, String stockMarket){
        WarrantHomeFragment popDialog = new WarrantHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_INNER_CODE",innerCode);
        bundle.putString("EXTRA_STOCK_NAME",stockName);
        bundle.putString("EXTRA_STOCK_MARKET",stockMarket);
        popDialog.setArguments(bundle);
        return popDialog;
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are read only when isHasChangeStock() returns false; otherwise the fields keep
        // what they already hold.
        if (bundle != null && !isHasChangeStock()) {
            innerCode = bundle.getString("EXTRA_INNER_CODE");
            stockName = bundle.getString("EXTRA_STOCK_NAME");
            stockMarket = bundle.getString("EXTRA_STOCK_MARKET");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv_home;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView.setFocusableInTouchMode(false);
        adapter21 = new WarrantAdapter(view.getContext());
        // WarrantAdapter holds the rows; the LRecyclerViewAdapter wrapper stored in the base field
        // adapter also carries the header view added below.
        adapter = new LRecyclerViewAdapter(adapter21);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Load-more and pull-refresh are off, which matches the empty pullUpRefresh and
        // pullDownRefresh; the list reloads only through requestData, the filters and the sort
        // header.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        if ("18".equals(stockMarket) || stockMarket.equals("17")) {
            type = 2;
        }

        setTipView(recyclerView);
        // The loading state stays until updateViewData either hides it or switches to the empty
        // view.
        getTipsHelper().showLoading(true, true);
        requestData();

        inflater = LayoutInflater.from(getContext());
        headerView = this.inflater.inflate(R.layout.header_warrant_home, null);
        typeButton = headerView.findViewById(R.id.warrantsTypeBtn);
        timeButton = headerView.findViewById(R.id.warrantsTimeBtn);
        title3Layout = headerView.findViewById(R.id.itemTitle3Layout);
        title4Layout = headerView.findViewById(R.id.itemTitle4Layout);
        title3RiseImg = headerView.findViewById(R.id.title3RiseImg);
        title3Sign = headerView.findViewById(R.id.title3Sign);
        // Hidden until a result with at least one row arrives, so the filter and sort titles never
        // sit above an empty list.
        headerView.setVisibility(View.GONE);
        adapter.addHeaderView(headerView);
        typeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type button opens the popup with 0 and the time button with 1; both share
                // FilterSelectListener, which tells the choices apart by option number alone.
                WarrantsFilterPopup filterPopup = new WarrantsFilterPopup(baseActivity, typeButton, null, 0, true);
                filterPopup.setSelectListener(new FilterSelectListener());
                filterPopup.show();
            }
        });
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WarrantsFilterPopup filterPopup = new WarrantsFilterPopup(baseActivity, timeButton, null, 1, true);
                filterPopup.setSelectListener(new FilterSelectListener());
                filterPopup.show();
            }
        });
        title3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSortTitleClick(v);
            }
        });
        title4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSortTitleClick(v);
            }
        });
    }

    /**
     * Maps the popup's option number to a filter: 4 to 8 set index to option minus 4, and 9 to 11
     * set days to option minus 9. Each also relabels its button and re-requests the list. For
     * example, option 7 gives index 3 and option 10 gives days 1; any other number is ignored.
     * requestStockList reads the fields when called, so the order of the label update and the
     * request does not change what is sent.
     */
    private class FilterSelectListener implements WarrantsFilterPopup.OnSelectListener {

        @Override
        public void onSelect(int index) {
            switch (index) {
                case 4:
                    typeButton.setText("全部");
                    WarrantHomeFragment.this.index = 0;
                    requestStockList();
                    break;
                case 5:
                    typeButton.setText("认购");
                    WarrantHomeFragment.this.index = 1;
                    requestStockList();
                    break;
                case 6:
                    WarrantHomeFragment.this.index = 2;
                    requestStockList();
                    typeButton.setText("认沽");
                    break;
                case 7:
                    WarrantHomeFragment.this.index = 3;
                    requestStockList();
                    typeButton.setText("牛证");
                    break;
                case 8:
                    WarrantHomeFragment.this.index = 4;
                    requestStockList();
                    typeButton.setText("熊证");
                    break;
                case 9:
                    days = 0;
                    requestStockList();
                    timeButton.setText("全部");
                    break;
                case 10:
                    days = 1;
                    requestStockList();
                    timeButton.setText("三个月内");
                    break;
                case 11:
                    days = 2;
                    requestStockList();
                    timeButton.setText("三个月后");
                    break;
            }
        }
    }


    @Override
    protected void pullDownRefresh() {

    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    public void requestData() {
        super.requestData();
        requestStockList();
    }

    /**
     * Always asks for page 1 with the current type, index, days, sort and rankingIndex, so it must
     * run after those fields are updated.
     */
    private void requestStockList(){
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(153);
        requestContext.setInnerCode(innerCode);
        requestContext.setType(type);
        requestContext.setIndex(index);
        requestContext.setDays(days);
        requestContext.setCurPage(1);
        requestContext.setSort(sort);
        requestContext.setRankingIndex(rankingIndex);
        // This tag must equal the string checked in nestedFragmentResponseCallBack, or the
        // response is dropped.
        requestContext.setTag("WarrantHomeFragment");
        requestContext.setFragmentRequest(true);
        addRequestToRequestCache(requestContext);
    }

    @Override
    public void updateViewContent(Bundle bundle, boolean isRefresh) {
        super.updateViewContent(bundle, isRefresh);
        if (bundle != null) {
            innerCode = bundle.getString("EXTRA_INNER_CODE");
            stockName = bundle.getString("EXTRA_STOCK_NAME");
            stockMarket = bundle.getString("EXTRA_STOCK_MARKET");
            // Same market rule as in initView, written with the literals first so a null
            // stockMarket gives type 1.
            type = ("18".equals(stockMarket) || "17".equals(stockMarket)) ? 2 : 1;
            // With isRefresh false the new stock is only stored; the list reloads on the next
            // request.
            if (isRefresh) {
                requestData();
            }
        }
    }

    @Override
    public void updateViewData(int requestID, String result, String tag) {
        // Only request 153 is handled; other IDs leave the view unchanged.
        if (requestID == 153) {
            List<StockDataContext> dataList = StockJsonParser.parseStockSimpleList(requestID, result);
            if (dataList != null && dataList.size() > 0) {
                if (getTipsHelper() != null) {
                    getTipsHelper().hideLoading();
                }
                headerView.setVisibility(View.VISIBLE);
                // Example: 25 parsed rows set totalCount to 25 and show the first 10, and the
                // tenth row gets the more button; exactly 10 rows show no button.
                totalCount = dataList.size();
                if (dataList.size() > 10) {
                    // subList returns a view over indices 0 to 9 of the parsed list.
                    dataList = dataList.subList(0, 10);
                }
                adapter21.setDataList(dataList);
            } else {
                headerView.setVisibility(View.GONE);
                if (getTipsHelper() != null) {
                    getTipsHelper().showEmpty();
                }
            }
        }
    }

    @Override
    public void nestedFragmentResponseCallBack(int requestID, String result, String tag) {
        // Responses with any other tag stop here and never reach the base handling or
        // updateViewData.
        if (TextUtils.equals("WarrantHomeFragment", tag)) {
            super.nestedFragmentResponseCallBack(requestID, result, tag);
        }
    }

    private class WarrantAdapter extends RecyclerListBaseAdapter {

        WarrantAdapter(Context mContext) {
            // mContext is the base adapter's field and is used to inflate each row.
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_warrant_home, parent, false);
            return new WarrantViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final StockDataContext stockDataContext = (StockDataContext) mDataList.get(position);
            WarrantViewHolder warrantViewHolder = (WarrantViewHolder) holder;
            // The separator is hidden under the last row only; both visibilities are set on every
            // bind because holders are reused.
            if (position == mDataList.size() - 1) {
                warrantViewHolder.anchorLine.setVisibility(View.GONE);
            } else {
                warrantViewHolder.anchorLine.setVisibility(View.VISIBLE);
            }

            // The more button appears only on the last shown row, and only when the full result
            // had more than ten rows.
            if (position == mDataList.size() - 1 && totalCount > 10) {
                warrantViewHolder.moreBtn.setVisibility(View.VISIBLE);
            } else {
                warrantViewHolder.moreBtn.setVisibility(View.GONE);
            }

            warrantViewHolder.titleView.setText(stockDataContext.getStockName());
            warrantViewHolder.codeView.setText(stockDataContext.getFundCode());
            warrantViewHolder.priceView.setText(stockDataContext.getNewPrice());
            warrantViewHolder.upDownView.setText(stockDataContext.getChangeRate());
            warrantViewHolder.volumeView.setText(stockDataContext.getLiTotalValueTrade());
            // The color is chosen by QuoteFormatter from the same change-rate text shown in the
            // cell.
            warrantViewHolder.upDownView.setTextColor(QuoteFormatter.getChangeColorSkin(stockDataContext.getChangeRate()));

            // Names over five characters get 13sp text; shorter names use the layout's own size.
            if (stockDataContext.getStockName() != null && stockDataContext.getStockName().length() > 5) {
                warrantViewHolder.titleView.setTextSize(13);
            } else {
                // Restoring the pixel size captured in the holder is needed because a reused
                // holder may still carry the 13sp size from an earlier long name.
                warrantViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, warrantViewHolder.defaultTitleSize);
            }

            warrantViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the row's stock, deriving the type code from the row's market.
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(stockDataContext.getStockMarket()),
                            stockDataContext.getInnerCode(), stockDataContext.getFundCode(),
                            stockDataContext.getStockName(), stockDataContext.getStockMarket());
                }
            });

            warrantViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a fresh request with the same ID and filters for
                    // WarrantsListActivity, titled with the stock name. sort and rankingIndex are
                    // not set here, so the header's sort is not passed on.
                    ActivityRequestContext requestContext = new ActivityRequestContext();
                    requestContext.setRequestID(153);
                    requestContext.setInnerCode(innerCode);
                    requestContext.setType(type);
                    requestContext.setIndex(index);
                    requestContext.setDays(days);
                    requestContext.setCurPage(1);
                    requestContext.setTitle(stockName + "-窝轮");
                    baseActivity.moveNextActivity(WarrantsListActivity.class, requestContext);
                }
            });
        }

        class WarrantViewHolder extends RecyclerView.ViewHolder {

            final View rootView;
            LinearLayout warrantsLayout;
            View moreBtn;
            View anchorLine;
            TextView titleView;
            TextView codeView;
            TextView priceView;
            TextView upDownView;
            TextView volumeView;
            float defaultTitleSize;

            public WarrantViewHolder(View view) {
                super(view);
                rootView = view;
                warrantsLayout = view.findViewById(R.id.warrantsLayout);
                moreBtn = view.findViewById(R.id.moreBtn);
                anchorLine = view.findViewById(R.id.anchorLine);

                titleView = view.findViewById(R.id.warrantsTitle);
                // Read before any setTextSize call, so it is the layout's size in pixels, which
                // onBindViewHolder restores with COMPLEX_UNIT_PX.
                defaultTitleSize = titleView.getTextSize();
                codeView = view.findViewById(R.id.warrantsCode);
                priceView = view.findViewById(R.id.warrantsPrice);
                upDownView = view.findViewById(R.id.warrantsUpdown);
                volumeView = view.findViewById(R.id.warrantsVolume);
            }
        }
    }

    // Cycles the title3 column through ascending, descending and default sorting
    private void onSortTitleClick(View v) {
        // Only the title3 column sorts; a click on title4Layout reaches this method but matches no
        // branch.
        if (v.getId() == R.id.itemTitle3Layout) {
            // When title4 holds a tag, title3's state is cleared so the cycle restarts at
            // ascending; title4's tag is then always cleared.
            if (title4Layout.getTag() != null) {
                v.setTag(null);
            }
            title4Layout.setTag(null);
            // The tag records the state last applied: null leads to ascending with sort 15 and
            // rankingIndex 1, "0" to descending with rankingIndex 0, and "1" back to sort 6. Three
            // clicks move the tag from null to "0" to "1" to null. The == checks match because the
            // tag holds the same string literals set here, and Java interns literals.
            if (v.getTag() == null) {
                // 升序
                title3RiseImg.setVisibility(View.VISIBLE);
                title3RiseImg.setImageResource(R.drawable.rise_img);
                title3Sign.setVisibility(View.INVISIBLE);
                sort = 15;
                rankingIndex = 1;
                requestStockList();
                v.setTag("0");
            } else if (v.getTag() == "0") {
                // 降序
                title3RiseImg.setVisibility(View.VISIBLE);
                title3RiseImg.setImageResource(R.drawable.fall_img);
                title3Sign.setVisibility(View.INVISIBLE);
                sort = 15;
                rankingIndex = 0;
                requestStockList();
                v.setTag("1");
            } else if (v.getTag() == "1") {
                // 默认
                title3RiseImg.setVisibility(View.INVISIBLE);
                title3Sign.setVisibility(View.VISIBLE);
                sort = 6;
                rankingIndex = 0;
                requestStockList();
                v.setTag(null);
            }
        }
    }
}
