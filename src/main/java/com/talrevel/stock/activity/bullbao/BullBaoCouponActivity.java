/*
 * Shows the user's coupons. Valid coupons are inflated one by one into a linear layout inside the
 * list header, and expired coupons are the rows of a BaseQuickAdapter below it. onCreate binds the
 * views and builds the adapter and header in initData, then calls refreshData, which also runs on
 * each pull-to-refresh. Each request posts the user token and open id through RequestManager and
 * hands the parsed response to showCoupons. showCoupons fills both parts and toggles the "see
 * more" and empty views, so headerViewHolder and adapter must exist before any response arrives.
 */
package com.talrevel.stock.activity.bullbao;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.data.entity.CouponItemData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.MyBullBaoResponse;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenvalor.xcomponentlib.SingleFitTextView;

import app.ui2.StatusBarHelper;

import util3.StringUtils2;

import ui.refresh.OnRefreshListener2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import network.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的优惠券页面
 */
public class BullBaoCouponActivity extends SystemBasicShareActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.dataListView)
    RecyclerView dataListView;

    ListAdapter adapter;
    HeaderViewHolder headerViewHolder;

    /**
     * showCoupons replaces validCoupons and expiredCoupons with the response lists, and either may
     * then be null. expiredDisplayList is the one list instance the adapter shows.
     */
    List<CouponItemData> validCoupons = new ArrayList<>();
    List<CouponItemData> expiredCoupons = new ArrayList<>();
    List<CouponItemData> placeholderList = new ArrayList<>();
    List<CouponItemData> expiredDisplayList = new ArrayList<>();
    View emptyView;
    int pageNum = 1;//当前页码
    int pageSize = 10;//每页大小


    @Override
    protected void setLayout() {
        setContentView(R.layout.common_activities);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.initStatusBar(this);
        StatusBarHelper.applyStatusBarMode(this);
        StatusBarHelper.adjustTitleLayout(mainTitleLayout, this);
        // Binding must come before initData, which configures dataListView; an unbound field would
        // fail there.
        ButterKnife.bind(this);
        initData();

        // The first load runs directly rather than through the refresh layout. The listener below
        // repeats the same refreshData call on each pull.
        refreshData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    @Override
    protected void refreshData() {
        // Every refresh starts from page 1 again, undoing any increments made by loadNextPage.
        pageNum = 1;
        requestCoupons();
    }

    /**
     * 添加头部view
     */
    private void addHeaderView() {
        // Inflating with a null parent ignores the header root's layout params. The adapter places
        // the view as its header row, and the holder then binds the root view, the valid-coupon
        // container and the see-more view from it.
        View headerView = getLayoutInflater().inflate(R.layout.header_bull_bao_coupon, null);
        adapter.addHeaderView(headerView);
        headerViewHolder = new HeaderViewHolder(headerView);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Runs from the adapter's load-more listener. It repeats the same request, and that
        // response again goes through showCoupons and replaces the list contents.
        pageNum++;
        requestCoupons();
    }


    private void initData() {
        titleNameView.setText("我的优惠券");

        placeholderList.add(new CouponItemData());

        // emptyView comes from the activity layout, not from the adapter, so showCoupons toggles
        // its visibility by hand.
        emptyView = findViewById(R.id.emptyView);

        LinearLayoutManager splitGroupLLM = new LinearLayoutManager(this);
        dataListView.setLayoutManager(splitGroupLLM);

        adapter = new ListAdapter(this, dataListView);
        // The header is added before the adapter is attached to the list. headerViewHolder is set
        // here and used by every later showCoupons.
        addHeaderView();
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(() -> loadNextPage(), dataListView);
        adapter.setHeaderAndEmpty(true);
        dataListView.setAdapter(adapter);
    }

    /**
     * Holds the header's views; ButterKnife fills its fields from the header inflated in
     * addHeaderView, not from the activity's content view.
     */
    protected class HeaderViewHolder {
        @BindView(R.id.rootHeaderView)
        View rootHeaderView;
        @BindView(R.id.ll_validcoupon_layout)
        LinearLayout ll_validcoupon_layout;
        @BindView(R.id.see_more_layout)
        View see_more_layout;

        public HeaderViewHolder(View headerView) {
            ButterKnife.bind(this, headerView);
        }
    }


    /**
     * Renders expired coupons with the item_bull_bao_coupon_expire row layout; the context and
     * RecyclerView passed in are only stored.
     */
    public class ListAdapter extends BaseQuickAdapter<CouponItemData, BaseViewHolder> {

        Context context;
        RecyclerView recyclerView;

        public ListAdapter(Context context, RecyclerView recyclerView) {
            super(R.layout.item_bull_bao_coupon_expire);
            this.context = context;
            this.recyclerView = recyclerView;
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponItemData couponItemData) {
            int bindingAdapterPosition = helper.getLayoutPosition();
            View rootItemView = helper.getView(R.id.rootItemView);
            // A coupon with empty name, description and cost collapses to nothing. The else branch
            // is needed because recycled rows keep whatever visibility they had before.
            if (StringUtils2.isEmpty(couponItemData.getName())
                    && StringUtils2.isEmpty(couponItemData.getLargeDes())
                    && StringUtils2.isEmpty(couponItemData.getCost())) {
                rootItemView.setVisibility(View.GONE);
            } else {
                rootItemView.setVisibility(View.VISIBLE);
            }
            ImageView iv_coupon_bg_middle = helper.getView(R.id.iv_coupon_bg_middle1);
            TextView tv_get_immediately = helper.getView(R.id.tv_get_immediately);

            TextView tv_redpacket_tag = helper.getView(R.id.tv_redpacket_tag);
            SingleFitTextView tv_redpacket_num = helper.getView(R.id.tv_redpacket_num);
            helper.setText(R.id.tv_valiad_date, "本券有效期至：" + couponItemData.getValidityTime());
            helper.setText(R.id.tv_coupon_name, couponItemData.getName());
            helper.setText(R.id.tv_coupon_tag1, couponItemData.getLargeDes());
            helper.setVisible(R.id.tv_coupon_tag2, false);
            // The first time a view binds, its original text size in pixels is cached on the view
            // under its own id. A row recycled after showing a long cost can then be put back to
            // that size.
            Object defaultNumSize = tv_redpacket_num.getTag(R.id.tv_redpacket_num);
            if (defaultNumSize == null) {
                defaultNumSize = tv_redpacket_num.getTextSize();
                tv_redpacket_num.setTag(R.id.tv_redpacket_num, defaultNumSize);
            }
            tv_redpacket_num.setText(couponItemData.getCost());
            // Costs of five or more characters, e.g. "10000", drop to size 33. Shorter costs use
            // the size the view had when first bound.
            if (!StringUtils2.isEmpty(couponItemData.getCost()) && couponItemData.getCost().length() >= 5) {
                tv_redpacket_num.setTextSize(33);
            } else {
                // getTextSize returns pixels, while setTextSize(33) above is in sp, so restoring
                // needs COMPLEX_UNIT_PX. For example, a cached 42.0 stays 42 px instead of
                // becoming 42 sp.
                tv_redpacket_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaultNumSize);
            }
            helper.setText(R.id.tv_redpacket_tag, couponItemData.getUnitName());

            // A description containing a line break gets the taller middle background; any other
            // value, including null or empty, gets the short one.
            if (!StringUtils2.isEmpty(couponItemData.getLargeDes()) && couponItemData.getLargeDes().contains("\n")) {
                iv_coupon_bg_middle.setBackgroundResource(R.drawable.coupon_middle1_bg);
            } else {
                iv_coupon_bg_middle.setBackgroundResource(R.drawable.coupon_middle1_short_bg);
            }
        }
    }


    private void showCoupons(MyBullBaoResponse bullBaoResponse) {
        // A null response or a missing data block ends here, leaving the lists and views as they
        // were.
        if (bullBaoResponse == null || bullBaoResponse.getData()==null) {
            return;
        }
        refreshLayout.finishRefresh(true);
        validCoupons = bullBaoResponse.getData().getCoupons();
        // The response lists replace the fields outright. Either may be null, which is why the
        // expired list is null-checked before copying.
        expiredCoupons = bullBaoResponse.getData().getExpiredcoupons();
        renderValidCoupons(validCoupons);
        if (StringUtils2.isEmptyList(expiredCoupons)){
            headerViewHolder.see_more_layout.setVisibility(View.GONE);
        }else {
            headerViewHolder.see_more_layout.setVisibility(View.VISIBLE);
        }
        // Copying keeps the adapter on one non-null list: 3 expired coupons give 3 rows, and none
        // gives an empty list.
        expiredDisplayList.clear();
        if (expiredCoupons != null) {
            expiredDisplayList.addAll(expiredCoupons);
        }
        adapter.setNewData(expiredDisplayList);
        // Marks loading as finished with no further pages and hides the load-more footer, after
        // every response.
        adapter.loadMoreEnd(true);
        // The empty view shows only when both lists are empty; one valid coupon and no expired
        // ones keeps it hidden.
        if (StringUtils2.isEmptyList(expiredCoupons) && StringUtils2.isEmptyList(validCoupons)) {
            emptyView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求优惠券数据
     */
    private void requestCoupons() {
        List<KeyValueData> postData = new ArrayList<>();
        // Only the user token and open id from UserManager are posted. The parsed
        // MyBullBaoResponse arrives in the lambda and goes straight to showCoupons, and the
        // returned handle is kept in mDisposables.
        postData.add(new KeyValueData("userToken", UserManager.getUserToken()));
        postData.add(new KeyValueData("openId", UserManager.getOpenId()));
        mDisposables.add(RequestManager.request(754, postData, MyBullBaoResponse.class, response -> showCoupons(response)));
    }

    private void renderValidCoupons(List<CouponItemData> validCoupons) {

        if (!StringUtils2.isEmptyList(validCoupons)) {
            headerViewHolder.rootHeaderView.setVisibility(View.VISIBLE);
            // Existing coupon views are removed before rebuilding, so repeated refreshes replace
            // the coupons rather than append to them.
            headerViewHolder.ll_validcoupon_layout.removeAllViews();
            for (int i = 0; i < validCoupons.size(); i++) {
                CouponItemData couponItemData = validCoupons.get(i);
                View couponView = LayoutInflater.from(this).inflate(R.layout.item_bull_bao_coupon, null);
                ImageView iv_coupon_bg_middle = couponView.findViewById(R.id.iv_coupon_bg_middle1);
                TextView tv_get_immediately = couponView.findViewById(R.id.tv_get_immediately);

                TextView tv_redpacket_tag = couponView.findViewById(R.id.tv_redpacket_tag);
                SingleFitTextView tv_redpacket_num = couponView.findViewById(R.id.tv_redpacket_num);
                TextView tv_valiad_date = couponView.findViewById(R.id.tv_valiad_date);
                TextView tv_coupon_name = couponView.findViewById(R.id.tv_coupon_name);
                TextView tv_coupon_tag1 = couponView.findViewById(R.id.tv_coupon_tag1);
                TextView tv_coupon_tag2 = couponView.findViewById(R.id.tv_coupon_tag2);
                tv_valiad_date.setText("本券有效期至：" + couponItemData.getValidityTime());
                tv_coupon_name.setText(couponItemData.getName());
                tv_coupon_tag1.setText(couponItemData.getLargeDes());
                tv_coupon_tag2.setVisibility(View.GONE);
                tv_get_immediately.setText(couponItemData.getStateName());
                tv_redpacket_num.setText(couponItemData.getCost());
                // Cost length picks the size: 5 or more characters, e.g. "12000", give 26; exactly
                // 4, e.g. "5000", give 31. Shorter costs keep the layout's size, which needs no
                // reset because each view here is freshly inflated.
                if (!StringUtils2.isEmpty(couponItemData.getCost()) && couponItemData.getCost().length() >= 5) {
                    tv_redpacket_num.setTextSize(26);
                } else if (!StringUtils2.isEmpty(couponItemData.getCost()) && couponItemData.getCost().length() >= 4) {
                    tv_redpacket_num.setTextSize(31);
                }

                tv_redpacket_tag.setText(couponItemData.getUnitName());

                if (!StringUtils2.isEmpty(couponItemData.getLargeDes()) && couponItemData.getLargeDes().contains("\n")) {
                    iv_coupon_bg_middle.setBackgroundResource(R.drawable.coupon_middle1_bg);
                } else {
                    iv_coupon_bg_middle.setBackgroundResource(R.drawable.coupon_middle1_short_bg);
                }

                // Tapping the state button passes the whole coupon to
                // AdLinkManager.navigateByAdLink along with this activity.
                tv_get_immediately.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdLinkManager.navigateByAdLink(couponItemData, BullBaoCouponActivity.this);
                    }
                });
                tv_get_immediately.setTextColor(getResColor(R.color.C12));
                tv_redpacket_num.setTextColor(getResColor(R.color.C12));
                tv_redpacket_tag.setTextColor(getResColor(R.color.C12));
                // 第一张券前加一段间隔
                if (i == 0) {
                    TextView gapTextView = new TextView(this);
                    // The gap is an empty TextView 15 dp tall and 1 dp wide, added only when i is
                    // 0, so it sits above the first coupon and never between coupons.
                    gapTextView.setHeight(DeviceInfo.dpToPx(15, BullBaoCouponActivity.this));
                    gapTextView.setWidth(DeviceInfo.dpToPx(1, BullBaoCouponActivity.this));
                    headerViewHolder.ll_validcoupon_layout.addView(gapTextView);
                }
                headerViewHolder.ll_validcoupon_layout.addView(couponView);
            }
        } else {
            // With no valid coupons the container is emptied, so coupons from an earlier response
            // do not linger.
            headerViewHolder.ll_validcoupon_layout.removeAllViews();
        }
    }
}
