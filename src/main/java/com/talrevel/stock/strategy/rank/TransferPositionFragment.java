/*
 * Shows a paged ranking list of position transfers, with a course header row and a
 * push-notification switch row above the entries. onViewCreated builds the list and asks for the
 * first page. Each page request, and each switch change, is queued on the host
 * SystemBasicActivity's request cache. A page response comes back through bindData. There, the
 * isRefreshing flag chooses between replacing and appending, and the response's min boundary id
 * becomes the cursor for the next page. The inner adapter reads the fragment's courseInfo and
 * pushEnabled fields when it binds the two fixed rows.
 */
package com.talrevel.stock.strategy.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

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
import com.talrevel.stock.data.entity.StrategyRankTransPos;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.util.RecyclerViewStateUtils;
import com.talrevel.stock.ui.component.lrecyclerview.view.LoadingFooter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class TransferPositionFragment extends Fragment {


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


    private TransferPositionAdapter adapter;
    Unbinder unbinder;
    /**
     * Paging cursor. A fresh first page always uses "0". Every response overwrites it with its min
     * boundary id, and requestNextPage sends it back.
     */
    private String minBoundaryId = "0";
    /**
     * Set true by pullDownRefresh and false by requestNextPage. bindData reads it to decide
     * whether a response replaces the list or is appended.
     */
    private boolean isRefreshing;
    /**
     * Updated only by refresh responses. The adapter reads it when binding row 1.
     */
    private boolean pushEnabled;
    /**
     * Replaced by every non-null response and shown in header row 0.
     */
    private StrategyRankTransPos.CourseinfoEntity courseInfo;


    private void refreshData() {
        pullDownRefresh();
    }

    private void loadMoreData() {

        // While the footer shows Loading, a page request is already pending, so a repeated scroll
        // to the end sends nothing. bindData sets the footer back to Normal.
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
        if (state == LoadingFooter.State.Loading) {
            return;
        }

        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 20, LoadingFooter.State.Loading, null);

        requestNextPage();
    }
    private void requestNextPage(){
        isRefreshing = false;
        requestPage(minBoundaryId);
    }

    private void requestPushUpdate(boolean b){
        // Request code 624 carries the new switch state as "1" for on or "0" for off. Nothing in
        // this class handles its reply.
        ActivityRequestContext requestContext = new ActivityRequestContext(624);
        List<KeyValueData> requestParams = new ArrayList<>();
        requestParams.add(new KeyValueData("userToken", UserManager.getUserToken()));
        requestParams.add(new KeyValueData("status", b ? "1" : "0"));
        requestContext.setKeyValueDatas(requestParams);
        ((SystemBasicActivity) getActivity()).addRequestToRequestCache(requestContext);
    }
    private void updateViewState() {
        // Both setEmptyVisible and setErrorVisible toggle the shared mLayout, so call order
        // matters. With no items, error(false) hides mLayout and empty(true) shows it again. With
        // items, both calls leave it hidden.
        if (adapter.getItems().isEmpty()) {
            setErrorVisible(false);
            setListVisible(false);
            setEmptyVisible(true);
        } else {
            setErrorVisible(false);
            setEmptyVisible(false);
            setListVisible(true);
            // The fragment's background is made transparent only once the list has items.
            getView().setBackgroundColor(getResources().getColor(com.tordevik.trade.R.color.transparent));
        }
    }


    /**
     * Request code 622. It asks for 20 entries after the given boundary id. The "-1" order and
     * direction values go to the server as given. Size 20 must match the threshold in bindData
     * that switches off load-more.
     */
    private void requestPage(String minBoundaryId) {
        ActivityRequestContext requestContext = new ActivityRequestContext(622);
        List<KeyValueData> requestParams = new ArrayList<>();
        requestParams.add(new KeyValueData("boundaryId", minBoundaryId));
        requestParams.add(new KeyValueData("order", "-1"));
        requestParams.add(new KeyValueData("direction", "-1"));
        requestParams.add(new KeyValueData("size", "20"));
        requestParams.add(new KeyValueData("userToken", UserManager.getUserToken()));
        requestContext.setKeyValueDatas(requestParams);
        ((SystemBasicActivity) getActivity()).addRequestToRequestCache(requestContext);
    }

    /**
     * mLayout is shared with the error state, so a later setErrorVisible call can override what
     * this sets.
     */
    private void setEmptyVisible(boolean visible) {
        mEmptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setErrorVisible(boolean visible) {
        mErrorText.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setListVisible(boolean visible) {
        mRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run before any response reaches bindData, because it creates the adapter that bindData
     * fills.
     */
    private void initView() {
        mRecyclerView.setmRefresHeaderTextColor(0xffffffff);
        mRecyclerView.setArrowImageView(R.drawable.pull_arr_down_white);
        adapter = new TransferPositionAdapter();

        // Over-scroll is turned off only when getSdkVersion reports 9 or above.
        if (StringUtils2.getSdkVersion() >= 9) {
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // 60dp of bottom padding, converted to pixels (at density 3.0 that is 180 px). With
        // clipToPadding off, rows scroll through it, so the last row can rise above the bottom
        // edge.
        mRecyclerView.setPadding(0, 0, 0, (int) (60 * getResources().getDisplayMetrics().density));
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.getDrawingCache(false);
        mRecyclerView.setVerticalFadingEdgeEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        // The inner adapter is wrapped, and the wrapper is what the LRecyclerView receives.
        // Pull-down goes to refreshData, and reaching the end goes to loadMoreData.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setOnRefreshListener(this::refreshData);
        mRecyclerView.setOnLoadMoreListener(this::loadMoreData);
    }

    public void bindData(StrategyRankTransPos data) {
        // A response may arrive after the fragment is detached or its view is gone; then no view
        // is touched.
        if (!isAdded() || getView() == null) return;
        // The loading overlay is hidden and the refresh header finished before the null check, so
        // even a null response stops both indicators.
        mLoadingLayout.setVisibility(View.GONE);
        mRecyclerView.refreshComplete();
        if (data == null) return;
        courseInfo = data.getCourseinfo();
        minBoundaryId = data.getMinboundaryid();
        if(isRefreshing){
            pushEnabled = data.getNotiswitchstatus() == 1;
            // A missing entry list returns before the load-more toggle below, so the previous
            // load-more setting stays in effect.
            if(data.getData() == null) return;
            adapter.setItems( data.getData());
            adapter.notifyDataSetChanged();
            updateViewState();
        }else{
            // Resetting the footer to Normal reopens the loadMoreData guard for the next page.
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            if(data.getData() == null) return;
            adapter.addItems(data.getData());
            adapter.notifyDataSetChanged();
        }

        // A page shorter than the requested 20 means the end was reached. For example, 12 entries
        // turn load-more off, while exactly 20 keep it on.
        if(data.getData() != null && data.getData().size() < 20){
            mRecyclerView.setLoadMoreEnabled(false);
        }else {
            mRecyclerView.setLoadMoreEnabled(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.recycler_and_empty, container, false);

        // The returned Unbinder is kept so onDestroyView can release the view fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every bound view field, so code that runs after this point must not touch
        // them without a check like the one in bindData.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so the adapter exists before the first request is sent.
        initView();

        pullDownRefresh();
    }

    /**
     * A refresh always restarts from boundary "0", whatever the current cursor, and its response
     * replaces the whole list.
     */
    protected void pullDownRefresh() {
        isRefreshing = true;
        requestPage("0");
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.productTitleTv)
        TextView mProductTitleTv;
        @BindView(R.id.productInfoTv)
        TextView mProductInfoTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * With a null courseInfo the text is not touched, so a recycled holder keeps whatever it
         * showed before.
         */
        public void bindInfo(StrategyRankTransPos.CourseinfoEntity courseInfo) {

            if (courseInfo == null) return;

            mProductTitleTv.setText(courseInfo.getCoursename());
            mProductInfoTv.setText(courseInfo.getIntro());
        }
    }

    class PushHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.switchBtn)
        Switch mSwitchBtn;

        public PushHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Switch toggles its checked state before calling its click listener, so isChecked already
         * holds the new value sent to the server.
         */
        private void onSwitchClicked(View v){
            boolean checked = mSwitchBtn.isChecked();
            requestPushUpdate(checked);
        }
        public void bindChecked(boolean pushEnabled) {
            mSwitchBtn.setChecked(pushEnabled);
            mSwitchBtn.setOnClickListener(this::onSwitchClicked);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userImg)
        ImageView mUserImg;
        @BindView(R.id.text1)
        TextView mText1;
        @BindView(com.talrevel.stock.R.id.text2)
        TextView mText2;
        @BindView(R.id.text3)
        TextView mText3;
        @BindView(R.id.text4)
        TextView mText4;
        @BindView(R.id.text5)
        TextView mText5;
        @BindView(R.id.text6)
        TextView mText6;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.button1)
        Button mButton1;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void openUserPage(StrategyRankTransPos.DataEntity entity, View v) {
            StrategyRankUserActivity.start(getContext(), entity.getUserid(), entity.getUsername());
        }
        private static void openChatWithUser(StrategyRankTransPos.DataEntity entity, View v) {
            WebPageLauncher.openPersonPage(50, entity.getUserid(), entity.getUsername(), true);
        }
        private static void openStockDetail(StrategyRankTransPos.DataEntity entity, View v) {
            WebPageLauncher.openFundOrStock(MarketTypeHelper.getStockTypeCode(entity.getMarket()), entity.getInnercode(),
                    entity.getStockcode(), entity.getStockname(), entity.getMarket());
        }
        private static void openStockTrade(StrategyRankTransPos.DataEntity entity, View v) {
            WebPageLauncher.openTradePage(0, entity.getInnercode(),
                    entity.getStockcode(), entity.getStockname(), entity.getMarket());
        }
        public void bind(StrategyRankTransPos.DataEntity entity) {

            // Loads the user's avatar into mUserImg.
            StringUtils2.loadImage(entity.getUserlogo(), mUserImg, 8);//用户头像
            mText1.setText(entity.getUsername());
            mText2.setText(entity.getTime());
            mText3.setText(entity.getTypeText());
            mText4.setText(entity.getStockText());
            mText5.setText(entity.getPosInfo());

            // INVISIBLE keeps the trade button's space so rows stay aligned, and only type 1
            // entries show it. The comment count below uses GONE, which removes its space.
            if(entity.getType() == 1){
                mButton1.setVisibility(View.VISIBLE);
            }else {
                mButton1.setVisibility(View.INVISIBLE);
            }

            if(entity.getCommentnum() <= 0){
                mText6.setVisibility(View.GONE);
            }else {
                mText6.setVisibility(View.VISIBLE);
                mText6.setText("" + entity.getCommentnumtext());
            }

            // Listeners are set again on every bind, so a recycled holder always acts on its
            // current entity.
            mUserImg.setOnClickListener(v -> openUserPage(entity, v));
            mText1.setOnClickListener(v -> openChatWithUser(entity, v));
            mText4.setOnClickListener(v -> openStockDetail(entity, v));
            mButton1.setOnClickListener(v -> openStockTrade(entity, v));
        }
    }

    /**
     * Row 0 is the course header, row 1 is the push switch, and every later row is one entry from
     * items.
     */
    class TransferPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<StrategyRankTransPos.DataEntity> items = new ArrayList<>();

        public void addItems(List<StrategyRankTransPos.DataEntity> items) {
            // When items is null, the given list itself is adopted instead of copied into a new
            // one.
            if(this.items != null) {
                this.items.addAll(items);
            }else {
                this.items = items;
            }
        }

        public List<StrategyRankTransPos.DataEntity> getItems(){
            return this.items;
        }

        /**
         * Stores the given list reference as is. Later addItems calls append into that same list.
         */
        public void setItems(List<StrategyRankTransPos.DataEntity> items){
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // The two fixed rows are always counted. For example, 5 entries give 7 rows, and an
            // empty list still shows the header and the switch.
            return this.items.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if(position == 0) {
                return 0;
            }else if(position == 1){
                return 1;
            }else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(getItemViewType(position) == 0){
                ((HeaderViewHolder)holder).bindInfo(courseInfo);
            } else if(getItemViewType(position) == 1){
                ((PushHolder)holder).bindChecked(pushEnabled);
            } else {
                ((MyViewHolder)holder).bind(getItems().get(position - 2));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == 0){
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.strategy_rank_header, parent, false));
            }
            if(viewType == 1){
                return new PushHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.strategy_rank_stock_item_push, parent, false));
            }else{
                return new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.strategy_rank_stock_item, parent, false));
            }
        }
    }
}
