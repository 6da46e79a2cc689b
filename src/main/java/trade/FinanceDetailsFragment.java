/*
 * Shows one column of a financial statement as a list of name/value rows, using a JSON response
 * handed in through the constructor rather than loading anything itself. onStart attaches the
 * adapter and passes the stored response to handleResponse, which parses it, picks the value list
 * at ListIndex, and shows either the list or the no-data container. The adapter reads nameList and
 * valueList straight from the fragment's fields, so handleResponse only swaps those fields and
 * notifies it. Pull gestures only call setEnd, and row clicks do nothing.
 */
package trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FinanceAStockDetailsResponse;
import com.talrevel.stock.data.entity.FinanceProfileData;
import com.talrevel.stock.fragment.basic.BaseListViewFragment;
import com.talrevel.stock.ui.component.PullToRefreshListView;

import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FinanceDetailsFragment extends BaseListViewFragment {

    private FinanceDetailsAdapter adapter;
    /**
     * Row labels shared with the adapter: entry 0 is the header title, and entries from 1 on are
     * the body rows.
     */
    private List<FinanceProfileData> nameList = new ArrayList<>();
    /**
     * Values for the chosen column, matched to nameList by index, so getView needs at least as
     * many entries here as in nameList.
     */
    private List<String> valueList = new ArrayList<>();
    LinearLayout noDataContainer;

    /**
     * Selects which element of the response's value lists is shown; it is kept with requestId and
     * responseBody until onStart renders them.
     */
    private int ListIndex;
    String responseBody;
    int requestId;

    public FinanceDetailsFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finance_astock_details_fragment, null, false);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.dataListView);
        noDataContainer = (LinearLayout) view.findViewById(R.id.no_found_container);
        return view;
    }


    @SuppressLint("ValidFragment")
    public FinanceDetailsFragment(Context mContext, int ListIndex, int requestId, String responseBody) {
        this.ListIndex = ListIndex;
        this.requestId = requestId;
        this.responseBody = responseBody;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is attached before handleResponse runs, so a successful parse only has to
        // notify it.
        listView.setDivider(null);
        adapter = new FinanceDetailsAdapter(activity);
        listView.setAdapter(adapter);
        // onStart runs again each time the fragment is restarted, so the stored response is parsed
        // again each time.
        handleResponse(ListIndex, requestId, responseBody);
    }

    public void handleResponse(int ListIndex, int requestId, String responseBody) {
        // setEnd runs before any branch, so it happens even for a request ID this method ignores.
        setEnd();
        // Only these three request IDs are parsed; any other ID leaves the views unchanged.
        if (requestId == 426 || requestId == 427 || requestId == 428) {
            try {
                FinanceAStockDetailsResponse response = JsonParser.fromJson(responseBody, FinanceAStockDetailsResponse.class);
                if (response == null) {
                    noDataContainer.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                    return;
                }
                nameList = response.getNamelist();
                // The column is picked before the emptiness checks, so a ListIndex outside the
                // value lists throws here and lands in the catch, leaving both containers as they
                // were.
                valueList = response.getVallist().get(ListIndex).getList();
                // If any of the three lists is empty, the no-data container is shown instead of
                // the list.
                if (StringUtils2.isEmpty(nameList) || StringUtils2.isEmpty(response.getVallist())
                        || StringUtils2.isEmpty(valueList)) {
                    noDataContainer.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                } else {
                    noDataContainer.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // The adapter reads the new lists through the fields, so notifying it is
                    // enough; a new one is built only if onStart did not create one.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new FinanceDetailsAdapter(activity);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                // Parse and index errors are only logged, and the visibility set before the
                // failure stays.
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps each row onto the shared lists shifted by one: row p shows entry p+1, and row 0 also
     * shows entry 0 as a title bar above it.
     */
    private class FinanceDetailsAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public FinanceDetailsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Entry 0 is drawn inside row 0 as the header, so there is one row fewer than names: 5
            // names give 4 rows, and 0 or 1 names give none.
            if (nameList != null && nameList.size() > 1) {
                return nameList.size() - 1;
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (nameList != null && nameList.size() > 0) {
                return nameList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FinanceItemHolder holder;
            // Recycled rows keep their holder in the view tag, so each branch below sets
            // visibility and typeface explicitly to clear the state a row had before.
            if (convertView == null) {
                holder = new FinanceItemHolder();
                convertView = inflater.inflate(R.layout.item_finance_astock_details, null);
                holder.titleContainer = convertView.findViewById(R.id.title_container);
                holder.topDivider = convertView.findViewById(R.id.item_top_divider);
                holder.titleText = (TextView) convertView.findViewById(R.id.item_title);
                holder.rightTitleText = (TextView) convertView.findViewById(R.id.item_title_right);
                holder.leftFundText = (TextView) convertView.findViewById(R.id.item_fund_left);
                holder.rightFundText = (TextView) convertView.findViewById(R.id.item_fund_right);
                convertView.setTag(holder);
            } else {
                holder = (FinanceItemHolder) convertView.getTag();
            }
            if (position == 0) {
                holder.titleContainer.setVisibility(View.VISIBLE);
                holder.titleText.setText(nameList.get(0).getName());
                holder.rightTitleText.setText(valueList.get(0));
            } else {
                holder.titleContainer.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(nameList) && !StringUtils2.isEmpty(valueList)) {
                // The offset skips the header entry, so row 3 reads entry 4 of both lists.
                FinanceProfileData data = nameList.get(position + 1);
                String dataValue = valueList.get(position + 1);
                // Section-title entries get a divider and bold text, except on row 0, which
                // already sits under the title bar.
                if ("1".equals(data.getIstitle()) && position > 0) {
                    holder.topDivider.setVisibility(View.VISIBLE);
                    holder.leftFundText.setTypeface(null, Typeface.BOLD);
                    holder.rightFundText.setTypeface(null, Typeface.BOLD);
                } else {
                    holder.topDivider.setVisibility(View.GONE);
                    holder.leftFundText.setTypeface(null, Typeface.NORMAL);
                    holder.rightFundText.setTypeface(null, Typeface.NORMAL);
                }
                holder.leftFundText.setText(data.getName());
                // Names longer than 13 characters are broken after the 13th: a 20-character name
                // becomes 13 characters, a line break, then the last 7.
                if (data.getName().length() > 13) {
                    holder.leftFundText.setText(data.getName().substring(0, 13) + "\n" + data.getName().substring(13));
                }
                holder.rightFundText.setText(dataValue);
            }
            return convertView;
        }
    }

    private class FinanceItemHolder {
        View titleContainer;
        View topDivider;
        TextView titleText;
        TextView rightTitleText;
        TextView leftFundText;
        TextView rightFundText;
    }


    @Override
    protected void pullDownRefresh() {
        // No data is fetched on either pull, because the only data is the response given to the
        // constructor.
        setEnd();
    }

    @Override
    protected void pullUpRefresh() {
        setEnd();
    }

    @Override
    protected void itemClick(int dataCount) {
    }
}
