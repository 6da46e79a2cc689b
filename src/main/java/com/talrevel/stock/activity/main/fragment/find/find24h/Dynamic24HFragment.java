/*
 * Shows a paged timeline of news items and lets the user share any one of them as an image.
 * Request 534 returns pages of dated groups. addHoursData flattens each page into mHoursList, the
 * list the adapter draws, and moves the lastId cursor to the last item's id. Data is fetched on
 * resume while the cursor is "0", on pull-to-refresh, and on load-more, and the adapter must
 * already exist (see onFirstVisible) before a successful response arrives. Sharing copies an item
 * into the off-screen share views, captures them as a bitmap after the next layout pass, and hands
 * the bitmap to the host activity's share sheet.
 */
package com.talrevel.stock.activity.main.fragment.find.find24h;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.NewsHoursDataResponse;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.tool.ToastTool;

import androidx.core.content.ContextCompat;

import app.dialog2.WechatNoticeDialog;
import app.network.ResultUtil;
import app.network.RxHttp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ui.refresh.OnRefreshListener2;

import util3.BitmapUtils2;
import util3.StringUtils2;

/**
 * 发现
 * 7X24界面
 */
public class Dynamic24HFragment extends BaseFragment2 implements OnRefreshListener2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter's backing list, shared by reference. addHoursData changes it in place and then
     * calls notifyDataSetChanged.
     */
    private List<NewsHoursDataResponse.Hours> mHoursList = new ArrayList<>();

    private HoursAdapter mAdapter;
    /**
     * Paging cursor sent as "id". "0" asks for the first page and makes the next addHoursData
     * clear the list before adding.
     */
    private String lastId = "0";
    /**
     * Set only once onRefresh has run, so it is null until the first pull-to-refresh and every
     * finishRefresh call is guarded.
     */
    private RefreshLayout mRefreshLayout;

    /**-----------------------------------------分享要用的view-------------------------------------------*/
    private ScrollView shareLayout;
    /**
     * Its measured height sets how tall the cropped share bitmap is in createShareBitmap.
     */
    private ConstraintLayout shareImgLayout;
    //底部分享背景
    private ImageView shareBgImage;
    //时间
    private TextView shareNewsTime;
    //新闻内容
    private TextView shareNewsContent;

    @Override
    protected int getLayoutId() {
        return R.layout.layout__find_24h_fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        shareLayout = view.findViewById(R.id.shareLayout);
        shareBgImage = view.findViewById(R.id.bottomBg);
        shareImgLayout = view.findViewById(R.id.shareImgLayout);
        shareNewsTime = view.findViewById(R.id.share_news_time);
        shareNewsContent = view.findViewById(R.id.share_news_content);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Deferred to first visibility. onResult calls mAdapter without a null check, so a
        // response must not arrive before this runs.
        initAdapter();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // After paging has moved lastId away from "0", coming back to the fragment does not
        // reload. If the first load came back empty, lastId is still "0" and every resume retries.
        if ("0".equals(lastId)) {
            refreshData();
        }
    }

    private void initAdapter() {
        mAdapter = new HoursAdapter(mHoursList);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses refreshData, so it asks for the page after the current lastId.
                refreshData();
            }
        }, recyclerView);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.mRefreshLayout = refreshLayout;
        // Resetting the cursor makes the request fetch the first page and makes addHoursData
        // replace the list rather than append to it.
        lastId = "0";
        refreshData();
    }

    public void refreshData() {
        List<KeyValueData> dataList = new ArrayList<>();
        dataList.add(new KeyValueData("id", lastId));
        dataList.add(new KeyValueData("userToken", UserManager.getUserToken()));

        // The disposable goes into mDisposables so the subscription is tracked with the fragment's
        // other ones.
        mDisposables.add(RxHttp.requestStringWithError(534, dataList, new RxHttp.ResultCallback<String>() {

            @Override
            public void onResult(String jsonStr) {
                Gson gson = new Gson();
                List<NewsHoursDataResponse> hoursData = gson.fromJson(jsonStr, new TypeToken<List<NewsHoursDataResponse>>(){}.getType());
                // An empty or null page only ends the refresh and load-more spinners. The list and
                // lastId stay unchanged.
                if (hoursData == null || hoursData.size() == 0) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh(true);
                    }
                    mAdapter.loadMoreComplete();
                    return;
                }
                // This check runs before addHoursData moves lastId, so "0" still marks a first
                // page or refresh. In that case the pull-to-refresh spinner is ended as well as
                // load-more.
                if (StringUtils2.isEmptyList(mHoursList) || "0".equals(lastId)) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh(true);
                    }
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreComplete();
                }
                // Updates the list and lastId. It must run after the spinner check above, which
                // relies on the old lastId.
                addHoursData(hoursData);
            }

            @Override
            public boolean isFirst() {
                return ResultUtil.isCacheFirst(this);
            }
        }, new RxHttp.ErrorCallback() {
            @Override
            public void onError(Throwable e) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh(false);
                }
                if (mAdapter != null) {
                    mAdapter.loadMoreComplete();
                }
            }
        }));
    }

    /**
     * 刷一个列表
     *
     * @param hoursData
     */
    private void addHoursData(List<NewsHoursDataResponse> hoursData) {
        if ("0".equals(lastId)) {
            // A "0" cursor means this page replaces everything shown.
            mHoursList.clear();
        }
        boolean hasData = false;
        // Checked after any clear, so hasData is true only when this page is appended to rows
        // already on screen.
        if (mHoursList.size() > 0) {
            hasData = true;
        }
        for (int i = 0; i < hoursData.size(); i++) {
            NewsHoursDataResponse item = hoursData.get(i);
            List<NewsHoursDataResponse.Hours> group = new ArrayList<>();
            for (int j = 0; j < item.getDataList().size(); j++) {
                NewsHoursDataResponse.Hours hours = item.getDataList().get(j);
                // Only the first row of each group carries the group's date, so each group shows a
                // single date header.
                if (j == 0) {
                    hours.setDate(item.getDate());
                    if (hasData) {
                        // When appending, a group whose first row has the same D1 as the last row
                        // already listed loses its header. Example: the previous page ends with a
                        // D1 "X" row and this page starts with D1 "X", so no second header
                        // appears. On a first page hasData is false, so no group is compared.
                        if (mHoursList.get(mHoursList.size() - 1).getD1().equals(hours.getD1())) {
                            hours.setDate("");
                        }
                    }
                } else {
                    hours.setDate("");
                }
                // The new cursor is the id of the last row of the last group. If that group's
                // dataList is empty, lastId keeps its previous value.
                if (i == hoursData.size() - 1 && j == item.getDataList().size() - 1) {
                    lastId = hours.getId();
                }
                group.add(hours);
            }
            mHoursList.addAll(group);
        }
        // item添加到列表
        mAdapter.notifyDataSetChanged();
    }

    private class HoursAdapter extends BaseQuickAdapter<NewsHoursDataResponse.Hours, TimelineViewHolder> {

        public HoursAdapter(List<NewsHoursDataResponse.Hours> data) {
            super(R.layout.item_dynamic_7x24, data);
        }

        @Override
        protected void convert(TimelineViewHolder holder, NewsHoursDataResponse.Hours item) {
            // Subtracts the header count so that position 0 is the first data row, which hides its
            // top timeline segment.
            bindItem(holder, item, holder.getAdapterPosition() - getHeaderLayoutCount());
        }
    }

    /**
     * 绑定Item数据，包括
     *
     * @param holder
     * @param hours
     * @param position
     */
    private void bindItem(TimelineViewHolder holder, NewsHoursDataResponse.Hours hours, int position) {

        // 第一个的顶部线做个
        if (position == 0) {
            holder.topTimeLine.setVisibility(View.GONE);
        } else {
            holder.topTimeLine.setVisibility(View.VISIBLE);
        }

        // 设置日期
        if (StringUtils2.isEmpty(hours.getDate())) {
            holder.dateView.setVisibility(View.GONE);
        } else {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(hours.getDate());

            // 日期那里原来有条线，设置日期的同时就说明顶端也有线，这个需要隐藏掉
            holder.topTimeLine.setVisibility(View.GONE);
        }

        // 设置摘要
        if (StringUtils2.isEmpty(hours.getSummary())) {
            // Only the summary text is hidden here. Whether the whole description block shows is
            // decided by the next check, which also considers the link text.
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionLayout.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(hours.getSummary());
        }

        // 文字和link都为空的话就屏蔽
        if (StringUtils2.isEmpty(hours.getSummary()) && (hours.getLink() == null || StringUtils2.isEmpty(hours.getLink().getLinktext()))) {
            holder.descriptionLayout.setVisibility(View.GONE);
        } else {
            holder.descriptionLayout.setVisibility(View.VISIBLE);
        }

        // 点
        if (hours.getIsRed() == 1) {
            holder.pointImage.setImageResource(R.drawable.dynamic_24h_point1);
            holder.contentView.setTextColor(ContextCompat.getColor(baseActivity, com.tordevik.trade.R.color.C17));
        } else {
            holder.pointImage.setImageResource(R.drawable.shape_circle_nc13);
            holder.contentView.setTextColor(Color.parseColor("#2f4157"));
        }

        // 时间
        holder.timeView.setText(hours.getT1());

        // 内容
        holder.contentView.setText(hours.getTitle());

        // Listeners are set on every bind because holders are recycled. The null branch clears the
        // listener so a reused row does not keep an old item's action.
        if (hours.getLink() != null) {
            if (!StringUtils2.isEmpty(hours.getLink().getLinktext())) {
                holder.linkView.setVisibility(View.VISIBLE);
                holder.linkView.setText(hours.getLink().getLinktext());
            } else {
                holder.linkView.setVisibility(View.GONE);
            }
            // 点击事件
            holder.descriptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Category 1 opens a person page for userid, 2 opens WebActivity at the link
                    // url, and 3 shows a WeChat dialog. Any other value does nothing.
                    switch (hours.getLink().getCategy()) {
                        case 1:
                            WebPageLauncher.openPersonPage(50, hours.getLink().getUserid(), "", true);
                            break;
                        case 2:
                            ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                            activityRequestContext.setRequestID(-1);
                            activityRequestContext.setUrl(hours.getLink().getUrl());
                            activityRequestContext.setTitle("7X24");
                            activityRequestContext.setType(hours.getLink().getCategy());
                            baseActivity.moveNextActivity(WebActivity.class, activityRequestContext);
                            break;
                        case 3:
                            WechatNoticeDialog wechatNoticeDialog = new WechatNoticeDialog(baseActivity, hours.getLink().getWeixin());
                            wechatNoticeDialog.show();
                            break;
                    }
                }
            });
        } else {
            holder.linkView.setVisibility(View.GONE);
            holder.descriptionLayout.setOnClickListener(null);
        }

        // 每一条都有的分享按钮
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the share views taking part in layout so they
                // can be measured and drawn. post delays the capture until after the new texts
                // have been laid out.
                shareLayout.setVisibility(View.INVISIBLE);
                //时间内容
                shareNewsTime.setText(hours.getTime());
                //新闻内容
                shareNewsContent.setText(hours.getTitle());

                if (shareImgLayout != null) {
                    shareImgLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            shareScreenshot();
                        }
                    });
                }
            }
        });
    }

    /**
     * viewHolder
     */
    private static class TimelineViewHolder extends BaseViewHolder {

        TextView dateView;
        TextView timeView;
        ImageView pointImage;
        TextView contentView;
        TextView descriptionView;
        TextView linkView;
        View topTimeLine;
        View timeLine;
        LinearLayout descriptionLayout;
        TextView shareButton;

        public TimelineViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.tv_24_date);
            timeView = itemView.findViewById(R.id.tv_24_time);
            pointImage = itemView.findViewById(R.id.iv_time_point);
            contentView = itemView.findViewById(R.id.tv_24h_content);
            descriptionView = itemView.findViewById(R.id.tv_24h_description);
            topTimeLine = itemView.findViewById(R.id.topTimeLine);
            timeLine = itemView.findViewById(R.id.timeLine);
            linkView = itemView.findViewById(R.id.tv_24h_link);
            descriptionLayout = itemView.findViewById(R.id.descriptionLayout);
            shareButton = itemView.findViewById(R.id.tv_share);
        }
    }

    /**
     * Without a share image URL with a non-null getNgwshare() in the app, it only hides the share
     * view again.
     */
    protected void shareScreenshot() {
        // Sharing happens only when the app holds a share image URL object whose getNgwshare() is
        // non-null.
        if (MyApplication.getInstance().shareEcodeImgUrl != null &&
                MyApplication.getInstance().shareEcodeImgUrl.getNgwshare() != null) {

            // There is no subscribeOn, so the capture runs on the subscribing thread, which is the
            // main thread when reached through post. The bitmap is then delivered on the main
            // thread.
            Disposable subscribe = Observable.create(it -> captureShareBitmap(it))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> shareBitmap((Bitmap) bitmap));
            mDisposables.add(subscribe);
        } else {
            shareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Emits at most one bitmap and never calls onComplete. When the capture fails it emits nothing
     * and only hides the share views.
     */
    private void captureShareBitmap(ObservableEmitter emitter) throws Exception {
        Bitmap bitmap = createShareBitmap();
        if (bitmap != null) {
            emitter.onNext(bitmap);
        } else {
            shareLayout.setVisibility(View.GONE);
        }
    }

    private void shareBitmap(Bitmap bitmap) throws Exception {
        try {
            // The share views are hidden before handing off. The cast requires the host activity
            // to be a SystemBasicShareActivity, and any exception, including a failed cast, is
            // printed and dropped.
            shareLayout.setVisibility(View.GONE);
            if (bitmap != null) {
                ((SystemBasicShareActivity) baseActivity).openShareImg("", "", bitmap, ShareTypeEnum.A_STOCK_NEWS_41.getValue(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap createShareBitmap() {
        // Renders the whole scroll view, then crops from the top-left corner to screen width by
        // the share card's measured height. Bitmap.createBitmap throws if that area is larger than
        // the rendered bitmap.
        Bitmap bitmap = BitmapUtils2.scrollViewToBitmap(shareLayout);
        if (bitmap == null) {
            ToastTool.showToast("截图分享失败");
            return null;
        } else {
            return Bitmap.createBitmap(bitmap, 0, 0, DeviceInfo.screenWidth, shareImgLayout.getMeasuredHeight());
        }
    }
}
