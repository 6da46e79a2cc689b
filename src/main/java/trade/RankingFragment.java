/*
 * Shows a ranking list for one stock. The stock identifiers arrive as fragment arguments, or later
 * through updateViewContent. requestData builds a StockElementRankingView over the container and
 * asks it to fetch. updateViewData takes the replies, keeps only those keyed to this fragment's id
 * and stockType, and hands them to the view to display. initView must run before any request,
 * because it sets the container that the view is configured with.
 */
package trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.ui.component.StockElementRankingView;

public class RankingFragment extends BaseFragment {
    LayoutInflater layoutInflater;

    private int stockType;
    private int id;
    private LinearLayout container;
    private StockElementRankingView rankingView;

    private String innerCode;
    private String stockCode;
    private String stockName;
    private String stockMarket;

    /**
     * The keys written here must match those read in initView. stockType selects the branch in
     * requestData, and together with id it forms the key that updateViewData matches replies
     * against.
     */
    public static RankingFragment newInstance(int stockType, int id, String innerCode, String stockCode, String stockName, String stockMarket) {
        Bundle bundle = new Bundle();
        bundle.putInt("stockType", stockType);
        bundle.putInt("id", id);
        bundle.putString("EXTRA_INNER_CODE", innerCode);
        bundle.putString("EXTRA_STOCK_CODE", stockCode);
        bundle.putString("EXTRA_STOCK_NAME", stockName);
        bundle.putString("EXTRA_STOCK_MARKET", stockMarket);
        RankingFragment fragment = new RankingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadRankingForId(int id) {
        rankingView = new StockElementRankingView(AppNavigator.currentContext);
        rankingView.configure(innerCode, id, container, stockType);
        rankingView.requestData();
    }

    private void loadRankingForType(int type) {
        rankingView = new StockElementRankingView(AppNavigator.currentContext);
        rankingView.configure(innerCode, type, container, stockType);
        rankingView.requestData();
    }

    private void loadRankingDefault() {
        rankingView = new StockElementRankingView(AppNavigator.currentContext);
        // With stockType 2 the id argument is ignored and 1 is passed in its place.
        rankingView.configure(innerCode, 1, container, stockType);
        rankingView.requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_up_down_home;
    }

    @Override
    protected void initView(View rootView) {
        stockType = getArguments().getInt("stockType");
        id = getArguments().getInt("id");
        // When isHasChangeStock() is true, the stock fields already hold a later stock, so the
        // original arguments must not overwrite them.
        if (!isHasChangeStock()) {
            innerCode = getArguments().getString("EXTRA_INNER_CODE");
            stockCode = getArguments().getString("EXTRA_STOCK_CODE");
            stockName = getArguments().getString("EXTRA_STOCK_NAME");
            stockMarket = getArguments().getString("EXTRA_STOCK_MARKET");
        }
        layoutInflater = getLayoutInflater();
        container = rootView.findViewById(R.id.viewinfoLayout);
        setTipView(container);
        requestData();
    }

    @Override
    public void requestData() {
        // A stockType outside 0 to 2 builds no view and sends no request, yet the loading tip is
        // still shown.
        int i = stockType;
        if (i==0) {
            loadRankingForId(id);
        } else if (i == 1) {
            loadRankingForType(id);
        } else if (i == 2) {
            loadRankingDefault();
        }
        this.getTipsHelper().showLoading(false,true);
    }

    @Override
    public void updateViewContent(Bundle bundle, boolean update) {
        super.updateViewContent(bundle, update);
        // A null bundle is ignored. With update false, the new stock is only stored and is used by
        // the next requestData.
        if (bundle != null) {
            innerCode = bundle.getString("EXTRA_INNER_CODE");
            stockCode = bundle.getString("EXTRA_STOCK_CODE");
            stockName = bundle.getString("EXTRA_STOCK_NAME");
            stockMarket = bundle.getString("EXTRA_STOCK_MARKET");
            if (update) {
                requestData();
            }
        }
    }

    @Override
    public void updateViewData(int hid, String result, String key2) {
        // Replies carry a key of the form id&stockType. For id 5 and stockType 1, only a key2 of
        // "5&1" passes, so replies meant for other ranking fragments are dropped.
        String transfer = id + "&" + stockType;
        if (!transfer.equals(key2)) {
            return;
        }
        if (hid == 477 || hid == 480 || hid == 481) {
            // Clearing first keeps repeated replies from stacking copies of the list. If no
            // request has built a view yet, one is created here without fetching, so the reply can
            // still be shown.
            container.removeAllViews();
            if (rankingView == null) {
                rankingView = new StockElementRankingView(AppNavigator.currentContext);
                rankingView.configure(innerCode, id, container, stockType);
            }
            if (getTipsHelper() != null) {
                getTipsHelper().hideTips();
            }
            container.addView(rankingView);
            rankingView.handleResponse(hid, result);
        }
    }

}
