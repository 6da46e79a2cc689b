/*
 * Shows a pull-to-refresh list of banks with their single and daily limits. When a row is tapped,
 * that bank goes back to the caller as the "result" extra with RESULT_OK. The launch type only
 * picks the title. Every resume or pull-down resets pageIndex to 1 and calls requestBankList; its
 * callback replaces the list on page 1 and appends on later pages, then shows the footer and
 * refreshes the adapter. Leaving through goBack returns result code 0 instead.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundBankInfoData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.ui.component.PullToRefreshListView;
import com.teldavan.library.data.model.ResultBean;

import androidx.core.content.ContextCompat;
import network.NetworkRequest;
import app.request2.ApiStringCallback;
import app.ui2.StatusBarHelper;


import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FundBankInfoListActivity extends SystemBasicListActivity implements View.OnClickListener {


    //传递过来的数据
    private int bankType;//1:代表选择银行绑卡

    //非数据相关
    private View backButton;
    private TextView titleText;
    private ImageView rightImage;
    private View shareButton;//title分享按钮
    private LayoutInflater inflater;

    //底部
    View footerView;
    /**
     * Set in updateBankList just before the footer becomes visible.
     */
    private TextView footerTips;//银行列表底部说明

    //页数
    private int pageIndex = 1;

    //银行ListView相关
    private PullToRefreshListView bankListView;
    /**
     * The adapter reads bankList on every call, so the callback may swap that reference before
     * notifying.
     */
    private BankAdapter bankAdapter;
    private List<FundBankInfoData> bankList;
    private FundBankInfoData selectedBank;//被选中的银行

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        StatusBarHelper.setLightMode(this);
        initView();
        initData();
    }

    /**
     * 初始化布局数据
     */
    private void initView() {
        backButton = findViewById(R.id.fund_titleBackBtn);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        titleText = (TextView) findViewById(R.id.tv_titleName);
        rightImage = (ImageView) findViewById(R.id.iv_right);

        inflater = LayoutInflater.from(this);

        //底部
        footerView = inflater.inflate(R.layout.footer_fund_bank_info_list, null);
        footerTips = (TextView) footerView.findViewById(R.id.tv_footer_tips);

        //银行ListView
        bankListView = (PullToRefreshListView) findViewById(R.id.dataListView);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * 初始化银行列表需要用到的数据
     */
    private void initData() {

        // Type 1 titles the screen for choosing a card to bind; any other value shows the limits
        // title.
        bankType = initRequest.getType();
        if (bankType == 1) {
            titleText.setText("选择银行卡");
        }
        else {
            titleText.setText("银行限额");
        }
        rightImage.setImageResource(R.drawable.icon_fund_question_big);
        rightImage.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);

        // The footer is added before listView.setAdapter below, which older platform versions of
        // ListView require, and stays hidden until a reply with data arrives.
        addFooter();
        bankList = new ArrayList<FundBankInfoData>();
        bankAdapter = new BankAdapter();
        bankListView.setPullRefreshEnabled(true);
        listView.setAdapter(bankAdapter);
    }

    /**
     * 添加listview底部
     */
    private void addFooter() {
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
    }

    /**
     * 更新银行列表
     */
    private void updateBankList() {
        // Setting the text and showing the footer happen on every update, so the footer appears
        // only after the first reply that has data.
        footerTips.setText("中国民生银行");
        footerView.setVisibility(View.VISIBLE);
        setList();
        bankAdapter.notifyDataSetChanged();
    }

    @Override
    protected void itemClick(int position) {
    }


    /**
     * 更新银行数据
     */
    protected void requestBankList() {
        ArrayList<KeyValueData> initDatas = new ArrayList<KeyValueData>();

        // Request 901 is sent with an empty parameter list; the returned disposable is kept in
        // mDisposables, so it is tied to the base class's lifetime handling.
        mDisposables.add(NetworkRequest.requestStringWithFlag(901, initDatas, true, new ApiStringCallback<ResultBean<List<FundBankInfoData>>>() {
            @Override
            public void onSuccess(ResultBean<List<FundBankInfoData>> t) {
                // Called before the null check, so the loading state ends even when the result is
                // null.
                setEnd();

                if (t == null) {
                    return;
                }
                if (t.data() != null && t.data().size() > 0) {
                    // Page 1 replaces the list reference with the response list; any later page
                    // appends to the existing rows.
                    if (pageIndex == 1) {
                        pullListView.setVisibility(View.VISIBLE);
                        bankList = t.data();
                        setStart();
                    }
                    else {
                        bankList.addAll(t.data());
                    }
                    updateBankList();
                }
                else {
                    // An empty reply clears and hides the list only on page 1; on a later page the
                    // rows already loaded stay.
                    if (pageIndex == 1) {
                        bankList.clear();
                        pullListView.setVisibility(View.GONE);
                    }
                    setEnd();
                }
            }
        }));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_bank_info_list);
    }


    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // Pull-up sends no request and only ends the loading state.
        setEnd();
    }

    @Override
    protected void refreshData() {
        // The reset makes the next reply replace the list rather than append to it.
        pageIndex = 1;
        requestBankList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fund_titleBackBtn: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void goBack() {
        Intent intent = new Intent();
        // 0 is the value of RESULT_CANCELED, so the caller receives no bank.
        setResult(0, intent);
        FundBankInfoListActivity.this.finish();
        super.goBack();
    }

    /**
     * 银行列表适配器
     */
    class BankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bankList == null ? 0 : bankList.size();
        }

        @Override
        public Object getItem(int position) {
            return bankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FundBankInfoListActivity.BankViewHolder hodler;
            if (convertView == null) {
                hodler = new FundBankInfoListActivity.BankViewHolder();
                convertView = inflater.inflate(R.layout.item_fund_bank_info_list, null);
                hodler.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
                hodler.title = (TextView) convertView.findViewById(R.id.tv_title);
                hodler.left1 = (TextView) convertView.findViewById(R.id.tv_left1);
                hodler.right1 = (TextView) convertView.findViewById(R.id.tv_right1);
                convertView.setTag(hodler);
            }
            else {
                hodler = (FundBankInfoListActivity.BankViewHolder) convertView.getTag();
            }


            // Loads the logo into the row, with a placeholder drawable as the fallback.
            StringUtils2.loadImage(bankList.get(position).getBanklogo(), hodler.logo, R.drawable.fund_pic_idpic);

            hodler.title.setText(bankList.get(position).getBankname());

            hodler.left1.setText(bankList.get(position).getOnelimit());
            hodler.right1.setText(bankList.get(position).getDaylimit());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final, so each row's listener picks the bank bound to that row
                    // when it was drawn.
                    selectedBank = bankList.get(position);

                    //返回被选中的银行
                    Intent intent = new Intent();
                    // putExtra accepts this object only because FundBankInfoData is Serializable
                    // or Parcelable; the caller reads it back under the key "result".
                    intent.putExtra("result", selectedBank);
                    setResult(RESULT_OK, intent);
                    FundBankInfoListActivity.this.finish();
                }
            });

            return convertView;
        }
    }


    /**
     * Caches one row's logo, title and two limit views as the row's tag.
     */
    class BankViewHolder {

        //数据item
        ImageView logo;
        TextView title;
        TextView left1;
        TextView right1;
    }
}
