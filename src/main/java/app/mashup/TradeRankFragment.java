/*
 * Shows a paged, sortable list of trade-rank stocks and opens a stock's detail screen when a row
 * is tapped. The tab index from newInstance picks the request type. Tapping a column header cycles
 * that column's sort order, redraws the header arrows and restarts the request from index 0.
 * Refresh and paging go through requestRank, which hands a RequestContext to TradeRankPresenter.
 * The presenter then calls bindRankData, which replaces or appends rows and adds to dataCount.
 * sortField, sortOrder and dataCount are the state shared between these steps.
 */
package app.mashup;


import com.talrevel.stock.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldavan.library.data.model.MashupDLP;
import com.teldavan.library.mashup.MashupActivity;
import com.teldavan.library.network.RequestContext;
import com.teldavan.library.ui.stock.QuoteDetailStockActivity;
import com.bramevan.library.factory.RequiresPresenter;
import com.bramevan.library.widget.refresh.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import app.res3.ChartLayouts;
import app.res3.DrawableIds;
import app.res3.DrawableRes;
import app.base2.BaseListFragment;

@RequiresPresenter(TradeRankPresenter.class)
public class TradeRankFragment extends BaseListFragment<TradeRankPresenter> implements View.OnClickListener {
    /**
     * 30 for tab 0 and 31 for any other tab, set in onViewCreated.
     */
    private int requestType;
    private TradeRankAdapter adapter22;

    //记录当前排序项
    private int sortField = 0;
    //记录排序顺序
    private int sortOrder = 0;

    private int itemCount = 0;
    /**
     * Rows received since the last restart from index 0. requestData sends it as the start index
     * of the next page.
     */
    int dataCount = 0;
    private TextView newPriceTitle;
    private TextView priceLimitTitle;
    private TextView fiveMinutesSpeedTitle;
    private TextView validRdTitle;
    /**
     * Ten arrow views, two per header column in column order: column k owns indices 2k (even) and
     * 2k+1 (odd). updateSortArrows relies on this pairing.
     */
    private ArrayList<ImageView> sortArrows;

    private MashupActivity mashupActivity;

    /**
     * Cycles the order 0 to 1 to 2 and back to 0 for repeated clicks on the same column. A click
     * on a different column first resets the order to 0, so that click always yields 1. Example:
     * order 2 on column 1, then a click on column 0 resets to 0 and returns 1. It also records the
     * new column in this.sortField, so the comparison must run before that assignment.
     */
    private int updateSortOrder(int sortField, int sortOrder) {
        int newSortOrder = sortOrder;
        if (sortField != this.sortField) {
            newSortOrder = 0;
        }
        this.sortField = sortField;
        if (newSortOrder == 0) {
            newSortOrder = 1;//升序
        } else if (newSortOrder == 1) {
            newSortOrder = 2;//降序
        } else {
            newSortOrder = 0;//默认
        }
        return newSortOrder;
    }

    /**
     * Maps the header column to the sort type sent to the server: newPrice 0 gives 1, priceLimit 1
     * gives 2, largest 4 gives 3. The fiveMinutesSpeed and validRD columns (2 and 3) fall through
     * to 0.
     */
    private int getSortField() {
        switch (this.sortField) {
            case 0: //最新价
                return 1;
            case 1: //涨跌幅
                return 2;
            case 4: //最大收益
                return 3;
        }
        return 0;
    }

