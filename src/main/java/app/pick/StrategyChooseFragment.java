/*
 * Paged list screen that shows strategies, each followed by its stocks, flattened into one list of
 * multi-type rows. initView reads the child type from the arguments, and requestPage fetches pages
 * with it. onDataLoaded replaces the list on the first page and appends on later pages, setting
 * footer and padding flags before refreshing the adapter. Clicking a strategy header row opens its
 * detail screen, and clicking a stock row or one of its child views opens that stock.
 */
package app.pick;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.ApiProvider;
import app.discovery.BaseRefreshListFragment;
import app.util.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrevel.stock.R;
import com.hz.hkus.entity.JsonEntity;
import com.hz.hkus.entity.StrategyEntity;
import com.hz.hkus.entity.StrategyStock;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.pick.activity.StrategyDetailActivity;
import com.talrevel.stock.pick.adapter.StrategyChooseStockAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class StrategyChooseFragment extends BaseRefreshListFragment<StrategyChooseStockAdapter, JsonEntity<List<StrategyEntity>>> {

    /**
     * The adapter is built on this same list object, so changes made here appear once
     * notifyDataSetChanged is called.
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();
    /**
     * Default used when the fragment has no arguments.
     */
    private int childType = 1;
    public final int pageSize = 20;

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        MultiItemEntity item = adapter.getItem(position);
        // Item types other than 5, 6 and 7 are ignored.
        switch (item.getItemType()) {
            // stock rows
            case 5:
            case 6:
                StrategyStock strategyStock = (StrategyStock) item;
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(strategyStock.getMarket()),
                        strategyStock.getInnerCode(), strategyStock.getStockCode(), strategyStock.getStockName(), strategyStock.getMarket());
                break;

            // strategy header row
            case 7:
                StrategyEntity strategy = (StrategyEntity) item;
                StrategyDetailActivity.startActivity(getContext(), strategy.getStrategyId());
                break;
        }
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Child clicks are handled only as stock rows: the item is cast to StrategyStock.
        StrategyStock strategyStock = (StrategyStock) adapter.getItem(position);
        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(strategyStock.getMarket()),
                strategyStock.getInnerCode(), strategyStock.getStockCode(), strategyStock.getStockName(), strategyStock.getMarket());
    }

    public static StrategyChooseFragment newInstance(int childType) {
        StrategyChooseFragment fragment = new StrategyChooseFragment();
        Bundle bundle = new Bundle();
        // initView reads this key back into childType.
        bundle.putInt("bundle_smart_child_type", childType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Observable requestPage(int page) {
        // The child type maps to the API's category flag: 1 gives 0, and any other value, for
        // example 2, gives 1.
        return ApiProvider.getStrategyApi().getStrategyStocks(childType == 1 ? 0 : 1, page, pageSize);
    }

    @Override
    protected View createEmptyView() {
        View emptyView = super.createEmptyView();
        emptyView.findViewById(R.id.empty_btn).setVisibility(View.GONE);
        emptyView.findViewById(R.id.empty_title_2).setVisibility(View.GONE);
        ((TextView)emptyView.findViewById(R.id.empty_title_1)).setText("暂无数据");
        return emptyView;
    }

    @Override
    protected StrategyChooseStockAdapter createAdapter() {
        return new StrategyChooseStockAdapter(dataList);
    }

    @Override
    protected void onDataLoaded(JsonEntity<List<StrategyEntity>> data) {
        // The first page replaces the list, and later pages are appended to it.
        if (currentPage == getStartPage()) {
            dataList.clear();
        }

        List<StrategyEntity> strategyEntityList = data.getData();
        if (!CommonUtils.isListEmpty(strategyEntityList)) {
            for (int i = 0, size = strategyEntityList.size(); i < size; i++) {
                StrategyEntity strategyEntity = strategyEntityList.get(i);
                // Positions are 1-based within the current page, so the third strategy gets 3.
                strategyEntity.setParentPosition(i + 1);
                List<StrategyStock> statsList = strategyEntity.getStatsList();
                dataList.add(strategyEntity);
                if (!CommonUtils.isListEmpty(statsList)) {
                    // All stocks except the last are added unchanged, and the last one is marked
                    // as the footer. For example, with 3 stocks the first two are plain and the
                    // third closes the group.
                    dataList.addAll(statsList.subList(0, statsList.size() - 1));
                    dataList.add(statsList.get(statsList.size() - 1).setFooter(true));

                    //存在 statsList不为空，头部 padding 为false
                    strategyEntity.setIsTopPadding(false);
                }

                //如果当前是第一个 且 头部 padding 为true
                if (i == 0) {
                    // The first strategy on a page always gets top padding.
                    strategyEntity.setIsTopPadding(true);
                } else {
                    //不是第一个，前面对象 statsList 为空时，头部 padding 为true
                    strategyEntity.setIsTopPadding(CommonUtils.isListEmpty(strategyEntityList.get(i - 1).getStatsList()));
                }
            }
        }

        // The whole list is refreshed, including rows kept from earlier pages.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        if (getArguments() != null) {
            // Replaces the default with the value stored by newInstance.
            childType = getArguments().getInt("bundle_smart_child_type");
        }

        // Both listeners delegate to the private handlers, which look up the row by its adapter
        // position.
        adapter.setOnItemClickListener((baseAdapter, view1, position) -> onItemClick(baseAdapter, view1, position));

        adapter.setOnItemChildClickListener((baseQuickAdapter, view1, position) -> onItemChildClick(baseQuickAdapter, view1, position));
    }
}
