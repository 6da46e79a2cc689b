/*
 * Shows the pre-purchase page of a course as a room tab, switching between a detail view and a
 * list of hot VIP courses. The presenter arrives through deliver() and is used by requestData() to
 * fetch a PreBuyCourseDetail. The result either goes to showDetail(), which runs a series of bind
 * methods over the page's sections, or to showHotCourses(), which refills the list behind
 * HotCourseAdapter. Each bind method reads only the first entry of its section list and hides that
 * section's views when the data is missing. initViews() must run before any fetch result arrives,
 * because every bind and show method uses the views it looks up.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.CourseService;
import com.talrevel.stock.chatroom.model.entity.PreBuyCourseDetail;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.ui.component.BaseListAdapter;

import util3.StringUtils2;
import app.chatroom2.ValueCallback2;
import app.color.QuoteFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room tab fragment that receives its LiveRoomPresenter as a ValueCallback2 value instead of
 * creating one itself.
 */
public class PreBuyCourseFragment2 extends
        RoomTabFragment implements
        ValueCallback2<LiveRoomPresenter> {
    /**
     * Backing list for the hot-course list view; it is handed to the adapter in initViews and
     * refilled in place by showHotCourses.
     */
    private List<PreBuyCourseDetail.HotCourse> hotCourses = new ArrayList<>();
    private HotCourseAdapter hotCourseAdapter;
    /**
     * Stays null until deliver() runs; requestData and bindServerButton do nothing while it is
     * null.
     */
    private LiveRoomPresenter presenter;

    private SwipeRefreshLayout refreshLayout;
    private ListView coursesListView;
    private TextView sumProfitLabel;
    private TextView sumProfitText;
    private TextView profitKey1;
    private TextView profitValue1;
    private TextView profitValue1P;
    private TextView profitKey2;
    private TextView profitValue2;
    private ImageView profitImg;
    private TextView serverButton;
    private View buttonLayout;
    private TextView timeTitle;
    private TextView teamDesc;

    private View serverTimeLayout1;
    private View serverTimeLayout2;
    private TextView timeTitle1;
    private TextView courseTitle;
    private TextView courseIntro;
    private ImageView topImg;
    private View combineLayout;
    private TextView combineTitle;
    private TextView historyTitle;
    private TextView serviceTitle;
    private ListView historyListView;
    private ListView serviceListView;


    private View timeView1;
    private View timeView2;
    private View timeView3;

    private TextView timeLabel1;
    private TextView timeLabel2;
    private TextView timeLabel3;

    private TextView timeText1;
    private TextView timeText2;
    private TextView timeText3;
    private TextView timeText4;

    /**
     * Parallel arrays indexed by service-time slot: timeViews and timeTexts have four entries each
     * (the fourth view is serverTimeLayout2), while timeLabels has only three, so the fourth slot
     * never gets a label.
     */
    private View[] timeViews;
    private TextView[] timeLabels;
    private TextView[] timeTexts;



    /**
     * Looks up and configures every view this fragment uses. It must run before requestData,
     * showDetail or showHotCourses, because those methods dereference these fields without null
     * checks.
     */
    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh re-runs the same fetch as the first load; requestData turns
                // the spinner off again in both the success and the error path.
                requestData();
            }
        });
        coursesListView = (ListView) findView(R.id.coursesRmdListView);
        hotCourseAdapter = new HotCourseAdapter();
        // The empty-state row is hidden as well in getEmptyView, so an empty hot-course list shows
        // only the two headers.
        hotCourseAdapter.setShowEmptyView(false);
        hotCourseAdapter.setData(hotCourses);
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.chat_no_course, coursesListView, false);
        // Both headers are added before setAdapter, which older Android ListView versions require;
        // the adapter's positions count from the first course, not from the headers.
        coursesListView.addHeaderView(headerView);
        View headerView2 = LayoutInflater.from(getContext())
                .inflate(R.layout.my_course_header_label, coursesListView, false);
        TextView textView = headerView2.findViewById(R.id.labelText1);
        textView.setText("热卖VIP服务");
        headerView2.findViewById(R.id.labelText2).setVisibility(View.GONE);
        coursesListView.addHeaderView(headerView2);
        coursesListView.setAdapter(hotCourseAdapter);

        topImg = (ImageView) findView(R.id.topImg);
        teamDesc = (TextView) findView(R.id.teamDesc);
        courseTitle = (TextView) findView(R.id.pre_course_title);
        courseIntro = (TextView) findView(R.id.pre_course_intro);
        serviceListView = (ListView) findView(R.id.serviceListView);
        serviceTitle = (TextView) findView(R.id.serviceTitle);
        historyListView = (ListView) findView(R.id.historyListView);
        historyTitle = (TextView) findView(R.id.historyTitle);

        combineLayout = findView(R.id.combineLayout);
        combineTitle = (TextView) findView(R.id.combineTitle);

        timeTitle = (TextView) findView(R.id.timeTitle);
        serverTimeLayout1 = findView(R.id.serverTimeLayout1);
        serverTimeLayout2 = findView(R.id.serverTimeLayout2);
        timeTitle1 = (TextView) findView(R.id.timeTitle1);


        timeView1 = findView(R.id.timeView1);
        timeView2 = findView(R.id.timeView2);
        timeView3 = findView(R.id.timeView3);
        timeLabel1 = (TextView) findView(R.id.timeLabel1);
        timeLabel2 = (TextView) findView(R.id.timeLabel2);
        timeLabel3 = (TextView) findView(R.id.timeLabel3);

         timeText1 = (TextView) findView(R.id.timeText1);
        timeText2 = (TextView) findView(R.id.timeText2);
         timeText3 = (TextView) findView(R.id.timeText3);
        timeText4 = (TextView) findView(R.id.timeText4);

         serverButton = (TextView) findView(R.id.serverButton);
        buttonLayout = findView(R.id.buttonLayout);
        sumProfitLabel = (TextView) findView(R.id.sumProfitLabel);
        sumProfitText = (TextView) findView(R.id.sumProfitText);

        profitValue1 = (TextView) findView(R.id.profitValue1);
        profitValue1P = (TextView) findView(R.id.profitValue1P);
        profitKey1 = (TextView) findView(R.id.profitKey1);

        profitValue2 = (TextView) findView(R.id.profitValue2);
        profitKey2 = (TextView) findView(R.id.profitKey2);
        profitImg = (ImageView) findView(R.id.profitImg);

        // Slot i of a service-time item maps to timeViews[i], timeTexts[i] and timeLabels[i], so
        // the order of these arrays must match the order of the items built in bindServiceTime.
        timeViews = new View[]{timeView1,timeView2,timeView3,serverTimeLayout2};
        timeLabels = new TextView[]{timeLabel1,timeLabel2,timeLabel3};
        timeTexts = new TextView[]{timeText1,timeText2,timeText3,timeText4};

    }

    /**
     * Fills the "other services" section from the first EnjoyServiceEntity. The title and the list
     * are hidden together when that entity is absent or has no items, so a title never appears
     * without rows.
     */
    private void bindEnjoyService(PreBuyCourseDetail detail) {
        List<PreBuyCourseDetail.EnjoyServiceEntity> enjoyService = detail.getEnjoyService();
        if (enjoyService == null || enjoyService.isEmpty() ||
                enjoyService.get(0) == null) {
            serviceTitle.setVisibility(View.GONE);
            serviceListView.setVisibility(View.GONE);
            return;
        }
        PreBuyCourseDetail.EnjoyServiceEntity service = enjoyService.get(0);
        if (service.getEsitem() == null || service.getEsitem().isEmpty()) {
            serviceTitle.setVisibility(View.GONE);
            serviceListView.setVisibility(View.GONE);
            return;
        }
        serviceTitle.setText(service.getEnjoyServiceText());
        serviceTitle.setVisibility(View.VISIBLE);
        serviceListView.setVisibility(View.VISIBLE);
        // A new adapter is set on every bind, so a refresh fully replaces the previous rows.
        serviceListView.setAdapter(new EnjoyServiceAdapter(
                getContext(),
                service.getEsitem()
        ));

    }

    /**
     * Fills the history-record section from the first HistoryRecordEntity. The title text is set
     * before the item check, but the title is hidden again if there are no items, so it only shows
     * when at least one row exists.
     */
    private void bindHistoryRecord(PreBuyCourseDetail detail) {
        List<PreBuyCourseDetail.HistoryRecordEntity> historyRecord = detail.getHistoryRecord();
        if (historyRecord == null || historyRecord.isEmpty() ||
                historyRecord.get(0) == null) {
            historyTitle.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
            return;
        }
        PreBuyCourseDetail.HistoryRecordEntity record = historyRecord.get(0);
        historyTitle.setText(record.getHistoryRecordText());
        List<PreBuyCourseDetail.HistoryRecordEntity.HrItemEntity> indexDetail = record
                .getHrItem();
        if (indexDetail == null || indexDetail.isEmpty()) {
            historyTitle.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
            return;
        }
        historyTitle.setVisibility(View.VISIBLE);
        historyListView.setVisibility(View.VISIBLE);
        historyListView.setAdapter(new HistoryRecordAdapter(indexDetail));

    }

    /**
     * Fills the portfolio-performance block from the first AccountDataEntity. The left pair is
     * used only when exactly two entries exist, and the top block only when exactly three exist.
     * Any other size leaves those views with their previous text.
     */
    private void bindAccountData(PreBuyCourseDetail detail) {
        List<PreBuyCourseDetail.AccountDataEntity> accountData = detail.getAccountData();
        if (accountData == null || accountData.isEmpty() ||
                accountData.get(0) == null) {
            combineLayout.setVisibility(View.GONE);
            combineTitle.setVisibility(View.GONE);
            return;
        }
        combineLayout.setVisibility(View.VISIBLE);
        combineTitle.setVisibility(View.VISIBLE);
        PreBuyCourseDetail.AccountDataEntity entity = accountData.get(0);
        combineTitle.setText(entity.getTitle());
        List<PreBuyCourseDetail.AccountDataEntity.LeftDicEntity> leftDic
                = entity.getLeftDic();
        if (leftDic != null && leftDic.size() == 2) {
            PreBuyCourseDetail.AccountDataEntity.LeftDicEntity left1 = leftDic.get(0);
            PreBuyCourseDetail.AccountDataEntity.LeftDicEntity left2 = leftDic.get(1);
            if (left1 != null) {
                profitKey1.setText(left1.getKey());
                if (!TextUtils.isEmpty(left1.getValue())) {
                    // Strips "%" and "+" but keeps a leading minus, so "+12.5%" becomes "12.5" and
                    // "-3.2%" becomes "-3.2". The stripped string is also what parseSignColor
                    // sees.
                    String valueLeft1 = left1.getValue().replace("%", "").replace("+", "");
                    // The separate percent-sign view profitValue1P gets the same colour as the
                    // number, so the two read as one value.
                    profitValue1.setTextColor(QuoteFormatter.parseSignColor(valueLeft1));
                    profitValue1P.setTextColor(QuoteFormatter.parseSignColor(valueLeft1));
                    profitValue1.setText(valueLeft1);
                }
            }
            if (left2 != null) {
                profitKey2.setText(left2.getKey());
                if (!TextUtils.isEmpty(left2.getValue())) {
                    // The second value gets the same stripping but keeps its default text colour.
                    profitValue2.setText(left2.getValue().replace("%", "").replace("+", ""));
                }

            }

        }

        List<PreBuyCourseDetail.AccountDataEntity.TopDicEntity> topDic
                = entity.getTopDic();
        // Only the first top entry is shown, as the total-profit label and value.
        if (topDic != null && topDic.size() == 3) {
            PreBuyCourseDetail.AccountDataEntity.TopDicEntity top1 = topDic.get(0);
            PreBuyCourseDetail.AccountDataEntity.TopDicEntity top2 = topDic.get(1);
            PreBuyCourseDetail.AccountDataEntity.TopDicEntity top3 = topDic.get(2);
            if (top1 != null) {
                sumProfitLabel.setText(top1.getKey());
                sumProfitText.setText(top1.getValue());
            }

        }

        // 图片
        StringUtils2.loadImage(entity.getYieldUrl(), profitImg, 0);
    }

    /**
     * The contact-assistant button row is shown only when the presenter reports an assistant, and
     * nothing changes before deliver() has run. The click listener is reattached on every bind; it
     * calls the same presenter instance.
     */
    private void bindServerButton(PreBuyCourseDetail detail) {
        if (presenter != null) {
            if (presenter.hasAssistant()) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
            serverButton.setText("联系助理领取特权");
            serverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.callAssistant();
                }
            });
        }
    }

    /**
     * Fills up to four service-time slots from the first ServiceTimeEntity, hiding the title and
     * both layouts when there is no entity or no items.
     */
    private void bindServiceTime(PreBuyCourseDetail detail) {
        List<PreBuyCourseDetail.ServiceTimeEntity> serviceTime = detail.getServiceTime();
        if (serviceTime == null || serviceTime.isEmpty() ||
                serviceTime.get(0) == null) {
            timeTitle.setVisibility(View.GONE);
            serverTimeLayout1.setVisibility(View.GONE);
            serverTimeLayout2.setVisibility(View.GONE);
            return;
        }
        PreBuyCourseDetail.ServiceTimeEntity timeEntity = serviceTime.get(0);
        timeTitle.setText(timeEntity.getServiceTimeText());
        List<PreBuyCourseDetail.ServiceTimeEntity.StItemEntity> stItem = timeEntity.getStItem();
        if (stItem == null || stItem.isEmpty()) {
            timeTitle.setVisibility(View.GONE);
            serverTimeLayout1.setVisibility(View.GONE);
            serverTimeLayout2.setVisibility(View.GONE);
            return;
        }

        int size = stItem.size();
        // With fewer than four items, each item is placed into a fixed slot from getEntities() by
        // its type. For example, type 2 goes to index 1 and is marked shown; slots with no
        // matching item keep their show flag from getEntities(). With four or more items, the list
        // is used in server order.
        if (size < 4) {
            List<PreBuyCourseDetail.ServiceTimeEntity.StItemEntity> entities =
                    PreBuyCourseDetail.ServiceTimeEntity.StItemEntity.getEntities();
            for (int i = 0; i < size; i++) {
                PreBuyCourseDetail.ServiceTimeEntity.StItemEntity item =
                        stItem.get(i);
                int type = item.getType();
                // Items with type -1 or above 4 are skipped, so they take no slot.
                if (type != -1 && type <= 4) {
                    type -= 1;
                    entities.get(type).setShow(true);
                    entities.get(type).setTimeType(item.getTimeType());
                    entities.get(type).setTimePlan(item.getTimePlan());
                }
            }
            stItem = entities;
        }

        // All three containers are made visible before the per-slot loop, which then hides
        // individual slots whose item is not marked shown.
        timeTitle.setVisibility(View.VISIBLE);
        serverTimeLayout1.setVisibility(View.VISIBLE);
        serverTimeLayout2.setVisibility(View.VISIBLE);

        // Views are hidden and shown both ways here because a refresh can reuse the same views
        // with different data. The length guards skip items past the fourth slot, and the fourth
        // slot gets no label.
        for (int i = 0; i < stItem.size(); i++) {
            PreBuyCourseDetail.ServiceTimeEntity.StItemEntity item = stItem.get(i);
            if (!item.isShow()) {
                if (i < timeViews.length)
                    timeViews[i].setVisibility(View.GONE);
                continue;
            }
            if (i < timeViews.length)
                timeViews[i].setVisibility(View.VISIBLE);
            if (i < timeTexts.length)
                timeTexts[i].setText(item.getTimePlan());
            if (i < timeLabels.length)
                timeLabels[i].setText(item.getTimeLabelBuyType());
        }
    }

    /**
     * Binds the header: course name (shrunk to fit), banner image with a default drawable, and the
     * team intro.
     */
    private void bindCourseInfo(PreBuyCourseDetail detail) {
        courseTitle.setText(detail.getCoursename());
        fitTextSize(courseTitle, detail.getCoursename());
        StringUtils2.loadImageWithSize(detail.getHklogo(), topImg, R.drawable.banner_default, 320);
        teamDesc.setText(detail.getUserintro());
    }

    /**
     * Shrinks the text so it fits on one line across the screen. maxWidth is the screen width
     * minus the view's horizontal padding and 20dp. For example, a 1080 px wide screen at density
     * 3 with no padding gives 1080 - 60 = 1020 px. The loop measures the content on a copy of the
     * view's paint and lowers the size by 1 px until the width is at most maxWidth. The size then
     * applied is never larger than the original.
     */
    private void fitTextSize(TextView textView, String content){
        float textSize = textView.getTextSize();
        // 减去实际像素值
        int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels -
                textView.getPaddingLeft() - textView.getPaddingRight() -
                getResources().getDisplayMetrics().density*20);
        // Returns early on a zero or negative budget, because the shrinking loop could not reach a
        // width that small.
        if (maxWidth <= 0) return;
        Paint textPaint = new TextPaint(textView.getPaint());
        float realTextSize = textPaint.getTextSize();
        while (textPaint.measureText(content) > maxWidth) {
            realTextSize -= 1;
            // 在 textPaint 中设置指定大小的字体
            textPaint.setTextSize(realTextSize);
        }

        // 系统使用的单位是像素值，而不是 sp
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, realTextSize>textSize? textSize : realTextSize);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * The first load happens when the tab is opened. Tapping empty space takes focus from any
     * input and hides the soft keyboard.
     */
    @Override
    protected void onTabLoad() {
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.requestFocus();
                hideSoftInput(view);
            }
        });
        // initViews must come before requestData, which touches refreshLayout right away.
        initViews();
        requestData();
    }

    /**
     * Stores the presenter that requestData and bindServerButton rely on; if it arrives after
     * onTabLoad, no fetch happens until a pull-to-refresh.
     */
    @Override
    public void deliver(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Switches the page to the hot-course list. It is skipped when the fragment is detached,
     * because the views may no longer be usable.
     */
    public void showHotCourses(List<PreBuyCourseDetail.HotCourse> hotCourses) {
        if (!isAdded()) {
            return;
        }
        refreshLayout.setRefreshing(false);
        refreshLayout.setVisibility(View.GONE);
        coursesListView.setVisibility(View.VISIBLE);
        // A null argument keeps the current list contents and only refreshes the adapter, so the
        // list stays as it was.
        if(hotCourses != null) {
            this.hotCourses.clear();
            this.hotCourses.addAll(hotCourses);
        }
        hotCourseAdapter.notifyDataSetChanged();
    }

    /**
     * Switches the page to the course detail and runs every section binder. A null detail only
     * hides the refresh layout, leaving the course list's visibility unchanged.
     */
    public void showDetail(PreBuyCourseDetail detail) {
        if (!isAdded()) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if(detail == null){
            refreshLayout.setVisibility(View.GONE);
            return;
        }
        refreshLayout.setVisibility(View.VISIBLE);
        coursesListView.setVisibility(View.GONE);
        bindCourseInfo(detail);
        // 其他服务
        bindEnjoyService(detail);
        // 历史战绩
        bindHistoryRecord(detail);
        // 服务档期
        bindServiceTime(detail);
        // 组合业绩
        bindAccountData(detail);
        // 助理按钮
        bindServerButton(detail);

    }

    /**
     * Starts a fetch only when a presenter is present, and shows the spinner until a callback
     * arrives.
     */
    @Override
    public void requestData() {
        if(presenter != null) {
            refreshLayout.setRefreshing(true);
            presenter.requestPreBuyCourse(new CourseService.RequestCallBack<PreBuyCourseDetail, String>() {
                @Override
                public void onSucceed(PreBuyCourseDetail detail) {
                    if (!isAdded()) {
                        return;
                    }
                    // code -1 means the hot VIP course list is shown instead of the detail. Any
                    // other code shows the detail. A null result goes to showHotCourses(null),
                    // which keeps the existing list.
                    if(detail == null || detail.getCode() != -1){
                        if(detail!=null) {
                            showDetail(detail);
                        } else {
                            showHotCourses(null);
                        }
                    } else {
                        showHotCourses(detail.getHotVipService());
                    }

                }

                @Override
                public void onError(String errorMessage) {
                    if (!isAdded()) {
                        return;
                    }
                    // On failure only the spinner stops; the current page content is left as it
                    // was.
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * List adapter for hot VIP courses. Each row opens the course detail page when the row or its
     * button is tapped.
     */
    static class HotCourseAdapter extends BaseListAdapter<PreBuyCourseDetail.HotCourse> {

        /**
         * Returns a hidden row, so the empty state takes no visible space.
         */
        @Override
        protected ViewHolder getEmptyView(int i, View recycledView, ViewGroup container) {
            ViewHolder holder = ViewHolder.get(recycledView, container, R.layout.empty_view);
            holder.getRootView().setVisibility(View.GONE);
            return holder;
        }

        @Override
        protected ViewHolder getItemView(int i, View recycledView, ViewGroup container) {
            return bindHotCourse(R.layout.item_live_recommend_2, i,
                    recycledView, container);

        }

        /**
         * 热门课程
         */
        protected ViewHolder bindHotCourse(int layoutId, int position,
                                           View recycledView, final ViewGroup container) {
            // ViewHolder.get is given the recycled view, so every visibility and size below is set
            // in both branches to clear state left by an earlier row.
            ViewHolder holder = ViewHolder.get(recycledView, container, layoutId);
            final PreBuyCourseDetail.HotCourse course = getData().get(position);

            ImageView userImg = (ImageView) holder.getView2(R.id.userImg);
            StringUtils2.loadImage(course.getCourseUserLogo(), userImg, R.drawable.user_male);

            TextView text1 = (TextView) holder.getView2(R.id.text1);  // 标题
            TextView text2 = (TextView) holder.getView2(com.talrevel.stock.R.id.text2);  // 老师
            TextView text3 = (TextView) holder.getView2(R.id.text3);  // 描述
            TextView text4 = (TextView) holder.getView2(R.id.text4);
            TextView text5 = (TextView) holder.getView2(R.id.text5);  // 标签
            View dividerView = holder.getView2(R.id.divider2); // 第二个 divider
            text1.setText(course.getCourseName());
            text2.setText(course.getCourseUserName());
            text2.setVisibility(View.GONE);
            Button button = (Button) holder.getView2(R.id.live_button);
            button.setText("进入");
            // The button gets a fixed label, colour and background here.
            button.setTextColor(container.getResources().getColor(R.color.color_white));
            button.setBackgroundResource(R.drawable.find_btn_orange);

            text3.setText(course.getIntro());
            text4.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            // Without a tag the title may use up to 30 ems. With a tag the limit comes from a
            // resource, leaving room for the tag.
            if (TextUtils.isEmpty(course.getZbTag())) {
                text5.setVisibility(View.GONE);
                text1.setMaxEms(30);
            } else {
                text5.setVisibility(View.VISIBLE);
                text5.setText(course.getZbTag());
                text1.setMaxEms(text1.getResources().getInteger(R.integer.chat_name_max_ems));
            }

            // The row and the button share the same action; nothing happens when
            // AppNavigator.activity is null.
            holder.getView2(R.id.live_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SystemBasicActivity activity = AppNavigator.activity;
                    if (activity != null) {
                        // The course id is converted to a string by concatenation because
                        // openCourseDetail takes it as text.
                        CoursePayNavigator.openCourseDetail(activity, course.getCourseId() + "");

                    }
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SystemBasicActivity activity = AppNavigator.activity;
                    if (activity != null) {
                        CoursePayNavigator.openCourseDetail(activity, course.getCourseId() + "");
                    }
                }
            });


            // The last row's divider is set INVISIBLE rather than GONE, so it keeps its space but
            // draws nothing.
            if (position == getCount() - 1) {
                holder.getView2(R.id.divider).setVisibility(View.INVISIBLE);
            } else {
                holder.getView2(R.id.divider).setVisibility(View.VISIBLE);
            }

            return holder;
        }

    }

    /**
     * Adapter for the "other services" list, one row per EsitemEntity. getCount treats a null list
     * as empty.
     */
    private static class EnjoyServiceAdapter extends BaseAdapter {
        private Context context;
        private List<PreBuyCourseDetail.EnjoyServiceEntity.EsitemEntity> items;
        public EnjoyServiceAdapter(Context context,
                                   List<PreBuyCourseDetail.EnjoyServiceEntity.EsitemEntity> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a new row on every call rather than reusing the view passed in. The divider is
         * hidden only on the last row.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.chat_pre_buy_course_enjoy_server_item,
                            viewGroup, false);
            PreBuyCourseDetail.EnjoyServiceEntity.EsitemEntity item = items.get(i);
            TextView titleText =  view.findViewById(R.id.server_item_text_1);
            TextView contentText = view.findViewById(R.id.server_item_text_2);
            ImageView imageView = view.findViewById(R.id.server_item_img);
            View divider = view.findViewById(R.id.server_item_divider);
            if (i == getCount() -1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            titleText.setText(item.getTitle());
            contentText.setText(item.getContent());
            // Loads the icon at a requested size, with a default service icon shown as the
            // placeholder.
            StringUtils2.loadImageWithSize(item.getPicurl(), imageView, R.drawable.chat_service_icon1, 320);

            return view;
        }
    }

    /**
     * Adapter for the history-record rows; getCount treats a null list as empty.
     */
    private static class HistoryRecordAdapter extends BaseAdapter{
        private List<PreBuyCourseDetail.HistoryRecordEntity.HrItemEntity> items;
        public HistoryRecordAdapter(List<PreBuyCourseDetail.HistoryRecordEntity.HrItemEntity> items) {
            this.items = items;
        }
        @Override
        public int getCount() {
            return items == null? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a new row on every call. The spacer is dropped after the last row, and the
         * image is hidden when its URL is empty.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.chat_pre_buy_course_history_item,
                            viewGroup, false);
            PreBuyCourseDetail.HistoryRecordEntity.HrItemEntity item = items.get(i);
            TextView labelText =  view.findViewById(R.id.history_item_text_1);
            TextView titleText = view.findViewById(R.id.history_item_text_2);
            TextView contentText = view.findViewById(R.id.history_item_text_3);
            ImageView imageView = view.findViewById(R.id.history_item_img);

            View spaceView = view.findViewById(R.id.space);

            labelText.setText(item.getLabel());
            titleText.setText(item.getTitle());
            contentText.setText(item.getContent());

            if (i == getCount() -1) {
                spaceView.setVisibility(View.GONE);
            } else {
                spaceView.setVisibility(View.VISIBLE);
            }
            // The image view is hidden when there is no URL, so no placeholder space appears for
            // text-only records.
            if (TextUtils.isEmpty(item.getImageUrl())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                StringUtils2.loadImage(item.getImageUrl(), imageView, 0);

            }
            return view;
        }
    }

}
