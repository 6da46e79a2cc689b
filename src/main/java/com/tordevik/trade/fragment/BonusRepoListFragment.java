/*
 * Shows treasury reverse-repo quotes for one market in a pull-to-refresh list. The market comes
 * from the "market" argument written by newInstance, and it selects the request id, the header
 * label and the market sent with the rent request. Data loads by queuing a request on the host
 * activity; the reply comes back through updateViewData, which replaces the adapter's list and
 * passes tips to the host. Tapping a row opens the stock, and a row's rent button opens
 * BonusRepoActivity for that code.
 */
package com.tordevik.trade.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevik.trade.BonusRepoActivity;
import com.tordevik.trade.BonusRepoListActivity;
import com.tordevik.trade.R;
import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicActivity;
import com.tordevik.trade.data.entity.BonusRepoList;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.resolver.impl.BonusRepoParseUtil;
import com.tordevik.trade.fragment.basic.SystemBasicListFragment;
import com.tordevik.trade.ui.component.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class BonusRepoListFragment extends SystemBasicListFragment {

    public static final int TYPE_SHANG_ZHENG = 1;
    public static final int TYPE_SHEN_ZHENG = 2;
    private int market = 1; // 1 表示上证国债 2 表示 深证国债

    /**
     * Same list the adapter shows; itemClick indexes it, so updateViewData keeps the two in sync.
     */
    private List<BonusRepoList.ListBean> dataList = new ArrayList<BonusRepoList.ListBean>();
    private ListAdapter listAdapter;

    /**
     * Empty; pull-up and scroll loading are turned off in initData and onResume.
     */
    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void pullDownRefresh() {
        requestData();
    }

    /**
     * Market 1 uses request id 34 and any other value uses 35; updateViewData accepts replies for
     * either id.
     */
    private void requestData() {
        BrokerRequestContext mContext = new BrokerRequestContext();
        mContext.setRequestID(market == 1 ? 34 : 35);
        mContext.setId(market + "");
        // The request is queued only while the fragment is attached to a host activity; otherwise
        // nothing loads.
        if (activity != null) {
            activity.addRequestToRequestCache(mContext);
        }
    }

    private void initData() {
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(false);
        listView.setEmptyView(emptyView);

        // Without arguments the field keeps its initial value 1; with arguments but no key,
        // TYPE_SHANG_ZHENG applies.
        if (getArguments() != null) {
            market = getArguments().getInt("market", TYPE_SHANG_ZHENG);
        }

        listAdapter = new ListAdapter();
        listAdapter.setIsShowEmpty(false);
        listAdapter.setList(dataList);
        listView.setAdapter(listAdapter);

        // The header takes one list position, which itemClick subtracts before indexing dataList.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.borker_header_bonus_repo, null);
        listView.addHeaderView(header);
        // The income column heading differs by market, so it is set after market is read.
        if (market == 1) {
            ((TextView) header.findViewById(R.id.incomeText)).setText("10万元收益（元）");
        } else {
            ((TextView) header.findViewById(R.id.incomeText)).setText("1000元收益（元）");
        }
        listAdapter.notifyDataSetChanged();
        refreshData();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume so scroll loading stays off.
        pullListView.setScrollLoadEnabled(false);
    }

    /**
     * Requests fresh data and scrolls back to the top of the list.
     */
    public void refreshData() {
        requestData();
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    public void updateViewData(int action, String result) {
        setList();
        emptyText.setVisibility(View.VISIBLE);
        // Any other action id is ignored. A null parse result or a null list leaves the old rows
        // in place.
        if (action == 34 || action == 35) {
            BonusRepoList data = BonusRepoParseUtil.parseRepoListData(result);
            if (data == null) {
                return;
            }
            List<BonusRepoList.ListBean> list = data.getList();
            if (list == null) {
                return;
            }
            dataList = list;
            listAdapter.setList(list);
            listAdapter.notifyDataSetChanged();

            // Tips go to the host only when it is a BonusRepoListActivity and the fragment is
            // still attached.
            if (isAdded() && getActivity() instanceof BonusRepoListActivity) {
                ((BonusRepoListActivity) getActivity()).setTips(data.getTips());
            }
        }
    }

    /**
     * Binds each quote row to its name, code, yield and profit, and gives it a rent button.
     */
    private class ListAdapter extends CommonAdapter<BonusRepoList.ListBean> {


        @Override
        protected ViewHolder bindView(int position, View convertView, ViewGroup viewGroup) {
            final BonusRepoList.ListBean item = getItem(position);

            ViewHolder holder = ViewHolder.get(convertView, viewGroup, R.layout.broker_item_reverse_repo);

            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_sub_name = (TextView) holder.getView(R.id.tv_sub_name);
            TextView tv_rate = (TextView) holder.getView(R.id.tv_rate);
            TextView tv_value = (TextView) holder.getView(R.id.tv_value);
            View button = holder.getView(R.id.btn_rent);

            tv_name.setText(item.getStockabbr());
            tv_sub_name.setText(item.getStockcode());

            tv_rate.setText(item.getYield());
            tv_value.setText(item.getProfit());

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request 37 carries the code from getStockCodeNoSHSZ plus this fragment's
                    // market.
                    BrokerRequestContext mRequestContext = new BrokerRequestContext(37);
                    String code = BonusRepoList.getStockCodeNoSHSZ(item.getStockcode());
                    mRequestContext.setStockCode(code + "");
                    mRequestContext.setStockMark(market + "");
                    mRequestContext.setNeedRefresh(true);
                    ((SystemBasicActivity) getActivity()).moveNextActivity(BonusRepoActivity.class, mRequestContext);
                }
            });
            return holder;
        }
    }

    @Override
    protected void itemClick(int position) {

        // Positions include header rows; with one header, position 0 is ignored and position 1
        // maps to dataList.get(0).
        if (position <= listView.getHeaderViewsCount() - 1) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        BonusRepoList.ListBean data = dataList.get(position - listView.getHeaderViewsCount());
        BrokerActionManager.realAction.moveToStock(data.getInnercode()+"", data.getStockcode(), data.getStockabbr(), data.getMarket()+"");
    }


    /**
     * Writes parm under "market", the key initData reads back.
     */
    public static BonusRepoListFragment newInstance(int parm) {
        BonusRepoListFragment f = new BonusRepoListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("market", parm);

        f.setArguments(bundle);

        return f;
    }
}
