/*
 * Shows a course's pre-purchase page inside a live-room tab, or a list of hot VIP services when
 * there is no course detail to show. When the tab loads, onTabLoad builds the views and
 * requestData asks the presenter passed to deliver for a PreBuyCourseDetail. A null result or code
 * -1 fills the hot list; any other result is spread across the swipe-refresh area by a chain of
 * bind methods, and each one hides its own section when its data is missing. Fragment arguments
 * read in onCreate decide whether a notice dialog with a phone number appears each time the tab
 * becomes visible; it is dismissed when the tab is hidden.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

import app.chatroom2.ValueCallback2;
import app.color.QuoteFormatter;

import com.talrevel.stock.R;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.CourseService;
import com.talrevel.stock.chatroom.model.entity.PreBuyCourseDetail;
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.ui.component.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import util3.StringUtils2;

/**
 * 课程购买前的详情页；没有详情时显示热卖 VIP 服务列表。
 */
public class PreBuyCourseFragment extends RoomTabFragment implements ValueCallback2<LiveRoomPresenter> {

    /**
     * Backing list for hotCourseAdapter, handed to it once in initViews. showHotCourses clears and
     * refills this same list instead of assigning a new one.
     */
    private List<PreBuyCourseDetail.HotCourse> hotCourses = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private ListView coursesListView;
    private HotCourseAdapter hotCourseAdapter;

    /**
     * Built on the first onVisible that has showDialog set, then reused by later onVisible calls.
     * onInvisible dismisses it but keeps the instance.
     */
    private ChatCustomDialog chatDialog;

    /**
     * These three come from the "bool", "msg" and "tel" arguments in onCreate. They decide whether
     * onVisible shows the notice dialog, what its two messages say, and which number dialTel
     * calls.
     */
    private boolean showDialog = false;
    private String dialogMessage;
    private String dialogTel;

    //课程详情
    private TextView courseTitle;
    private TextView courseIntro;

    private ImageView userImg;
    private TextView userName;
    private TextView fanCount;
    private TextView userInfo;
    private TextView userLabel1;
    private TextView userLabel2;
    private TextView userLabel3;

    private ListView serviceListView;
    private TextView serviceTitle;
    private ListView historyListView;
    private TextView historyTitle;

    private View combineLayout;
    private TextView combineTitle;
    private TextView sumProfitLabel;
    private TextView sumProfitText;
    private TextView profitValue1;
    private TextView profitValue1Pct;
    private TextView profitKey1;
    private TextView profitValue2;
    private TextView profitKey2;
    private ImageView profitImg;

    private TextView agreeText;
    private TextView serverButton;

    private TextView serverTimeTitle;
    private View serverTimeLayout1;
    private View serverTimeLayout2;

    private TextView timeLayoutTitle;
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
     * Slot arrays that bindServiceTime indexes by position. timeViews and timeTexts hold four
     * entries and timeLabels holds three, so the fourth slot gets plan text but no label. The
     * fourth view is serverTimeLayout2 itself, so hiding slot 3 hides that whole layout.
     */
    private View[] timeViews;
    private TextView[] timeLabels;
    private TextView[] timeTexts;

