/*
 * Two-level picker for a card-issuing location. It requests the province list through the base
 * class's request cache and shows it in a list; tapping a province makes the same adapter show
 * that province's cities. Tapping a city returns the city, the province and an updated
 * FundCityInfoData to the caller with RESULT_OK. The shared field listLevel decides which list the
 * adapter reads and what back does. resultCity comes from the intent or is created fresh, and the
 * adapter highlights its current province and city.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundCityInfoData;
import com.talrevel.stock.data.entity.FundCityListResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.ui.component.PullToRefreshListView;

import json2.ResponseParser;

import java.util.ArrayList;
import java.util.List;

public class FundCityListActivity extends SystemBasicListActivity implements View.OnClickListener {

    private PullToRefreshListView dataListView;

    private View backButton;// 返回
    private View rightButton;// 右侧
    private TextView titleName;// 中间
    private ImageView rightIcon;// 右侧图片
    private LayoutInflater inflater;

    private CityAdapter adapter;
    /**
     * Province chosen at the first level, returned alongside the city.
     */
    private String selectedProvince;// 当前省

    /**
     * 0 means the adapter shows provinces; 1 means it shows the cities of the tapped province.
     */
    private int listLevel = 0;//加载的是省还是市  默认省

    /**
     * Never null after initData; it is updated by taps and returned to the caller.
     */
    private FundCityInfoData resultCity;//查询的地区信息-可能没有值
    /**
     * 省列表
     */
    private List<FundCityInfoData> provinceList;
    /**
     * Cities of the last tapped province, read by the adapter while listLevel is 1.
     */
    private List<String> cityList;//选中地区对应的市

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.fund_bank_info_list);
    }

    @Override
    protected void pullUpRefresh() {
    }

    @Override
    protected void pullDownRefresh() {

    }

    @Override
    protected void refreshData() {
        requestProvinces();
    }

    /**
     * Sends an empty parameter list with action id "getprovince"; the reply arrives in
     * updateViewData under the same request id.
     */
    protected void requestProvinces() {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        ActivityRequestContext resquestContext = new ActivityRequestContext();
        resquestContext.setRequestID(294);
        resquestContext.setId("getprovince");
        resquestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(resquestContext);
    }

    @Override
    protected void updateViewData(int requestId, String json) {
        super.updateViewData(requestId, json);
        // Replies to any other request id are ignored.
        if (requestId != 294) {
            return;
        }
        setEnd();
        String action = FundActionParser.parseAction(json);
        if ("getprovince".equals(action)) {
            FundCityListResponse response = ResponseParser.parseFundCityListResponse(json);
            if (response == null) {
                return;
            }
            // An empty or missing list returns early, leaving provinceList as it was (the empty
            // list from initData on first load).
            if (response.getCityList() != null && response.getCityList().size() > 0) {
                pullListView.setVisibility(View.VISIBLE);
            } else {
                return;
            }
            provinceList = response.getCityList();
            showProvinceList(response);//展示省列表
        }
    }

    /**
     * 展示省份列表
     */
    private void showProvinceList(FundCityListResponse bankListResp) {
        // Only refreshes the adapter, which reads provinceList itself; the response argument is
        // not read here.
        setList();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void itemClick(int position) {
    }

    /**
     * Serves either provinces or cities from the same adapter, depending on listLevel, so
     * switching levels needs only notifyDataSetChanged.
     */
    class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 when the list for the current level is null or empty.
            int count = 0;
            if (listLevel == 0) {
                if (provinceList != null && provinceList.size() > 0) {
                    count = provinceList.size();
                }
            } else {
                if (cityList != null && cityList.size() > 0) {
                    count = cityList.size();
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when the current level's list is null or empty.
            if (listLevel == 0) {
                if (provinceList != null && provinceList.size() > 0) {
                    return provinceList.get(position);
                }
            } else {
                if (cityList != null && cityList.size() > 0) {
                    return cityList.get(position);
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row's holder so the title view is looked up only once per
            // inflated row.
            final CityViewHolder holder;
            View view = convertView;
            if (view == null) {
                holder = new CityViewHolder();
                view = inflater.inflate(R.layout.item_fund_city_list, null);
                holder.titleText = (TextView) view.findViewById(R.id.tv_title);
                view.setTag(holder);
            } else {
                holder = (CityViewHolder) view.getTag();
            }
            if (listLevel == 0) {
                FundCityInfoData result = provinceList.get(position);
                if (result != null) {
                    // Highlights the row whose province equals the one already in resultCity.
                    if (result.getProvince().equals(resultCity.getProvince())) {
                        holder.titleText.setTextColor(getResColor(R.color.fund_operate_blue));
                    } else {
                        holder.titleText.setTextColor(getResColor(R.color.color_first_text));
                    }
                    holder.titleText.setText(result.getProvince());
                }
            } else {
                String result = cityList.get(position);
                if (cityList != null) {
                    if (result.equals(resultCity.getSelectCity())) {
                        holder.titleText.setTextColor(getResColor(R.color.fund_operate_blue));
                    } else {
                        holder.titleText.setTextColor(getResColor(R.color.color_first_text));
                    }
                    holder.titleText.setText(result);
                }
            }

            // A new listener is set on every bind, so a recycled row always acts on its current
            // position.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps do nothing while provinceList is empty, at either level.
                    if (provinceList == null || provinceList.size() == 0)
                        return;
                    if (listLevel == 0) {// 省
                        if (provinceList != null && provinceList.size() > 0) {
                            // Copies the tapped province and its cities into resultCity, then
                            // switches to the city level. For example, tapping row 2 makes
                            // cityList that province's cities and listLevel 1.
                            resultCity.setProvince(provinceList.get(position).getProvince());
                            resultCity.setCities(provinceList.get(position).getCities());
                            cityList = provinceList.get(position).getCities();
                            listLevel = 1;
                            selectedProvince = provinceList.get(position).getProvince();
                            adapter.notifyDataSetChanged();
                        }
                    } else if (listLevel == 1) {// 市
                        // Records the city in resultCity and returns it under "city", "province"
                        // and "result" with RESULT_OK.
                        resultCity.setSelectCity(cityList.get(position));
                        Intent intent = new Intent();
                        intent.putExtra("city", cityList.get(position));
                        intent.putExtra("province", selectedProvince);
                        intent.putExtra("result", resultCity);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
            return view;
        }

    }

    class CityViewHolder {
        TextView titleText;
    }

    private void initData() {
        titleName.setText("选择发卡地点");
        // Falls back to an empty FundCityInfoData so that later highlight comparisons and setters
        // have an object to work on.
        resultCity = (FundCityInfoData) getIntent().getSerializableExtra("resultCity");
        if (resultCity == null) {
            resultCity = new FundCityInfoData();
        }
        rightIcon.setImageResource(R.drawable.icon_fund_question_big);
        rightButton.setVisibility(View.VISIBLE);

        // Starts as an empty list so the adapter shows no rows until the province reply arrives.
        provinceList = new ArrayList<FundCityInfoData>();
        adapter = new CityAdapter();
        dataListView.setPullRefreshEnabled(true);
        listView.setAdapter(adapter);
    }

    /**
     * At the province level back cancels and closes; at the city level it returns to the province
     * list. The province already copied into resultCity is kept, so that province is highlighted.
     */
    @Override
    protected void goBack() {
        if (listLevel == 0) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
            super.goBack();
        } else if (listLevel == 1) {
            listLevel = 0;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
        refreshData();
    }

    private void initView() {
        backButton = findViewById(R.id.fund_titleBackBtn);
        rightButton = findViewById(R.id.fund_titleShareBtn);
        titleName = (TextView) findViewById(R.id.tv_titleName);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        inflater = LayoutInflater.from(this);

        dataListView = (PullToRefreshListView) findViewById(R.id.dataListView);

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

    }

    /**
     * Both title buttons close without calling setResult, so the caller gets Android's default
     * RESULT_CANCELED.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.fund_titleShareBtn:
                finish();
                break;
            default:
                break;
        }

    }

}
