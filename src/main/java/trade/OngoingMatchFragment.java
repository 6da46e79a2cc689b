/*
 * Lists the user's ongoing matches and lets the user join one or open one already joined.
 * onFirstVisible wires the adapter and sends request 411, and pull-down sends it again. Replies
 * arrive in updateViewData keyed by request id. Reply 411 replaces the ongoingMatches list, which
 * the adapter reads directly. Request 414 is sent by tapping a row not yet joined; its reply with
 * result 1 reloads the list and shows a dialog. Tapping a joined row calls
 * AppNavigator.ignoreEventB with id 413 instead.
 */
package trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.MatchData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.fragment.trade.HKTradeActivity;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import util3.DialogHelper;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class OngoingMatchFragment extends BaseRecyclerFragment {

    /**
     * This is the same list object MatchAdapter holds, so refilling it here is what the adapter
     * shows after notifyDataSetChanged.
     */
    private List<MatchData.ListBean> ongoingMatches = new ArrayList<>();
    private MatchAdapter matchAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_match_ongoing;
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

        recyclerView.setFocusableInTouchMode(false);
        matchAdapter = new MatchAdapter(getContext(), ongoingMatches);

        adapter = new LRecyclerViewAdapter(matchAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnLoadMoreListener(null);
        recyclerView.setLoadMoreEnabled(false);

        refreshData();

    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    /**
     * Queues request 411 on the host activity; the reply arrives in updateViewData.
     */
    protected void refreshData() {
        ActivityRequestContext requestContext = new ActivityRequestContext(411);
        baseActivity.addRequestToRequestCache(requestContext);
    }

    @Override
    public void updateViewData(int requestId, String entity, String exParams) {
        if (requestId == 411) {
            // setList runs before parsing, so it happens even when the reply can't be parsed; in
            // that case the old rows stay.
            this.setList();
            MatchData matchData = JsonParser.fromJson(entity, MatchData.class);
            if (matchData == null) {
                return;
            }

            // Each 411 reply is treated as the full ongoing list, so it replaces the rows rather
            // than appending to them.
            ongoingMatches.clear();
            ongoingMatches.addAll(matchData.ongoingList);
            matchAdapter.notifyDataSetChanged();
        } else if (requestId == 414) {
            MatchData matchData = JsonParser.fromJson(entity, MatchData.class);
            if (matchData == null) {
                return;
            }

            // Only result 1 reloads the list and shows the dialog; other results and a null parse
            // do nothing. The reload is sent before the dialog opens.
            if (matchData.result == 1) {
                refreshData();
                // The left button only closes the dialog; the right button sends the user on
                // according to the match type.
                DialogHelper.showSimpleInfoDialogForCurrent(matchData.message, "",
                        "稍后再说", "立即前往",
                        R.color.color_first_text, R.color.color_fund_f23030,
                        new DialogHelper.DialogClickCallback() {
                            @Override
                            public void onDialogClick() {

                            }
                        }, new DialogHelper.DialogClickCallback() {
                            @Override
                            public void onDialogClick() {
                                // Type "0" opens the virtual trade screen with the opened
                                // account's ID, or with an empty ID when no account status is
                                // loaded. Any other type first stores the account ID and an open
                                // flag of 1 in ForeignTradeManager, so they hold those values when
                                // HKTradeActivity starts.
                                if (matchData.type.equals("0")) {
                                    AppNavigator.openVirtualTrade(MyApplication.getInstance().userOpenAccountStatus != null ? MyApplication.getInstance().userOpenAccountStatus.getAccountID() : "");
                                } else {
                                    ForeignTradeManager.virtualHkAccountId = matchData.AccountID;
                                    ForeignTradeManager.openAccountFlag = 1;
                                    baseActivity.moveNextActivity(HKTradeActivity.class, null);
                                }
                            }
                        });
            }
        }
    }

    private class MatchAdapter extends RecyclerListBaseAdapter {

        /**
         * The constructor replaces this initial list; getItemCount still guards against null.
         */
        private List<MatchData.ListBean> matches = new ArrayList<>();
        private LayoutInflater inflater;

        MatchAdapter(Context context, List<MatchData.ListBean> matches) {
            this.mContext = context;
            inflater = LayoutInflater.from(context);
            this.matches = matches;
        }

        @Override
        public int getItemCount() {
            return matches == null ? 0 : matches.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MatchHolder matchHolder = (MatchHolder) holder;
            MatchData.ListBean match = matches.get(position);

            matchHolder.titleText.setText(match.getName());
            matchHolder.timeText.setText(match.getCSEDate());

            // Every branch sets the visibility of the rank texts and the button, because holders
            // are recycled. Joined rows show the button, with a different background, only while
            // CSEState is "0".
            if (match.getIsJoin().equals("0")) {
                // 未报名
                matchHolder.rankText.setVisibility(View.GONE);
                matchHolder.rankDescText.setVisibility(View.GONE);

                matchHolder.joinButton.setVisibility(View.VISIBLE);
                matchHolder.joinButton.setText(match.getBtnText());
                matchHolder.joinButton.setBackgroundResource(R.drawable.find_btn_orange);
            } else {
                // 已报名
                matchHolder.rankText.setVisibility(View.VISIBLE);
                matchHolder.rankDescText.setVisibility(View.VISIBLE);

                if (match.getCSEState().equals("0")) {
                    matchHolder.joinButton.setBackgroundResource(R.drawable.redpacket_attention);
                    matchHolder.joinButton.setVisibility(View.VISIBLE);
                    matchHolder.joinButton.setText(match.getBtnText());
                } else {
                    matchHolder.joinButton.setVisibility(View.GONE);
                }

                matchHolder.rankText.setText(match.getRank());
                matchHolder.rankDescText.setText(match.getRankText());
            }

            // A non-clickable button does not consume the tap, so the tap reaches the row listener
            // below; the whole row acts as one click target.
            matchHolder.joinButton.setClickable(false);
            matchHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops when checkLoginOrBind returns true.
                    if (UserSession.checkLoginOrBind(baseActivity)) {
                        return;
                    }

                    // Not joined: sends request 414 with the match's ID and market, and the reply
                    // is handled in updateViewData. Joined: opens the match through ignoreEventB
                    // with 413.
                    if (match.getIsJoin().equals("0")) {
                        ActivityRequestContext requestContext = new ActivityRequestContext(414);
                        requestContext.setId(match.getID());
                        requestContext.setMatchType(match.getMarket());
                        baseActivity.addRequestToRequestCache(requestContext);
                    } else {
                        AppNavigator.ignoreEventB(413, match.getID(), match.getMarket(), true);
                    }
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the RecyclerView can add the view
            // itself.
            return new MatchHolder(inflater.inflate(R.layout.item_my_match_ongoing, parent, false));
        }

        class MatchHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView titleText, timeText;
            TextView rankText, rankDescText;
            Button joinButton;

            public MatchHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                titleText = itemView.findViewById(R.id.tv_mymatch_title);
                timeText = itemView.findViewById(R.id.tv_mymatch_time);
                rankText = itemView.findViewById(R.id.tv_mymatch_rank);
                rankDescText = itemView.findViewById(R.id.tv_mymatch_rank_str);
                joinButton = itemView.findViewById(R.id.btn_mymatch_join);
            }
        }
    }
}
