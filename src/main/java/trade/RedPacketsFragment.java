/*
 * Shows a paged list of red packets under a header with the user's name, packet count, total
 * amount and a receive button, plus a button that switches the hosting activity's page.
 * onFirstVisible builds the header and adapter, and refreshData queues request 344 for the current
 * page. updateViewData parses the reply, clears the list when on page 1 and hands it to bindData,
 * which fills the header and appends rows. A reply with ID 348 reloads page 1 and opens a
 * two-button dialog whose confirm action opens the account-opening web page or jumps to
 * HKTradeActivity.
 */
package trade;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json2.RedPacketJsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.RedPacketsActivity1;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.RedPacketsData;
import com.talrevel.stock.data.entity.RedPacketsDialogData;
import com.talrevel.stock.data.entity.RedPacketsListResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.fragment.trade.HKTradeActivity;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import util3.DensityUtils;
import util3.DialogHelper;
import util3.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class RedPacketsFragment extends BaseRecyclerFragment implements View.OnClickListener {

    private Button robButton;
    private Button receiveButton;
    private TextView nameView;
    private TextView countView;
    private TextView priceView;
    private View emptyView;
    private RedPacketAdapter redPacketAdapter;

    /**
     * Latest parsed page reply; bindData reads it and is only called after updateViewData has
     * checked it is non-null.
     */
    RedPacketsListResponse listResponse;

    /**
     * The same list object is handed to RedPacketAdapter, so appending here and calling
     * notifyDataSetChanged is how new rows appear.
     */
    private List<RedPacketsData> redPackets = new ArrayList<>();

    /**
     * One-based page number sent with each request; page 1 means the list is replaced rather than
     * extended, and an empty page 1 shows the empty view instead of ending paging.
     */
    int pageIndex = 1;
    int pageSize = 20;

    /**
     * The left button does nothing, so the dialog just closes; only the right button acts, chosen
     * by type, and any type other than 0 or 1 makes it do nothing as well.
     */
    private void showDialog(String tips, String left, String right, final int type) {
        DialogHelper.showSimpleInfoDialogForCurrent(tips, "", left, right, R.color.color_first_text,
                R.color.color_fund_f23030, new DialogHelper.DialogClickCallback() {

                    @Override
                    public void onDialogClick() {
                    }
                }, new DialogHelper.DialogClickCallback() {

                    @Override
                    public void onDialogClick() {
                        if (type == 0) {
                            ForeignTradeManager.openOpenAccountWeb(baseActivity);
                        } else if (type == 1) {
                            // When the open-account status is not loaded yet, the tap silently
                            // does nothing; otherwise the account ID and a zero flag are stored in
                            // ForeignTradeManager's static fields before HKTradeActivity starts.
                            if (MyApplication.getInstance().userOpenAccountStatus != null) {
                                ForeignTradeManager.waipanAccountId = MyApplication.getInstance()
                                        .userOpenAccountStatus.getWaipanAccountID();
                                ForeignTradeManager.openAccountFlag = 0;
                                baseActivity.moveNextActivity(HKTradeActivity.class, null);
                            }

                        }
                    }
                });
    }


    private void bindData() {
        // An empty page has two meanings: on page 1 there is nothing at all, so the list is
        // swapped for the empty view; on a later page, reached by pullUpRefresh, it only marks the
        // end of loading.
        if (listResponse.getList().isEmpty() || listResponse.getList().size() == 0) {
            if (pageIndex == 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                setEnd();
            }
            return;
        }

        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The header is rewritten from every page reply, so it always shows the values of the last
        // page received.
        nameView.setText(listResponse.getUserName());
        countView.setText(listResponse.getRedCount());
        // The unit character is appended after the total, and the size span covers exactly that
        // one character: for a total of "12.5" (length 4) the span runs from 4 to 5, leaving the
        // number at its layout size and the unit at 14sp.
        Spannable wordtoSpan = new SpannableString(listResponse.getTotal() + "元");
        wordtoSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getContext(), 14.0F)),
                listResponse.getTotal().length(), listResponse.getTotal().length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(wordtoSpan);
        // A value of "0" shows the receive drawable and removes the click listener, so the button
        // cannot be tapped; any other value, null included, shows the get drawable and routes taps
        // to onClick.
        if ("0".equals(listResponse.getNoGetExists())) {
            receiveButton.setBackgroundResource(R.drawable.red_packet_receive);
            receiveButton.setOnClickListener(null);
        } else {
            receiveButton.setBackgroundResource(R.drawable.red_packet_get);
            receiveButton.setOnClickListener(this);
        }

        // Rows are appended, not replaced; replacing on refresh relies on updateViewData clearing
        // the list first when pageIndex is 1.
        redPackets.addAll(listResponse.getList());
        redPacketAdapter.notifyDataSetChanged();
    }

    /**
     * Counts only the packet rows of the inner adapter, not the header added to the wrapping
     * adapter, so it is true until the first non-empty page arrives.
     */
    public boolean isAdapterEmpty() {
        return redPacketAdapter.getItemCount() <= 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_red_packets;
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Casts the host, so this fragment must live inside RedPacketsActivity1 or the tap throws
        // a ClassCastException.
        case R.id.btn_red_rob:
            ((RedPacketsActivity1) baseActivity).current(1);
        	break;
        case R.id.btn_red_receive:
            // The header's receive button passes "0" and an empty type, while a row passes its own
            // winner ID and type to the same call.
            AppNavigator.requestWatchlistUpdate("0", "");
            break;
        default:
        	break;

        }
    }

    /**
     * All views used by bindData are created here, so a reply that arrives before the first
     * visibility would find them null.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        robButton = rootView.findViewById(R.id.btn_red_rob);
        // The empty-state view is looked up in the activity's hierarchy, not in this fragment's
        // root view.
        emptyView = baseActivity.findViewById(R.id.tip_red);

        View headerView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.fragment_red_packets_header,
                null);
        nameView = headerView.findViewById(R.id.tv_red_name);
        countView = headerView.findViewById(R.id.tv_red_count);
        priceView = headerView.findViewById(R.id.tv_red_price);
        receiveButton = headerView.findViewById(R.id.btn_red_receive);

        recyclerView.setFocusableInTouchMode(false);
        redPacketAdapter = new RedPacketAdapter(getContext(), redPackets);
        adapter = new LRecyclerViewAdapter(redPacketAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header is a row of the wrapping LRecyclerViewAdapter, so it scrolls with the list
        // while RedPacketAdapter positions stay zero-based over redPackets.
        adapter.addHeaderView(headerView);
        robButton.setOnClickListener(this);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Loads only when there are no rows yet, so returning to the fragment keeps pages already
        // loaded; while offline nothing is requested.
        if (NetworkUtils.isConnected() && this.isAdapterEmpty()) {
            this.refreshData();
        }
    }

    @Override
    public void pullDownRefresh() {
        pageIndex = 1;
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // The next page is requested with the incremented index; an empty reply then calls setEnd,
        // and pageIndex is not stepped back.
        pageIndex++;
        refreshData();
    }

    /**
     * Builds the page query (token, fixed type "1", page and size) and queues it on the activity;
     * the reply comes back through updateViewData with the same ID 344.
     */
    protected void refreshData() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        keyValueDatas.add(new KeyValueData("type", "1"));
        keyValueDatas.add(new KeyValueData("page", "" + pageIndex));
        keyValueDatas.add(new KeyValueData("size", "" + pageSize));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(344);
        activityRequestContext.setKeyValueDatas(keyValueDatas);
        baseActivity.addRequestToRequestCache(activityRequestContext);
    }

    @Override
    public void updateViewData(int requestID, String jsonObject, String message) {
        if (requestID == 344) {
            this.setStart();
            listResponse = RedPacketJsonParser.parseList(jsonObject);
            if (listResponse == null) {
                return;
            }
            // Clearing here, before bindData, turns a pull-down or first load into a full replace;
            // later pages keep the rows already shown.
            if (pageIndex == 1) {
                redPackets.clear();
            }
            bindData();
        } else if (requestID == 348) {
            RedPacketsDialogData dialogData = RedPacketJsonParser.parseDialog(jsonObject);
            if (dialogData == null) {
                return;
            }
            // The list is reloaded from page 1 before the dialog opens.
            pullDownRefresh();
            // With result "1" an isOpen other than "0" or "1" shows no dialog; with any other
            // result every isOpen except "0" shows the fixed already-received message with the
            // view action.
            if ("1".equals(dialogData.getResult())) {

                if ("0".equals(dialogData.getIsOpen())) {
                    showDialog(dialogData.getTips(), "暂不领取", "立即开户", 0);
                } else if ("1".equals(dialogData.getIsOpen())) {
                    showDialog(dialogData.getTips(), "暂不查看", "立即查看", 1);
                }
            } else {
                if ("0".equals(dialogData.getIsOpen())) {
                    showDialog(dialogData.getTips(), "暂不领取", "立即开户", 0);
                } else {
                    showDialog("该红包已经领取，立即去港美股实盘帐户查看吧!", "暂不查看", "立即查看", 1);
                }
            }
        }
    }


    /**
     * 红包的适配器
     */
    private class RedPacketAdapter extends RecyclerListBaseAdapter {

        private LayoutInflater inflater;

        private List<RedPacketsData> redPackets = new ArrayList<>();

        /**
         * Keeps the caller's list itself rather than a copy, so the fragment's changes are what
         * this adapter draws.
         */
        RedPacketAdapter(Context context, List<RedPacketsData> redPackets) {
            this.mContext = context;
            this.inflater = LayoutInflater.from(context);
            this.redPackets = redPackets;
        }

        @Override
        public int getItemCount() {
            return redPackets == null ? 0 : redPackets.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RedPacketViewHolder packetViewHolder = (RedPacketViewHolder) holder;
            final RedPacketsData item = redPackets.get(position);
            packetViewHolder.titleView.setText(item.getTitle());
            packetViewHolder.timeView.setText(item.getTime());
            packetViewHolder.moneyView.setText(item.getMoney());
            packetViewHolder.stateView.setText(item.getStateName());
            // State "-2" greys the row, uses the expired icon and removes the click listener so
            // stale rows cannot be tapped; "-1" uses the highlight colours, and every other state
            // is greyed but still tappable.
            if ("-2".equals(item.getState())) {
                packetViewHolder.moneyView.setTextColor(-6710887);
                packetViewHolder.stateView.setTextColor(-6710887);
                packetViewHolder.iconView.setImageResource(R.drawable.red_packet_lose_efficacy);
                packetViewHolder.itemView.setOnClickListener(null);
            } else if ("-1".equals(item.getState())) {
                packetViewHolder.moneyView.setTextColor(-48566);
                packetViewHolder.stateView.setTextColor(-12219147);
                packetViewHolder.iconView.setImageResource(R.drawable.red_packet);
                packetViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppNavigator.requestWatchlistUpdate(item.getWinnerID(), item.getType());

                    }
                });
            } else {
                packetViewHolder.moneyView.setTextColor(-6710887);
                packetViewHolder.stateView.setTextColor(-6710887);
                packetViewHolder.iconView.setImageResource(R.drawable.red_packet);
                packetViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppNavigator.requestWatchlistUpdate(item.getWinnerID(), item.getType());
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RedPacketViewHolder(inflater.inflate(R.layout.item_red_packets, parent, false));
        }

        /**
         * Caches the row's views once so onBindViewHolder only sets text, colours and the icon.
         */
        class RedPacketViewHolder extends RecyclerView.ViewHolder {

            View itemView;
            ImageView iconView;
            TextView titleView;
            TextView timeView;
            TextView moneyView;
            TextView stateView;

            public RedPacketViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                this.iconView = itemView.findViewById(com.talrevel.stock.R.id.icon);
                this.titleView = itemView.findViewById(R.id.tv_red_packets_title);
                this.timeView = itemView.findViewById(R.id.tv_red_packets_time);
                this.moneyView = itemView.findViewById(R.id.tv_red_packets_price);
                this.stateView = itemView.findViewById(R.id.tv_red_packets_receive);

            }
        }
    }

}
