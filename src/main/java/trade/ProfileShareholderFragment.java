/*
 * Shows a tabbed table of profile rows handed in through the public bindProfileData; the fragment
 * sends no requests and does nothing on pull refresh or request results. onFirstVisible builds the
 * recycler, the adapter and a hidden header. bindProfileData fills the title and tabs, and
 * refreshRows puts a column-title row above the rows of the selected tab. The type argument picks
 * a five-column layout for 3 and a four-column one otherwise, and the adapter colors position 0 as
 * the title row. On resume, an empty adapter makes the fragment rebind the stored profile.
 */
package trade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ProfileItemData;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.ProfileTabTitleView;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ProfileShareholderFragment extends BaseRecyclerFragment {
    
    /**
     * Inflated in onFirstVisible and kept GONE until bindProfileData gets a profile with a
     * non-empty list.
     */
    View headerView;
    TextView titleTv;
    ProfileTabTitleView tabTitleView;
    
    LayoutInflater inflater;
    
    /**
     * Last profile passed to bindProfileData, kept even when null so onFragmentResume can bind it
     * again.
     */
    ProfileItemData profileData;
    String[] titles;
    private ProfileAdapter profileAdapter;
    /**
     * Read from the arguments in onFirstVisible: 3 selects five columns and anything else four.
     * Holders read it when created, so it must be set before the adapter inflates rows.
     */
    private int type;
    /**
     * Index of the selected tab, kept across bindings and reset to 0 when out of range.
     */
    int tabIndex = 0;
    
    public static ProfileShareholderFragment newInstance(int type) {
        ProfileShareholderFragment fragment = new ProfileShareholderFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }
    
    /**
     * Copies the selected tab's rows and inserts a row built from the profile titles at position
     * 0, so the adapter always holds at least one item afterward. Example: a tab with 3 rows gives
     * 4 items, with the titles first. Every row, titles included, needs at least 5 cells for type
     * 3 or 4 otherwise, because binding indexes them directly.
     */
    private void refreshRows() {
        List<ProfileItemData> list = new ArrayList<>();
        list.addAll(profileData.getList().get(tabIndex).getList());
        titles = profileData.getTitles();
        ProfileItemData itemData = new ProfileItemData();
        itemData.setRow(titles);
        list.add(0, itemData);
        profileAdapter.setDataList(list);
    }
    
    /**
     * Counts only the inner adapter, so the header view is not included; after any refreshRows the
     * title row makes it non-empty.
     */
    public boolean isAdapterEmpty(){
        return profileAdapter.getItemCount() <= 0;
    }
    
    /**
     * The profile is stored even when it is null or has no list, so a later resume can retry. In
     * that case the header stays hidden. This method needs the views created in onFirstVisible.
     * tabIndex persists across calls, so rebinding reopens the last selected tab while it still exists.
     */
    public void bindProfileData(ProfileItemData profile) {
        this.profileData = profile;
        if (profile == null || StringUtils2.isEmpty(profile.getList())) {
            return;
        }
        if (tabIndex >= profile.getList().size()) {
            tabIndex = 0;
        }
        titleTv.setText(profile.getName());
        List<String> tabNames = new ArrayList<>();
        for (ProfileItemData itemData : profile.getList()) {
            tabNames.add(itemData.getTab());
        }
        // The listener checks the captured profile, but refreshRows reads the profileData field;
        // they are the same object unless a later bind replaced it.
        tabTitleView.setTabs(tabNames, tabIndex, new ProfileTabTitleView.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                tabIndex = index;
                if (StringUtils2.isEmpty(profile.getList())) {
                    return;
                }
                refreshRows();
            }
        });
        refreshRows();
        // Shown only after rows are set, so a missing or empty profile leaves the header hidden.
        headerView.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_fragment;
    }
    
    @Override
    protected void itemClick(int position) {
        
    }
    
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance.
        type = getArguments().getInt("type");
        recyclerView.setFocusableInTouchMode(false);
        profileAdapter = new ProfileAdapter(getContext());
        adapter = new LRecyclerViewAdapter(profileAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setLoadMoreEnabled(false);
        // Nested scrolling is turned off, so the recycler does not dispatch nested scroll events
        // to a parent.
        recyclerView.setNestedScrollingEnabled(false);
        inflater = LayoutInflater.from(getContext());
        headerView = inflater.inflate(R.layout.profile_shareholder_frag_header, null);
        titleTv = headerView.findViewById(R.id.tv_column_title);
        tabTitleView = headerView.findViewById(R.id.pptTabView);
        headerView.setVisibility(View.GONE);
        adapter.addHeaderView(headerView);
    }
    
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if(isAdapterEmpty()){
            bindProfileData(profileData);
        }
    }
    
    /**
     * Left empty because rows arrive only through bindProfileData, as with pullUpRefresh and
     * updateViewData below.
     */
    @Override
    protected void pullDownRefresh() {
        
    }
    
    @Override
    protected void pullUpRefresh() {
        
    }
    
    @Override
    public void updateViewData(int requestID, String result, String tag) {
        
    }
    
    private class ProfileAdapter extends RecyclerListBaseAdapter<ProfileItemData> {
        
        ProfileAdapter(Context mContext) {
            this.mContext = mContext;
        }
        
        /**
         * The layout depends only on type, so every row, the title row included, has the same
         * column count.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (type == 3) {
                return new ProfileViewHolder(LayoutInflater.from(mContext).inflate(R.layout.profile_column_five_item, parent, false));
            } else {
                return new ProfileViewHolder(LayoutInflater.from(mContext).inflate(R.layout.profile_column_four_item, parent, false));
            }
        }
        
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String[] row = mDataList.get(position).getRow();
            ProfileViewHolder viewHolder = (ProfileViewHolder) holder;
            viewHolder.anchorLine.setVisibility(View.VISIBLE);
            // Position 0 is the title row inserted by refreshRows and gets color C4; data rows get
            // C1.
            if (position == 0) {
                viewHolder.tab0Tv.setTextColor(baseActivity.getResColor(R.color.C4));
                viewHolder.tab1Tv.setTextColor(baseActivity.getResColor(R.color.C4));
                viewHolder.tab2Tv.setTextColor(baseActivity.getResColor(R.color.C4));
                viewHolder.tab3Tv.setTextColor(baseActivity.getResColor(R.color.C4));
            } else {
                viewHolder.tab0Tv.setTextColor(baseActivity.getResColor(R.color.C1));
                viewHolder.tab1Tv.setTextColor(baseActivity.getResColor(R.color.C1));
                viewHolder.tab2Tv.setTextColor(baseActivity.getResColor(R.color.C1));
                viewHolder.tab3Tv.setTextColor(baseActivity.getResColor(R.color.C1));
            }
            // The fifth cell is bound only for type 3, matching the holder, which looks up tv_tab4
            // only then.
            if (type == 3) {
                viewHolder.tab0Tv.setText(row[0]);
                viewHolder.tab1Tv.setText(row[1]);
                viewHolder.tab2Tv.setText(row[2]);
                viewHolder.tab3Tv.setText(row[3]);
                viewHolder.tab4Tv.setText(row[4]);
                if (position == 0) {
                    viewHolder.tab4Tv.setTextColor(baseActivity.getResColor(R.color.C4));
                } else {
                    viewHolder.tab4Tv.setTextColor(baseActivity.getResColor(R.color.C1));
                }
            } else {
                viewHolder.tab0Tv.setText(row[0]);
                viewHolder.tab1Tv.setText(row[1]);
                viewHolder.tab2Tv.setText(row[2]);
                viewHolder.tab3Tv.setText(row[3]);
            }
        }
        
        class ProfileViewHolder extends RecyclerView.ViewHolder {
            final View itemView;
            View anchorLine;
            TextView tab0Tv;
            TextView tab1Tv;
            TextView tab2Tv;
            TextView tab3Tv;
            TextView tab4Tv;
            
            public ProfileViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                anchorLine = itemView.findViewById(R.id.anchor_line);
                tab0Tv = itemView.findViewById(R.id.tv_tab0);
                tab1Tv = itemView.findViewById(R.id.tv_tab1);
                tab2Tv = itemView.findViewById(R.id.tv_tab2);
                tab3Tv = itemView.findViewById(R.id.tv_tab3);
                // tab4Tv stays null for the four-column layout, and onBindViewHolder never touches
                // it in that case.
                if (type == 3) {
                    tab4Tv = itemView.findViewById(R.id.tv_tab4);
                }
            }
        }
    }
}
