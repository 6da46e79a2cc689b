/*
 * Lists every bulletin highlight for one stock code. After the first time it becomes visible, it
 * sends request 592 with only the code. It receives results as CodeMessage events on the main
 * thread while it is registered between onStart and onStop. A successful response replaces the
 * adapter's rows; a response that fails or does not parse leaves the current rows in place.
 */
package trade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.BulletinUniteResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.model.CodeMessage;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class BulletinKeyListFragment extends BaseRecyclerFragment {

    private String innerCode;
    private KeyListAdapter keyListAdapter;
    private String openStatus;

    /**
     * Stores the code under "code", a different key from the one BulletinHomeFragment uses;
     * onCreate reads this key back.
     */
    public static BulletinKeyListFragment newInstance(String code) {
        BulletinKeyListFragment fragment = new BulletinKeyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestBulletin() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("code", innerCode));
        ActivityRequestContext acr = new ActivityRequestContext();
        acr.setRequestID(592);
        acr.setKeyValueDatas(keyValueDatas);
        baseActivity.addRequestToRequestCache(acr);
    }

    private void refreshData() {
        requestBulletin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        innerCode = getArguments().getString("code");
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();


        recyclerView.setFocusableInTouchMode(false);

        keyListAdapter = new KeyListAdapter(getContext());
        adapter = new LRecyclerViewAdapter(keyListAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setLoadMoreEnabled(false);

        refreshData();
    }

    /**
     * Also true before the first response arrives, which makes onFragmentResume retry until some
     * rows have loaded.
     */
    public boolean isAdapterEmpty() {
        return keyListAdapter.getItemCount() > 0 ? false : true;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (isAdapterEmpty()) {
            refreshData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are only delivered between onStart and onStop; a response posted while the
        // fragment is stopped is not delivered.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(CodeMessage cm) {
        // The loading state is ended for every event, including other codes and messages that do
        // not parse.
        setEnd();
        refreshComplete();
        if (cm.getCode() == 592) {
            BulletinUniteResponse ur = JsonParser.fromJson(cm.getMessage(), BulletinUniteResponse.class);
            if (ur == null) {
                return;
            }

            // On failure neither openStatus nor the rows change.
            if ("success".equals(ur.getStatus())) {
                openStatus = ur.getOpenstatus();
                keyListAdapter.setDataList(ur.getList());
            }
        }
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    public void updateViewData(int requestId, String dataContext, String sign) {

    }

    private class KeyListAdapter extends RecyclerListBaseAdapter {

        KeyListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

            // Each entry must hold at least three strings: [0] and [1] form the title and [2] is
            // the content, the same layout the home header uses.
            String[] infos = ((List<String[]>) mDataList).get(position);
            KeyListViewHolder holder = (KeyListViewHolder) viewHolder;

            holder.titleView.setTextColor(baseActivity.getResColor(R.color.C1));
            holder.flagView.setImageResource(R.drawable.market_point_gray);
            holder.titleView.setText(infos[0] + " " + infos[1]);
            holder.contentView.setText(infos[2]);

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new KeyListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bulletin_key_list_item, parent, false));
        }

        class KeyListViewHolder extends RecyclerView.ViewHolder {

            View itemLayout;
            ImageView flagView;
            TextView titleView;
            TextView contentView;

            final View itemView;

            public KeyListViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                itemLayout = itemView.findViewById(R.id.itemLayout);
                flagView = (ImageView) itemView.findViewById(R.id.iv_flag);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
                contentView = (TextView) itemView.findViewById(R.id.tv_content);


            }
        }

    }


}
