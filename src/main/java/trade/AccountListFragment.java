/*
 * Shows the trade accounts taken from a person-data payload as one list row whose container holds
 * the account entries, and opens a screen for a tapped account. The stock fields come from
 * newInstance arguments or from a bundle passed to updateViewContent. requestData then calls
 * reloadData, which fills accountList only when stockId is 50 and otherwise leaves it unchanged.
 * PortfolioAdapter reads accountList and isAuthFundUser each time it binds, so data loaded in
 * onCreate, before any view exists, shows on the first bind. onViewCreated builds the adapter
 * before onActivityCreated adds a hidden header to it.
 */
package trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json2.PersonDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.PersonData;
import com.talrevel.stock.data.entity.TradeAccountData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import util3.ListItemFactory;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class AccountListFragment extends BaseRecyclerFragment {

    /**
     * Read from the EXTRA_ keys. onPersonDataLoaded acts only when stockId is 50; innerCode is the
     * text it parses as person data, and stockType is the index of the account it keeps.
     */
    int stockId;
    String innerCode;
    int stockType;
    View headerView;
    /**
     * Holds at most one account after a load. An empty list hides the row's container.
     */
    List<TradeAccountData> accountList = new ArrayList<>();
    private String stockName;
    private PortfolioAdapter portfolioAdapter;
    /**
     * Taken from the parsed person data and passed on when an account with target "40" is tapped;
     * null until a load succeeds.
     */
    private String isAuthFundUser;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv_home;
    }

    /**
     * The four values go under the EXTRA_ keys that onCreate reads back; updateViewContent expects
     * the same keys in its bundle.
     */
    public static AccountListFragment newInstance(int stockId, String innerCode, int stockType, String stockName) {
        Bundle args = new Bundle();
        AccountListFragment fragment = new AccountListFragment();
        args.putInt("EXTRA_ID", stockId);
        args.putString("EXTRA_INNER_CODE", innerCode);
        args.putInt("EXTRA_STOCK_TYPE", stockType);
        args.putString("EXTRA_STOCK_NAME", stockName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inflater = LayoutInflater.from(getContext());
        //占位
        headerView = new View(getActivity());
        headerView.setVisibility(View.GONE);
        // The adapter is created in onViewCreated, which runs before onActivityCreated, so it
        // exists here; the GONE header takes no space.
        adapter.addHeaderView(headerView);
    }

    LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads only when arguments exist and the base class reports no stock change. The load
        // only fills accountList, so it needs no view yet.
        if (getArguments() != null && !isHasChangeStock()) {
            stockId = getArguments().getInt("EXTRA_ID");
            innerCode = getArguments().getString("EXTRA_INNER_CODE");
            stockType = getArguments().getInt("EXTRA_STOCK_TYPE");
            stockName = getArguments().getString("EXTRA_STOCK_NAME");
            requestData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setFocusableInTouchMode(false);

        portfolioAdapter = new PortfolioAdapter();

        // Replaces the base-class adapter field; onActivityCreated relies on this having run.
        adapter = new LRecyclerViewAdapter(portfolioAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        recyclerView.setRefreshProgressStyle(-1);
        recyclerView.setLoadMoreEnabled(false);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        setTipView(recyclerView);
        getTipsHelper().showLoading(true, true);
        // Runs the load a second time after onCreate; the clear-then-add in onPersonDataLoaded
        // keeps this from doubling the list.
        requestData();

    }

    @Override
    public void requestData() {
        super.requestData();
        reloadData();
    }

    @Override
    public void updateViewContent(Bundle bundle, boolean isMore) {
        super.updateViewContent(bundle, isMore);
        // A null bundle changes nothing. Otherwise all four fields are replaced, with missing keys
        // giving 0 or null, and the row is rebound after the reload.
        if (bundle != null) {
            stockId = bundle.getInt("EXTRA_ID");
            innerCode = bundle.getString("EXTRA_INNER_CODE");
            stockType = bundle.getInt("EXTRA_STOCK_TYPE");
            stockName = bundle.getString("EXTRA_STOCK_NAME");
            requestData();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    class PortfolioAdapter extends RecyclerListBaseAdapter {

        @Override
        public int getItemCount() {
            // Always one row; the accounts are placed inside its container by
            // ListItemFactory.populateAccountList rather than shown as separate rows.
            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PortfolioHolder holder1 = (PortfolioHolder) holder;
            if (!accountList.isEmpty()) {
                holder1.investContainer.setVisibility(View.VISIBLE);
                // 62 is passed to populateAccountList and is also one of the two view ids the
                // listener accepts. The tapped view's tag is cast to TradeAccountData.
                ListItemFactory.populateAccountList(baseActivity, holder1.investContainer, R.layout.item_user_profile_invest, accountList, 62, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == 62 || id == R.id.ll_warehouse) {
                            TradeAccountData data = (TradeAccountData) v.getTag();
                            String target = data.getTarget();
                            // Routes by target code: "40", "50" and "60" each open a different
                            // screen with the account ID; any other target does nothing.
                            if ("40".equals(target)) {
                                FundNavigator.routeIfNotFlag(data.getAccountID(), stockName, isAuthFundUser, data.getFid());
                            } else if ("50".equals(target)) {
                                AppNavigator.openVirtualTradeRequest(53, data.getAccountID(), stockName, "", true);
                            } else if ("60".equals(target)) {
                                AppNavigator.openForeignPortfolio(data.getAccountID());
                            }
                        }
                    }
                });
            } else {
                holder1.investContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PortfolioHolder(LayoutInflater.from(AccountListFragment.this.getContext()).inflate(R.layout.item_user_profile_portfolio, null));
        }

        class PortfolioHolder extends RecyclerView.ViewHolder {
            LinearLayoutCompat investContainer;

            PortfolioHolder(View itemView) {
                super(itemView);
                investContainer = itemView.findViewById(R.id.ll_investment_combination);
            }
        }

    }

    /**
     * Pull refresh and load more are switched off in onViewCreated, and this fragment sends no
     * requests, so these overrides stay empty.
     */
    @Override
    protected void pullDownRefresh() {

    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void updateViewData(int requestId, String entity, String exParams) {

    }

    /**
     * Replays the stored fields into onPersonDataLoaded; no request is sent.
     */
    private void reloadData() {
        onPersonDataLoaded(stockId, innerCode, stockType);
    }

    public void onPersonDataLoaded(int stockId, String innerCode, int stockType) {
        if (stockId == 50) {
            PersonData personData = PersonDataParser.parsePersonData(innerCode);
            // A null parse result leaves accountList and isAuthFundUser unchanged.
            if (personData == null) {
                return;
            }
            isAuthFundUser = personData.getIsAuthFundUser();

            List<TradeAccountData> tradeAccountDatas = personData.getAccountList();
            // Clearing first keeps at most one account, so repeated loads replace rather than
            // append. stockType indexes the parsed list and must be within its bounds; for
            // example, stockType 1 keeps the second account.
            if (!StringUtils2.isListEmpty(accountList)) {
                accountList.clear();
            }
            accountList.add(tradeAccountDatas.get(stockType));
        }
    }
}
