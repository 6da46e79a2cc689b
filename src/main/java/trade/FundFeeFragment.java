/*
 * Lists the fee entries of one fund in the list view supplied by LazyLoadFragment. The first lazy
 * load and each pull-down refresh queue request 217 for innerCode into the activity's request
 * cache. A 217 response reaches updateViewData, which replaces profileList and tells FeeAdapter to
 * redraw; the adapter reads profileList directly rather than keeping its own copy.
 * onActivityCreated creates the adapter, and updateViewData calls it, so onActivityCreated has to
 * run before a response is handled. Pull-up does nothing, so the list is never paged.
 */
package trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.FundProfileData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.fragment.basic.LazyLoadFragment;

import java.util.ArrayList;
import java.util.List;

import json2.FundManagerParser;
import util3.StringUtils2;

/**
 * 基金费率
 */
@SuppressLint("ValidFragment")
public class FundFeeFragment extends LazyLoadFragment {

    private FeeAdapter adapter;
    private String innerCode;
    /**
     * Shared with FeeAdapter and replaced wholesale on each response; it can become null if the
     * parser returns null, which getCount and getItem tolerate.
     */
    private List<FundProfileData> profileList = new ArrayList<>();;

    /**
     * Leaves innerCode null; only the one-argument constructor sets the fund code.
     */
    public FundFeeFragment(){
    }


    /**
     * The code is kept only in this field and is not put into the fragment arguments.
     */
    public FundFeeFragment(String code) {
        innerCode = code;
    }

    @Override
    protected void lazyload() {
        refreshData();
    }

    /**
     * 需要指定，onActivityCreated内赋值
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Removing the list divider leaves row separation to the item layout.
        listView.setDivider(null);
        adapter = new FeeAdapter(activity);
        listView.setAdapter(adapter);
        setEnd();
    }

    @Override
    protected void itemClick(int index) {
    }
    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    /**
     * Sends the request without touching profileList; the shown rows change only when the matching
     * response arrives in updateViewData.
     */
    public void refreshData(){
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // Type 3 and index 0 go with id 217; updateViewData only accepts responses whose id is
        // 217.
        requestContext.setRequestID(217);
        requestContext.setInnerCode(innerCode);
        requestContext.setType(3);
        requestContext.setIndex(0);
        AppNavigator.activity.addRequestToRequestCache(requestContext);
    }

    public void updateViewData(int requestId, String content) {
        if (requestId == 217) {
            // If parsing throws, the assignment never happens, so the earlier list stays on screen
            // and the exception is only printed.
            try {
                profileList = FundManagerParser.parseFundProfileList(content);
                adapter.notifyDataSetChanged();
                setList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class FeeAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        public FeeAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of throwing.
            return profileList != null ? profileList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null only for a null or empty list; otherwise the position indexes the list
            // directly.
            if (profileList != null && profileList.size() > 0)
                return profileList.get(position);
            else
                return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FeeViewHolder holder;
            // Child views are looked up once per newly inflated row and kept in the tag, so
            // recycled rows skip findViewById.
            if (convertView == null) {
                holder = new FeeViewHolder();
                convertView = inflater.inflate(R.layout.item_fund_profile_fee,null);
                holder.leftText = (TextView) convertView.findViewById(R.id.item_fund_left);
                holder.rightText = (TextView) convertView.findViewById(R.id.item_fund_right);
                holder.titleText = (TextView) convertView.findViewById(R.id.item_fund_title);
                holder.middleText = (TextView) convertView.findViewById(R.id.item_fund_middle);
                convertView.setTag(holder);
            } else {
                holder = (FeeViewHolder) convertView.getTag();
            }
            // Despite the name, this is one fee entry from profileList.
            FundProfileData stockArray = profileList.get(position);
            if (stockArray != null) {
                // An empty title hides the title view, so only entries that carry a title show a
                // header above their row.
                if(!StringUtils2.isEmpty(stockArray.getTitle())){
                    holder.titleText.setText(stockArray.getTitle());
                    holder.titleText.setVisibility(View.VISIBLE);
                }else{
                    holder.titleText.setVisibility(View.GONE);
                }

                if (stockArray.getKeyValue() != null ) {

                    holder.leftText.setText(stockArray.getKeyValue().getKey());
                    holder.rightText.setText(stockArray.getKeyValue().getValue());
                    // Reset to NC1 first because a recycled row may still carry NC12 from an
                    // earlier position.
                    holder.rightText.setTextColor(activity.getResColor(R.color.NC1));
                    String color = stockArray.getKeyValue().getColor();
                    String  value1 = stockArray.getKeyValue().getValue1();
                    // Only the color flag "1" switches to NC12; any other value, or none, keeps
                    // NC1.
                    if(!StringUtils2.isEmpty(color) && "1".equals(color) ){
                        holder.rightText.setTextColor(activity.getResColor(R.color.NC12));
                    }
                    // When value1 is present the right column shows it and the middle column shows
                    // value struck through, e.g. value "1.50%" and value1 "0.15%" show a struck
                    // "1.50%" beside "0.15%".
                    if(!StringUtils2.isEmpty(value1)){
                        holder.rightText.setText(stockArray.getKeyValue().getValue1());
                        holder.middleText.setVisibility(View.VISIBLE);
                        holder.middleText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        holder.middleText.setText(stockArray.getKeyValue().getValue());

                    }else{
                        // Hidden without value1 so a recycled row does not keep showing an old
                        // struck price.
                        holder.middleText.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }
    }


    /**
     * Caches the four text views of one fee row; getView stores it as the row view's tag.
     */
    private class FeeViewHolder {
        TextView leftText;
        TextView middleText;
        TextView rightText;
        TextView titleText;
    }
}
