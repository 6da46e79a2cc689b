/*
 * Shows a ranked list of traders. Each row has an avatar, a follow button, yield figures, an
 * optional mini chart and a three-line summary. Data comes from one string request and replaces
 * rankList, which the adapter shows. Follow taps send an operation request whose reply arrives in
 * updateViewData. That reply updates the matching entries in rankList, and the list is then
 * rebound. watchUserId carries the clicked user's id from the tap to that reply.
 */
package com.talrevel.stock.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.StrategyRank;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.MarkLineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenvalor.xbuttonlib.XButton;

import json2.JsonParser;
import androidx.core.content.ContextCompat;
import app.color.QuoteFormatter;
import util3.StringUtils2;
import util3.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.network.ResultUtil;
import app.network.RxHttp;
import ui.refresh.OnRefreshListener2;
import util.json.JsonUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 天才相列表
 */
public class GeniusFirstFragment extends BaseFragment2 implements OnRefreshListener2 {

    /**
     * Filled in by GeniusFirstFragment_ViewBinding from the inflated layout.
     */
    @BindView(R.id.recyclerView)
    RecyclerView dataListView;

    /**
     * Created in onFirstVisible, so it is null until the fragment has been shown once.
     */
    private RankAdapter adapter;

    /**
     * Shared by the request callback, which replaces it, and by applyAction, which edits its
     * entries in place before the list is rebound.
     */
    private List<StrategyRank.DataEntity> rankList = new ArrayList<>();
    /**
     * Only the most recent follow tap is kept. If a second row is tapped before the first reply
     * arrives, both replies update the second user.
     */
    private String watchUserId;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    public static GeniusFirstFragment newInstance() {
        return new GeniusFirstFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_live_tab_preview;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // The adapter must exist before refreshData, because the response callback calls
        // adapter.setNewData.
        initAdapter();
        refreshData();
        // The listener is attached only after the first load, so pull to refresh works from the
        // first visible state onward.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * 初始化列表
     */
    private void initAdapter() {
        adapter = new RankAdapter();
        // The full list arrives in one response, so there is no paging.
        adapter.setEnableLoadMore(false);
        dataListView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataListView.setAdapter(adapter);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        loadRankData();
    }

    private void loadRankData() {
        requestRankList();
    }

    /**
     * 排行榜数据
     */
    private void requestRankList() {

        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("usertoken", UserManager.getUserToken()));

        // Request 793 sends only the user token. If parsing fails, the previous list stays and the
        // refresh is only finished.
        mDisposables.add(RxHttp.requestString(793, params,
                new RxHttp.ResultCallback<String>() {
                    @Override
                    public void onResult(String json) {
                        // A null result, from an unparseable body, keeps whatever list is already
                        // shown.
                        StrategyRank strategyRank = JsonUtils.fromJson2(json, StrategyRank.class);
                        if (strategyRank == null) {
                            refreshLayout.finishRefresh(100);
                            return;
                        }
                        // Replaced by the new list, so the follow state changed by applyAction is
                        // reset to what the server sends.
                        rankList = strategyRank.getData();
                        adapter.setNewData(rankList);
                        // The refresh indicator is closed after a 100 ms delay on both the success
                        // and the null path.
                        refreshLayout.finishRefresh(100);
                    }

                    @Override
                    public boolean isFirst() {
                        return ResultUtil.isCacheFirst(this);
                    }
                }));
    }


    private void reloadRankData() {
        // Both branches call refreshData, so a reload is requested whether or not the network is
        // reported as available.
        if (!NetworkUtils.isNetworkAvailable()) {
           refreshData();
            return;
        }
        refreshData();
    }

    /**
     * 列表对应模型的数据适配器
     */
    private class RankAdapter extends BaseQuickAdapter<StrategyRank.DataEntity, BaseViewHolder> {

