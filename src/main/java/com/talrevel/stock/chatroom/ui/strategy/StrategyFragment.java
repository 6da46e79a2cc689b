/*
 * Shows the strategy list for one user, with a pull-to-refresh spinner, an empty-state placeholder
 * and a switch for push subscription. onTabLoad binds views, wires listeners and starts
 * loadStrategies. Both that load and the switch's toggleSubscribe run use cases on the shared
 * UseCaseRunner and get their results through callbacks. Each callback first checks that the
 * fragment is still added and its views still bound, because onDestroyView clears them. A list
 * load also sets the switch from the server's push setting, while a toggle keeps or reverts the
 * switch depending on the reply.
 */
package com.talrevel.stock.chatroom.ui.strategy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import prirara.StrategyNoticeAdapter;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.ui.text_live.RoomTabFragment;
import com.talrevel.stock.chatroom.usecase.StrategyListUseCase;
import com.talrevel.stock.chatroom.usecase.PushSettingUseCase;
import com.talrevel.stock.chatroom.usecase.UseCase;
import com.talrevel.stock.chatroom.usecase.UseCaseRunner;
import com.talrevel.stock.tool.ToastTool;

public class StrategyFragment extends RoomTabFragment {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mainRecycler)
    RecyclerView mMainRecycler;
    @BindView(R.id.switchBtn)
    Switch mSwitchBtn;

    @BindView(R.id.emptyLayout)
    FrameLayout emptyLayout;

    private StrategyNoticeAdapter adapter;

    private String userId;
    Unbinder unbinder;
    /**
     * Shared runner from getInstance; both use cases are dispatched through it.
     */
    private final UseCaseRunner useCaseExecutor = UseCaseRunner.getInstance();
    /**
     * 获取策略列表
     */
    private final StrategyListUseCase strategyListUseCase = new StrategyListUseCase();
    /***
     * 策略订阅
     */
    private final PushSettingUseCase subscribeUseCase = new PushSettingUseCase();
    /**
     * Read from the bool argument in onCreate and not changed afterwards; it is passed into both
     * requests.
     */
    private boolean isSubscribed;

    private void loadStrategies() {
        useCaseExecutor.runOnExecutor(strategyListUseCase
                , new StrategyListUseCase.StrategyListRequest(isSubscribed, userId),
                new UseCase.UseCaseCallback<StrategyListUseCase.StrategyListResponse>() {
                    @Override
                    public void onSuccess(StrategyListUseCase.StrategyListResponse response) {
                        // Results can arrive after the fragment is detached or its views are
                        // unbound, and touching views then would fail, so they are dropped.
                        if (!isAdded() || mRefreshLayout == null) {
                            return;
                        }

                        mRefreshLayout.setRefreshing(false);

                        // A null list and an empty list both show the placeholder instead of the
                        // recycler.
                        if (response.getStrategies() != null && !response.getStrategies().isEmpty()) {
                            emptyLayout.setVisibility(View.GONE);
                            mMainRecycler.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            mMainRecycler.setVisibility(View.GONE);
                        }

                        adapter.setStrategies(response.getStrategies());
                        adapter.notifyDataSetChanged();

                        // On every successful load the switch follows the server's push setting,
                        // overriding any local toggle.
                        mSwitchBtn.setChecked(response.isPushEnabled());
                    }

                    @Override
                    public void onError() {

                        if (!isAdded() || mRefreshLayout == null) {
                            return;
                        }

                        mRefreshLayout.setRefreshing(false);

                        // On failure the existing rows stay visible, and the placeholder appears
                        // only if nothing has been loaded yet.
                        if (adapter.getItemCount() == 0) {
                            mMainRecycler.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void refreshStrategies() {
        loadStrategies();
    }

    private void toggleSubscribe(boolean subscribe) {

        // Sends the initial isSubscribed flag along with the requested state; subscribe is the
        // switch's state after the tap.
        useCaseExecutor.runOnExecutor(subscribeUseCase, new PushSettingUseCase.PushSettingRequest(isSubscribed, userId, subscribe),
                new UseCase.UseCaseCallback<PushSettingUseCase.PushSettingResponse>() {
                    @Override
                    public void onSuccess(PushSettingUseCase.PushSettingResponse result) {
                        // mSwitchBtn becomes null after unbind in onDestroyView, which this guard
                        // detects.
                        if (!isAdded() || mSwitchBtn == null) {
                            return;
                        }

                        // A result of "1" counts as success; any other value, null included, is
                        // treated as a failure.
                        if (TextUtils.equals(result.getResponse().getResult(), "1")) {
                            mSwitchBtn.setChecked(subscribe);
                            ToastTool.showToast(subscribe ? "订阅成功" : "取消订阅成功");
                        } else {
                            ToastTool.showToast(subscribe ? "订阅失败" : "取消订阅失败");
                            // Example: tapping the switch on passes subscribe true, and a reply
                            // other than "1" shows the failure toast and turns the switch back
                            // off.
                            mSwitchBtn.setChecked(!subscribe);
                        }
                    }

                    @Override
                    public void onError() {
                        if (!isAdded() || mSwitchBtn == null) {
                            return;
                        }

                        // Errors from the request are handled like a rejected reply.
                        ToastTool.showToast(subscribe ? "订阅失败" : "取消订阅失败");
                        // 状态恢复
                        mSwitchBtn.setChecked(!subscribe);
                    }
                });
    }

    @Override
    protected void onTabLoad() {
        // Views must be bound before initView, which uses them immediately.
        unbinder = ButterKnife.bind(this, getView());
        initView();
        loadStrategies();
    }

    @Override
    protected void initView(View rootView) {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle carrying userId and bool.
        userId = getArguments().getString("userId");
        isSubscribed = getArguments().getBoolean("bool");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is what the callbacks' null checks rely
        // on.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void requestData() {

    }

    private void initView() {
        // Pull-to-refresh reloads in the same way as the first load.
        mRefreshLayout.setOnRefreshListener(this::refreshStrategies);
        // The spinner starts before the first request, and both loadStrategies callbacks turn it
        // off.
        mRefreshLayout.setRefreshing(true);
        mMainRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each initView call builds a new adapter that replaces any earlier one.
        adapter= new StrategyNoticeAdapter();
        mMainRecycler.setAdapter(adapter);
        mSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Switch has already flipped when onClick runs, so isChecked holds the
                // requested state.
                boolean open = mSwitchBtn.isChecked();
                toggleSubscribe(open);
            }
        });
    }

}