    /**
     * Looks up each column's header layout, title and two arrow views, then makes this fragment
     * the click handler for all five layouts. The largest column has no title field, so server
     * titles never reach it.
     */
    private void initSortViews(View root) {
        RelativeLayout newPriceLayout = (RelativeLayout) root.findViewById(R.id.newPrice);
        newPriceTitle = (TextView) root.findViewById(R.id.tv_newPrice_name);
        ImageView newPriceTypeArrow = (ImageView) root.findViewById(R.id.newPrice_short_type);
        ImageView newPriceImageArrow = (ImageView) root.findViewById(R.id.newPrice_draw_right);

        RelativeLayout priceLimitLayout = (RelativeLayout) root.findViewById(R.id.priceLimit);
        priceLimitTitle = (TextView) root.findViewById(R.id.tv_priceLimit_name);
        ImageView priceLimitTypeArrow = (ImageView) root.findViewById(R.id.iv_priceLimit_short_type);
        ImageView priceLimitImageArrow = (ImageView) root.findViewById(R.id.iv_priceLimit_draw_right);

        RelativeLayout fiveMinutesSpeedLayout = (RelativeLayout) root.findViewById(R.id.fiveMinutesSpeed);
        fiveMinutesSpeedTitle = (TextView) root.findViewById(R.id.tv_fiveMinutesSpeed_name);
        ImageView fiveMinutesSpeedTypeArrow = (ImageView) root.findViewById(R.id.iv_fiveMinutesSpeed_short_type);
        ImageView fiveMinutesSpeedImageArrow = (ImageView) root.findViewById(R.id.iv_fiveMinutesSpeed_draw_right);

        RelativeLayout validRdLayout = (RelativeLayout) root.findViewById(R.id.validRD);
        validRdTitle = (TextView) root.findViewById(R.id.tv_validRD_name);
        ImageView validRdTypeArrow = (ImageView) root.findViewById(R.id.iv_validRD_short_type);
        ImageView validRdImageArrow = (ImageView) root.findViewById(R.id.iv_validRD_draw_right);

        RelativeLayout largestsLayout = (RelativeLayout) root.findViewById(R.id.mashup_largest_rl);
        validRdTitle = (TextView) root.findViewById(R.id.tv_validRD_name);
        ImageView largest_highest_iv = (ImageView) root.findViewById(R.id.mashup_largest_highest_iv);
        ImageView largest_bottom_iv = (ImageView) root.findViewById(R.id.mashup_largest_bottom_iv);


        // The add order fixes the index pairs that onClick passes to updateSortArrows: (0,1)
        // newPrice, (2,3) priceLimit, (4,5) fiveMinutesSpeed, (6,7) validRD, (8,9) largest.
        // Reordering these lines would light arrows on the wrong column.
        sortArrows = new ArrayList<>();
        sortArrows.add(newPriceTypeArrow);
        sortArrows.add(newPriceImageArrow);

        sortArrows.add(priceLimitTypeArrow);
        sortArrows.add(priceLimitImageArrow);

        sortArrows.add(fiveMinutesSpeedTypeArrow);
        sortArrows.add(fiveMinutesSpeedImageArrow);

        sortArrows.add(validRdTypeArrow);
        sortArrows.add(validRdImageArrow);

        sortArrows.add(largest_highest_iv);
        sortArrows.add(largest_bottom_iv);

        newPriceLayout.setOnClickListener(this);
        priceLimitLayout.setOnClickListener(this);
        fiveMinutesSpeedLayout.setOnClickListener(this);
        validRdLayout.setOnClickListener(this);
        largestsLayout.setOnClickListener(this);
    }

    private void initTradeList(View root) {

        RecyclerView stocks = (RecyclerView) root.findViewById(R.id.listStock);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);

