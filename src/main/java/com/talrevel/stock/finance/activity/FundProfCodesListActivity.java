/*
 * Shows a list of key/value entries fetched over the network and hands the one the user taps back
 * to the calling activity. A caller starts it through the static startActivityForResult,
 * optionally passing the currently chosen key. onCreate binds the views, reads that key, attaches
 * the adapter and then loads the list. The adapter shows each entry's value and colours the row
 * whose key equals the passed key. Tapping a row returns that entry under "result" with RESULT_OK;
 * both title buttons only call finish without setting a result.
 */
package com.talrevel.stock.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FindFundKeyValueData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.PullToRefreshListView;
import com.teldavan.library.data.model.ResultBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.network.RxHttp;

import app.request2.ApiStringCallback;

public class FundProfCodesListActivity extends SystemBasicListActivity implements View.OnClickListener {

    private View backBtn;
    private View shareBtn;
    private LayoutInflater inflater;
    private PullToRefreshListView listView5;
    private TextView titleView;
    private ImageView rightIcon;
    private List<FindFundKeyValueData> dataList;
    /**
     * Starts empty and is then replaced by the intent extra; when the caller passed no key,
     * getStringExtra yields null, which the adapter tolerates through TextUtils.isEmpty.
     */
    private String profKey = "";
    private ProfCodesAdapter adapter;

    private void initView() {
        backBtn = findViewById(R.id.fund_titleBackBtn);
        shareBtn = findViewById(R.id.fund_titleShareBtn);

        titleView = (TextView) findViewById(R.id.tv_titleName);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        inflater = LayoutInflater.from(this);
        listView5 = (PullToRefreshListView) findViewById(R.id.dataListView);
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
    }

    private void initData() {
        titleView.setText("选择职业");
        profKey = getIntent().getStringExtra("profKey");
        dataList = new ArrayList<>();
        adapter = new ProfCodesAdapter();
        listView5.setPullRefreshEnabled(true);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_bank_info_list);
    }

    @Override
    protected void pullDownRefresh() {
    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void refreshData() {
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initView must run first because initData writes to titleView and
        // listView5, and initData must run before refreshData because the load callback calls
        // adapter.notifyDataSetChanged.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.fund_titleShareBtn:
                finish();
                break;
        }
    }

    class ViewHolder {
        TextView titleText;
    }

    class ProfCodesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // dataList is swapped for whatever the response carries, so a null list is counted as
            // empty instead of throwing.
            if (dataList != null && dataList.size() > 0) {
                return dataList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (dataList != null && dataList.size() > 0) {
                return dataList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder views;
            // Recycled rows keep their ViewHolder in the view tag, so inflation and the
            // findViewById lookup happen only once per row view.
            if (view == null) {
                views = new ViewHolder();
                view = inflater.inflate(R.layout.item_fund_city_list, null);
                views.titleText = (TextView) view.findViewById(R.id.tv_title);
                view.setTag(views);
            } else {
                views = (ViewHolder) view.getTag();
            }
            FindFundKeyValueData data = dataList.get(position);
            // The colour is set in both branches so that a recycled row which was highlighted
            // earlier does not keep the highlight colour.
            if (!TextUtils.isEmpty(profKey) && profKey.equals(data.getKey())) {
                views.titleText.setTextColor(getResColor(R.color.fund_operate_blue));
            } else {
                views.titleText.setTextColor(getResColor(R.color.color_first_text));
            }
            views.titleText.setText(data.getValue());
            // The listener is replaced on every bind, so the captured position always matches the
            // entry the recycled row currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataList == null || dataList.size() == 0) {
                        return;
                    }
                    Intent intent = new Intent();
                    // The cast requires the entry type to implement Serializable; otherwise this
                    // throws ClassCastException at tap time.
                    intent.putExtra("result", (Serializable) dataList.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            return view;
        }
    }

    /**
     * Fetches the list with the user token as the only parameter. On error the refresh is ended
     * and a message is shown, and the previous list stays on screen.
     */
    protected void loadData() {
        final List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("userToken", UserSession.getUserToken()));
        mDisposables.add(RxHttp.requestString(876, list, new ApiStringCallback<ResultBean<List<FindFundKeyValueData>>>() {
            @Override
            public void onSuccess(ResultBean<List<FindFundKeyValueData>> resultBean) {
                pullListView.setVisibility(View.VISIBLE);
                // The whole list is replaced, not appended, so each load shows only the latest
                // response.
                dataList = resultBean.data();
                setEnd();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                setEnd();
                ToastTool.showToast("加载失败，请重试");
            }
        }));
    }

    public static void startActivityForResult(Activity activity, String profKey) {
        Intent intent = new Intent(activity, FundProfCodesListActivity.class);
        // The extra is added only for a non-empty key, which leaves profKey null in the opened
        // screen and no row highlighted.
        if (!TextUtils.isEmpty(profKey)) {
            intent.putExtra("profKey", profKey);
        }
        // The chosen entry arrives in the caller's onActivityResult with request code 1009.
        activity.startActivityForResult(intent, 1009);
    }
}
