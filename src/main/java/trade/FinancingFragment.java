/*
 * Lists stocks for one market code in a RecyclerView, sorted in a direction the user toggles. The
 * two-argument constructor fixes marketCode and requestId. refreshData builds a request with
 * market, user token and dir, and queues it through the hosting activity. updateViewData keeps
 * only replies tagged with this fragment's marketCode, parses them into FinancingData and hands
 * the stock list to FinancingAdapter. onFirstVisible creates that adapter, so it must run before
 * onFragmentResume or isAdapterEmpty read it.
 */
package trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.FinancingData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import app.color.QuoteFormatter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class FinancingFragment extends BaseRecyclerFragment implements View.OnClickListener {

    private FinancingAdapter financingAdapter;
    /**
     * Sort flag sent as the "dir" parameter; it starts at 0 and the header tap flips it between 0
     * and 1.
     */
    private int sortDirection = 0;
    private ImageView rateImage;
    private String marketCode;
    /**
     * Request id handed to ActivityRequestContext for every refresh of this instance.
     */
    private int requestId;
    private FinancingData financingData;

    public FinancingFragment() {
    }

    /**
     * Each call builds a fresh parameter list, so the next request picks up a change to
     * sortDirection or to the user token.
     */
    private void refreshData() {
        List<KeyValueData> tempParams = new ArrayList<>();
        tempParams.add(new KeyValueData("market", marketCode));
        tempParams.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        tempParams.add(new KeyValueData("dir", sortDirection));
        ActivityRequestContext tmpRequest = new ActivityRequestContext(requestId);
        tmpRequest.setKeyValueDatas(tempParams);
        tmpRequest.setFragmentRequest(true);
        // The market code doubles as the request tag; updateViewData compares it to drop replies
        // carrying another tag.
        tmpRequest.setTag(marketCode);
        baseActivity.addRequestToRequestCache(tmpRequest);
    }

    /**
     * Zero rows means either no reply yet or an empty list; in both cases onFragmentResume
     * requests again.
     */
    public boolean isAdapterEmpty() {
        return financingAdapter.getItemCount() <= 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financing;
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.view_updown_rate) {
            // Example: starting from 0, a tap sets 1 and shows the rise icon, and a second tap
            // returns to 0 with the fall icon. Every tap sends a new request with the new
            // direction.
            if (sortDirection == 0) {
                sortDirection = 1;
                rateImage.setImageResource(R.drawable.rise_img);
            } else {
                sortDirection = 0;
                rateImage.setImageResource(R.drawable.fall_img);
            }
            refreshData();
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        rateImage = rootView.findViewById(R.id.blockRiseImg);
        rootView.findViewById(R.id.view_updown_rate).setOnClickListener(this);

        recyclerView.setFocusableInTouchMode(false);

        financingAdapter = new FinancingAdapter(getContext());
        // The list adapter is wrapped in LRecyclerViewAdapter, and the wrapper is what the
        // recycler view receives.
        adapter = new LRecyclerViewAdapter(financingAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only pull-down refresh loads data; pullUpRefresh is empty.
        recyclerView.setLoadMoreEnabled(false);

        setTipView(recyclerView);
        // The loading indicator stays up until a reply with a matching tag reaches updateViewData.
        getTipsHelper().showLoading(true);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // A request is sent only while the list has no rows, so returning to a filled tab does not
        // reload it.
        if (isAdapterEmpty()) {
            refreshData();
        }
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    public void updateViewData(int caseId200, String result, String tag) {
        // A reply whose tag is null or differs from marketCode is ignored entirely, and
        // refreshComplete is not called for it.
        if (tag != null && tag.equals(marketCode)) {
            refreshComplete();
            switch (caseId200) {
                // All four reply ids take one path: hide loading, parse the result, and replace
                // the list.
                case 460:
                case 461:
                case 478:
                case 479:
                    if (this.getTipsHelper() != null) {
                        this.getTipsHelper().hideLoading();
                    }
                    financingData = JsonParser.parse(result, FinancingData.class);
                    // If parsing fails, the method returns after the loading view is already
                    // hidden, and the rows shown earlier stay in place.
                    if (financingData == null) {
                        return;
                    }
                    financingAdapter.setDataList(financingData.getStocklist());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The values arrive as constructor arguments and are kept only in fields, not in an arguments
     * Bundle. An instance made through the empty constructor therefore has a null marketCode and a
     * requestId of 0.
     */
    @SuppressLint("ValidFragment")
    public FinancingFragment(String marketCode, int requestId) {
        this.marketCode = marketCode;
        this.requestId = requestId;
    }

    /**
     * Binds FinancingData.StocklistBean rows; mDataList and mContext are fields inherited from
     * RecyclerListBaseAdapter.
     */
    private class FinancingAdapter extends RecyclerListBaseAdapter<FinancingData.StocklistBean> {

        FinancingAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FinancingHolder financingHolder = (FinancingHolder) holder;
            FinancingData.StocklistBean bean = mDataList.get(position);
            financingHolder.nameView.setText(bean.getStockname());
            financingHolder.codeView.setText(bean.getStockcode());
            financingHolder.priceView.setText(QuoteFormatter.formatPrice(bean.getNowv()));
            financingHolder.rateView.setText(bean.getUpdownrate());
            // Price and change rate get the same color, both chosen from the rate text.
            financingHolder.priceView.setTextColor(QuoteFormatter.getColorByText(bean.getUpdownrate()));
            financingHolder.rateView.setTextColor(QuoteFormatter.getColorByText(bean.getUpdownrate()));
            // A new listener is set on every bind and captures this position's bean, so a recycled
            // holder opens the stock it currently shows.
            financingHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stock type code passed first is derived from the bean's market value
                    // through StockMarketUtils.
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(bean.getMarket()), bean.getInnercode(), bean.getStockcode(), bean.getStockname(), bean.getMarket());
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FinancingHolder(LayoutInflater.from(mContext).inflate(R.layout.item_financing, parent, false));
        }

        class FinancingHolder extends RecyclerView.ViewHolder {
            View itemView;
            TextView nameView, codeView, priceView, rateView;

            public FinancingHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                nameView = itemView.findViewById(R.id.tv_financing_name);
                codeView = itemView.findViewById(R.id.tv_financing_code);
                priceView = itemView.findViewById(R.id.tv_financing_price);
                rateView = itemView.findViewById(R.id.tv_financing_imr);
            }
        }
    }
}
