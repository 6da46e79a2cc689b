/*
 * Shows the user's red-packet list under a header with name, count and total, and routes header
 * and row taps to the red-packet, account-opening or trading screens. On resume it either requests
 * page 1 through request 344 when online and the list is empty, or, when offline, rebuilds
 * listResponse from cached pages in the local database. updateViewData handles the 344 list reply,
 * clearing the rows and cache on page 1 and caching each non-empty page, then showData appends the
 * rows. A 348 reply reloads page 1 and opens a dialog. The adapter holds the same list object as
 * dataList, so rows appear after dataList changes and notifyDataSetChanged runs.
 */
package com.talrevel.stock.fragment;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.R;
import com.talrevel.stock.RedPacketsActivity1;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.RedPacketsData;
import com.talrevel.stock.data.entity.RedPacketsDialogData;
import com.talrevel.stock.data.entity.RedPacketsListResponse;
import com.talrevel.stock.data.manager.GoldMemberManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.StockNavigator;
import json2.RedPacketJsonParser;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.RedPacketsFragmentCache;
import com.talrevel.stock.fragment.basic.BaseLazyLoadRecyclerListFragment;
import com.talrevel.stock.fragment.trade.HKTradeActivity;
import util3.DensityUtils;
import com.talrevel.stock.tool.DialogTool;
import util3.NetworkUtils;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class RedPacketsFragment extends BaseLazyLoadRecyclerListFragment implements View.OnClickListener {
    /**
     * Shared by reference with RedPacketsAdapter; showData appends to it, and page-1 replies and
     * offline loading clear it.
     */
    private List<RedPacketsData> dataList = new ArrayList<>();
    /**
     * Last parsed list response. Offline, it also marks that cache loading has already run, and it
     * collects the rows of all cached pages.
     */
    RedPacketsListResponse listResponse;
    private View tipView;
    private Button robButton;
    private Button receiveButton;
    private RedPacketsAdapter listAdapter;
    /**
     * 1-based page number. refreshData resets it and loadMoreData increments it before requesting;
     * the cache is saved under it and showData reads it.
     */
    int pageNumber = 1;
    int pageSize = 20;
    //头部信息
    private TextView nameView;
    private TextView countView;
    private TextView priceView;

    @Override
    protected void handleItemClick(int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_red_packets;

    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        robButton = (Button) rootView.findViewById(R.id.btn_red_rob);
        // tipView is looked up in the host activity's layout, not the fragment's.
        tipView = baseActivity.findViewById(R.id.tip_red);
        // Inflated without a parent and added as a header of the wrapper adapter, so it sits above
        // the rows and scrolls with them.
        View fragmentView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.fragment_red_packets_header, null);
        nameView = (TextView) fragmentView.findViewById(R.id.tv_red_name);
        countView = (TextView) fragmentView.findViewById(R.id.tv_red_count);
        priceView = (TextView) fragmentView.findViewById(R.id.tv_red_price);
        receiveButton = (Button) fragmentView.findViewById(R.id.btn_red_receive);
        recyclerView.setFocusableInTouchMode(false);
        listAdapter = new RedPacketsAdapter(getContext(), dataList);
        adapter = new LRecyclerViewAdapter(listAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.addHeaderView(fragmentView);
        // Only the rob button is wired here; showData sets or clears the receive button's listener
        // depending on noGetExists.
        robButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The rob case casts the host, so it requires the host activity to be a
        // RedPacketsActivity1.
        switch (v.getId()) {
            case R.id.btn_red_receive:
                StockNavigator.moveToRedPacket("0", "");
                break;
            case R.id.btn_red_rob:
                ((RedPacketsActivity1) baseActivity).selectPage(1);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Online, a request goes out only when the adapter is empty, so returning to a filled list
        // does not fetch again.
        if (NetworkUtils.isNetworkAvailable()) {
            if (isAdapterEmpty()) {
                requestPage();
            }
        } else {
            // Offline, with no response yet, each cached 344 page for this activity is parsed in
            // turn. The first becomes listResponse, later pages' rows are appended to its list,
            // and entries that are null or throw are skipped.
            if (listResponse == null) {
                List<RedPacketsFragmentCache> caches = DaoUtil.getRedPacketsActivityInstance().getRedPacketsCache(344, baseActivity.getLocalClassName());
                if (caches != null) {
                    // Cleared first, because showData appends the merged rows to it.
                    dataList.clear();
                    for (RedPacketsFragmentCache cache : caches) {
                        try {
                            RedPacketsListResponse countResultData = RedPacketJsonParser.parseList(cache.getData());
                            if (countResultData == null)
                                continue;
                            if (listResponse == null) {
                                listResponse = countResultData;
                            } else {
                                listResponse.getList().addAll(countResultData.getList());
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
                if (listResponse != null) {
                    showData();
                }
            }
        }
    }

    /**
     * Page and size are sent as strings, and the request goes through the host activity's request
     * cache; the reply is handled in updateViewData under id 344.
     */
    protected void requestPage() {
        List<KeyValueData> keys = new ArrayList<KeyValueData>();
        keys.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        keys.add(new KeyValueData("type", "1"));
        keys.add(new KeyValueData("page", pageNumber + ""));
        keys.add(new KeyValueData("size", pageSize + ""));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(344);
        requestContext.setKeyValueDatas(keys);
        baseActivity.addRequestToRequestCache(requestContext);
    }


    @Override
    public void refreshData() {
        pageNumber = 1;
        requestPage();
    }

    @Override
    protected void loadMoreData() {
        pageNumber++;
        requestPage();
    }

    private void showData() {
        // An empty page 1 hides the list and shows the tip; an empty later page only stops
        // load-more.
        if (listResponse.getList().isEmpty() || listResponse.getList().size() == 0) {
            if (pageNumber == 1) {
                recyclerView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
            } else {
                disableLoadMore();
            }
        } else {
            tipView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            nameView.setText(listResponse.getUserName());
            countView.setText(listResponse.getRedCount());
            // The total gets one trailing currency character, and the size span covers only that
            // character. For example, a total of "12.50" is spanned from index 5 to 6.
            Spannable spannable = new SpannableString(listResponse.getTotal() + "元");
            spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getContext(), 14.0F)), listResponse.getTotal().length(),
                    listResponse.getTotal().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(spannable);
            // noGetExists "0" shows the receive drawable with no click handler; any other value
            // shows the get drawable and routes taps to onClick.
            if ("0".equals(listResponse.getNoGetExists())) {
                receiveButton.setBackgroundResource(R.drawable.red_packet_receive);
                receiveButton.setOnClickListener(null);
            } else {
                receiveButton.setBackgroundResource(R.drawable.red_packet_get);
                receiveButton.setOnClickListener(this);
            }
            // Rows are appended, so page 1 relies on updateViewData or the offline path having
            // cleared dataList first.
            dataList.addAll(listResponse.getList());
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateViewData(int requestId, String result, String jsonStr) {
        // List reply: page 1 wipes the rows and the stored cache, then any non-empty page is
        // cached under its page number for offline use.
        if (requestId == 344) {
            stopRefreshing();
            listResponse = RedPacketJsonParser.parseList(result);
            if (listResponse == null) {
                return;
            }
            if (pageNumber == 1) {
                dataList.clear();
                DaoUtil.getRedPacketsActivityInstance().clearRedPacketsCache();
            }
            if (listResponse.getList() != null && listResponse.getList().size() > 0) {
                DaoUtil.getRedPacketsActivityInstance().saveRedPacketsCache(344, baseActivity.getLocalClassName(), result, pageNumber);
            }
            showData();
        } else if (requestId == 348) {
            RedPacketsDialogData data = RedPacketJsonParser.parseDialogData(result);
            if (data == null) {
                return;
            } else {
                refreshData();
                if ("1".equals(data.getResult())) {
                    if ("0".equals(data.getIsOpen())) {
                        showDialog(data.getTips(), "暂不领取", "立即开户", 0);
                    } else if ("1".equals(data.getIsOpen())) {
                        showDialog(data.getTips(), "暂不查看", "立即查看", 1);
                    }
                } else {
                    if ("0".equals(data.getIsOpen())) {
                        showDialog(data.getTips(), "暂不领取", "立即开户", 0);
                    } else {
                        showDialog("该红包已经领取，立即去港美股实盘帐户查看吧!", "暂不查看", "立即查看", 1);
                    }
                }
            }
        }
    }

    /**
     * The left button only closes the dialog. For type 0 the right button starts account opening;
     * for type 1 with account info present, it stores the waipan account id, sets openAccountFlag
     * to 0 and opens HKTradeActivity.
     */
    private void showDialog(String tips, String left, String right, final int type) {
        DialogTool.showDialog(tips, "", left, right, R.color.color_first_text, R.color.color_fund_f23030, new DialogTool.DialogClickListener() {
            @Override
            public void onDialogClick() {
            }
        }, new DialogTool.DialogClickListener() {
            @Override
            public void onDialogClick() {
                if (type == 0) {
                    GoldMemberManager.openAccount(baseActivity);
                } else if (type == 1 && MyApplication.getInstance().accountInfo != null) {
                    GoldMemberManager.waipanAccountId = MyApplication.getInstance().accountInfo.getWaipanAccountID();
                    GoldMemberManager.openAccountFlag = 0;
                    baseActivity.moveNextActivity(HKTradeActivity.class, null);
                }
            }
        });
    }

    /**
     * Counts through the adapter, which reads the shared dataList.
     */
    public boolean isAdapterEmpty() {
        if (listAdapter.getItemCount() <= 0)
            return true;
        return false;
    }

    /**
     * Keeps the fragment's list object itself, not a copy; getItemCount returns 0 when that list
     * is null.
     */
    private class RedPacketsAdapter extends RecyclerListBaseAdapter {
        private List<RedPacketsData> dataList = new ArrayList<>();
        private LayoutInflater inflater;

        RedPacketsAdapter(Context mContext, List<RedPacketsData> dataList) {
            this.mContext = mContext;
            inflater = LayoutInflater.from(mContext);
            this.dataList = dataList;
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RedPacketViewHolder(inflater.inflate(R.layout.item_red_packets, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RedPacketViewHolder viewHolder = (RedPacketViewHolder) holder;
            final RedPacketsData item = dataList.get(position);
            viewHolder.titleView.setText(item.getTitle());
            viewHolder.timeView.setText(item.getTime());
            viewHolder.moneyView.setText(item.getMoney());
            viewHolder.stateView.setText(item.getStateName());
            // State "-2" greys the row and removes its click; "-1" shows the money in red and the
            // state in blue; any other state is grey but still clickable. Every branch sets all
            // colours, the icon and the listener, so recycled holders carry nothing over.
            if ("-2".equals(item.getState())) {
                viewHolder.moneyView.setTextColor(0xff999999);
                viewHolder.stateView.setTextColor(0xff999999);
                viewHolder.iconView.setImageResource(R.drawable.red_packet_lose_efficacy);
                viewHolder.rowView.setOnClickListener(null);
            } else if ("-1".equals(item.getState())) {
                viewHolder.moneyView.setTextColor(0xffff424a);
                viewHolder.stateView.setTextColor(0xff458cf5);
                viewHolder.iconView.setImageResource(R.drawable.red_packet);
                viewHolder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StockNavigator.moveToRedPacket(item.getWinnerID(), item.getType());
                    }
                });
            } else {
                viewHolder.moneyView.setTextColor(0xff999999);
                viewHolder.stateView.setTextColor(0xff999999);
                viewHolder.iconView.setImageResource(R.drawable.red_packet);
                viewHolder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StockNavigator.moveToRedPacket(item.getWinnerID(), item.getType());
                    }
                });
            }
        }

        class RedPacketViewHolder extends RecyclerView.ViewHolder {
            View rowView;
            ImageView iconView;
            TextView titleView;
            TextView timeView;
            TextView moneyView;
            TextView stateView;

            public RedPacketViewHolder(View itemView) {
                super(itemView);
                this.rowView = itemView;
                this.iconView = (ImageView) itemView.findViewById(R.id.icon);
                this.titleView = (TextView) itemView.findViewById(R.id.tv_red_packets_title);
                this.timeView = (TextView) itemView.findViewById(R.id.tv_red_packets_time);
                this.moneyView = (TextView) itemView.findViewById(R.id.tv_red_packets_price);
                this.stateView = (TextView) itemView.findViewById(R.id.tv_red_packets_receive);
            }
        }
    }
}
