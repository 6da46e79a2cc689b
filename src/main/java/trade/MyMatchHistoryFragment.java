/*
 * Lists matches in two sections, joined first and all second, with paged loading. initView builds
 * a SectionedRecyclerViewAdapter whose two MatchSection objects share the fragment's joinedMatches
 * and allMatches lists. Changing those lists in place is what changes the display. refreshData
 * sends request 412 with the current page. updateViewData parses MatchData; on page 1 it resets
 * both sections and lists, while later pages only append to allMatches. Empty sections are removed
 * so their headers disappear.
 */
package trade;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.MatchData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.StatelessSection;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class MyMatchHistoryFragment extends BaseRecyclerFragment {


    /**
     * Shared by reference with the second MatchSection. It is cleared and refilled in place and
     * never reassigned, so the section always reads the current rows.
     */
    private List<MatchData.ListBean> allMatches = new ArrayList<>();
    private List<MatchData.ListBean> joinedMatches = new ArrayList<>();

    /**
     * Page number sent with each request; pull-down resets it to 1 and pull-up increments it
     * before requesting.
     */
    private int page = 1;
    private SectionedRecyclerViewAdapter sectionAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_match_history;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        recyclerView.setFocusableInTouchMode(false);
        sectionAdapter = new SectionedRecyclerViewAdapter();
        sectionAdapter.addSection("SECTION_JOIN", new MatchSection(0, "参与赛事", joinedMatches));
        sectionAdapter.addSection("SECTION_ALL", new MatchSection(1, "全部赛事", allMatches));
        adapter = new LRecyclerViewAdapter(sectionAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        // Reset before requesting, so the reply takes the page-1 path that clears both lists.
        page = 1;
        refreshData();
        if (allMatches.isEmpty() || joinedMatches.isEmpty()) {
            refreshData();
        }
    }

    @Override
    protected void pullUpRefresh() {
        // Example: after two pull-ups page is 3, and that reply's allList is appended after the
        // rows from pages 1 and 2.
        page++;
        refreshData();
    }

    protected void refreshData() {
        ActivityRequestContext tmpRequest = new ActivityRequestContext(412);
        tmpRequest.setCurPage(page);
        baseActivity.addRequestToRequestCache(tmpRequest);
    }

    @Override
    public void updateViewData(int caseId, String result, String tag) {
        switch (caseId) {
            case 412:
                setStart();
                MatchData matchData = JsonParser.parse(result, MatchData.class);
                // A null parse leaves both lists and all sections unchanged.
                if (matchData == null) return;
                if (page == 1) {
                    // Both sections are added again in display order, so one removed by an
                    // earlier reply comes back.
                    sectionAdapter.removeSection("SECTION_JOIN");
                    sectionAdapter.removeSection("SECTION_ALL");
                    sectionAdapter.addSection("SECTION_JOIN", new MatchSection(0, "参与赛事", joinedMatches));
                    sectionAdapter.addSection("SECTION_ALL", new MatchSection(1, "全部赛事", allMatches));
                    // Clearing after re-adding the sections works because the sections hold these
                    // same list objects and read them only when binding.
                    allMatches.clear();
                    joinedMatches.clear();
                    // joinList is read only on page 1; later pages ignore it.
                    if (!matchData.joinList.isEmpty()) {
                        joinedMatches.addAll(matchData.joinList);
                    } else {
                        // An empty joined list removes that section, so only the all-matches
                        // header remains.
                        sectionAdapter.removeSection("SECTION_JOIN");
                    }
                }
                if (!matchData.allList.isEmpty()) {
                    allMatches.addAll(matchData.allList);
                } else if (allMatches.isEmpty()) {
                    sectionAdapter.removeSection("SECTION_ALL");
                }
                // The section adapter is notified directly, not the LRecyclerViewAdapter that
                // wraps it.
                sectionAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private class MatchSection extends StatelessSection {
        /**
         * The empty initial list is always replaced by the list given to the constructor.
         */
        private List<MatchData.ListBean> matches = new ArrayList<>();
        private String sectionTitle;
        /**
         * 0 我参与的赛事；1 全部赛事
         */
        private int sectionType;

        MatchSection(int sectionType, String sectionTitle, List<MatchData.ListBean> matches) {
            // The header and item layouts are the same for both sections; only the title and
            // sectionType differ.
            super(R.layout.item_my_match_header, R.layout.item_my_match_ongoing);
            this.sectionType = sectionType;
            this.sectionTitle = sectionTitle;
            this.matches = matches;
        }

        @Override
        public int getContentItemsTotal() {
            return matches != null ? matches.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new MatchHeaderHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MatchItemHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            MatchHeaderHolder headerHolder = (MatchHeaderHolder) holder;
            headerHolder.headerTitleView.setText(sectionTitle);
            // The first section's header hides its divider and the second shows it, so the line
            // appears only between the two sections.
            if (sectionType == 0) {
                headerHolder.divider.setVisibility(View.GONE);
            } else {
                headerHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MatchItemHolder itemHolder = (MatchItemHolder) holder;
            MatchData.ListBean match = matches.get(position);
            itemHolder.titleView.setText(match.getName());
            itemHolder.timeView.setText(match.getCSEDate());
            itemHolder.rankView.setText(match.getRank());
            itemHolder.rankTextView.setText(match.getRankText());
            // An isJoin of "0" shows the join button with text from the data. Any other value
            // hides it, which also resets a recycled holder that showed the button before.
            if (match.getIsJoin().equals("0")) {
                itemHolder.joinButton.setBackgroundResource(R.drawable.redpacket_attention);
                itemHolder.joinButton.setVisibility(View.VISIBLE);
                itemHolder.joinButton.setText(match.getBtnText());
            } else {
                itemHolder.joinButton.setVisibility(View.GONE);
            }
            // A new listener on every bind captures this row's match, passing its ID and market
            // with 413 to AppNavigator.ignoreEventB.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNavigator.ignoreEventB(413, match.getID(), match.getMarket(), true);
                }
            });
        }
    }


    class MatchHeaderHolder extends RecyclerView.ViewHolder {

        private final TextView headerTitleView;
        private final View divider;

        MatchHeaderHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            headerTitleView = itemView.findViewById(R.id.tv_header_title);
        }
    }

    class MatchItemHolder extends RecyclerView.ViewHolder {

        /**
         * 赛事名称
         */
        TextView titleView;
        /**
         * 赛事日期
         */
        TextView timeView;
        /**
         * 赛事排名
         */
        TextView rankView;
        /**
         * 赛事排名说明
         */
        TextView rankTextView;
        /**
         * 报名按钮
         */
        Button joinButton;
        View itemView;

        public MatchItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = this.itemView.findViewById(R.id.tv_mymatch_title);
            timeView = this.itemView.findViewById(R.id.tv_mymatch_time);
            rankView = this.itemView.findViewById(R.id.tv_mymatch_rank);
            rankTextView = this.itemView.findViewById(R.id.tv_mymatch_rank_str);
            joinButton = this.itemView.findViewById(R.id.btn_mymatch_join);
        }
    }
}
