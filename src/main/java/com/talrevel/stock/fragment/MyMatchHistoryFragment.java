/*
 * Lists the user's matches in two sections, joined matches and all matches, loaded page by page
 * with request ID 412. The two MatchSection objects share joinList and allList with the fragment,
 * so updateViewData fills those lists and then notifies the sectioned adapter, which is wrapped in
 * an LRecyclerViewAdapter. page drives each request: onFirstVisible sends the current page,
 * refreshData resets it to 1, and loadMoreData increments it before sending. On page 1 the
 * sections are rebuilt and both lists cleared; later pages only append to allList, and a section
 * left with no rows is removed.
 */
package com.talrevel.stock.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.MatchData;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.fragment.basic.BaseLazyLoadRecyclerListFragment;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.StatelessSection;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的比赛记录
 */

public class MyMatchHistoryFragment extends BaseLazyLoadRecyclerListFragment {
    /**
     * Each section holds a reference to joinList or allList. A page-1 reply re-adds both sections in
     * display order; filling those lists and notifying the adapter then updates the screen.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;
    private List<MatchData.ListBean> allList = new ArrayList<>();
    private List<MatchData.ListBean> joinList = new ArrayList<>();
    /**
     * Page number sent with request 412; updateViewData reads it to choose between rebuilding and
     * appending.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_match_history;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        recyclerView.setFocusableInTouchMode(false);
        // Sections are added in display order, joined matches first and then all matches.
        sectionAdapter = new SectionedRecyclerViewAdapter();
        sectionAdapter.addSection("SECTION_JOIN", new MatchSection(0, "参与赛事", joinList));
        sectionAdapter.addSection("SECTION_ALL", new MatchSection(1, "全部赛事", allList));
        adapter = new LRecyclerViewAdapter(sectionAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        requestPage();
    }

    @Override
    protected void refreshData() {
        // Resetting to 1 makes the next reply rebuild both sections instead of appending.
        page = 1;
        requestPage();
        if (allList.isEmpty() || joinList.isEmpty()) {
            requestPage();
        }
    }

    @Override
    protected void loadMoreData() {
        // The page is increased before the request, so its reply is appended to allList.
        page++;
        requestPage();
    }

    protected void requestPage() {
        // Each request carries only the ID 412 and the current page.
        ActivityRequestContext mActivityRequestContext = new ActivityRequestContext(412);
        mActivityRequestContext.setCurPage(page);
        baseActivity.addRequestToRequestCache(
                mActivityRequestContext);
    }

    @Override
    protected void handleItemClick(int position) {

    }

    @Override
    public void updateViewData(int requestID, String content, String tag) {
        if (requestID == 412) {
            enableLoadMore();
            MatchData data = JsonResolver.parse(content, MatchData.class);
            if (data != null) {
                // Both sections are removed and added again so that each is present and in order,
                // even if an earlier reply removed one; the shared lists are then cleared before
                // refilling.
                if (page == 1){
                    sectionAdapter.removeSection("SECTION_JOIN");
                    sectionAdapter.removeSection("SECTION_ALL");
                    sectionAdapter.addSection("SECTION_JOIN", new MatchSection(0, "参与赛事", joinList));
                    sectionAdapter.addSection("SECTION_ALL", new MatchSection(1, "全部赛事", allList));
                    allList.clear();
                    joinList.clear();
                    if (!data.joinList.isEmpty()) {
                        joinList.addAll(data.joinList);
                    } else {
                        // With no joined matches, the joined section is dropped and only the
                        // all-matches section remains.
                        sectionAdapter.removeSection("SECTION_JOIN");
                    }
                }

                // Later pages add only to allList; joinList comes from page 1 alone.
                if (!data.allList.isEmpty()) {
                    allList.addAll(data.allList);
                } else {
                    // An empty later page keeps rows that are already loaded; the section is
                    // removed only when allList is still empty, as after an empty page 1.
                    if(allList.isEmpty()){
                        sectionAdapter.removeSection("SECTION_ALL");
                    }
                }
                sectionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * One titled section of match rows, using a fixed header layout and row layout; sectionType 0
     * hides the header divider, so only the second section shows one.
     */
    private class MatchSection extends StatelessSection {
        private List<MatchData.ListBean> matches = new ArrayList<>();
        private int sectionType;
        private String sectionTitle;

        MatchSection( final int sectionType,final String sectionTitle, final List<MatchData.ListBean> matches) {
            super(R.layout.item_my_match_header, R.layout.item_my_match_ongoing);
            this.sectionType = sectionType;
            this.sectionTitle = sectionTitle;
            // The list is kept by reference, so the fragment's changes to joinList or allList
            // appear here without rebuilding the section.
            this.matches = matches;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public int getContentItemsTotal() {
            // A null list counts as zero rows.
            return (matches != null ? matches.size() : 0);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MatchViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MatchViewHolder matchViewHolder = (MatchViewHolder) holder;
            final MatchData.ListBean item = matches.get(position);

            matchViewHolder.titleText.setText(item.getName());
            matchViewHolder.timeText.setText(item.getCSEDate());
            matchViewHolder.rankText.setText(item.getRank());
            matchViewHolder.rankLabelText.setText(item.getRankText());

            // Rows with isJoin "0" show the join button with the server's text; any other value
            // hides it, which also resets a reused holder.
            if (item.getIsJoin().equals("0")) {
                matchViewHolder.joinButton.setBackgroundResource(R.drawable.redpacket_attention);
                matchViewHolder.joinButton.setVisibility(View.VISIBLE);
                matchViewHolder.joinButton.setText(item.getBtnText());
            } else {
                matchViewHolder.joinButton.setVisibility(View.GONE);
            }
            matchViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row opens the match through StockNavigator with ID 413, the
                    // match's ID and its market.
                    StockNavigator.moveToMatch(413, item.getID(), item.getMarket(), true);
                }
            });
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.headerTitle.setText(sectionTitle);
            if (sectionType == 0) {
                headerViewHolder.divider.setVisibility(View.GONE);
            } else {
                headerViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView headerTitle;
        private final View divider;

        HeaderViewHolder(View itemView) {
            super(itemView);
            divider = (View) itemView.findViewById(R.id.divider);
            headerTitle = (TextView) itemView.findViewById(R.id.tv_header_title);
        }
    }

    class MatchViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleText;
        TextView timeText;
        TextView rankText;
        TextView rankLabelText;
        Button joinButton;

        public MatchViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tv_mymatch_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_mymatch_time);
            rankText = (TextView) itemView.findViewById(R.id.tv_mymatch_rank);
            rankLabelText = (TextView) itemView.findViewById(R.id.tv_mymatch_rank_str);
            joinButton = (Button) itemView.findViewById(R.id.btn_mymatch_join);
        }
    }
}
