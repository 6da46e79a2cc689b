/*
 * Shows a list of service orders for one type in a pull-to-refresh list, and lets each row be
 * cancelled, deleted, paid, renewed or opened. The type comes from the fragment arguments.
 * Becoming visible or pulling down calls requestOrders, whose callback fills OrderAdapter and
 * switches between the list, empty and error views, which share mLayout. Row buttons fire
 * UseCaseRunner requests, then either edit the adapter in place or reload the list. For type "0",
 * a one-minute Timer posts to a main-thread Handler that bumps minuteCount and rebinds every row,
 * so pending-payment countdowns shrink until one reaches zero and forces a reload.
 */
package com.talrevel.stock.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json2.JsonParser;

import com.google.gson.JsonSyntaxException;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog;
import com.talrevel.stock.chatroom.ui.text_live.RoomTabFragment;
import com.talrevel.stock.chatroom.usecase.JsonUseCase;
import com.talrevel.stock.chatroom.usecase.UseCase;
import com.talrevel.stock.chatroom.usecase.UseCaseRunner;
import com.talrevel.stock.data.entity.PayHuaweiWayBillData;
import com.talrevel.stock.data.entity.PayURLData;
import com.talrevel.stock.data.entity.PayWXWayBillData;
import com.talrevel.stock.data.entity.ServiceOrderEntity;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.NavigationDispatcher;
import com.talrevel.stock.mine.activity.ApplyForAfterSaleActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CircleImageView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import trade.ChangePhoneDialog;

import org.json.JSONException;
import org.json.JSONObject;

import util3.StringUtils2;

/**
 * Loading is driven by the onVisible and onInvisible overrides and by pull-down; onTabLoad is left
 * empty.
 */
