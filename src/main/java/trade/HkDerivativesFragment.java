/*
 * Shows a paged, sortable list of Hong Kong derivative quotes for the category chosen by the
 * statusFlag argument, with a header that expands into a description panel and a study entry.
 * Nothing is built until onFirstVisible, which reads mode, binds the views and sets up the
 * adapter. Pull-down, resume and sort taps reset pageIndex to 0, and pull-up increments it. Each
 * then sends request 408 tagged with mode through the host activity. updateViewData accepts only
 * replies whose tag matches mode. It fills the header from the first list entry and either
 * replaces or appends rows depending on pageIndex.
 */
package trade;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.color.QuoteFormatter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class HkDerivativesFragment extends BaseRecyclerFragment {
    RelativeLayout topLayout;
    TextView titleText;
    ImageView showMoreImage;
    TextView upOrDownText;
    FrameLayout showMoreLayout;
    View showMoreLayoutView;
    TextView showMoreText;
    LinearLayout taskClassLayout;
    private TextView taskClassText;

    private DerivativesAdapter stockAdapter;
    /**
     * Sort direction sent as the dir parameter: 0 shows the down arrow and 1 the up arrow. It
     * starts at 0, so the first tap switches to 1.
     */
    int sortDirection;
    private static String statusFlagKey = "statusFlag";
    private String logTag = "HKStockDerivativesFragment";
    /**
     * Set from the statusFlag argument and stays 0 if no arguments exist. Values 1 and 2 pick the
     * tip text, 1 to 3 pick the subtype parameter, and the value is also the request tag used to
     * match replies.
     */
    private int mode = 0;          //标记
    /**
     * 0 means the next reply replaces the rows; any larger value means the reply's rows are
     * appended.
     */
    int pageIndex = 0;
    int pageSize = 20;
    View contentView;


    private List<HSHKAHStockData.ListsBeanX.ListsBean> stockList = new ArrayList<>();
    private int modeOne = 1;
    private int modeTwo = 2;
    /**
     * Stays null until a reply carries a non-empty study list, so the study row ignores taps
     * before then.
     */
    private HSHKAHStockData.JumpBean jumpBean = null;

    /**
     * The flag is stored in the arguments under statusFlagKey and read back as mode in
     * onFirstVisible.
     */
    public static HkDerivativesFragment newInstance(int statusFlag) {
        HkDerivativesFragment fragment = new HkDerivativesFragment();
        Bundle args = new Bundle();
        args.putInt(statusFlagKey, statusFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hk_stock_derivatives_fragment;
    }

    @Override
    protected void itemClick(int position) {
        // Uses the adapter's own list so the position indexes the same rows that are on screen,
        // including appended pages.
        openStockDetail(stockAdapter.getmDataList(), position);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // initView must run before initData, because initData calls updateTipText, which writes to
        // taskClassText.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mode = arguments.getInt(statusFlagKey);
        }
        initView();
        initData();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // The views are bound only on first visibility, so a pause before that finds them null.
        // When they exist, leaving the page collapses the panel and resets its arrow.
        if (showMoreLayout != null) {
            showMoreLayout.setVisibility(View.GONE);
            showMoreImage.setImageResource(R.drawable.market_arrow_open);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Reloads the first page with the current sort direction.
        pageIndex = 0;
        refreshData();
    }

    /**
     * Only modes 1 and 2 set a tip. Any other mode keeps the layout's text until a reply supplies
     * a study title.
     */
    private void updateTipText() {
        if (mode == modeOne) {
            taskClassText.setText(baseActivity.getResources().getString(R.string.nest_bound_tip));
        } else if (mode == modeTwo) {
            taskClassText.setText(baseActivity.getResources().getString(R.string.bull_tip));
        }
    }

    /**
     * Builds one string of key and value lines separated by blank lines, then colours each key and
     * its colon. For entries ("A","1") and ("BC","2") the text is "A:  1\n\nBC:  2\n". The offsets
     * are 0 and 7, and the lengths are 2 and 3, so the spans cover "A:" and "BC:".
     */
    private void showDescList(List<HSHKAHStockData.ListsBeanX.DesclistBean> desclist) {
        StringBuffer stringBuffer = new StringBuffer();
        int[] idx = new int[desclist.size()];
        int[] len = new int[desclist.size()];
        for (int i = 0; i < desclist.size(); i++) {
            // Records where each entry starts before appending it, which gives the span's start
            // offset.
            idx[i] = stringBuffer.length();
            if (i == desclist.size() - 1) {
                stringBuffer.append(desclist.get(i).getKey() + ":  " + desclist.get(i).getValue() + "\n");
            } else {
                stringBuffer.append(desclist.get(i).getKey() + ":  " + desclist.get(i).getValue() + "\n\n");
            }
            // Counts only the key plus colon, so the two spaces and the value keep the default
            // colour.
            len[i] = (desclist.get(i).getKey() + ":").length();
        }

        // 构建SpannableString
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuffer);

        for (int i = 0; i < desclist.size(); i++) {
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_standard_black));
            // Each pair of recorded start and length values gives one span that starts at the key
            // and ends just after the colon.
            spannableStringBuilder.setSpan(span, idx[i], len[i] + idx[i], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        showMoreText.setText(spannableStringBuilder);
    }

    /**
     * 打开股票详情
     *
     * @param list
     * @param position
     */
    private void openStockDetail(List<HSHKAHStockData.ListsBeanX.ListsBean> list, int position) {
        // Passes the inner code to the navigator as a string, along with the code, name, market
        // and selection fields of the tapped row.
        HSHKAHStockData.ListsBeanX.ListsBean listsBean = list.get(position);
        AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode(listsBean.getMarket()), listsBean.getInnercode() + "",
                listsBean.getStockcode(), listsBean.getStockname(),
                listsBean.getMarket(), listsBean.getSeltype(), listsBean.getSelid());
    }

    /**
     * Wraps the row adapter in LRecyclerViewAdapter and turns on item clicks, so taps reach
     * itemClick. Load-more on the recycler is switched off here.
     */
    private void initData() {
        updateTipText();
        recyclerView.setFocusableInTouchMode(false);
        stockAdapter = new DerivativesAdapter(baseActivity);
        adapter = new LRecyclerViewAdapter(stockAdapter);
        enableItemClick(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        recyclerView.setLoadMoreEnabled(false);
    }

    /**
     * Taps on the header and on the overlay toggle the panel. The study row does nothing until a
     * response has supplied jumpBean; after that it collapses the panel and passes the entry id to
     * GoldMemberManager.openPage. The panel's text view matches no case, so its taps
     * change nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.show_more_llayout_view:
                    toggleShowMore();
                    break;
                case R.id.task_toclass_llayout:
                    if (null != jumpBean) {
                        toggleShowMore();
                        com.talrevel.stock.data.manager.GoldMemberManager.openPage(baseActivity, jumpBean.getId());
                    }
                    break;
                case R.id.top_rlayout:
                    toggleShowMore();
                    break;
                case R.id.up_or_down_tv:
                    toggleSortOrder(upOrDownText);
                    break;
            }
        }
    };

    private void initView() {
        // Binds the header, sort label, panel and study row from rootView, then attaches the
        // shared click listener to each of them.
        contentView = rootView;
        topLayout = (RelativeLayout) contentView.findViewById(R.id.top_rlayout);
        titleText = (TextView) contentView.findViewById(R.id.top_txt_text);
        showMoreImage = (ImageView) contentView.findViewById(R.id.show_more_img);
        upOrDownText = (TextView) contentView.findViewById(R.id.up_or_down_tv);
        showMoreLayout = (FrameLayout) contentView.findViewById(R.id.show_more_llayout);
        showMoreLayoutView = contentView.findViewById(R.id.show_more_llayout_view);
        showMoreText = (TextView) contentView.findViewById(R.id.show_more_llayout_tv);

        taskClassLayout = (LinearLayout) contentView.findViewById(R.id.task_toclass_llayout);
        taskClassText = (TextView) contentView.findViewById(R.id.task_toclass);

        upOrDownText.setOnClickListener(clickListener);
        topLayout.setOnClickListener(clickListener);
        showMoreText.setOnClickListener(clickListener);
        showMoreLayoutView.setOnClickListener(clickListener);
        taskClassLayout.setOnClickListener(clickListener);
    }

    /**
     * 切换排序
     */
    protected void toggleSortOrder(TextView upOrDownText) {
        pageIndex = 0;          //重置页数
        // Flips between 0 and 1 and clears pageIndex, so the re-sorted list is fetched from the
        // first page and replaces the current rows.
        sortDirection = (sortDirection == 0) ? 1 : 0;
        Drawable drawable = null;
        if (sortDirection == 0) {
            drawable = getResources().getDrawable(R.drawable.market_arrow_down_blue);
        } else {
            drawable = getResources().getDrawable(R.drawable.market_arrow_up_blue);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        upOrDownText.setCompoundDrawables(null, null, drawable, null);
        refreshData();
    }

    /**
     * 点击展开、隐藏
     */
    protected void toggleShowMore() {
        if (showMoreLayout.getVisibility() == View.VISIBLE) {
            showMoreLayout.setVisibility(View.GONE);
            showMoreImage.setImageResource(R.drawable.market_arrow_open);
        } else {
            showMoreLayout.setVisibility(View.VISIBLE);
            showMoreImage.setImageResource(R.drawable.market_arrow_close);
        }
    }

    @Override
    protected void pullDownRefresh() {
        // Reloads from the first page, so the reply replaces the list instead of extending it.
        pageIndex = 0;
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // Moves to the next page before requesting, so the reply is appended.
        pageIndex++;
        refreshData();
    }

    protected void refreshData() {
        List<KeyValueData> list = new ArrayList<KeyValueData>();
        // Maps mode to the subtype parameter: mode 1 sends 0, mode 2 sends 1 and mode 3 sends 2.
        // Any other mode sends no subtype and leaves the label unchanged.
        switch (mode) {
            case 1:
                list.add(new KeyValueData("subtype", "0"));
                upOrDownText.setText("涨跌幅");
                break;
            case 2:
                list.add(new KeyValueData("subtype", "1"));
                upOrDownText.setText("涨跌幅");
                break;
            case 3:
                list.add(new KeyValueData("subtype", "2"));
                upOrDownText.setText("涨跌幅");
                break;
            default:
                break;
        }
        // These parameters are the same in every request. Only dir, page and the token can vary
        // between calls.
        list.add(new KeyValueData("type", "3"));
        list.add(new KeyValueData("sorttype", "15"));
        list.add(new KeyValueData("dir", "" + sortDirection));
        list.add(new KeyValueData("page", "" + pageIndex));
        list.add(new KeyValueData("pagesize", "" + pageSize));
        list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(408);
        activityRequestContext.setKeyValueDatas(list);
        // The mode is attached as the tag, and updateViewData compares it with mode to ignore
        // replies meant for another instance.
        activityRequestContext.setTag(String.valueOf(mode));
        baseActivity.addRequestToRequestCache(activityRequestContext);
    }

    @Override
    public void updateViewData(int requestID, String tag1, String tag2) {
        if (requestID == 408) {
            // Integer.parseInt requires the returned tag to be numeric.
            if (tag2 != null && Integer.parseInt(tag2) == mode) {
                HSHKAHStockData hshkahStockData = JsonParser.fromJson(tag1, HSHKAHStockData.class);
                if (hshkahStockData != null) {
                    // Only the first entry of the top-level list is read. It supplies the title,
                    // description, study entry and rows.
                    if (hshkahStockData.getLists() != null && hshkahStockData.getLists().size() > 0) {
                        setList();
                        if (hshkahStockData.getLists().get(0).getStudylist() != null && hshkahStockData.getLists().get(0).getStudylist().size() > 0) {
                            // The first study item becomes the target of the study row, and its
                            // title replaces the tip text.
                            jumpBean = hshkahStockData.getLists().get(0).getStudylist().get(0);
                            taskClassText.setText(jumpBean.getTitle());
                        }
                        titleText.setText(hshkahStockData.getLists().get(0).getTitle());

                        if (hshkahStockData.getLists().get(0).getDesclist() != null && hshkahStockData.getLists().get(0).getDesclist().size() > 0) {
                            showDescList(hshkahStockData.getLists().get(0).getDesclist());
                        }

                        // For page 0 the rows replace the list after setStart; for later pages
                        // they are appended.
                        if (hshkahStockData.getLists().get(0).getLists() != null && hshkahStockData.getLists().get(0).getLists().size() > 0) {
                            if (pageIndex > 0) {
                                stockAdapter.addAll(hshkahStockData.getLists().get(0).getLists());
                            } else {
                                setStart();
                                stockAdapter.setDataList(hshkahStockData.getLists().get(0).getLists());
                            }
                        } else {
                            // An empty later page calls setEnd. An empty first page leaves the
                            // current rows as they are.
                            if (pageIndex > 0) {
                                setEnd();
                            }
                        }
                    } else {
                        // A reply with no top-level list, or one that fails to parse, follows the
                        // same rule: setEnd only when past the first page.
                        if (pageIndex > 0) {
                            setEnd();
                        }
                    }
                } else {
                    if (pageIndex > 0) {
                        setEnd();
                    }
                }
            }
        }
    }

    /**
     * Holds the four text views of one row. They are looked up once here so that binding does not
     * search the view tree again.
     */
    class StockViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameCodeText;
        private final TextView priceText;
        private final TextView upDownText;
        private final TextView codeText;

        public StockViewHolder(View itemView) {
            super(itemView);
            nameCodeText = (TextView) itemView.findViewById(R.id.name_code_tv);
            priceText = (TextView) itemView.findViewById(R.id.best_new_price_tv);
            upDownText = (TextView) itemView.findViewById(R.id.up_down_value_tv);
            codeText = (TextView) itemView.findViewById(R.id.code_value_tv);
        }
    }

    /**
     * Binds rows from mDataList. The change and price colours are both derived from the change
     * rate text.
     */
    private class DerivativesAdapter extends RecyclerListBaseAdapter<HSHKAHStockData.ListsBeanX.ListsBean> {
        private LayoutInflater inflater;

        public DerivativesAdapter(Context mContext) {
            this.inflater = LayoutInflater.from(mContext);
            this.mContext = mContext;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reads the row from mDataList, which setDataList and addAll fill in updateViewData.
            HSHKAHStockData.ListsBeanX.ListsBean listsBean = mDataList.get(position);
            StockViewHolder stockViewHolder = (StockViewHolder) holder;

            stockViewHolder.nameCodeText.setText(listsBean.getStockname());
            // The name's text size is chosen by QuoteFormatter from the name itself.
            stockViewHolder.nameCodeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(listsBean.getStockname()));
            stockViewHolder.priceText.setText(QuoteFormatter.formatPrice(listsBean.getNowv()));
            stockViewHolder.upDownText.setText(listsBean.getUpdownrate());

            stockViewHolder.upDownText.setTextColor(QuoteFormatter.getColorByText(listsBean.getUpdownrate()));

            stockViewHolder.codeText.setText(listsBean.getStockcode());
            stockViewHolder.priceText.setTextColor(QuoteFormatter.getColorByText(listsBean.getUpdownrate()));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false lets the RecyclerView attach the row itself while still using the
            // parent's layout parameters.
            return new StockViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shhkah_stock_shhk_item, parent, false));
        }
    }

}