    /**
     * Set by deliver. requestData does nothing while this is still null, so delivery must happen
     * before the tab loads for the first request to go out.
     */
    private LiveRoomPresenter presenter;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View rootView) {
    }

    /**
     * Lowers the text size in 1px steps until content fits on one line. The available width is the
     * screen width minus the view's left and right padding and another 20dp. Example: 1080px
     * screen, density 3, 30px padding on each side gives 1080-30-30-60 = 960px; text measuring
     * 1100px at 48px is tried at 47, 46 and so on until it measures 960 or less.
     */
    private void adjustTextSize(TextView textView, String content) {
        float textSize = textView.getTextSize();
        int width = (int) (getResources().getDisplayMetrics().widthPixels - textView.getPaddingLeft() - textView.getPaddingRight() - 20 * getResources().getDisplayMetrics().density);
        // When padding plus the 20dp margin uses up the whole screen width, no size could fit, so
        // the current size is kept.
        if (width <= 0) return;
        // Trial sizes are applied to a copy of the paint, so the view's own paint is not changed
        // while measuring.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        float textPaintTextSize = textPaint.getTextSize();

        while (textPaint.measureText(content) > width) {
            textPaintTextSize -= 1;
            textPaint.setTextSize(textPaintTextSize);
        }

        // The paint copy starts at the view's current size and only shrinks, so the minimum here
        // never enlarges the text beyond its current size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaintTextSize > textSize ? textSize : textPaintTextSize);
    }

    /**
     * Caches every view reference and sets up the hot-course list. onTabLoad calls it before
     * requestData, so these fields exist by the time any result arrives.
     */
    private void initViews() {

        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh sends the same request as the first load; the show methods or
                // onError stop the spinner afterwards.
                requestData();
            }
        });

        coursesListView = findView(R.id.coursesRmdListView);
        hotCourseAdapter = new HotCourseAdapter();
        // The hot list has headers of its own, so the adapter's empty placeholder is turned off.
        hotCourseAdapter.setShowEmptyView(false);
        hotCourseAdapter.setData(hotCourses);

        //课程列表
        View courseListHeader = LayoutInflater.from(getContext()).inflate(R.layout.chat_no_course, coursesListView, false);
        coursesListView.addHeaderView(courseListHeader);
        View header = LayoutInflater.from(getContext()).inflate(R.layout.my_course_header_label, coursesListView, false);
        TextView text1 = header.findViewById(R.id.labelText1);
        text1.setText("热卖VIP服务");
        View text2 = header.findViewById(R.id.labelText2);
        text2.setVisibility(View.GONE);
        coursesListView.addHeaderView(header);
        coursesListView.setAdapter(hotCourseAdapter);

        //课程详情
        courseTitle = findView(R.id.pre_course_title);
        courseIntro = findView(R.id.pre_course_intro);
        userImg = findView(R.id.pre_user_img);
        userName = findView(R.id.pre_user_name);
        fanCount = findView(R.id.pre_fan_count);
        userInfo = findView(R.id.pre_user_info);
        userLabel1 = findView(R.id.pre_user_label1);
        userLabel2 = findView(R.id.pre_user_label2);
        userLabel3 = findView(R.id.pre_user_label3);
        serviceListView = findView(R.id.serviceListView);
        serviceTitle = findView(R.id.serviceTitle);
        historyListView = findView(R.id.historyListView);
        historyTitle = findView(R.id.historyTitle);

        combineLayout = findView(R.id.combineLayout);
        combineTitle = findView(R.id.combineTitle);
        serverTimeTitle = findView(R.id.timeTitle);
        serverTimeLayout1 = findView(R.id.serverTimeLayout1);
        serverTimeLayout2 = findView(R.id.serverTimeLayout2);

        timeLayoutTitle = findView(R.id.timeTitle1);
        timeView1 = findView(R.id.timeView1);
        timeView2 = findView(R.id.timeView2);
        timeView3 = findView(R.id.timeView3);
        timeLabel1 = findView(R.id.timeLabel1);
        timeLabel2 = findView(R.id.timeLabel2);
        timeLabel3 = findView(R.id.timeLabel3);
        timeText1 = findView(R.id.timeText1);
        timeText2 = findView(R.id.timeText2);
        timeText3 = findView(R.id.timeText3);
        timeText4 = findView(R.id.timeText4);

        agreeText = findView(R.id.agreeText);
        serverButton = findView(R.id.serverButton);

        sumProfitLabel = findView(R.id.sumProfitLabel);
        sumProfitText = findView(R.id.sumProfitText);
        profitValue1 = findView(R.id.profitValue1);
        profitValue1Pct = findView(R.id.profitValue1P);
        profitKey1 = findView(R.id.profitKey1);
        profitValue2 = findView(R.id.profitValue2);
        profitKey2 = findView(R.id.profitKey2);
        profitImg = findView(R.id.profitImg);

        // Slot order 0 to 3 here matches the positions of the remapped service-time entries in
        // bindServiceTime.
        timeViews = new View[]{timeView1, timeView2, timeView3, serverTimeLayout2};
        timeLabels = new TextView[]{timeLabel1, timeLabel2, timeLabel3};
        timeTexts = new TextView[]{timeText1, timeText2, timeText3, timeText4};


    }

    /**
     * Right-button listener for the notice dialog; it only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Tapping the dialog's second message dials the "tel" argument via StringUtils2.callPhone.
     */
    private void dialTel(DialogInterface dialog, int which) {
        StringUtils2.callPhone(getContext(), dialogTel);
    }

    /**
     * Makes two tappable links in the agreement text. The span from the first 《 to the first 》
     * opens the agreement URL, and the span from the last 《 to the last 》 opens the risk URL.
     * Example: in "阅读《A》与《B》" the first span covers 《A》 and the second covers 《B》. With only one
     * bracket pair, both spans cover the same range.
     */
    private void bindAgreement(PreBuyCourseDetail courseDetail) {

        String newagreementtext = courseDetail.getNewagreementtext();
        // Empty text also clears the view, so an agreement from an earlier binding does not stay
        // on screen.
        if (TextUtils.isEmpty(newagreementtext)) {
            agreeText.setText("");
            return;
        }
        if (!newagreementtext.contains("《") || !newagreementtext.contains("》")) {
            agreeText.setText(newagreementtext);
            return;
        }
        SpannableString spannableString = new SpannableString(newagreementtext);
        int start1 = newagreementtext.indexOf("《");
        int end1 = newagreementtext.indexOf("》");
        int start2 = newagreementtext.lastIndexOf("《");
        int end2 = newagreementtext.lastIndexOf("》");
        // When a closing bracket comes before its opening one, e.g. "》x《", the text is shown plain
        // with no links.
        if (start1 >= end1) {// 只匹配第一个”《"
            agreeText.setText(newagreementtext);
            return;
        }
        if (start2 >= end2) {// 只匹配最后一个”《"
            agreeText.setText(newagreementtext);
            return;
        }
        // ClickableSpan only receives taps when LinkMovementMethod is set on the TextView.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan1 = new LinkSpan(courseDetail.getAgreementurl());// 服务协议
        ClickableSpan clickableSpan2 = new LinkSpan(courseDetail.getRiskurl());// 风险揭示书

        // end + 1 is used because setSpan's end is exclusive; this keeps the closing 》 inside the
        // link.
        spannableString.setSpan(clickableSpan1, start1, end1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2, start2, end2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        agreeText.setText(spannableString);
    }


    /**
     * Non-static on purpose: updateDrawState needs the fragment's getResources. A tap opens
     * WebActivity with this span's URL and request ID -1 through WebPageLauncher.activity, and
     * does nothing while that activity is null.
     */
    class LinkSpan extends ClickableSpan {

        String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (WebPageLauncher.activity != null) {
                ActivityRequestContext context = new ActivityRequestContext();
                context.setRequestID(-1);
                context.setUrl(url);
                WebPageLauncher.activity.moveNextActivity(WebActivity.class, context);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the default link look with standard blue, no underline and no shadow. This
            // reads the fragment's resources, so it relies on the fragment being attached while
            // the text is drawn.
            ds.setColor(getResources().getColor(R.color.color_standard_blue)); // 设置颜色
            ds.setUnderlineText(false); // 去掉下划线
            ds.clearShadowLayer();
        }
    }

    /**
     * Only the first enjoy-service entry is used. The title and list are hidden when the list, its
     * first entry, or that entry's items are null or empty. Each binding builds a new adapter from
     * the items.
     */
    private void bindEnjoyService(PreBuyCourseDetail courseDetail) {
        List<PreBuyCourseDetail.EnjoyServiceEntity> enjoyService = courseDetail.getEnjoyService();
        if (enjoyService == null || enjoyService.isEmpty() || enjoyService.get(0) == null) {
            serviceTitle.setVisibility(View.GONE);
            serviceListView.setVisibility(View.GONE);
            return;
        }

        PreBuyCourseDetail.EnjoyServiceEntity enjoy = enjoyService.get(0);

        List<PreBuyCourseDetail.EnjoyServiceEntity.EsitemEntity> esitem = enjoy.getEsitem();
        if (esitem == null || esitem.isEmpty()) {
            serviceTitle.setVisibility(View.GONE);
            serviceListView.setVisibility(View.GONE);
            return;
        }
        // The section title comes from the entry itself, not from a fixed string.
        serviceTitle.setText(enjoy.getEnjoyServiceText());
        serviceTitle.setVisibility(View.VISIBLE);
        serviceListView.setVisibility(View.VISIBLE);
        EnjoyServiceAdapter adapter = new EnjoyServiceAdapter(getContext(), esitem);
        serviceListView.setAdapter(adapter);

    }

    /**
     * Same shape as bindEnjoyService, but using the first history record. Its title text is set
     * before the item check; when there are no items the title is hidden anyway.
     */
    private void bindHistory(PreBuyCourseDetail courseDetail) {
        List<PreBuyCourseDetail.HistoryRecordEntity> historyRecords = courseDetail.getHistoryRecord();
        if (historyRecords == null || historyRecords.isEmpty() || historyRecords.get(0) == null) {
            historyTitle.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
            return;
        }

        PreBuyCourseDetail.HistoryRecordEntity historyRecord = historyRecords.get(0);

        historyTitle.setText(historyRecord.getHistoryRecordText());
        List<PreBuyCourseDetail.HistoryRecordEntity.HrItemEntity> items = historyRecord.getHrItem();
        if (items == null || items.isEmpty()) {
            historyTitle.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
            return;
        }

        historyTitle.setVisibility(View.VISIBLE);
        historyListView.setVisibility(View.VISIBLE);

        HistoryAdapter adapter = new HistoryAdapter(items);
        historyListView.setAdapter(adapter);

    }

    /**
     * Fills the combined-account panel from the first account entry only. The two profit rows are
     * filled only when leftDic has exactly two entries, and the summary row only when topDic has
     * exactly three. For any other size, those views keep whatever text they had before.
     */
    private void bindAccount(PreBuyCourseDetail courseDetail) {
        List<PreBuyCourseDetail.AccountDataEntity> accountData = courseDetail.getAccountData();
        if (accountData == null || accountData.isEmpty() || accountData.get(0) == null) {
            combineLayout.setVisibility(View.GONE);
            combineTitle.setVisibility(View.GONE);
            return;
        }

        combineLayout.setVisibility(View.VISIBLE);
        combineTitle.setVisibility(View.VISIBLE);

        PreBuyCourseDetail.AccountDataEntity account = accountData.get(0);
        combineTitle.setText(account.getTitle());
        List<PreBuyCourseDetail.AccountDataEntity.LeftDicEntity> leftDic = account.getLeftDic();
        if (leftDic != null && leftDic.size() == 2) {
            PreBuyCourseDetail.AccountDataEntity.LeftDicEntity dic1 = leftDic.get(0);
            PreBuyCourseDetail.AccountDataEntity.LeftDicEntity dic2 = leftDic.get(1);
            if (dic1 != null) {
                profitKey1.setText(dic1.getKey());
                if (!TextUtils.isEmpty(dic1.getValue())) {
                    String value = dic1.getValue();
                    // Strips "%" and "+" before display and colouring. For example "+12.5%"
                    // becomes "12.5" and "-3%" becomes "-3", so a minus sign survives but a plus
                    // sign does not.
                    value = value.replace("%", "").replace("+", "");
                    profitValue1.setTextColor(QuoteFormatter.parseSignColor(value));
                    // The percent-sign view takes the same colour as the number beside it, so they
                    // read as one value. The second value is given text only and keeps its
                    // existing colour.
                    profitValue1Pct.setTextColor(QuoteFormatter.parseSignColor(value));
                    profitValue1.setText(value);
                }

            }
            if (dic2 != null) {
                profitKey2.setText(dic2.getKey());
                if (!TextUtils.isEmpty(dic2.getValue())) {
                    String value = dic2.getValue();
                    value = value.replace("%", "").replace("+", "");
                    profitValue2.setText(value);
                }
            }
        }

        List<PreBuyCourseDetail.AccountDataEntity.TopDicEntity> topDic = account.getTopDic();
        if (topDic != null && topDic.size() == 3) {
            PreBuyCourseDetail.AccountDataEntity.TopDicEntity dic1 = topDic.get(0);
            PreBuyCourseDetail.AccountDataEntity.TopDicEntity dic2 = topDic.get(1);
            PreBuyCourseDetail.AccountDataEntity.TopDicEntity dic3 = topDic.get(2);

            // Only the first of the three top entries is shown, as the cumulative profit label and
            // value; the other two are read but not used.
            if (dic1 != null) {
                sumProfitLabel.setText(dic1.getKey());
                sumProfitText.setText(dic1.getValue());
            }
        }

        String yieldUrl = account.getYieldUrl();
        StringUtils2.loadImage(yieldUrl, profitImg, 0);

    }

    /**
     * A btnstatus of "0" makes the button grey, normal weight and disabled. Any other value,
     * including null, makes it gold, bold, white-text and enabled with a click listener. A
     * disabled button keeps any earlier listener, but a disabled view does not fire it.
     */
    private void bindButton(PreBuyCourseDetail courseDetail) {
        String btnstatus = courseDetail.getBtnstatus();
        if ("0".equals(btnstatus)) {//灰色不可点击
            Typeface tfNormal = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            serverButton.setBackgroundResource(R.drawable.chat_gray_big_corner_shape);
            serverButton.setText(courseDetail.getBtntext());
            serverButton.setTypeface(tfNormal);
            serverButton.setEnabled(false);

        } else {
            Typeface tfNormal = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            serverButton.setBackgroundResource(R.drawable.chat_gold_big_corner_shape);
            serverButton.setTextColor(getResources().getColor(R.color.white));
            serverButton.setText(courseDetail.getBtntext());
            serverButton.setTypeface(tfNormal);
            serverButton.setEnabled(true);
            serverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //处理快速点击的情况
                    if (v.getTag() != null) {
                        long lastClickTime = (long) v.getTag();
                        long time = System.currentTimeMillis() - lastClickTime;//两次点击的时间差
                        if (time < 500) {
                            return;
                        }
                    }
                    v.setTag(System.currentTimeMillis());
                    // A hasbuy of "1" means the course is already bought, so the course detail
                    // page opens instead of payment. Nothing happens while
                    // WebPageLauncher.activity is null.
                    if (TextUtils.equals("1", courseDetail.getHasbuy())) {
                        SystemBasicActivity activity = WebPageLauncher.activity;
                        if (activity != null) {
                            CoursePayNavigator.openCourseDetail(activity, courseDetail.getCourseid());
                        }
                    } else {//未购买时发起购买
                        String courseid = courseDetail.getCourseid();
                        // Payment starts from the fragment's own activity. The result callback is
                        // empty, so this page is not refreshed after paying.
                        CoursePayNavigator.payCourse(getActivity(), courseid, new PayResultCallBack() {
                            @Override
                            public void onResult(int code, Object obj) {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Fills up to four service-time slots from the first service-time entry, and hides the title
     * and both layouts when that entry or its items are missing. With four or more items, they are
     * used in the given order. Items past the fourth are skipped by the array bounds checks in the
     * loop below.
     */
    private void bindServiceTime(PreBuyCourseDetail courseDetail) {
        List<PreBuyCourseDetail.ServiceTimeEntity> serviceTime = courseDetail.getServiceTime();
        if (serviceTime == null || serviceTime.isEmpty() || serviceTime.get(0) == null) {
            serverTimeTitle.setVisibility(View.GONE);
            serverTimeLayout1.setVisibility(View.GONE);
            serverTimeLayout2.setVisibility(View.GONE);
            return;
        }

        PreBuyCourseDetail.ServiceTimeEntity time = serviceTime.get(0);
        serverTimeTitle.setText(time.getServiceTimeText());

        List<PreBuyCourseDetail.ServiceTimeEntity.StItemEntity> stItem = time.getStItem();
        if (stItem == null || stItem.isEmpty()) {
            serverTimeTitle.setVisibility(View.GONE);
            serverTimeLayout1.setVisibility(View.GONE);
            serverTimeLayout2.setVisibility(View.GONE);
            return;
        }


        int size = stItem.size();

        // With fewer than four items, each item is placed on a template list from getEntities by
        // its type, so that type 1 to 4 always lands in slot 0 to 3. Example: items of type 3 and
        // 1 mark template slots 2 and 0 as shown and copy in their time type and plan. Items whose
        // type is -1 or above 4 are ignored.
        if (size < 4) {
            List<PreBuyCourseDetail.ServiceTimeEntity.StItemEntity> allTypes = PreBuyCourseDetail.ServiceTimeEntity.StItemEntity.getEntities();
            for (int i = 0; i < size; i++) {
                PreBuyCourseDetail.ServiceTimeEntity.StItemEntity stItemEntity = stItem.get(i);
                int type = stItemEntity.getType();
                if (type == -1 || type > 4) {
                    continue;
                }
                allTypes.get(type - 1).setShow(true);
                allTypes.get(type - 1).setTimeType(stItemEntity.getTimeType());
                allTypes.get(type - 1).setTimePlan(stItemEntity.getTimePlan());
            }
            // From here on, the template takes the place of the server list. Template entries not
            // touched by the loop above keep whatever show flag getEntities gave them.
            stItem = allTypes;
        }

        // Both layouts are made visible first; the loop then hides individual slots. Hiding slot 3
        // therefore hides serverTimeLayout2 again.
        serverTimeTitle.setVisibility(View.VISIBLE);
        serverTimeLayout1.setVisibility(View.VISIBLE);
        serverTimeLayout2.setVisibility(View.VISIBLE);

        for (int i = 0; i < stItem.size(); i++) {
            PreBuyCourseDetail.ServiceTimeEntity.StItemEntity stItemEntity = stItem.get(i);

            // A slot whose entry is not marked shown has its view collapsed and its text left
            // untouched.
            if (!stItemEntity.isShow()) {
                if (i < timeViews.length) {
                    timeViews[i].setVisibility(View.GONE);
                }
                continue;
            }

            if (i < timeViews.length) {
                timeViews[i].setVisibility(View.VISIBLE);
            }
            if (i < timeTexts.length) {
                timeTexts[i].setText(stItemEntity.getTimePlan());
            }
            if (i < timeLabels.length) {
                // Only the first three slots have a label view, so the fourth slot shows its plan
                // text without a label.
                timeLabels[i].setText(stItemEntity.getTimeLabelBuyType());
            }
        }

    }

    /**
     * Sets the title and summary and then shrinks each to fit on one line. The size is adjusted
     * after the text is set, using the same string. Loads the author's avatar with a male
     * placeholder and fills name, follower count and introduction.
     */
    private void bindCourseInfo(PreBuyCourseDetail courseDetail) {
        courseTitle.setText(courseDetail.getCoursename());
        adjustTextSize(courseTitle, courseDetail.getCoursename());
        courseIntro.setText(courseDetail.getInshort());
        adjustTextSize(courseIntro, courseDetail.getInshort());
        StringUtils2.loadImage(courseDetail.getUserlogo(), userImg, R.drawable.user_male);
        userName.setText(courseDetail.getUsername());
        fanCount.setText(courseDetail.getFollowcount());
        userInfo.setText(courseDetail.getUserintro());

        // Up to three intro labels are shown, one per list entry. A null entry hides its label,
        // and labels beyond the list's length are hidden too. Example: a two-entry list whose
        // second entry is null shows label 1 and hides labels 2 and 3.
        List<PreBuyCourseDetail.NrintroListEntity> nrintroList = courseDetail.getNrintroList();
        if (nrintroList == null || nrintroList.isEmpty()) {
            userLabel1.setVisibility(View.GONE);
            userLabel2.setVisibility(View.GONE);
            userLabel3.setVisibility(View.GONE);
            return;
        }

        PreBuyCourseDetail.NrintroListEntity label1 = nrintroList.get(0);
        if (label1 != null) {
            userLabel1.setVisibility(View.VISIBLE);
            userLabel1.setText(label1.getNrIntro());
        } else {
            userLabel1.setVisibility(View.GONE);
        }

        if (nrintroList.size() <= 1) {
            userLabel2.setVisibility(View.GONE);
            userLabel3.setVisibility(View.GONE);
            return;
        }

        PreBuyCourseDetail.NrintroListEntity label2 = nrintroList.get(1);
        if (label2 != null) {
            userLabel2.setVisibility(View.VISIBLE);
            userLabel2.setText(label2.getNrIntro());
        } else {
            userLabel2.setVisibility(View.GONE);
        }

        if (nrintroList.size() <= 2) {
            userLabel3.setVisibility(View.GONE);
            return;
        }

        PreBuyCourseDetail.NrintroListEntity label3 = nrintroList.get(2);
        if (label3 != null) {
            userLabel3.setVisibility(View.VISIBLE);
            userLabel3.setText(label3.getNrIntro());
        } else {
            userLabel3.setVisibility(View.GONE);
        }

    }

    /**
     * Called from the request callback, so it first returns if the fragment is no longer attached.
     * It stops the refresh spinner, then either hides the whole detail area for a null detail or
     * shows it, hides the hot list and runs every bind method.
     */
    public void showCourseDetail(PreBuyCourseDetail courseDetail) {
        if (!isAdded()) return;
        refreshLayout.setRefreshing(false);
        if (courseDetail == null) {
            refreshLayout.setVisibility(View.GONE);
            return;
        }
        refreshLayout.setVisibility(View.VISIBLE);
        coursesListView.setVisibility(View.GONE);
        bindCourseInfo(courseDetail);
        bindEnjoyService(courseDetail);

        bindHistory(courseDetail);
        bindServiceTime(courseDetail);
        bindAccount(courseDetail);
        bindAgreement(courseDetail);
        bindButton(courseDetail);
    }

    @Override
    public void onVisible() {
        super.onVisible();

        if (!showDialog) {
            return;
        }

        // The dialog is built once with both messages, a "我知道了" dismiss button and a tap-to-dial
        // second message. Later visible events just show the same instance again.
        if (chatDialog == null) {
            chatDialog = new ChatCustomDialog.Builder(getContext()).setMessage1(dialogMessage)
                    .setMessage2(dialogTel)
                    .setRightButton(true, "我知道了")
                    .setRightListener((dialog, which) -> dismissDialog(dialog, which))
                    .setMessage2Listener((dialog, which) -> dialTel(dialog, which)).show();
        } else {
            chatDialog.show();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Closing the dialog when the tab is hidden stops it from staying over another tab;
        // onVisible shows it again if showDialog is set.
        if (chatDialog != null && chatDialog.isShowing()) {
            chatDialog.dismiss();
        }
    }

    /**
     * Tapping empty space on the root view moves focus to it and hides the soft keyboard.
     * initViews must run before requestData, because requestData and its callbacks use
     * refreshLayout and the list fields.
     */
    @Override
    protected void onTabLoad() {

        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使控件获得焦点
                v.requestFocus();
                hideSoftInput(v);
            }
        });

        initViews();
        requestData();
    }

    @Override
    public void deliver(LiveRoomPresenter presenter) {
        // The presenter is stored only here; requestData checks for null instead of waiting for
        // it.
        this.presenter = presenter;
    }

    /**
     * Switches from the detail area to the hot list and stops the spinner. A null list keeps the
     * previous items, but the adapter is still notified. Like showCourseDetail, it returns at once
     * when the fragment is detached.
     */
    public void showHotCourses(List<PreBuyCourseDetail.HotCourse> hotCourses) {
        if (!isAdded()) return;
        refreshLayout.setRefreshing(false);
        refreshLayout.setVisibility(View.GONE);
        coursesListView.setVisibility(View.VISIBLE);
        if (hotCourses != null) {
            this.hotCourses.clear();
            this.hotCourses.addAll(hotCourses);
        }
        hotCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the fragment arguments without a null check, so the fragment must be created with
        // an arguments Bundle; missing keys fall back to false and empty strings.
        showDialog = getArguments().getBoolean("bool", false);
        dialogMessage = getArguments().getString("msg", "");
        dialogTel = getArguments().getString("tel", "");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Shows the refresh spinner and asks the presenter for the pre-buy detail. When no presenter
     * has been delivered, nothing happens, not even the spinner.
     */
    @Override
    public void requestData() {
        if (presenter != null) {
            refreshLayout.setRefreshing(true);
            presenter.requestPreBuyCourse(new CourseService.RequestCallBack<PreBuyCourseDetail, String>() {
                @Override
                public void onSucceed(PreBuyCourseDetail detail) {
                    if (!isAdded()) return;
                    // A null detail or code -1 means there is no course to show, so the hot VIP
                    // list is shown instead. For a null detail, showHotCourses(null) keeps the old
                    // list. Any other code shows the detail page.
                    if (detail == null || detail.getCode() == -1) {//显示推荐列表
                        if (detail != null) {
                            showHotCourses(detail.getHotVipService());
                        } else {
                            showHotCourses(null);
                        }
                    } else {//显示课程详情
                        showCourseDetail(detail);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (!isAdded()) return;
                    // On error, only the spinner stops; whatever was showing stays on screen so
                    // the user can pull again.
                    refreshLayout.setRefreshing(false);

                }
            });
        }
    }

    /**
     * Rows for the hot VIP list. Its empty-state view is inflated but hidden, so an empty list
     * shows only the two headers.
     */
    static class HotCourseAdapter extends BaseListAdapter<PreBuyCourseDetail.HotCourse> {
        @Override
        protected ViewHolder getEmptyView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = ViewHolder.get(convertView, parent, R.layout.empty_view);
            viewHolder.getRootView().setVisibility(View.GONE);
            return viewHolder;
        }

        @Override
        protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
            return bindItem(R.layout.item_live_recommend_2, position, convertView, parent);
        }

        /**
         * Binds one hot-course row: avatar, course name, intro and an optional tag. The author
         * name, text4 and divider2 are hidden, and the action button becomes an orange "进入"
         * button.
         */
        protected ViewHolder bindItem(int resLayout, int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder = ViewHolder.get(convertView, parent, resLayout);
            final PreBuyCourseDetail.HotCourse course = getData().get(position);
            StringUtils2.loadImage(course.getCourseUserLogo(), viewHolder.getView2(R.id.userImg), R.drawable.user_male);
            TextView text1 = viewHolder.getView2(R.id.text1);
            TextView text2 = viewHolder.getView2(com.talrevel.stock.R.id.text2);
            TextView text3 = viewHolder.getView2(R.id.text3);
            TextView text4 = viewHolder.getView2(R.id.text4);
            TextView text5 = viewHolder.getView2(R.id.text5);
            View divider = viewHolder.getView2(R.id.divider2);
            text1.setText(course.getCourseName());
            text2.setText(course.getCourseUserName());
            text2.setVisibility(View.GONE);
            Button button = viewHolder.getView2(R.id.live_button);
            button.setText("进入");
            button.setTextColor(parent.getResources().getColor(R.color.color_white));
            button.setBackgroundResource(R.drawable.find_btn_orange);
            text3.setText(course.getIntro());
            text4.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

            // Without a tag, the course name may take up to 30 ems. With a tag, it is limited to
            // the chat_name_max_ems integer so the tag fits beside it.
            if (TextUtils.isEmpty(course.getZbTag())) {
                text5.setVisibility(View.GONE);
                text1.setMaxEms(30);
            } else {
                text5.setVisibility(View.VISIBLE);
                text5.setText(course.getZbTag());
                text1.setMaxEms(text1.getResources().getInteger(R.integer.chat_name_max_ems));
            }
            // Tapping the row and tapping the button do the same thing: open the course detail,
            // with the numeric course ID turned into a string. Nothing happens while
            // WebPageLauncher.activity is null.
            viewHolder.getView2(R.id.live_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemBasicActivity activity = WebPageLauncher.activity;
                    if (activity != null) {
                        CoursePayNavigator.openCourseDetail(activity, course.getCourseId() + "");
                    }
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemBasicActivity activity = WebPageLauncher.activity;
                    if (activity != null) {
                        CoursePayNavigator.openCourseDetail(activity, course.getCourseId() + "");
                    }
                }
            });

            // The last row's divider is INVISIBLE rather than GONE, so the row keeps its height
            // but shows no line.
            if (position == getCount() - 1) {
                viewHolder.getView2(R.id.divider).setVisibility(View.INVISIBLE);
            } else {
                viewHolder.getView2(R.id.divider).setVisibility(View.VISIBLE);
            }
            return viewHolder;
        }
    }

    /**
     * Rows for the history list. A new row is inflated on every getView call, and the list passed
     * in is used as given.
     */
    private static class HistoryAdapter extends BaseAdapter {
        private List<PreBuyCourseDetail.HistoryRecordEntity.HrItemEntity> entries;

        public HistoryAdapter(List<PreBuyCourseDetail.HistoryRecordEntity.HrItemEntity> entries) {
            this.entries = entries;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getItem and getView are never asked for a
            // position in that case.
            return entries == null ? 0 : entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_pre_buy_course_history_item, parent, false);
            PreBuyCourseDetail.HistoryRecordEntity.HrItemEntity item = entries.get(position);
            TextView text1 = view.findViewById(R.id.history_item_text_1);
            TextView text2 = view.findViewById(R.id.history_item_text_2);
            TextView text3 = view.findViewById(R.id.history_item_text_3);
            ImageView img = view.findViewById(R.id.history_item_img);
            View space = view.findViewById(R.id.space);
            text1.setText(item.getLabel());
            text2.setText(item.getTitle());
            text3.setText(item.getContent());
            // Only the last row drops its bottom spacer; an image is shown only when the item has
            // an image URL.
            if (position == getCount() - 1) {
                space.setVisibility(View.GONE);
            } else {
                space.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.getImageUrl())) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                StringUtils2.loadImage(item.getImageUrl(), img, 0);
            }

            return view;
        }
    }

    /**
     * Rows for the enjoy-service list. Each row shows a title, its content and a sized icon that
     * falls back to chat_service_icon1.
     */
    private static class EnjoyServiceAdapter extends BaseAdapter {
        private Context context;
        private List<PreBuyCourseDetail.EnjoyServiceEntity.EsitemEntity> items;

        public EnjoyServiceAdapter(Context context, List<PreBuyCourseDetail.EnjoyServiceEntity.EsitemEntity> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_pre_buy_course_enjoy_server_item, parent, false);
            PreBuyCourseDetail.EnjoyServiceEntity.EsitemEntity item = items.get(position);
            TextView text1 = view.findViewById(R.id.server_item_text_1);
            TextView text2 = view.findViewById(R.id.server_item_text_2);
            ImageView img = view.findViewById(R.id.server_item_img);
            View space = view.findViewById(R.id.server_item_divider);
            // The divider under the last row is GONE, so the list ends without a trailing line.
            if (position == getCount() - 1) {
                space.setVisibility(View.GONE);
            } else {
                space.setVisibility(View.VISIBLE);
            }
            text1.setText(item.getTitle());
            text2.setText(item.getContent());
            StringUtils2.loadImageSized(item.getPicurl(), img, R.drawable.chat_service_icon1, 320);
            return view;
        }
    }
}