        // The refresh layout field is not declared in this class. It is assigned here, before
        // setupRecyclerView runs.
        refreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), DrawableRes.divider_dt));

        stocks.addItemDecoration(dividerItemDecoration);


        adapter22 = new TradeRankAdapter(ChartLayouts.mashup_stock_list_item);
        setupRecyclerView(stocks, layoutManager, adapter22, false);

        adapter22.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's own data list, which bindRankData replaces or
                // extends.
                MashupDLP.TradeRankList mashupStockInfo = adapter22.getData().get(position);
                openStockDetail(mashupStockInfo);
            }
        });

        stocks.setAdapter(adapter22);
    }


    /**
     * The tab index travels in the arguments bundle, and onViewCreated reads it back to choose the
     * request type.
     */
    public static TradeRankFragment newInstance(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        TradeRankFragment fragment = new TradeRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return ChartLayouts.layout_trade_rank_fragment;
    }

    @Override
    protected void initView(View root) {
        initTradeList(root);
        initSortViews(root);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The host is kept only when it is a MashupActivity. Otherwise the field stays null and
     * bindRankData skips setting the URL.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MashupActivity) {
            mashupActivity = ((MashupActivity) activity);
        }
    }

    /**
     * Each header click assigns the new order to this.sortOrder before calling updateSortArrows,
     * because that method reads the field. Example: a first click on priceLimit gives order 1,
     * shows arrow 2 with the rise image and hides arrow 3, then requests sort type 2 with rise
     * type 1 from index 0.
     */
    @Override
    public void onClick(View v) {
        int viewid = v.getId();
        if (viewid == R.id.newPrice) {
            sortOrder = updateSortOrder(0, this.sortOrder);
            updateSortArrows(0, 1);
            this.sortField = 0;
        } else if (viewid == R.id.priceLimit) {
            sortOrder = updateSortOrder(1, this.sortOrder);
            updateSortArrows(2, 3);
            this.sortField = 1;
        } else if (viewid == R.id.fiveMinutesSpeed) {
            sortOrder = updateSortOrder(2, this.sortOrder);
            updateSortArrows(4, 5);
            this.sortField = 2;
        } else if (viewid == R.id.validRD) {
            sortOrder = updateSortOrder(3, this.sortOrder);
            updateSortArrows(6, 7);
            this.sortField = 3;
        } else if (viewid == R.id.mashup_largest_rl) {
            sortOrder = updateSortOrder(4, this.sortOrder);
            updateSortArrows(8, 9);
            this.sortField = 4;
        }
        // A new sort starts from the first page. Resetting the count keeps later page requests
        // from continuing the old ordering's offset, and start 0 makes the presenter replace the
        // list.
        dataCount = 0;
        this.requestRank(this.getSortField(), this.sortOrder, 0);

    }

    /**
     * Called by the presenter on each successful response. isRefresh is true when the request
     * started at index 0. The open flags are handed to the adapter before rows are added, so the
     * new rows bind with the current flags.
     */
    public void bindRankData(MashupDLP mashupDLPInfo, boolean isRefresh) {
        adapter22.setMarketOpenFlags(mashupDLPInfo.getIsHKOpen(), mashupDLPInfo.getIsUSOpen());
        if (mashupActivity != null) {
            mashupActivity.setUrl(mashupDLPInfo.getDlpurl());
        }

        int count = 0;
        if (mashupDLPInfo.getTradeRankList() != null) {
            count = mashupDLPInfo.getTradeRankList().size();
        }
        // The count grows even on a refresh. Every start-0 request path first resets dataCount to
        // 0, so after a refresh it equals the number of rows shown. A null list adds 0 and leaves
        // the adapter unchanged.
        dataCount += count;
        if (mashupDLPInfo.getTradeRankList() != null) {
            if (isRefresh) {
                adapter22.setNewData(mashupDLPInfo.getTradeRankList());
            } else {
                adapter22.addData(mashupDLPInfo.getTradeRankList());
            }
        }

        List<String> titlelist = mashupDLPInfo.getTitlelist();
        // Titles are applied only when exactly four arrive. Any other size, or null, keeps the
        // current header texts.
        if (titlelist != null && titlelist.size() == 4) {
            newPriceTitle.setText(titlelist.get(0));
            priceLimitTitle.setText(titlelist.get(1));
            fiveMinutesSpeedTitle.setText(titlelist.get(2));
            validRdTitle.setText(titlelist.get(3));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Expects the arguments set by newInstance. Tab 0 maps to request type 30 and every other
        // index to 31, and requestType is set before the super call runs.
        int tabIndex = getArguments().getInt("tabIndex");
        if (tabIndex == 0) {
            requestType = 30;
        } else {
            requestType = 31;
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Restarts from index 0 with the current column and order, so the reply replaces the list.
     */
    @Override
    protected void refreshData() {
        dataCount = 0;
        requestRank(getSortField(), this.sortOrder, 0);
    }

    @Override
    protected void requestData() {
        if (adapter22 == null) {
            itemCount = 0;
        } else {
            itemCount = adapter22.getItemCount();
        }
        // Uses the running row count as the start index. Example: after pages of 20 and 20 rows,
        // the next request starts at 40.
        requestRank(getSortField(), this.sortOrder, dataCount);

    }

    @Override
    protected void loadMoreData() {

    }

    /**
     * Sets visibility on all ten arrow views. For the clicked column, type is its even index and
     * image its odd one. Order 0 shows the odd view and hides the even one. Order 1 shows the even
     * view with rise_img and hides the odd one, and order 2 does the same with fall_img. Every
     * other column has its odd view shown and its even view hidden. Example: order 2 with (8,9)
     * shows view 8 with fall_img, hides 9, 0, 2, 4 and 6, and shows 1, 3, 5 and 7.
     */
    private void updateSortArrows(int type, int image) {
        Log.e("setSort", sortOrder + " " + type + " " + image);
        if (sortOrder == 0) {
            for (int i = 0; i < sortArrows.size(); i++) {
                if (i == image) {
                    sortArrows.get(image).setVisibility(View.VISIBLE);
                } else if (i == type) {
                    sortArrows.get(type).setVisibility(View.GONE);
                } else if (i % 2 != 0) {
                    sortArrows.get(i).setVisibility(View.VISIBLE);
                } else {
                    sortArrows.get(i).setVisibility(View.GONE);
                }
            }
        } else if (sortOrder == 1) {
            //升序
            for (int i = 0; i < sortArrows.size(); i++) {
                if (i == image) {
                    sortArrows.get(image).setVisibility(View.GONE);
                } else if (i == type) {
                    sortArrows.get(type).setVisibility(View.VISIBLE);
                    sortArrows.get(type).setImageResource(DrawableIds.rise_img);
                } else if (i % 2 != 0) {
                    sortArrows.get(i).setVisibility(View.VISIBLE);
                } else {
                    sortArrows.get(i).setVisibility(View.GONE);
                }
            }

        } else if (sortOrder == 2) {
            //降序
            for (int i = 0; i < sortArrows.size(); i++) {
                if (i == image) {
                    sortArrows.get(image).setVisibility(View.GONE);
                } else if (i == type) {
                    sortArrows.get(type).setVisibility(View.VISIBLE);
                    sortArrows.get(type).setImageResource(DrawableIds.fall_img);
                } else if (i % 2 != 0) {
                    sortArrows.get(i).setVisibility(View.VISIBLE);
                } else {
                    sortArrows.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Packs the request type, sort type, rise type and start index into a new RequestContext for
     * the presenter. The presenter reads the start index back to decide between replacing and
     * appending rows.
     */
    private void requestRank(int sortField, int sortOrder, int startIndex) {
        RequestContext requestContext = new RequestContext(requestType);
        requestContext.setSortType(sortField);
        requestContext.setRiseType(sortOrder);
        requestContext.setStart(startIndex);
        getPresenter().initRequest(requestContext);
    }

    /**
     * Passes the stock's inner code, code, name and market to the detail screen in a serializable
     * RequestContext under the "initRequest" extra, with time type 0.
     */
    private void openStockDetail(MashupDLP.TradeRankList stockInfo) {
        RequestContext stockContext = new RequestContext();
        stockContext.setInnerCode(stockInfo.getInnercode());
        stockContext.setStockCode(stockInfo.getStockcode());
        stockContext.setStockName(stockInfo.getStockname());
        stockContext.setStockMark(stockInfo.getMarket());
        stockContext.setTimeType(0);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", stockContext);
        intent.putExtras(bundle);
        intent.setClass(getBaseActivity(), QuoteDetailStockActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getBaseActivity().startActivity(intent);
    }
}
