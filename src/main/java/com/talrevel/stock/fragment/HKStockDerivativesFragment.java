/*
 * Shows a paged list of derivative rows fetched under request ID 408, under a collapsible header
 * with a title, a key/value description and a link. onFirstVisible reads type from the arguments,
 * binds the views and builds the adapter. requestList writes to sortToggleText, so it relies on
 * bindViews having run. requestList builds its parameters from type, sortDir, pageIndex and
 * pageSize, and refreshData, loadMoreData and toggleSort set those fields before calling it.
 * updateViewData accepts only responses tagged with this type, and it replaces the list on page 0
 * or appends to it on later pages.
 */
package com.talrevel.stock.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.HSHKAHStockData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.GoldMemberManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.MarketTypeResolver;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.fragment.basic.BaseLazyLoadRecyclerListFragment;
import com.talrevel.stock.image.basic.ColorResolver;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HKStockDerivativesFragment extends BaseLazyLoadRecyclerListFragment {
    /**
     * Argument key shared by newInstance and onFirstVisible.
     */
    private static String statusKey = "statusFlag";
    private String TAG = "HKStockDerivativesFragment";
    /**
     * A type of 1, 2 or 3 selects subtype "0", "1" or "2" in requestList, and it must equal the
     * response tag for updateViewData to use the data. typeNest (1) and typeBull (2) choose the
     * tip string.
     */
    private int type = 0;
    View contentView;
    RelativeLayout topLayout;
    TextView titleText;
    ImageView arrowImage;
    TextView sortToggleText;
    FrameLayout moreLayout;
    View moreClickView;
    TextView descText;
    LinearLayout toClassLayout;
    private TextView tipText;
    private DerivativesAdapter adapter5;
    /**
     * Together with pageIndex and sortDir, these are sent with every list request.
     */
    int pageSize = 20;
    /**
     * Zero-based. refreshData and toggleSort reset it to 0, and loadMoreData increments it.
     */
    int pageIndex = 0;
    /**
     * Starts at 0 and toggleSort flips it between 0 and 1.
     */
    int sortDir;
    private List<HSHKAHStockData.ListsBeanX.ListsBean> stockList = new ArrayList<>();
    private int typeNest = 1;
    private int typeBull = 2;
    /**
     * The first studylist entry of the latest response that had one. It is null until then, and
     * clicks on toClassLayout do nothing while it is null.
     */
    private HSHKAHStockData.JumpBean jumpBean = null;

    public static HKStockDerivativesFragment newInstance(int arg) {
        HKStockDerivativesFragment fragment = new HKStockDerivativesFragment();
        Bundle args = new Bundle();
        args.putInt(statusKey, arg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hk_stock_derivatives_fragment;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // type is read here, on first visibility, so it is set before the tip text and the list
        // are built.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(statusKey);
        }
        bindViews();
        setupList();
    }

    private void bindViews() {
        contentView = rootView;
        topLayout = (RelativeLayout) contentView.findViewById(R.id.top_rlayout);
        titleText = (TextView) contentView.findViewById(R.id.top_txt_text);
        arrowImage = (ImageView) contentView.findViewById(R.id.show_more_img);
        sortToggleText = (TextView) contentView.findViewById(R.id.up_or_down_tv);
        moreLayout = (FrameLayout) contentView.findViewById(R.id.show_more_llayout);
        moreClickView = contentView.findViewById(R.id.show_more_llayout_view);
        descText = (TextView) contentView.findViewById(R.id.show_more_llayout_tv);
        toClassLayout = (LinearLayout) contentView.findViewById(R.id.task_toclass_llayout);
        tipText = (TextView) contentView.findViewById(R.id.task_toclass);
        sortToggleText.setOnClickListener(clickListener);
        topLayout.setOnClickListener(clickListener);
        descText.setOnClickListener(clickListener);
        moreClickView.setOnClickListener(clickListener);
        toClassLayout.setOnClickListener(clickListener);
    }

    /**
     * One listener for all header views, dispatching on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.task_toclass_llayout:
                    if (jumpBean != null) {
                        toggleMore();
                        // Toggles the panel, then opens the page identified by jumpBean's id.
                        GoldMemberManager.openPage(baseActivity, jumpBean.getId());
                    }
                    break;
                case R.id.up_or_down_tv:
                    toggleSort(sortToggleText);
                    break;
                case R.id.top_rlayout:
                    toggleMore();
                    break;
                case R.id.show_more_llayout_view:
                    toggleMore();
                    break;
            }
        }
    };

    private void setupList() {
        // Sets a tip based on type before any data arrives; a response with a studylist later
        // replaces it with jumpBean's title.
        updateTipText();
        recyclerView.setFocusableInTouchMode(false);
        adapter5 = new DerivativesAdapter(baseActivity);
        adapter = new LRecyclerViewAdapter(adapter5);
        bindItemClickListener(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        // Paging starts off; updateViewData turns it on once a first page with rows arrives.
        recyclerView.setLoadMoreEnabled(false);
    }

    protected void requestList() {
        List<KeyValueData> list = new ArrayList<>();
        // Other types send no subtype and leave the sort label as it was.
        switch (type) {
            case 1:
                sortToggleText.setText("涨跌幅");
                list.add(new KeyValueData("subtype", "0"));
                break;
            case 2:
                sortToggleText.setText("涨跌幅");
                list.add(new KeyValueData("subtype", "1"));
                break;
            case 3:
                sortToggleText.setText("涨跌幅");
                list.add(new KeyValueData("subtype", "2"));
                break;
        }
        list.add(new KeyValueData("type", "3"));
        list.add(new KeyValueData("sorttype", "15"));
        list.add(new KeyValueData("dir", sortDir + ""));//增减序
        list.add(new KeyValueData("page", pageIndex + ""));//页数
        list.add(new KeyValueData("pagesize", pageSize + ""));//每页条数
        list.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(408); // 衍生品列表请求
        requestContext.setKeyValueDatas(list);
        requestContext.setTag(String.valueOf(type));
        // The tag lets updateViewData drop responses requested for another type.
        baseActivity.addRequestToRequestCache(requestContext);
    }

    //排序点击
    protected void toggleSort(TextView sortToggleText) {
        // Sorting restarts at page 0, so the response replaces the list instead of being appended.
        pageIndex = 0;
        // Example: a sortDir of 0 becomes 1 and shows the up arrow.
        sortDir = sortDir == 0 ? 1 : 0;
        Drawable drawable;
        if (sortDir == 0) {
            drawable = getResources().getDrawable(R.drawable.market_arrow_down_blue);
        } else {
            drawable = getResources().getDrawable(R.drawable.market_arrow_up_blue);
        }
// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        sortToggleText.setCompoundDrawables(null, null, drawable, null);
        requestList();
    }

    //展开收起点击
    protected void toggleMore() {
        // Flips the panel, and the arrow image follows its new state.
        if (moreLayout.getVisibility() == View.VISIBLE) {
            moreLayout.setVisibility(View.GONE);
            arrowImage.setImageResource(R.drawable.market_arrow_open);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            arrowImage.setImageResource(R.drawable.market_arrow_close);
        }
    }

    private void updateTipText() {
        // Type 3 sets no tip here.
        if (type == typeNest) {

            tipText.setText(baseActivity.getResources().getString(R.string.nest_bound_tip));
        } else if (type == typeBull) {//牛熊
            tipText.setText(baseActivity.getResources().getString(R.string.bull_tip));
        }
    }


    @Override
    public void updateViewData(int requestID, String totalValue, String tag) {
        if (408 == requestID) {
            // Only responses tagged with this fragment's type are used; a tag that is not a
            // decimal integer makes parseInt throw.
            if (tag != null && Integer.parseInt(tag) == type) {
                HSHKAHStockData dataFromJson = JsonResolver.fromJson(totalValue, HSHKAHStockData.class);
                // On an empty response, a later page turns paging off, while page 0 leaves the
                // shown list untouched.
                if (dataFromJson == null || dataFromJson.getLists() == null || dataFromJson.getLists().size() <= 0) {
                    if (pageIndex > 0) {
                        disableLoadMore();
                    }
                } else {
                    completeLoading();
                    // Only the first group of the response is read, for the header title, tip,
                    // description and rows.
                    if (dataFromJson.getLists().get(0).getStudylist() != null && dataFromJson.getLists().get(0).getStudylist().size() > 0) {
                        jumpBean = dataFromJson.getLists().get(0).getStudylist().get(0);
                        tipText.setText(jumpBean.getTitle());
                    }
                    titleText.setText(dataFromJson.getLists().get(0).getTitle());
                    if (dataFromJson.getLists().get(0).getDesclist() != null && dataFromJson.getLists().get(0).getDesclist().size() > 0) {
                        showDesc(dataFromJson.getLists().get(0).getDesclist());
                    }
                    if (dataFromJson.getLists().get(0).getLists() != null && dataFromJson.getLists().get(0).getLists().size() > 0) {
                        // Example: page 0 with 20 rows replaces the list and turns paging on;
                        // loadMoreData then asks for page 1, and its 20 rows are appended to make
                        // 40.
                        if (pageIndex > 0) {
                            adapter5.addAll(dataFromJson.getLists().get(0).getLists());
                        } else {
                            enableLoadMore();
                            adapter5.setDataList(dataFromJson.getLists().get(0).getLists());
                        }
                    } else {
                        // A later page with no rows turns paging off.
                        if (pageIndex > 0) {
                            disableLoadMore();
                        }
                    }
                }
            }
        }
    }

    private void showDesc(List<HSHKAHStockData.ListsBeanX.DesclistBean> descList) {
        StringBuffer desc = new StringBuffer();
        // Example: entries (A,1) and (B,2) build "A:  1\n\nB:  2\n". descSize is {0,7} and
        // boldSize is {2,2}, so "A:" and "B:" are coloured. Each start is measured back from the
        // end of the entry just appended, so a repeated key keeps its own position.
        int[] descSize = new int[descList.size()];//局部变色字符串的起始位置
        int[] boldSize = new int[descList.size()];//key 加冒号的长度
        for (int i = 0; i < descList.size(); i++) {
            if (i == descList.size() - 1) {
                desc.append(descList.get(i).getKey() + ":  " + descList.get(i).getValue() + "\n");
            } else {
                desc.append(descList.get(i).getKey() + ":  " + descList.get(i).getValue() + "\n\n");
            }
            // The start is the buffer length after the append minus the length of the entry just
            // appended, so it points at that entry's key.
            descSize[i] = desc.length() - (descList.get(i).getKey() + ":  " + descList.get(i).getValue() + (i == descList.size() - 1 ? "\n" : "\n\n")).length();
            boldSize[i] = (descList.get(i).getKey() + ":").length();
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(desc);
        for (int i = 0; i < descList.size(); i++) {
            // A new span is made for each entry, since one span object can mark only one range in
            // a Spannable. Each one colours its key and colon with the standard black.
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_standard_black));
            spannable.setSpan(span, descSize[i], descSize[i] + boldSize[i], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        descText.setText(spannable);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Each resume requests again with the current pageIndex and sortDir.
        requestList();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // The panel is collapsed on pause. moreLayout is null until bindViews runs on first
        // visibility.
        if (moreLayout != null)
            moreLayout.setVisibility(View.GONE);
    }

    @Override
    protected void refreshData() {
        pageIndex = 0;
        requestList();
    }

    @Override
    protected void loadMoreData() {
        // The page number is advanced before requesting, so the response falls into the append
        // branch.
        pageIndex++;
        requestList();
    }

    @Override
    protected void handleItemClick(int position) {
        List<HSHKAHStockData.ListsBeanX.ListsBean> adapterList = this.adapter5.getmDataList();
        // The position indexes the adapter's own list, which updateViewData fills.
        onItemClick2(adapterList, position);
    }

    private void onItemClick2(List<HSHKAHStockData.ListsBeanX.ListsBean> adapterList, int position) {
        HSHKAHStockData.ListsBeanX.ListsBean stockData = adapterList.get(position);
        // The market string is mapped to an id, then passed with code, name and selection fields
        // to AppNavigator.
        int marketId = MarketTypeResolver.resolveType(stockData.getMarket());
        com.talrevel.stock.data.manager.AppNavigator.openFundOrStockSelection(marketId, stockData.getInnercode() + "", stockData.getStockcode(), stockData.getStockname(),
                stockData.getMarket(), stockData.getSeltype(), stockData.getSelid());
    }

    /**
     * Holds the four text views of a derivative row.
     */
    class StockViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView priceText;
        private final TextView changeText;
        private final TextView codeText;


        public StockViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.name_code_tv);
            priceText = v.findViewById(R.id.best_new_price_tv);
            changeText = v.findViewById(R.id.up_down_value_tv);
            codeText = v.findViewById(R.id.code_value_tv);
        }
    }

    private class DerivativesAdapter extends RecyclerListBaseAdapter<HSHKAHStockData.ListsBeanX.ListsBean> {
        private LayoutInflater inflater;

        public DerivativesAdapter(Context mContext) {
            this.inflater = LayoutInflater.from(mContext);
            // mContext is the inherited field that onCreateViewHolder inflates from.
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new StockViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shhkah_stock_shhk_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // mDataList is filled by setDataList and addAll in updateViewData.
            HSHKAHStockData.ListsBeanX.ListsBean data = mDataList.get(i);
            StockViewHolder holder = (StockViewHolder) viewHolder;
            holder.nameText.setText(data.getStockname());
            // The size is given in sp and chosen by ColorResolver from the stock name.
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ColorResolver.textSizeFor(data.getStockname()));
            holder.priceText.setText(ColorResolver.formatPrice(data.getNowv()));
            holder.changeText.setText(data.getUpdownrate());
            // The colour comes from the change-rate string.
            holder.changeText.setTextColor(ColorResolver.changeColor(data.getUpdownrate()));
            holder.codeText.setText(data.getStockcode());
            // Like changeText, the price colour is derived from the change rate.
            holder.priceText.setTextColor(ColorResolver.changeColor(data.getUpdownrate()));
        }
    }

}
