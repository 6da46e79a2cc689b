/*
 * Fetches a sortable, paged stock list through request 408 and shows it under a header with a
 * title, a description panel and up to three flow figures colored by sign. A row click opens that
 * stock's detail. onFirstVisible reads the status flag, binds the views, builds the adapter and
 * calls refreshData, which queues the request on the hosting activity. The answer comes back
 * through updateViewData, which drops responses tagged for another flag and then fills the header
 * and the list. page and sortDir are shared state: a sort toggle or pull-down resets page to 0 so
 * the next response replaces the rows, while a page above 0 appends them.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.HSHKAHStockData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.color.QuoteFormatter;
import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class HkStockFragment extends BaseRecyclerFragment {
    /**
     * Argument key under which newInstance stores the status flag that onFirstVisible reads back.
     */
    private static String statusFlagKey = "statusFlag";
    /**
     * Set to rootView in onFirstVisible before initView runs, because the best-top and show-more
     * views are looked up in it rather than in the header.
     */
    View contentView;
    /**
     * Inflated in initView and added to the recycler as a header, so its views scroll with the
     * rows.
     */
    View headerView;
    RelativeLayout topRlayout;
    TextView topTitleTv;
    TextView topTopTitleTv;
    RelativeLayout bestTopRlayout;
    ImageView topShowMoreImg;
    ImageView bestTopShowMoreImg;
    RelativeLayout leftTopInfo;
    RelativeLayout centerTopInfo;
    RelativeLayout rightTopInfo;
    TextView leftFlowTimeTv;
    TextView leftFlowValueTv;
    TextView centerFlowTimeTv;
    TextView centerFlowValueTv;
    TextView rightFlowTimeTv;
    TextView rightFlowValueTv;
    TextView upOrDownTv;

    FrameLayout showMoreLayout;
    View showMoreLayoutView;
    TextView showMoreLayoutTv;
    LinearLayout bestTopLlayout;
    /**
     * Sent as the dir request parameter and starts at 0; 0 shows the down arrow and 1 the up
     * arrow.
     */
    int sortDir;

    private HkStockAdapter listAdapter;

    /**
     * The flag travels in the arguments Bundle, so it is still there after the system re-creates
     * the fragment; it picks the request subtype and tags each response.
     */
    public static HkStockFragment newInstance(int statusFlag) {
        HkStockFragment itam = new HkStockFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(statusFlagKey, statusFlag);
        itam.setArguments(arguments);
        return itam;
    }

    /**
     * Stays 0 when there are no arguments; any value other than 1, 2 or 3 sends no subtype pair.
     */
    private int statusFlag = 0;

    /**
     * Zero-based page sent with each request; on page 0 a response replaces the list, and above 0
     * it is appended.
     */
    int page = 0;
    int pageSize = 20;


    /**
     * Colors a flow panel by the sign prefix of its text: a leading + picks the red background, -
     * the green one, and anything else gray. Blank text or a missing panel leaves the background
     * as it was.
     */
    private void setFlowBackground(String value, RelativeLayout top_info) {
        if (StringUtils2.isBlank(value)) {
            return;
        }
        if (top_info == null) {
            return;
        }
        if (value.startsWith("+")) {
            top_info.setBackgroundResource(R.drawable.market_inflow_bg_red);
        } else if (value.startsWith("-")) {
            top_info.setBackgroundResource(R.drawable.market_inflow_bg_green);
        } else {
            top_info.setBackgroundResource(R.drawable.market_inflow_bg_gray);
        }
    }

    /**
     * Joins entries as key, colon, two spaces and value, with a blank line between entries, then
     * colors the key and colon of the first three entries black. Both arrays hold at least three
     * slots so the three setSpan calls always have indexes; with fewer entries the unused slots
     * stay 0 and give empty spans at the start.
     */
    private void setDescText(List<HSHKAHStockData.ListsBeanX.DesclistBean> list) {
        StringBuffer text = new StringBuffer();
        int[] statys = new int[Math.max(3, list.size())];
        int[] ends = new int[Math.max(3, list.size())];
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                text.append(list.get(i).getKey() + ":  " + list.get(i).getValue());
            } else {
                text.append(list.get(i).getKey() + ":  " + list.get(i).getValue() + "\n\n");
            }
            // The start is the first match of this key text in the buffer so far, so a duplicate
            // key maps to its earlier position. Example: keys A and BB with values 1 and 2 give A:
            // 1, a blank line, then BB:  2; starts are 0 and 7 and lengths 2 and 3, so the spans
            // cover A: and BB:.
            statys[i] = text.indexOf(list.get(i).getKey() + ":  ");
            ends[i] = (list.get(i).getKey() + ":").length();
        }
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_standard_black)), statys[0], statys[0] + ends[0], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_standard_black)), statys[1], statys[1] + ends[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_standard_black)), statys[2], statys[2] + ends[2], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        showMoreLayoutTv.setText(style);
    }

    /**
     * Fills the left, center and right panels from the first three entries in order; further
     * entries are ignored, and a panel with no entry keeps its earlier text and background.
     */
    private void setFlowInfo(List<HSHKAHStockData.ListsBeanX.FlowlistBean> list) {
        if (list.size() > 0) {
            leftFlowTimeTv.setText(list.get(0).getTitle());
            leftFlowValueTv.setText(list.get(0).getValue());
            setFlowBackground(list.get(0).getValue(), leftTopInfo);
        }
        if (list.size() > 1) {
            centerFlowTimeTv.setText(list.get(1).getTitle());
            centerFlowValueTv.setText(list.get(1).getValue());
            setFlowBackground(list.get(1).getValue(), centerTopInfo);
        }
        if (list.size() > 2) {
            rightFlowTimeTv.setText(list.get(2).getTitle());
            rightFlowValueTv.setText(list.get(2).getValue());
            setFlowBackground(list.get(2).getValue(), rightTopInfo);
        }
    }

    private List<HSHKAHStockData.ListsBeanX.ListsBean> items = new ArrayList<>();

    /**
     * Position indexes the adapter's data list; the inner code is turned into a string and passed
     * on with the market, code, name and selection fields.
     */
    private void openStockDetail(List<HSHKAHStockData.ListsBeanX.ListsBean> list, int position) {
        HSHKAHStockData.ListsBeanX.ListsBean item = list.get(position);
        AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode(item.getMarket()),
                item.getInnercode() + "", item.getStockcode(),
                item.getStockname(), item.getMarket(), item.getSeltype(), item.getSelid());
    }

    /**
     * Wraps the list adapter in LRecyclerViewAdapter so the header can sit above the rows. Needs
     * headerView from initView, and turns load-more off on the recycler.
     */
    private void initData() {


        recyclerView.setFocusableInTouchMode(false);
        listAdapter = new HkStockAdapter(baseActivity);
        adapter = new LRecyclerViewAdapter(listAdapter);

        enableItemClick(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));

        adapter.addHeaderView(headerView);

        recyclerView.setLoadMoreEnabled(false);

    }

    private void initView() {
        // Inflated without a parent; initData attaches it to the recycler adapter as a header.
        headerView = LayoutInflater.from(baseActivity).inflate(R.layout.h_s_hk_stock_top_fragment, null);
        topRlayout = headerView.findViewById(R.id.top_rlayout);
        topTitleTv = headerView.findViewById(R.id.top_txt_text);
        topShowMoreImg = headerView.findViewById(R.id.show_more_img);
        leftTopInfo = headerView.findViewById(R.id.left_top_info);
        centerTopInfo = headerView.findViewById(R.id.center_top_info);
        rightTopInfo = headerView.findViewById(R.id.right_top_info);
        leftFlowTimeTv = headerView.findViewById(R.id.left_flow_into_time_tv);
        leftFlowValueTv = headerView.findViewById(R.id.left_flow_into_value_tv);
        centerFlowTimeTv = headerView.findViewById(R.id.center_flow_into_time_tv);
        centerFlowValueTv = headerView.findViewById(R.id.center_flow_into_value_tv);
        rightFlowTimeTv = headerView.findViewById(R.id.right_flow_into_time_tv);
        rightFlowValueTv = headerView.findViewById(R.id.right_flow_into_value_tv);
        upOrDownTv = headerView.findViewById(R.id.up_or_down_tv);

        // These views belong to the fragment's own layout, not the header, so contentView must
        // already be set.
        bestTopLlayout = contentView.findViewById(R.id.best_top_llayout);
        bestTopRlayout = contentView.findViewById(R.id.best_top_rlayout);
        bestTopShowMoreImg = contentView.findViewById(R.id.best_top_show_more_img);
        topTopTitleTv = contentView.findViewById(R.id.top_top_txt_text);
        showMoreLayout = contentView.findViewById(R.id.show_more_llayout);
        showMoreLayoutView = contentView.findViewById(R.id.show_more_llayout_view);
        showMoreLayoutTv = contentView.findViewById(R.id.show_more_llayout_tv);

        topRlayout.setOnClickListener(clickListener);
        upOrDownTv.setOnClickListener(clickListener);
        bestTopLlayout.setOnClickListener(clickListener);
        bestTopRlayout.setOnClickListener(clickListener);
        showMoreLayoutView.setOnClickListener(clickListener);
        showMoreLayoutTv.setOnClickListener(clickListener);
    }

    /**
     * Both title rows fall through to the show-more view case, so all three toggle the best-top
     * panel. bestTopLlayout and showMoreLayoutTv are registered too but match no case, so their
     * clicks do nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.best_top_rlayout:
                case R.id.top_rlayout:

                case R.id.show_more_llayout_view:
                    toggleBestTopVisibility();
                    break;
                case R.id.up_or_down_tv:
                    toggleSortDir(upOrDownTv);
                    break;
            }
        }
    };

    /**
     * Resets to the first page before flipping dir, so the reloaded list replaces the current rows
     * instead of being appended to them.
     */
    protected void toggleSortDir(TextView view) {
        page = 0;
        sortDir = (sortDir == 0) ? 1 : 0;
        Drawable drawable;
        if (sortDir == 0) {
            drawable = getResources().getDrawable(R.drawable.market_arrow_down_blue);
        } else {
            drawable = getResources().getDrawable(R.drawable.market_arrow_up_blue);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without bounds the arrow would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
        refreshData();
    }

    /**
     * Shared by both title rows and the show-more backdrop; onFragmentPause also hides this panel.
     */
    protected void toggleBestTopVisibility() {
        if (bestTopLlayout.getVisibility() == View.VISIBLE) {
            bestTopLlayout.setVisibility(View.GONE);
        } else {
            bestTopLlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h_s_hk_stock_hshk_fragment;
    }

    @Override
    protected void itemClick(int position) {
        List<HSHKAHStockData.ListsBeanX.ListsBean> dataList = listAdapter
                .getmDataList();
        openStockDetail(dataList, position);
    }

    /**
     * Order matters: statusFlag must be read before refreshData builds its request, contentView
     * must be set before initView looks up views in it, and initData needs headerView from
     * initView.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        Bundle arguments = getArguments();
        if (arguments != null) {
            statusFlag = arguments.getInt(statusFlagKey);
        }
        contentView = rootView;
        initView();
        initData();
        refreshData();
    }

    /**
     * Collapses the best-top panel when the page is left; the null check covers a pause before
     * onFirstVisible has bound the views.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (bestTopLlayout != null) {
            bestTopLlayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Restarts from page 0 so the response replaces the list, and calls setStart as the first-page
     * branch of updateViewData also does.
     */
    @Override
    protected void pullDownRefresh() {
        page = 0;
        setStart();
        refreshData();
    }

    /**
     * Advances the page so the next response is appended in updateViewData; an empty response for
     * that page calls setEnd.
     */
    @Override
    protected void pullUpRefresh() {
        page++;
        refreshData();
    }

    /**
     * Status flags 1, 2 and 3 map to subtypes 0, 3 and 1. Example: statusFlag 2, sortDir 1 and
     * page 0 send subtype 3, type 1, dir 1, page 0 and pagesize 20, plus the user token and device
     * id.
     */
    protected void refreshData() {
        List<KeyValueData> pairs = new ArrayList<>();
        switch (statusFlag) {
            case 1:
                pairs.add(new KeyValueData("subtype", "0"));
                break;
            case 2:
                pairs.add(new KeyValueData("subtype", "3"));
                break;
            case 3:
                pairs.add(new KeyValueData("subtype", "1"));
                break;
        }
        pairs.add(new KeyValueData("type", "1"));
        pairs.add(new KeyValueData("dir", sortDir + ""));
        pairs.add(new KeyValueData("page", page + ""));
        pairs.add(new KeyValueData("pagesize", pageSize + ""));
        pairs.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        pairs.add(new KeyValueData("deviceid", DeviceInfo.imei));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(408);
        requestContext.setKeyValueDatas(pairs);
        // The tag carries the status flag so updateViewData can drop responses meant for another
        // flag.
        requestContext.setTag(String.valueOf(statusFlag));
        // The request is queued on the hosting activity, and its answer returns through
        // updateViewData with request id 408.
        baseActivity.addRequestToRequestCache(requestContext);
    }

    @Override
    public void updateViewData(int requestID, String result, String tag) {
        if (requestID == 408) {
            // Only responses whose tag equals this fragment's status flag are used; a null tag is
            // dropped before any parsing.
            if (tag == null || statusFlag != Integer.parseInt(tag)) {
                return;
            }
            setList();
            HSHKAHStockData hshkahStockData = JsonParser.fromJson(result, HSHKAHStockData.class);
            // With no usable data, a later page marks the end; on page 0 the current rows and
            // header are left unchanged.
            if (hshkahStockData == null || hshkahStockData.getLists() == null || hshkahStockData.getLists().size() <= 0) {
                if (page > 0) {
                    setEnd();
                }
                return;
            }
            // Only the first list entry is used, and its title goes to both the header and the
            // fragment-level title.
            topTitleTv.setText(hshkahStockData.getLists().get(0).getTitle());
            topTopTitleTv.setText(hshkahStockData.getLists().get(0).getTitle());
            if (hshkahStockData.getLists().get(0).getDesclist() != null && hshkahStockData.getLists().get(0).getDesclist().size() > 0) {
                setDescText(hshkahStockData.getLists().get(0).getDesclist());
            }
            if (hshkahStockData.getLists().get(0).getFlowlist() != null && hshkahStockData.getLists().get(0).getFlowlist().size() > 0) {
                setFlowInfo(hshkahStockData.getLists().get(0).getFlowlist());
            }
            // Header parts are updated even when the entry has no stock rows; in that case the row
            // list is left as it was.
            if (hshkahStockData.getLists().get(0).getLists() == null || hshkahStockData.getLists().get(0).getLists().size() <= 0) {
                return;
            }
            // Later pages append; page 0 replaces the data and scrolls back to the top.
            if (page > 0) {
                listAdapter.addAll(hshkahStockData.getLists().get(0).getLists());
            } else {
                if (3 == statusFlag || 4 == statusFlag) {
                    setList();
                }
                setStart();
                listAdapter.setDataList(hshkahStockData.getLists().get(0).getLists());
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Binds each row's name, latest price, change rate and code from the data list held by the
     * base adapter.
     */
    private class HkStockAdapter extends RecyclerListBaseAdapter<HSHKAHStockData.ListsBeanX.ListsBean> {

        private LayoutInflater inflater;

        public HkStockAdapter(Context mContext) {
            this.inflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HkStockViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shhkah_stock_shhk_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            HSHKAHStockData.ListsBeanX.ListsBean item = mDataList.get(position);

            HkStockViewHolder hkStockViewHolder = (HkStockViewHolder) holder;

            hkStockViewHolder.nameCodeTv.setText(item.getStockname());
            hkStockViewHolder.nameCodeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(item.getStockname()));
            hkStockViewHolder.bestNewPriceTv.setText(QuoteFormatter.formatValue(item.getNowv()));
            hkStockViewHolder.upDownValueTv.setText(item.getUpdownrate());
            hkStockViewHolder.codeValueTv.setText(item.getStockcode());

            // Price and change colors are both derived from the change rate text.
            hkStockViewHolder.bestNewPriceTv.setTextColor(QuoteFormatter.getColorByText(item.getUpdownrate()));
            hkStockViewHolder.upDownValueTv.setTextColor(QuoteFormatter.getColorByText(item.getUpdownrate()));
        }
    }

    /**
     * Looks up the four text views once per holder, so binding only sets text, size and color.
     */
    class HkStockViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameCodeTv;
        private final TextView bestNewPriceTv;
        private final TextView upDownValueTv;
        private final TextView codeValueTv;

        public HkStockViewHolder(View itemView) {
            super(itemView);

            nameCodeTv = itemView.findViewById(R.id.name_code_tv);
            bestNewPriceTv = itemView.findViewById(R.id.best_new_price_tv);
            upDownValueTv = itemView.findViewById(R.id.up_down_value_tv);
            codeValueTv = itemView.findViewById(R.id.code_value_tv);
        }
    }
}