public class MyServiceFragment extends RoomTabFragment {
    /**
     * Only "type" is stored, so readArguments later reads a null courseId unless a caller adds
     * "courseId" to the bundle itself.
     */
    public static final MyServiceFragment newInstance(String type2) {
        MyServiceFragment myServiceFragment = new MyServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type2);
        myServiceFragment.setArguments(bundle);
        return myServiceFragment;
    }

    /**
     * Set in onAttach only when the host context implements OnServiceOrderListener; every use
     * checks for null, so without such a host the payment and strategy-rank actions do nothing.
     */
    private OnServiceOrderListener listener;
    /**
     * Read in onCreate and again in readArguments. "0" enables the countdown timer and hides the
     * after-sale button, "1" makes a cancelled row disappear locally, and "4" adds courseid to the
     * list request.
     */
    private String type;
    /**
     * Created in initView, so updateEmptyState, onInvisible and the timer Handler all need
     * onViewCreated to have run first.
     */
    private OrderAdapter adapter;
    @butterknife.BindView(com.talrevel.stock.R.id.dataListView)
    LRecyclerView mRecyclerView;
    @butterknife.BindView(com.talrevel.stock.R.id.layout)
    FrameLayout mLayout;
    @butterknife.BindView(com.talrevel.stock.R.id.loadingLayout)
    FrameLayout mLoadingLayout;
    @butterknife.BindView(com.talrevel.stock.R.id.errorText)
    TextView mErrorText;
    @butterknife.BindView(com.talrevel.stock.R.id.emptyLayout)
    LinearLayout mEmptyLayout;
    butterknife.Unbinder unbinder;

    public MyServiceFragment() {
    }

    public void requestData() {
    }

    protected void initView(View view) {
    }

    protected int getLayoutId() {
        return 0;
    }

    public String getType() {
        return this.type;
    }

    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View root = inflater.inflate(com.talrevel.stock.R.layout.recycler_and_empty, container, false);
        unbinder = butterknife.ButterKnife.bind(this, root);
        return root;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fragment's view fields; unbind must not run twice.
        unbinder.unbind();
    }

    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls the private no-argument initView, not the empty protected initView(View).
        initView();
    }

    private void initView() {
        adapter = new OrderAdapter();

        if (StringUtils2.getSdkVersion() >= 9) {
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        mRecyclerView.getDrawingCache(false);
        mRecyclerView.setVerticalFadingEdgeEnabled(false);
        // Only pull-down refresh is used; there is no paging.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is wrapped, so the item view types seen in the decoration below come from
        // LRecyclerViewAdapter, not directly from OrderAdapter.
        LRecyclerViewAdapter lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(lRecyclerAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            ColorDrawable dividerDrawable = new ColorDrawable(
                    getResources().getColor(com.tordevik.trade.R.color.C8));
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) parent.getAdapter();
                int pos = parent.getChildLayoutPosition(view);
                //类型为0的项上方留出分割线的空间
                if (adapter.getItemViewType(pos) == 0) {
                    // 10 dp is converted to pixels and truncated; at density 2.75 that is 27.5,
                    // stored as 27 px of top offset.
                    outRect.set(0, (int) (10 * getResources().getDisplayMetrics().density), 0, 0);
                }
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) parent.getAdapter();
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = parent.getChildAt(i);
                    int pos = parent.getChildLayoutPosition(view);
                    if (adapter.getItemViewType(pos) == 0) {
                        // Fills exactly the band reserved in getItemOffsets: from 10 dp above the
                        // child's top down to its top, across from x 0 to the child's right edge.
                        dividerDrawable.setBounds(0, view.getTop() - (int) (10 * getResources().getDisplayMetrics().density), view.getRight(), view.getTop());
                        dividerDrawable.draw(c);
                    }
                }

            }
        });
        // The pull-down path is refreshList, then pullDownRefresh, then requestOrders.
        mRecyclerView.setOnRefreshListener(() -> {
            refreshList();
        });

    }

    private void refreshList() {
        pullDownRefresh();
    }

    protected void pullDownRefresh() {
        requestOrders();
    }

    /**
     * Sends request 617 with the order id. On success, the parsed payment object goes to the host
     * through listener.toPay.
     */
    private void payOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderId);
        UseCaseRunner.getInstance().runOnExecutor(new JsonUseCase<CommResponse>() {
            @Override
            protected CommResponse parseJson(String s) throws JsonSyntaxException {
                // The common response is parsed first. The raw "paytype" field then picks which
                // class the data is re-parsed into; an absent or unmatched paytype keeps whatever
                // data super.parseJson produced.
                CommResponse commResponse = super.parseJson(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (!jsonObject.isNull("paytype")) {
                        String payType = jsonObject.getString("paytype");
                        if (TextUtils.equals(payType, "14")){
                            PayURLData urlData = JsonParser.fromJson(s, PayURLData.class);
                            commResponse.setData(urlData);
                        }else if (TextUtils.equals(payType, "15")){
                            // 微信订单和地址
                            PayWXWayBillData weiXinData = JsonParser.fromJson(s, PayWXWayBillData.class);
                            commResponse.setData(weiXinData);
                        }else if (TextUtils.equals(payType, "100")){
                            // 华为
                            PayHuaweiWayBillData huaweiDataWay = JsonParser.fromJson(s, PayHuaweiWayBillData.class);
                            commResponse.setData(huaweiDataWay);
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object is only logged, and the result of
                    // super.parseJson is still returned.
                    e.printStackTrace();
                }
                return commResponse;
            }
        }, new JsonUseCase.JsonRequest(617, params), new UseCase.UseCaseCallback<JsonUseCase.JsonResponse<CommResponse>>() {
            @Override
            public void onSuccess(JsonUseCase.JsonResponse<CommResponse> response) {
                // isAdded is false once the fragment has left its activity; returning early keeps
                // late network callbacks from touching resources or views. The other callbacks use
                // the same guard.
                if (!MyServiceFragment.this.isAdded()) return;
                CommResponse commResponse = response.getResult();
                // Missing data shows an error toast; data with no listener is silently dropped.
                if (commResponse != null && commResponse.getData() != null) {
                    // 去支付
                    if (listener != null) {
                        listener.toPay(commResponse.getData());
                    }
                } else {
                    ToastTool.showToast("数据错误");
                }
            }

            @Override
            public void onError() {
                if (!MyServiceFragment.this.isAdded()) return;
                ToastTool.showToast("网络异常");
            }
        });
    }

    /**
     * Sends request 613. position is the row index captured when the row was bound, and it is used
     * to drop the row once the server confirms.
     */
    private void deleteOrder(String orderId, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        UseCaseRunner.getInstance().runOnExecutor(new JsonUseCase<CommResponse>() {
        }, new JsonUseCase.JsonRequest(613, params), new UseCase.UseCaseCallback<JsonUseCase.JsonResponse<CommResponse>>() {
            @Override
            public void onSuccess(JsonUseCase.JsonResponse<CommResponse> response) {
                if (!MyServiceFragment.this.isAdded()) return;
                CommResponse commResponse = response.getResult();
                // Only code 200 counts as success; any other code, or a null result, shows the
                // failure toast.
                if (commResponse != null && commResponse.getCode() == 200) {
                    // Removing the last row makes updateEmptyState switch to the empty view.
                    adapter.removeItem(position);
                    updateEmptyState();
                } else {
                    ToastTool.showToast("删除订单失败");
                }
            }

            @Override
            public void onError() {
                if (!MyServiceFragment.this.isAdded()) return;
                ToastTool.showToast("删除订单失败");
            }
        });
    }

    /**
     * Sends request 614. After success, what happens to the row depends on type.
     */
    private void cancelOrder(String orderId, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        UseCaseRunner.getInstance().runOnExecutor(new JsonUseCase<CommResponse>() {
        }, new JsonUseCase.JsonRequest(614, params), new UseCase.UseCaseCallback<JsonUseCase.JsonResponse<CommResponse>>() {
            @Override
            public void onSuccess(JsonUseCase.JsonResponse<CommResponse> response) {
                if (!MyServiceFragment.this.isAdded()) return;
                CommResponse commResponse = response.getResult();
                if (commResponse != null && commResponse.getCode() == 200) {
                    // For type "1" the row is removed locally. Every other type reloads the whole
                    // list, so the row is redrawn from the server's data.
                    if (TextUtils.equals(type, "1")) {
                        adapter.removeItem(position);
                        updateEmptyState();
                    } else {
                        pullDownRefresh();
                    }

                } else {
                    ToastTool.showToast("取消订单失败");
                }
            }

            @Override
            public void onError() {
                if (!MyServiceFragment.this.isAdded()) return;
                ToastTool.showToast("取消订单失败");
            }
        });
    }

    /**
     * Loads the list (request 612) for the current type. courseId is filled only by readArguments,
     * so for type "4" it is null until the first onVisible.
     */
    private void requestOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("t", this.type);
        if ("4".equals(this.type)) {
            params.put("courseid", courseId);
        }
        UseCaseRunner.getInstance().runOnExecutor(new JsonUseCase<CommResponse<List<ServiceOrderEntity>>>() {
        }, new JsonUseCase.JsonRequest(612, params), new UseCase.UseCaseCallback<JsonUseCase.JsonResponse<CommResponse<List<ServiceOrderEntity>>>>() {
            @Override
            public void onSuccess(JsonUseCase.JsonResponse<CommResponse<List<ServiceOrderEntity>>> response) {
                if (!MyServiceFragment.this.isAdded()) return;
                // stopTimer resets minuteCount to 0, so countdowns restart from the freshly loaded
                // timer values; the timer is started again only for type "0".
                stopTimer();
                mRecyclerView.refreshComplete();
                // The loading overlay shown by onVisible is hidden on both success and error.
                mLoadingLayout.setVisibility(View.GONE);
                CommResponse<List<ServiceOrderEntity>> commResponse = response.getResult();
                List<ServiceOrderEntity> list = commResponse.getData();
                // A null list keeps the previous items and leaves the timer stopped;
                // updateEmptyState then judges those old items.
                if (list != null) {
                    // The adapter keeps this list object itself, so a later adapter.clear empties
                    // this same list.
                    adapter.setItems(list);
                    adapter.notifyDataSetChanged();
                    // 类型为0时启动每分钟刷新的计时器
                    if (TextUtils.equals(type, "0")) {
                        startTimer();
                    }
                }
                // 根据list是否为空判断是否展示空
                updateEmptyState();
            }

            @Override
            public void onError() {
                if (!MyServiceFragment.this.isAdded()) return;
                mRecyclerView.refreshComplete();
                mLoadingLayout.setVisibility(View.GONE);
                showRecyclerView(false);
                // Order matters: showEmptyView(false) hides the shared mLayout, and
                // showErrorView(true) must run after it to show mLayout again.
                showEmptyView(false);
                showErrorView(true);
            }
        });
    }

    private void updateEmptyState() {
        // Both branches end with the call that decides mLayout. With no rows, showEmptyView(true)
        // runs last and re-shows mLayout after showErrorView(false) hid it. With rows, both calls
        // hide mLayout.
        if (adapter.getItemCount() == 0) {
            showErrorView(false);
            showRecyclerView(false);
            showEmptyView(true);
        } else {
            showErrorView(false);
            showEmptyView(false);
            showRecyclerView(true);
        }
    }

    /**
     * mLayout is also set by showErrorView; whichever of the two runs last decides its visibility.
     */
    private void showEmptyView(boolean a) {
        mEmptyLayout.setVisibility(a ? View.VISIBLE : View.GONE);
        mLayout.setVisibility(a ? View.VISIBLE : View.GONE);
    }

    private void showErrorView(boolean a) {
        mErrorText.setVisibility(a ? View.VISIBLE : View.GONE);
        mLayout.setVisibility(a ? View.VISIBLE : View.GONE);
    }

    private void showRecyclerView(boolean a) {
        mRecyclerView.setVisibility(a ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts one-minute ticks since the last stopTimer; bindData subtracts it from each pending
     * order's timer.
     */
    private int minuteCount = 0;
    private Timer timer;
    /**
     * Stays true until the first onPause and is never set back to true in this class, so every
     * later resume reloads when isCurrent() is true.
     */
    private boolean needRefresh = true;
    /**
     * TimerTask.run runs on the Timer's own thread, so the tick is posted here to reach the main
     * looper before views are touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (!MyServiceFragment.this.isAdded()) return;
                minuteCount++;
                // A full rebind makes bindData recompute every row's remaining minutes with the
                // new count.
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Cancels any earlier timer first, so only one exists and minuteCount starts from 0. The first
     * tick comes after 60 000 ms and then every 60 000 ms; after two minutes minuteCount is 2.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1000 * 60, 1000 * 60);
    }

    private void stopTimer() {
        // minuteCount is reset even when no timer is running.
        minuteCount = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void onPause() {
        super.onPause();
        stopTimer();
        // Pausing stops the countdown and marks the next resume as needing a reload.
        needRefresh = false;
    }

    public void onResume() {
        super.onResume();
        // A resume that follows a pause reloads through onVisible, but only when isCurrent() is
        // true.
        if (!needRefresh && isCurrent()) {
            onVisible();
        }
    }

    class OrderAdapter extends RecyclerView.Adapter<com.talrevel.stock.fragment.MyServiceFragment.MyViewHolder> {

        public List<ServiceOrderEntity> getItems() {
            return items;
        }

        List<ServiceOrderEntity> items = new ArrayList<>();

        @Override
        public com.talrevel.stock.fragment.MyServiceFragment.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new com.talrevel.stock.fragment.MyServiceFragment.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.talrevel.stock.R.layout.my_service_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull com.talrevel.stock.fragment.MyServiceFragment.MyViewHolder holder, int position) {
            // position indexes items directly; the same index is captured by the row's click
            // listeners.
            holder.bindData(getItems().get(position));
            holder.bindClicks(getItems().get(position), position);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<ServiceOrderEntity> newItems) {
            // Stores the reference without copying and does not notify; callers call
            // notifyDataSetChanged themselves.
            items = newItems;
        }

        public void clear() {
            items.clear();
        }

        /**
         * pos must lie in 0..size-1, or List.remove throws. With 5 rows and pos 2, row 2 is
         * removed and rows 2..5 are rebound, so the captured positions shift down by one.
         */
        public void removeItem(int pos) {
            items.remove(pos);
            notifyItemRemoved(pos);
            // 刷新后续项，使其绑定的位置与数据保持一致
            notifyItemRangeChanged(pos, items.size());
        }


    }

    /**
     * An inner class, so binding reads the fragment's type, minuteCount and resources directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @butterknife.BindView(com.talrevel.stock.R.id.img1)
        CircleImageView mImg1;
        @butterknife.BindView(com.talrevel.stock.R.id.img2)
        ImageView mImg2;
        @butterknife.BindView(com.talrevel.stock.R.id.text1)
        TextView mText1;
        @butterknife.BindView(com.talrevel.stock.R.id.text2)
        TextView mText2;
        @butterknife.BindView(com.talrevel.stock.R.id.text3)
        TextView mText3;
        @butterknife.BindView(com.talrevel.stock.R.id.text4)
        TextView mText4;
        @butterknife.BindView(com.talrevel.stock.R.id.text5)
        TextView mText5;
        @butterknife.BindView(com.talrevel.stock.R.id.text6)
        TextView mText6;
        @butterknife.BindView(com.talrevel.stock.R.id.text7)
        TextView mText7;
        @butterknife.BindView(com.talrevel.stock.R.id.text8)
        TextView mText8;
        @butterknife.BindView(com.talrevel.stock.R.id.text9)
        TextView mText9;
        @butterknife.BindView(com.talrevel.stock.R.id.btn1)
        Button mBtn1;
        /**
         * Bound from id btn4 as an ImageView; id btn2 is bound to afterSaleBtn.
         */
        @butterknife.BindView(com.talrevel.stock.R.id.btn4)
        ImageView mBtn2;
        @butterknife.BindView(com.talrevel.stock.R.id.btn3)
        Button mBtn3;
        @butterknife.BindView(com.talrevel.stock.R.id.btn2)
        Button afterSaleBtn;
        @butterknife.BindView(com.talrevel.stock.R.id.productLayout)
        View mProductLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Bound through MyServiceFragment$MyViewHolder_ViewBinding; the returned Unbinder is
            // not kept.
            butterknife.ButterKnife.bind(this, itemView);
        }

        /**
         * Rows are recycled, so each bind resets what may differ between orders. mImg2, mText2's
         * colour and afterSaleBtn are always reset, while mText7, mText8 and the button labels are
         * set per status.
         */
        public void bindData(ServiceOrderEntity entity) {
            StringUtils2.loadImage(entity.getUserlogo(), mImg1, com.talrevel.stock.R.drawable.user_male);
            mText1.setText(entity.getUsername());
            mText3.setText(entity.getCoursename());
            mText4.setText(entity.getCost());
            mText5.setText("课程期限：" + entity.getTerm());
            mText6.setText(entity.getPrice());
            // The flag is OR-ed in, so repeated binds leave it set and mText6 is always struck
            // through.
            mText6.getPaint().setFlags(mText6.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
            mText9.setText("订单编号：" + entity.getOrdernum());
            mText2.setText(entity.getOrdershowtext());
            // C1 is the default; statuses 1 and 6 override it with C13 below.
            mText2.setTextColor(MyServiceFragment.this.getResources().getColor(com.talrevel.stock.R.color.C1));
            mImg2.setVisibility(View.GONE);
            // 售后申请
            boolean textEmpty = !TextUtils.isEmpty(entity.getApplystring());
            afterSaleBtn.setVisibility(textEmpty ? View.VISIBLE : View.GONE);
            if (textEmpty)
                afterSaleBtn.setText(entity.getApplystring());
            // For type "0" the after-sale button is hidden whatever applystring holds.
            if (TextUtils.equals(type, "0")) {
                afterSaleBtn.setVisibility(View.GONE);
            }

            // Only statuses 1, 2, 3, 5 and 6 are handled; any other status leaves mText7, mText8
            // and the button labels as an earlier bind set them.
            if (entity.getOrderstatus() == 1) {
                // 待付款
                mText2.setTextColor(MyServiceFragment.this.getResources().getColor(com.talrevel.stock.R.color.C13));
                mText7.setText("创建时间：" + entity.getCreatetime());
                mText8.setVisibility(View.GONE);
                mBtn1.setText("取消订单");
                mBtn3.setText("立即付款");

                // getTimer is the minutes left when the list was loaded. For example, a timer of
                // 15 after 3 ticks shows 12 minutes; once the difference reaches 0, onVisible
                // reloads the list instead of showing zero.
                if (entity.getTimer() > 0) {
                    if (entity.getTimer() - minuteCount <= 0) {
                        onVisible();
                    } else {
                        // 比较动态的修改，如果倒计时没结束正常显示，如果倒计时结束则进行刷新
                        mText2.setText(entity.getOrdershowtext() + " (剩余" + (entity.getTimer() - minuteCount) + "分钟)");
                    }
                } else {
                    // A timer of 0 or less is shown as it is, without subtracting minuteCount; 0
                    // shows 0 minutes left.
                    mText2.setText(entity.getOrdershowtext() + " (剩余" + entity.getTimer() + "分钟)");
                }
            } else if (entity.getOrderstatus() == 2) {
                // 购买未结束
                mText7.setText("购买时间：" + entity.getPaytime());
                mText8.setText("到期时间：" + entity.getEndtime());
                mText8.setVisibility(View.VISIBLE);
                mBtn1.setText("更换电话");
                mBtn3.setText("立即续订");
            } else if (entity.getOrderstatus() == 3) {
                // 自然结束
                mText7.setText("购买时间：" + entity.getPaytime());
                mText8.setText("到期时间：" + entity.getEndtime());
                mText8.setVisibility(View.VISIBLE);
                mBtn1.setText("删除订单");
                mBtn3.setText("再次购买");
            } else if (entity.getOrderstatus() == 5) {
                // 已关闭
                mText7.setText("创建时间：" + entity.getCreatetime());
                mText8.setText("关闭时间：" + entity.getClosetime());
                mBtn1.setText("删除订单");
                mBtn3.setText("再次购买");
                mText8.setVisibility(View.VISIBLE);
            } else if (entity.getOrderstatus() == 6) {
                // Status 6 also shows mImg2; both mImg2 and mText2 open the customer-service
                // dialog in onTelClick.
                mText2.setTextColor(MyServiceFragment.this.getResources().getColor(com.talrevel.stock.R.color.C13));
                mText7.setText("购买时间：" + entity.getPaytime());
                mBtn1.setText("更换电话");
                mBtn3.setText("立即续订");
                mText8.setVisibility(View.GONE);
                mImg2.setVisibility(View.VISIBLE);
            }

        }

        /**
         * The avatar and the name both route here, and so does the product area.
         */
        private void onImageClick(ServiceOrderEntity entity, View v) {
            // 姓名和头像都有点击跳转
            openOrderTarget(entity);
        }

        class PhoneSpan extends ClickableSpan {
            /**
             * The number dialled when this span is tapped.
             */
            String phone;

            public PhoneSpan(String phone) {
                this.phone = phone;
            }

            @Override
            public void onClick(@NonNull View widget) {//重写父类点击事件
                StringUtils2.callPhone(getContext(), phone);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//重写父类updateDrawState方法，设置文字颜色并去掉下划线
                // Starts from the default link style, then sets the blue colour and removes the
                // underline and shadow.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(com.talrevel.stock.R.color.color_standard_blue));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }

        /**
         * Only status 6 reacts; for other statuses a tap on mText2 or mImg2 does nothing.
         */
        private void onTelClick(ServiceOrderEntity entity, View v) {
            // 客服电话点击
            if (entity.getOrderstatus() == 6) {
                // 显示弹窗，点击号码拨号，点击按钮关闭
                SpannableString spannableString = new SpannableString("客服电话：" + entity.getTel());
                // The prefix "客服电话：" is 5 characters, so 0..5 is coloured as a label and 5..length
                // covers exactly the number, which is made tappable.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.talrevel.stock.R.color.C1)), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new PhoneSpan(entity.getTel()), 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Tapping the number area dials the number, and the right button only closes; both
                // dismiss the dialog first.
                new ChatCustomDialog.Builder(v.getContext())
                        .setTitle2("温馨提示")
                        .setCloseVisible(false)
                        .setMessage1(entity.getOrdertips())
                        .setMessage2(spannableString)
                        .setMessage2Listener((dialog, which) -> {
                            dialog.dismiss();
                            StringUtils2.callPhone(getContext(), entity.getTel());
                        })
                        .setRightButton(true, "知道了")
                        .setRightListener((dialog, which) -> {
                            dialog.dismiss();

                        }).show();
            }
        }

        private void onOnlineServiceClick(ServiceOrderEntity entity, View v) {
            // 在线客服点击
            AppNavigator.openTalkRecord(entity.getRelationid(), "在线客服", entity.getOrderid());
        }

        private void onProductClick(ServiceOrderEntity entity, View v) {
            // 商品区域点击
            openOrderTarget(entity);
        }

        /**
         * Status 1 cancels; 2 and 6 open the phone-change dialog; every other status, including 3
         * and 5, deletes the order.
         */
        private void onMainButtonClick(ServiceOrderEntity entity, int position, View v) {
            // 主按钮点击 根据状态不同 动作不同  待支付取消  已购买未结束 更换电话  其他删除
            if (entity.getOrderstatus() == 1) {
                // 待付款
                // 调用取消接口
                cancelOrder(entity.getOrderid(), position);
            } else {
                if (entity.getOrderstatus() == 2 || entity.getOrderstatus() == 6) {
                    // 更换电话，打开更换电话的弹窗
                    ChangePhoneDialog.newInstance(entity.getProductid()).show(MyServiceFragment.this.getChildFragmentManager(), "telEdit");
                }else {
                    // 调用删除订单接口
                    deleteOrder(entity.getOrderid(), position);
                }
            }
        }

        /**
         * Status 1 pays for the existing order; any other status starts a new purchase of the same
         * product, with a callback that does nothing.
         */
        private void onPayButtonClick(ServiceOrderEntity entity, View v) {
            // 次按钮点击 根据状态不同 动作不同  待支付付款  其他去下单
            if (entity.getOrderstatus() == 1) {
                // 付款接口
                payOrder(entity.getOrderid());
            } else {
                // 去下单
                com.talrevel.stock.data.manager.CoursePayNavigator.payCourse(MyServiceFragment.this.getActivity(),
                        entity.getProductid(), (position, data) -> {
                        });
            }
        }

        /**
         * Called on every bind, replacing the previous listeners. The lambdas capture this entity
         * and position, which is why removeItem's range rebind is needed to keep later deletes and
         * cancels on the right row.
         */
        void bindClicks(ServiceOrderEntity entity, int position) {
            mImg1.setOnClickListener(v -> onImageClick(entity, v));
            mText1.setOnClickListener(v -> onImageClick(entity, v));
            mBtn1.setOnClickListener(v -> onMainButtonClick(entity, position, v));
            mBtn2.setOnClickListener(v -> onOnlineServiceClick(entity, v));
            afterSaleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the after-sale screen for this order id.
                    ApplyForAfterSaleActivity.startActivity(MyServiceFragment.this.getContext(), entity.getOrderid());
                }
            });
            mBtn3.setOnClickListener(v -> onPayButtonClick(entity, v));
            mProductLayout.setOnClickListener(v -> onProductClick(entity, v));
            mImg2.setOnClickListener(v -> onTelClick(entity, v));
            mText2.setOnClickListener(v -> onTelClick(entity, v));
        }
    }

    /**
     * The host activity implements this to receive payment data from payOrder and strategy-rank
     * taps from openOrderTarget.
     */
    public interface OnServiceOrderListener {
        void toPay(Object paywaybillData);

        void toStrategyRank(String strategyId);
    }

    private void openOrderTarget(ServiceOrderEntity entity) {
        // Type 106 goes to the listener with the entity's value. Type 0 opens a person page with
        // the user's id and name. Every other type goes to NavigationDispatcher.
        if (entity.getType() == 106) {
            // 策略榜单
            if (listener != null) {
                listener.toStrategyRank(entity.getValue());
            }
        } else {
            if (entity.getType() == 0) {
                AppNavigator.openPersonPage(
                        50,
                        entity.getUserid(),
                        entity.getUsername(),
                        true);
            } else {
                // The host activity must be a SystemBasicActivity, or this cast throws.
                NavigationDispatcher.dispatch((SystemBasicActivity) getActivity(), entity);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnServiceOrderListener) {
            // Taken only from the attaching context; a host that does not implement the interface
            // leaves listener null.
            listener = (OnServiceOrderListener) context;
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, as newInstance does; a fragment built with the bare
        // constructor fails here.
        type = getArguments().getString("type");
    }

    @Override
    protected void onTabLoad() {

    }

    private String courseId;

    /**
     * Re-reads type and courseId on every onVisible, so changed arguments take effect at the next
     * load.
     */
    private void readArguments() {
        this.type = getArguments().getString("type");
        this.courseId = getArguments().getString("courseId");
    }

    @Override
    public void onVisible() {
        super.onVisible();
        readArguments();
        stopTimer();
        mLoadingLayout.setVisibility(View.VISIBLE);
        pullDownRefresh();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        stopTimer();
        mRecyclerView.scrollToPosition(0);
        showRecyclerView(false);
        adapter.clear();
        adapter.notifyDataSetChanged();
    }
}
