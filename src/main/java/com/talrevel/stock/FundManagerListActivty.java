/*
 * Lists the fund managers for a stock code and opens FundManagerActivity for the one tapped.
 * refreshData sends ID 254 with initRequest's stock code, on create and on pull-down.
 * updateViewData parses the response with FundManagerParser, rebuilds managers from each entry's
 * "manager" value, and refreshes the adapter. itemClick passes the stock code and the chosen
 * manager ID on, so the next screen requests the same data and selects that manager.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import json2.FundManagerParser;
import util3.StringUtils2;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundManagerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FundManagerListActivty extends SystemBasicListActivity {

    /**
     * Raw parsed entries from the last response; each map holds a "manager" value.
     */
    private List<Map<String, Object>> responseList;
    /**
     * Null until the first non-empty response, then cleared and refilled on later ones. The
     * adapter and itemClick therefore always read the same list object.
     */
    private List<FundManagerData> managers;

    private ManagerListAdapter managerAdapter;

    private void initData() {
        titleNameView.setText("基金经理");
        listView.setDivider(null);
        managerAdapter = new ManagerListAdapter(this);
        listView.setAdapter(managerAdapter);
    }

    @Override
    protected void itemClick(int pos) {
        // With no managers loaded a tap does nothing; a null entry at the tapped position is also
        // ignored.
        if (managers != null && managers.size() > 0) {
            FundManagerData manager = managers.get(pos);
            if (manager == null) {
                return;
            }
            ActivityRequestContext requestContext = new ActivityRequestContext();
            // The same stock code plus the manager ID let FundManagerActivity's 254 request pick
            // out this manager.
            requestContext.setStockCode(initRequest.getStockCode());
            requestContext.setId(manager.getManagerid());
            moveNextActivity(FundManagerActivity.class, requestContext);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initData();
        // The first request is sent here; there is no reload in onResume.
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void refreshData() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(254);
        requestContext.setStockCode(initRequest.getStockCode());
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.base_listview);
    }

    @Override
    protected void updateViewData(final int requestID, final String response) {
        super.updateViewData(requestID, response);

        switch (requestID) {
            case 254:
                // setEnd runs before parsing, whatever the response holds.
                setEnd();
                responseList = FundManagerParser.parseManagers(response);
                // A null or empty parse leaves managers as it was, but setList and the adapter
                // notification below still run.
                if (responseList != null && responseList.size() > 0) {
                    if (managers == null) {
                        managers = new ArrayList<>();
                    } else {
                        managers.clear();
                    }
                    for (int i = 0; i < responseList.size(); i++) {
                        Map<String, Object> data = responseList.get(i);
                        FundManagerData manager = (FundManagerData) data.get("manager");
                        // Entries without a manager are still added as null, so they take up a row
                        // that getView shows blank.
                        managers.add(manager);
                    }
                }
                setList();
                managerAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private class ManagerListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        /**
         * The inflater is built from the activity passed in by initData.
         */
        public ManagerListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (managers != null) {
                return managers.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (managers != null && managers.size() > 0) {
                return managers.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ManagerViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ManagerViewHolder();
                // A new row is inflated and its views are cached in a holder tag; a recycled row
                // reads them back from the tag.
                view = inflater.inflate(R.layout.item_fund_list_mannager, null);
                holder.avatarView = (ImageView) view.findViewById(R.id.managerAvatar);
                holder.nameText = (TextView) view.findViewById(R.id.managerName);
                holder.infoText = (TextView) view.findViewById(R.id.managerInfo);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ManagerViewHolder) view.getTag();
            }
            // Entries can be null because updateViewData adds entries without a manager as they
            // are.
            final FundManagerData manager = managers.get(position);
            if (manager != null) {
                // The avatar falls back to the placeholder resource passed as the third argument.
                StringUtils2.loadImage(manager.getUrl(), holder.avatarView, R.drawable.fund_pic_idpic);
                holder.nameText.setText(manager.getManagername());
                holder.infoText.setText(manager.getBasicinfo());
            } else {
                // A null entry still resets the avatar and both texts, so a recycled row does not
                // show the previous manager.
                StringUtils2.loadImage(null, holder.avatarView, R.drawable.fund_pic_idpic);
                holder.nameText.setText("");
                holder.infoText.setText("");
            }
            return view;
        }

    }

    /**
     * Holds one row's avatar and two texts and is stored as the row view's tag.
     */
    private class ManagerViewHolder {
        ImageView avatarView;
        TextView nameText, infoText;
    }
}