        /**
         * Every row uses the same item layout.
         */
        public RankAdapter() {
            super(R.layout.item_genius_first_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, final StrategyRank.DataEntity item) {
            //头部区域
            int adapterPosition = holder.getAdapterPosition();
            View topLayout = holder.getView(R.id.topLayout);
            ImageView ivRank = holder.getView(R.id.iv_rank);
            //用户头像
            ImageView ivAvatar = holder.getView(R.id.iv_avatar);
            //用户名，简介
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvTitleTips = holder.getView(R.id.tv_title_tips);

            XButton xbtnTips = holder.getView(R.id.xbtnTips);

            XButton xbtnSubscribe = holder.getView(R.id.xbtnSubscribe);
            //中部区域
            View actionLayout = holder.getView(R.id.action_layout);

            View middleLayout = holder.getView(R.id.middleLayout);

            MarkLineChart xlineChart = holder.getView(R.id.xlineChart);

            TextView tvTab1 = holder.getView(R.id.tv_tab1);
            TextView tvTab2 = holder.getView(R.id.tv_tab2);
            TextView tvTab3 = holder.getView(R.id.tv_tab3);

            TextView tvLeft1 = holder.getView(R.id.tv_left1);
            TextView tvLeftTips1 = holder.getView(R.id.tv_left_tips1);
            TextView tvLeft2 = holder.getView(R.id.tv_left2);
            TextView tvLeft3 = holder.getView(R.id.tv_left3);
            TextView tvLeft4 = holder.getView(R.id.tv_left4);


            // adapterPosition is the holder position. Holder position 0 is index 0
            // and gets the first badge, and indices 0 to 4 get badges one to five. Later rows keep
            // an invisible badge, so the layout still reserves its space.
            if (adapterPosition == 0) {
                ivRank.setImageResource(R.drawable.ranking_no1);
                ivRank.setVisibility(View.VISIBLE);
            } else if (adapterPosition == 1) {
                ivRank.setImageResource(R.drawable.ranking_no2);
                ivRank.setVisibility(View.VISIBLE);
            } else if (adapterPosition == 2) {
                ivRank.setImageResource(R.drawable.ranking_no3);
                ivRank.setVisibility(View.VISIBLE);
            } else if (adapterPosition == 3) {
                ivRank.setImageResource(R.drawable.ranking_no4);
                ivRank.setVisibility(View.VISIBLE);
            } else if (adapterPosition == 4) {
                ivRank.setImageResource(R.drawable.ranking_no5);
                ivRank.setVisibility(View.VISIBLE);
            } else {
                ivRank.setImageResource(R.drawable.ranking_no1);
                ivRank.setVisibility(View.INVISIBLE);
            }

            // Falls back to the user_male drawable as the default avatar image.
            StringUtils2.loadImage(item.getLogoPhotoUrl(), ivAvatar, R.drawable.user_male);
            tvTitle.setText(item.getUserName());
            tvTitleTips.setText(item.getSlogan());

            // Only "1" counts as followed. Both branches set the text and both colors, because
            // holders are reused and would otherwise keep the previous row's style.
            if ("1".equals(item.getIsWatch())) {
                xbtnSubscribe.setText("已关注");
                xbtnSubscribe.setTextColor(ContextCompat.getColor(baseActivity, R.color.C4));
                xbtnSubscribe.setStrokeColor(ContextCompat.getColor(baseActivity, R.color.C4));
            } else {
                xbtnSubscribe.setText("+关注");
                xbtnSubscribe.setTextColor(ContextCompat.getColor(baseActivity, R.color.C13));
                xbtnSubscribe.setStrokeColor(ContextCompat.getColor(baseActivity, R.color.C13));
            }

            xbtnTips.setText(item.getTradeType());

            tvTab1.setText(item.getYield());
            // The color is chosen from the sign of the yield string.
            tvTab1.setTextColor(QuoteFormatter.getPercentSignColor(item.getYield()));

            tvTab2.setText(item.getMonthYield());
            tvTab2.setTextColor(QuoteFormatter.getPercentSignColor(item.getMonthYield()));

            // The win ratio has no color rule and keeps the layout's text color.
            tvTab3.setText(item.getWinRatio());

            if (item.getFamousData() != null) {
                actionLayout.setVisibility(View.VISIBLE);
                tvLeft1.setText(item.getFamousData().getTitle());
                tvLeftTips1.setText(item.getFamousData().getSubTitle());

                // The summary needs exactly three dictionary entries. A list of two or four hides
                // the whole action area, as a null famous data does.
                if (!StringUtils2.isEmptyList(item.getFamousData().getDic()) && item.getFamousData().getDic().size() == 3) {
                    tvLeft2.setText(MessageFormat.format("{0}  {1}", item.getFamousData().getDic().get(0).getKey(), item.getFamousData().getDic().get(0).getValue()));

                    tvLeft3.setText(MessageFormat.format("{0}  {1}", item.getFamousData().getDic().get(1).getKey(), item.getFamousData().getDic().get(1).getValue()));

                    // The third line highlights only its value, using the rise or fall color for
                    // that value.
                    tvLeft4.setText(QuoteFormatter.highlightFirst(MessageFormat.format("{0}  {1}", item.getFamousData().getDic().get(2).getKey(),
                                    item.getFamousData().getDic().get(2).getValue()), item.getFamousData().getDic().get(2).getValue(),
                            QuoteFormatter.getRiseFallColorRes(item.getFamousData().getDic().get(2).getValue())));

                } else {
                    actionLayout.setVisibility(View.GONE);
                }

            } else {
                actionLayout.setVisibility(View.GONE);
            }

            // Visibility is reset to visible on every bind, because a reused holder may still be
            // hidden from an earlier row without famous data.
            xlineChart.setVisibility(View.VISIBLE);
            if (item.getFamousData() != null) {
                xlineChart.setData(item.getFamousData().getLineData());
                xlineChart.refresh();
            } else {
                xlineChart.setVisibility(View.GONE);
            }


            xbtnSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored for updateViewData, which has only the reply and not the item.
                    watchUserId = item.getUserID();
                    // Request code 46 here is the one updateViewData listens for. A followed user
                    // gets "del" and any other state gets "add".
                    if ("1".equals(item.getIsWatch())) {
                        //取消关注的接口
                        AppNavigator.requestOperateWithTag(46, "del", watchUserId, "0");
                    } else {
                        //关注的接口
                        AppNavigator.requestOperateWithTag(46, "add", watchUserId, "0");
                    }
                }
            });

