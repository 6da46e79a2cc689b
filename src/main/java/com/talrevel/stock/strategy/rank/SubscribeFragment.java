/*
 * Shows a subscription ranking list: a course header row followed by up to three labelled groups
 * of user entries, each entry opening that user's page when tapped. On view creation, initView
 * builds the pull-to-refresh list around a RankAdapter, and pullDownRefresh queues a request on
 * the host activity. A body passed to showRankData is parsed, flattened into label and data items,
 * and pushed to the adapter before updateViewState chooses between the list and the empty layout.
 * updateCourseInfo feeds the header row separately.
 */
package com.talrevel.stock.strategy.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.StrategyRankSubEntity;
import com.talrevel.stock.data.entity.StrategyRankTransPos;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.CircleImageView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import json2.JsonParser;
import util3.StringUtils2;

public class SubscribeFragment extends Fragment {

    @BindView(R.id.dataListView)
    LRecyclerView mRecyclerView;
    @BindView(R.id.emptyLayout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.errorText)
    TextView mErrorText;
    @BindView(R.id.layout)
    FrameLayout mLayout;
    @BindView(R.id.progressBar2)
    ProgressBar mProgressBar2;
    @BindView(R.id.loadingLayout)
    FrameLayout mLoadingLayout;

    /**
     * Rows below the header, rebuilt in place by showRankData; once handed to the adapter, both
     * refer to the same list, so clearing it also empties the adapter's data until
     * notifyDataSetChanged runs.
     */
    private List<ListItem> items = new ArrayList<>();
    /**
     * Created in initView, so it is null until the view has been set up; updateCourseInfo checks
     * for that.
     */
    private RankAdapter adapter;
    private StrategyRankTransPos.CourseinfoEntity courseInfo;

    private void refresh() {
        pullDownRefresh();
    }


    /**
     * Emptiness is judged by the ranking rows only, since getItemCount always adds the header and
     * is never zero.
     */
    private void updateViewState() {
        if (adapter.getItems().isEmpty()) {
            // Error is hidden before empty is shown because both calls set mLayout's visibility;
            // reversing them would leave mLayout gone in the empty case.
            showErrorState(false);
            showRecyclerView(false);
            showEmptyState(true);

        } else {
            showErrorState(false);
            showEmptyState(false);
            showRecyclerView(true);
            // Only reached with rows present. getView() is non-null here because showRankData
            // returns early when the fragment is not added or has no view.
            getView().setBackgroundColor(getResources().getColor(com.tordevik.trade.R.color.transparent));

        }
    }


    /**
     * Sends the current user token as the only parameter and hands the request to the host
     * activity's request cache; the cast fails with ClassCastException unless the host is a
     * SystemBasicActivity.
     */
    private void requestSubscribeList() {
        ActivityRequestContext mRequest = new ActivityRequestContext(621);
        List<KeyValueData> mList = new ArrayList<>();
        mList.add(new KeyValueData("userToken", UserSession.getUserToken()));
        mRequest.setKeyValueDatas(mList);
        ((SystemBasicActivity) getActivity()).addRequestToRequestCache(mRequest);

    }

