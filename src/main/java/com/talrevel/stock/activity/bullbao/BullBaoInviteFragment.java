/*
 * Shows an invite-friends screen: a header with totals, a list of invite records, and a button
 * that opens a share with a URL built from the reply. Setup runs once in onFirstVisible; every
 * resume and every pull-to-refresh sends a request carrying the user token, and the reply comes
 * back through InviteResponseCallback to handleResponse and on to showInviteData. That method
 * stops the refresh spinner, fills the header, sets the invite button, may click it once by
 * itself, and then either replaces the list or shows the empty footer. The adapter, header holder
 * and empty view are made in onFirstVisible and are used when a reply arrives.
 */
package com.talrevel.stock.activity.bullbao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.BullBaoInviteData;
import com.talrevel.stock.data.entity.BullBaoInviteResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.tool.ToastTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.network.RxHttp;
import callback.ChildLongClickListener;
import callback.InviteResponseCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import ui.refresh.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BullBaoInviteFragment extends BaseFragment2 implements OnRefreshListener2 {
    @BindView(R.id.statusBarInsert)
    View mStatusBarInsert;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.titleBackBtn)
    RelativeLayout mTitleBackBtn;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.invite_btn)
    TextView mInviteBtn;
    private RecordAdapter adapter;
    private HeaderViewHolder headerViewHolder;
    /**
     * Read from the "type" argument in onFirstVisible; a value of 1 makes the first successful
     * load click the invite button by itself.
     */
    private int inviteType = 0;
    private View emptyView;
    /**
     * Set to false after the first successful reply whatever the type, so the automatic click
     * happens at most once per fragment instance even though each resume reloads.
     */
    private boolean autoClickPending = true;

    @Override
    protected int getLayoutId() {
        return R.layout.bullbao_invite_fragment;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        titleName.setText("邀请好友");
        mRecyclerView.setFocusable(false);
        mTitleBackBtn.setOnClickListener(view -> onBackClicked(view));
        // With no arguments, inviteType stays 0 and no automatic share happens.
        if (getArguments() != null) {
            inviteType = getArguments().getInt("type", 0);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Inflated with no parent; the header is handed to the adapter below, and the empty view
        // is kept for use as a footer when the record list is empty.
        View headView = LayoutInflater.from(baseActivity).inflate(R.layout.header_bullbao_invite, null);
        emptyView = LayoutInflater.from(baseActivity).inflate(R.layout.emptydata, null);
        // The holder binds to the header view so showInviteData can write the totals into it
        // later.
        headerViewHolder = new HeaderViewHolder(headView);
        adapter = new RecordAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(headView);
        mRefreshLayout.setOnRefreshListener(this);
        adapter.setOnItemChildLongClickListener(new ChildLongClickListener());
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Fetches again on every resume, not only the first, so the header and list are reloaded
        // each time the fragment returns to the front.
        refreshData();
    }

    private void onBackClicked(View view) {
        Objects.requireNonNull(getActivity()).finish();
    }

    private void refreshData() {
        List<KeyValueData> paramList = new ArrayList<>();
        paramList.add(new KeyValueData("userToken", UserManager.getUserToken()));
        // The subscription is added to mDisposables; its reply reaches showInviteData through
        // InviteResponseCallback and handleResponse.
        mDisposables.add(
                RxHttp.request(
                        873,
                        paramList,
                        BullBaoInviteResponse.class,
                        new InviteResponseCallback(this)));
    }

    /**
     * Stores type in the arguments bundle, where onFirstVisible reads it back; pass 1 to get the
     * automatic share on the first load.
     */
    public static BullBaoInviteFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BullBaoInviteFragment inviteFragment = new BullBaoInviteFragment();
        inviteFragment.setArguments(args);
        return inviteFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    protected class HeaderViewHolder {
        @BindView(R.id.tv_friend_count)
        TextView mTvFriendCount;
        @BindView(R.id.tv_count)
        TextView mTvCount;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void showInviteData(BullBaoInviteResponse baseResponse) {
        // Ends the spinner on both success and failure, so a failed reply does not leave
        // pull-to-refresh running.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(true);
        }
        if (baseResponse.isSuccess()) {
            BullBaoInviteData data = baseResponse.getData();
            headerViewHolder.mTvCount.setText(String.valueOf(data.suminfo.sumscore));
            headerViewHolder.mTvFriendCount.setText(String.valueOf(data.suminfo.sumrecord));

            // A new listener is set on each successful load, so a click uses the data of the
            // latest reply.
            mInviteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String parmas = "usertoken=" + UserManager.getUserToken() + "&s=" + DeviceInfo.channel
                            + "&version=" + DeviceInfo.versionName + "&packtype=" + DeviceInfo.appStatus;
                    String newUrl = null;
                    // Joins the query with & when the URL already has one, else with ?; for
                    // example "a?x=1" becomes "a?x=1&usertoken=…" and "a" becomes "a?usertoken=…".
                    if (data.typeextend.url.contains("?")) {
                        newUrl = data.typeextend.url + "&" + parmas;
                    } else {
                        newUrl = data.typeextend.url + "?" + parmas;
                    }

                    ((BullBaoInviteActivity) getActivity()).openShare(data.typeextend.title, data.typeextend.content,
                            newUrl, ShareTypeEnum.MY_SHARE_71.getValue(), UserManager.getUserId(), false, false);
                }
            });

            // Placed after the listener is set, since performClick runs that listener; with
            // inviteType 1 the first success opens the share.
            if (autoClickPending) {
                if (inviteType == 1) {
                    mInviteBtn.performClick();
                }
                autoClickPending = false;
            }

            List<BullBaoInviteData.RecordsBean> list = data.records;
            // Footers are removed in both branches first, so the empty view is never added twice
            // across reloads.
            if (list != null && list.size() > 0) {
                adapter.removeAllFooterView();
                adapter.setNewData(data.records);
            } else {
                adapter.removeAllFooterView();
                adapter.setNewData(new ArrayList<>());
                adapter.addFooterView(emptyView);
            }
        } else {
            // On failure the header, list and button listener keep what the last successful load
            // set.
            ToastTool.showToast(baseResponse.getMessage());
        }
    }

    /**
     * Static entry used by the callback to reach the private showInviteData.
     */
    public static void handleResponse(BullBaoInviteFragment target, BullBaoInviteResponse response) {
        target.showInviteData(response);
    }

    /**
     * 邀请好友适配器
     */
    private class RecordAdapter extends BaseQuickAdapter<BullBaoInviteData.RecordsBean, BaseViewHolder> {
        public RecordAdapter() {
            super(R.layout.item_bullbao_invite_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, BullBaoInviteData.RecordsBean item) {
            helper.setText(R.id.name, item.content.username);
            // Keeps the text before the first space, so "abc def" shows "abc"; with no space the
            // whole string is shown.
            helper.setText(R.id.time, item.adddatetime.split(" ")[0]);
            helper.setText(R.id.count, item.score);
            helper.addOnClickListener(R.id.icon);
            // Every row loads the same local profile_head drawable cropped to a circle; nothing
            // from the record is used for the image.
            RequestManager options = Glide.with(baseActivity);
            RequestBuilder builder = options
                    .load(R.drawable.profile_head)
                    .transform(new CircleCrop());
            builder.into((ImageView) helper.getView(R.id.icon));
        }
    }
}
