/*
 * Shows a list of records handed over by the launching screen in a recycler list. Nothing is
 * fetched, and the refresh, load-more and item-click callbacks do nothing, so the list stays
 * exactly as received.
 */
package com.talrevel.stock;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.ui.component.HistoryAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

public class PositionAdjustActivity extends SystemBasicRecyclerActivity {
    HistoryAdapter positionAdapter;

    @Override
    protected void setLayout() {
        setContentView(R.layout.common_recyclerview);
    }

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The records arrive as a serializable extra under the key "list". The raw ArrayList goes
        // to the adapter unchecked, so its elements must be the type HistoryAdapter expects.
        ArrayList listPositionBeans = (ArrayList) getIntent().getExtras().getSerializable("list");

        titleNameView.setText("调仓记录");
        recyclerView.setFocusableInTouchMode(false);


        positionAdapter = new HistoryAdapter(this, false);
        adapter = new LRecyclerViewAdapter(positionAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        positionAdapter.setDataList(listPositionBeans);
        setHide();
        setEnd();
    }

    @Override
    protected void refreshData() {

    }
}