    private void showEmptyState(boolean empty) {
        mEmptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        mLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void showErrorState(boolean error) {

        mErrorText.setVisibility(error ? View.VISIBLE : View.GONE);
        mLayout.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    private void showRecyclerView(boolean visible) {
        mRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Must run before any data arrives, since it creates the adapter that showRankData and
     * updateViewState use.
     */
    private void initView() {
        mRecyclerView.setmRefresHeaderTextColor(Color.WHITE);
        mRecyclerView.setArrowImageView(R.drawable.pull_arr_down_white);
        adapter = new RankAdapter();
        if (StringUtils2.getSdkVersion() >= 9) {

            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Reserves 60dp of bottom padding converted to pixels, e.g. 120px at density 2.0; with
        // clipToPadding off, rows scroll through that area instead of being cut at it.
        mRecyclerView.setPadding(0, 0, 0, (int) (60 * getResources().getDisplayMetrics().density));
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.getDrawingCache(false);
        mRecyclerView.setVerticalFadingEdgeEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The rank adapter is wrapped in an LRecyclerViewAdapter, while later change notifications
        // go straight to the inner adapter.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setOnRefreshListener(this::refresh);
    }

    static class ListItem {
    }

    static class LabelItem extends ListItem {

        // Running index of labels; the first label hides its top spacer
        static int sequence;

        String title;
        int index;

        public LabelItem(String title, int index) {
            this.title = title;
            this.index = index;
        }

    }

    /**
     * One ranked user; showDivider is false for the last entry of its group, so the group ends
     * without a trailing line.
     */
    static class DataItem extends ListItem {
        StrategyRankSubEntity.Entity entity;
        boolean showDivider;

        public DataItem(StrategyRankSubEntity.Entity entity, boolean showDivider) {
            this.entity = entity;
            this.showDivider = showDivider;
        }
    }


    /**
     * Returns early when the fragment is detached or its view is gone, because the bound view
     * fields are null after onDestroyView.
     */
    public void showRankData(String body) {

        if (!isAdded() || getView() == null) {
            return;
        }
        // The refresh indicator and loading overlay are cleared before parsing, so they stop even
        // when the body fails to parse.
        mRecyclerView.refreshComplete();
        mLoadingLayout.setVisibility(View.GONE);
        StrategyRankSubEntity pb = JsonParser.parse(body, StrategyRankSubEntity.class);

        // An unparseable body keeps the previously shown rows and view state.
        if (pb == null) {
            return;
        }

        items.clear();

        // Reset so that the first group added in this call gets index 0, whichever list it comes
        // from; with an empty total list, the monthly heading becomes index 0.
        LabelItem.sequence = 0;


        // Each non-empty list adds a heading and then its entries, always in the order total,
        // month, week. For example, two total entries, no monthly ones and one weekly entry give
        // Label(0), Data(divider), Data(no divider), Label(1), Data(no divider), which is six
        // adapter rows once the header is counted.
        if (pb.getTotallist() != null && !pb.getTotallist().isEmpty()) {
            items.add(new LabelItem("总收益榜牛人", LabelItem.sequence++));
            for (StrategyRankSubEntity.Entity entity : pb.getTotallist()) {
                // indexOf gives the entry's position, and only the one at size - 1 hides its
                // divider; with three entries, the first two show one.
                items.add(new DataItem(entity, pb.getTotallist().indexOf(entity) != pb.getTotallist().size() - 1));
            }
        }


        if (pb.getMonthlist() != null && !pb.getMonthlist().isEmpty()) {
            items.add(new LabelItem("模拟大赛月榜牛人", LabelItem.sequence++));
            for (StrategyRankSubEntity.Entity entity : pb.getMonthlist()) {
                items.add(new DataItem(entity, pb.getMonthlist().indexOf(entity) != pb.getMonthlist().size() - 1));
            }
        }


        if (pb.getWeeklist() != null && !pb.getWeeklist().isEmpty()) {
            items.add(new LabelItem("模拟大赛周榜牛人", LabelItem.sequence++));
            for (StrategyRankSubEntity.Entity entity : pb.getWeeklist()) {
                items.add(new DataItem(entity, pb.getWeeklist().indexOf(entity) != pb.getWeeklist().size() - 1));
            }
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        updateViewState();


    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.productTitleTv)
        TextView mProductTitleTv;
        @BindView(R.id.productInfoTv)
        TextView mProductInfoTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(StrategyRankTransPos.CourseinfoEntity data) {

            // Without course info, the header keeps whatever text it already holds.
            if (data == null) return;

            mProductTitleTv.setText(data.getCoursename());
            mProductInfoTv.setText(data.getIntro());

        }
    }

    class DataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img1)
        CircleImageView mImg1;
        @BindView(com.talrevel.stock.R.id.center)
        View mCenter;
        @BindView(R.id.text1)
        TextView mText1;
        @BindView(com.talrevel.stock.R.id.text2)
        TextView mText2;
        @BindView(R.id.text3)
        TextView mText3;
        @BindView(R.id.text4)
        TextView mText4;
        @BindView(R.id.divider)
        View mDivider;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every reuse of the row, so it resets the click target and divider each time
         * instead of relying on earlier state.
         */
        public void bind(DataItem item) {
            StrategyRankSubEntity.Entity data = item.entity;

            StringUtils2.loadImage(data.getUserlogo(), mImg1, R.drawable.user_male);
            mText1.setText(data.getUsername());

            mText2.setText(data.getYield());
            mText3.setText(data.getLastrecord());

            // The listener is replaced on each bind, so a recycled row opens the user it currently
            // shows.
            itemView.setOnClickListener(v -> onItemClick(data, v));


            mDivider.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);


        }

        private static void onItemClick(StrategyRankSubEntity.Entity data, View v) {

            AppNavigator.openPersonPage(50, data.getUserid(), data.getUsername(), true);
        }
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.spanView)
        View mSpanView;
        @BindView(R.id.label)
        TextView mLabel;

        public LabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(LabelItem item) {
            mLabel.setText(item.title);
            // Both branches are needed because a recycled label holder may carry the previous
            // label's spacer visibility.
            if (item.index == 0) {
                mSpanView.setVisibility(View.GONE);
            } else {

                mSpanView.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * View type 0 is the header at position 0, 1 is a LabelItem and 2 is any other item; every
     * later position reads items at position - 1, so items [Label, Data] give types 0, 1, 2 for
     * positions 0, 1, 2.
     */
    class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<ListItem> items = new ArrayList<>();

        public List<ListItem> getItems() {
            return items;
        }

        public void setItems(List<ListItem> items) {
            this.items = items;
        }

        // One extra row for the course header at position 0
        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {

            if (position == 0) {
                return 0;
            }
            return items.get(position - 1) instanceof LabelItem ? 1 : 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each cast relies on onCreateViewHolder having built the matching holder for the same
            // type number, so the numbering in the two methods must stay in step.
            if (getItemViewType(position) == 0) {
                ((HeaderViewHolder) holder).bind(courseInfo);
            } else if (getItemViewType(position) == 1) {
                ((LabelViewHolder) holder).bind((LabelItem) getItems().get(position - 1));

            } else {
                ((DataViewHolder) holder).bind((DataItem) getItems().get(position - 1));

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == 0) {
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.strategy_rank_header, parent, false));
            } else if (viewType == 1) {
                return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.strategy_rank_sub_label, parent, false));

            } else {
                return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.strategy_rank_sub_item, parent, false));

            }
        }
    }

    /**
     * Stores the header data and redraws the whole list, since the header is the adapter's first
     * row; before initView there is no adapter, and the value is just kept for the first bind.
     */
    public void updateCourseInfo(StrategyRankTransPos.CourseinfoEntity courseinfo) {
        this.courseInfo = courseinfo;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.recycler_and_empty, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes a fresh unbinder for each new view, so every view is unbound exactly
        // once.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView goes first so that the adapter exists before the first request is queued.
        initView();
        pullDownRefresh();
    }


    protected void pullDownRefresh() {

        requestSubscribeList();


    }
}
