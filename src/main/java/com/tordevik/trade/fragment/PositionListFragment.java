/*
 * Shows the user's held positions in a list. Its host activity must implement ItemClickListener,
 * which onAttach enforces. onCreateView inflates the layout, and onActivityCreated then looks up
 * the views and sets fixed header labels. Each refreshViews call installs a new adapter and
 * switches between an empty message and the list. A click passes the stock to the listener, except
 * for stock type "4", which shows a toast instead.
 */
package com.tordevik.trade.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordevik.trade.R;
import com.talrevel.stock.data.entity.PositionStock;
import com.tordevik.trade.tools.BrokerToastTool;
import com.talrevel.stock.ui.component.NoScrollListView;

import java.util.List;

/**
 *
 * 持仓
 *
 */
public class PositionListFragment extends Fragment {
    private ListView positionList;
    private ItemClickListener listener;
    private TextView tv_empty;
    private View emptyLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout. The layout's positionList must be a NoScrollListView, or this cast throws.
        positionList = (NoScrollListView) getView().findViewById(R.id.positionList);
        tv_empty = (TextView) getView().findViewById(R.id.tv_empty);
        emptyLayout = getView().findViewById(R.id.emptyLayout);
        TextView title = (TextView) getView().findViewById(R.id.title);
        TextView label1 = (TextView) getView().findViewById(R.id.label1);
        TextView label2 = (TextView) getView().findViewById(R.id.label2);
        TextView label3 = (TextView) getView().findViewById(R.id.label3);
        TextView label4 = (TextView) getView().findViewById(R.id.label4);
        View divider = getView().findViewById(R.id.divider);
        View titleLayout = getView().findViewById(R.id.titleLayout);

        // The title row and its divider are hidden, yet the title and label texts below are still
        // set on the hidden views.
        divider.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);

        label1.setText("名称/市值");
        label2.setText("现价/成本");
        label3.setText("持仓/可卖");
        label4.setText("盈亏");

        title.setText("当前持仓");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing at attach time surfaces a wrong host at once, instead of at the first row click.
        if (!(activity instanceof ItemClickListener)) {
            throw new IllegalArgumentException("使用PositionListFragment的Activity必须implement接口ItemClickListener！");
        }
        this.listener = (ItemClickListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.broker_position_trade_list, container, false);
    }

    public void refreshViews(final List<PositionStock> positions) {
        // The views are only assigned in onActivityCreated, so a call made before the fragment is
        // added returns here rather than touching null fields. positions must not be null, or
        // size() throws.
        if (!isAdded()) {
            return;
        }
        if (positions.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("暂无持仓");
            positionList.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            positionList.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every refresh, so the list always reflects exactly the
        // positions passed in, and the click listener is set again with it.
        PosAdapter adapter = new PosAdapter(positions);
        positionList.setAdapter(adapter);
        positionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item, which is the PositionStock bound
                // to that row.
                final PositionStock stock = (PositionStock) parent.getItemAtPosition(position);
                if ("4".equals(stock.getStockType())) {
                    BrokerToastTool.showToast("无法对此股票进行操作");
                } else {
                    final int type = Integer.valueOf(stock.getStockType());
                    listener.onPositionItemClicked(stock);
                }
            }
        });
    }

    /**
     * Implemented by the host activity, which receives the stock whose row was tapped.
     */
    public interface ItemClickListener {
        void onPositionItemClicked(PositionStock stock);
    }
}