            // The header and the middle area open the same trading view for this user.
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.openVirtualTradeWithUser(item.getAccountID(), item.getUserID());
                }
            });

            middleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.openVirtualTradeWithUser(item.getAccountID(), item.getUserID());
                }
            });

            actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a click when there is no famous data, since the view can be
                    // tapped even while it is hidden in another row's state.
                    if (item.getFamousData() == null) return;
                    AppNavigator.openPositionOrFund(54,
                            item.getFamousData().getListID(),
                                0,
                            item.getFamousData().getInnerCode(),
                            item.getFamousData().getStockCode(),
                            item.getFamousData().getStockName(),
                            item.getFamousData().getMarket(),
                            item.getUserID(),
                            true);
                }
            });
        }
    }

    @Override
    public void onFragmentResume(boolean isPauseBefore) {
        super.onFragmentResume(isPauseBefore);
        // After a pause the list is always reloaded. Otherwise it is reloaded only when the
        // adapter holds no rows, such as after a failed first load.
        if (isPauseBefore) {
            reloadRankData();
        } else {
            if (StringUtils2.isEmptyList(adapter.getData())) {
                reloadRankData();
            }
        }
    }

    @Override
    public void updateViewData(int reqCode, String result, String status) {
        if (reqCode == 46) {
            // Only status "0", compared without case, is handled. Any other status leaves the list
            // unchanged and shows no toast.
            if (!status.equalsIgnoreCase("0")) return;
            StrategyRank userWatch = JsonParser.parse(result, StrategyRank.class);
            if (userWatch == null) return;

            //关注结果回调
            ToastTool.showToast(userWatch.getMessage());
            String relation = userWatch.getRelation();
            // The reply's relation decides the new follow state of every row with the stored user
            // id.
            applyAction(WatchType.WATCH, watchUserId, relation);
            // Rebinding the same list redraws the follow buttons from the changed isWatch values.
            adapter.setNewData(rankList);
        }
    }


    /**
     * 应用逻辑
     */
    private void applyAction(WatchType watchType, String userId, String relation) {
        // An empty id or an empty list leaves nothing to update.
        if (StringUtils2.isEmptyText(userId)) {
            return;
        }
        if (StringUtils2.isEmptyList(rankList)) {
            return;
        }
        // The loop does not stop at the first match, so duplicate entries for one user are all
        // updated.
        for (StrategyRank.DataEntity item : rankList) {
            if (userId.equals(item.getUserID())) {
                switch (watchType) {
                    case LIKE:
                        item.setIsTip("1");
                        // The count is parsed and stored back as text, for example "12" becomes
                        // "13".
                        item.setFansCount(String.valueOf(Integer.parseInt(item.getFansCount()) + 1));
                        break;
                    case INVALID:
                        item.setIsTip("0");
                        break;
                    case WATCH:
                        // A relation of "1" or "2" marks the user as followed. Any other value,
                        // including null, marks them as not followed.
                        if ("1".equals(relation) || "2".equals(relation)) {
                            item.setIsWatch("1");
                        } else {
                            item.setIsWatch("0");
                        }
                        break;
                }
            }
        }
    }

}
