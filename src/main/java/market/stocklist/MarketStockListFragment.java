/*
 * Shows a list of market stocks in a RecyclerView with a sort header, and opens stock detail when
 * a row is tapped. initView builds the adapter and then calls requestData. requestData fetches the
 * stocks through the subscribeIoObserveMain transformer and replaces the adapter's data with the
 * result, and its subscriber is kept in disposables.
 */
package market.stocklist;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;

import app.ui.base.BaseFragment;

import app.res.ViewIds;

import com.hz.hkus.entity.MarketInnerStockEntity;
import com.hz.hkus.entity.MarketStock;
import com.hz.hkus.quotes.view.SortHeaderViewHolder;
import com.bramevan.library.network.exception.ResponeThrowable;
import com.bramevan.library.network.exception.ResponseSubscriber;

import app.api.ApiProvider;
import app.api.RetryTransformers;
import router.Router;
import stockadapter.HkMainStockAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class MarketStockListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private HkMainStockAdapter adapter;

    /**
     * The tapped item's stock code, market, name and inner code are handed to the router to open
     * its detail page.
     */
    private void onStockItemClick(BaseQuickAdapter adapterBase, View view, int position) {
        MarketStock data = adapter.getItem(position);
        Router.getInstance().openStockDetail(data.getStockcode(), data.getMarket(), data.getStockname(), data.getInnercode());

    }

    public static MarketStockListFragment newInstance() {
        return new MarketStockListFragment();
    }

    /**
     * A null result leaves the current rows; otherwise the returned list replaces all rows rather
     * than being appended.
     */
    private void showMarketStocks(MarketInnerStockEntity fundFlowRankEntity) {
        if (fundFlowRankEntity == null) {
            return;
        }

        adapter.setNewData(fundFlowRankEntity.getList());
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.layout_recyclerview;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(ViewIds.recyclerView);
        FrameLayout container = view.findViewById(ViewIds.content_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HkMainStockAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.addHeaderView(new SortHeaderViewHolder(getContext()).createView());

        adapter.setOnItemClickListener((clickedAdapter, v, pos) -> onStockItemClick(clickedAdapter, v, pos));

        // requestData is called after the adapter exists, because showMarketStocks writes into it.
        requestData();
    }

    @Override
    public void requestData() {
        ResponseSubscriber<MarketInnerStockEntity> subscriber = new ResponseSubscriber<MarketInnerStockEntity>() {
            @Override
            public void onFailure(ResponeThrowable err) {

            }

            @Override
            public void onNext(MarketInnerStockEntity data) {
                showMarketStocks(data);
            }
        };
        ApiProvider.getService().getMarketInnerStocks(1,0,0,20)
                .compose(RetryTransformers.subscribeIoObserveMain())
                .subscribe(subscriber);
        // Adding the subscriber to disposables lets the base class dispose of it along with the
        // others.
        disposables.add(subscriber);
    }
}
