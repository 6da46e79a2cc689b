/*
 * Shows the detail page of a course that can be bought, and handles what follows a purchase. On
 * each resume or pull-down refresh it queues request 462 with the course id and user token.
 * updateViewData parses the reply into courseDetail, and showCourseView fills the header, service
 * list, history list, service-time grid, portfolio summary, agreement link and buy button from it.
 * Payment replies come back through the same updateViewData switch, keyed by request ID. The
 * WeChat route stores billNo and payType so the broadcast receiver can query that bill later, and
 * scroll offsets become messages that fade the toolbar to opaque white.
 */
package com.talrevel.stock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.JsonParser;
import json2.SubscribeJsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.chatroom.model.entity.PreBuyCourseDetail;
import com.talrevel.stock.data.entity.CouponListResponse;
import com.talrevel.stock.data.entity.CourseDetailResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PayResult;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.entity.PayResultData;
import com.talrevel.stock.data.entity.PayURLData;
import com.talrevel.stock.data.entity.PayWXWayBillData;
import com.talrevel.stock.data.entity.SubscribeResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.ObservableScrollView;
import com.talrevel.stock.ui.component.ScrollViewListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.color.QuoteFormatter;
import util3.DialogHelper;
import util3.StockSubscribeUtil;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every show method writes straight into the view fields below, so initView must have run before
 * any reply is displayed; the fields stay null until then.
 */
public class CourseDetailActivity1 extends SystemBasicScrollActivity {

    RelativeLayout titleBackButton;
    ImageView titleBackImage;
    TextView titleName;
    TextView titleTag;
    RelativeLayout mainTitleLayout;
    ImageView titleMoreImage;
    View mainTitleLine;

    /**
     * Inflated from course_detail2 and added as the scroll view's only content; the body widget
     * lookups in initView run after this add.
     */
    View detailView;
    LayoutInflater inflater;

    FrameLayout toolbarLayout;

    private TextView preCourseTitle;
    private TextView preCourseIntro;
    private ImageView preUserImg;
    private TextView preUserName;
    private TextView preFanCount;
    private TextView preUserInfo;
    private TextView preUserLabel1;
    private TextView preUserLabel2;
    private TextView preUserLabel3;

    private ListView serviceListView;
    private TextView serviceTitle;

    private ListView historyListView;
    private TextView historyTitle;

    private View combineLayout;
    private TextView combineTitle;

    private TextView timeTitle;
    private View serverTimeLayout1;
    private View serverTimeLayout2;
    private TextView timeTitle1;
    private View timeView1;
    private View timeView2;
    private View timeView3;
    /**
     * Index i of timeViews, timeLabels and timeTexts belongs to the same service-time slot.
     * timeViews and timeTexts hold four entries and timeLabels holds three, so the fourth slot can
     * get a plan text but never a label.
     */
    private View[] timeViews;

    private TextView timeLabel1;
    private TextView timeLabel2;
    private TextView timeLabel3;
    private TextView[] timeLabels;

    private TextView timeText1;
    private TextView timeText2;
    private TextView timeText3;
    private TextView timeText4;
    private TextView[] timeTexts;

    private TextView agreeText;
    private Button serverButton;

    private TextView sumProfitText;
    private TextView sumProfitLabel;

    private ImageView profitImg;
    private TextView profitValue1;
    private TextView profitValue1P;

    private TextView profitKey1;
    private TextView profitValue2;
    private TextView profitKey2;


    /**
     * Reassigned on every 462 reply, before the reply is checked. A failed parse leaves it null,
     * and payCourse, goBack and the coupon branch all read its course id.
     */
    PreBuyCourseDetail courseDetail;
    CouponListResponse couponResponse;

    /**
     * Written only by the 381 reply and read by WxPayResultReceiver, which passes it to
     * queryBillNo together with payType.
     */
    private String billNo;

    IWXAPI wxApi;

    /**
     * Set only by a 10001 message whose status matches. goBack reports it to the caller as payType
     * "1", and as "0" otherwise.
     */
    boolean paySucceeded = false;

    List<CourseDetailResponse> courseList = new ArrayList<>();

    BroadcastReceiver wxPayReceiver;

    /**
     * Pay type string from the same 381 reply as billNo; the two are always saved and read as a
     * pair.
     */
    private String payType;

    /**
     * Created as a field on the main thread, so this Handler delivers to the UI thread and may
     * touch views directly. Two what codes are handled: 10001 carries a payment result and 1004
     * carries one toolbar fade step. Any other code is ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    // The sender of 10001 must put payNo and payType into the message data and a
                    // map into obj. If obj is not a Map, the cast below throws ClassCastException.
                    Bundle data = msg.getData();
                    String billNo = data.getString("payNo");
                    String payTypeStr = data.getString("payType");

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String resultMsg = payResult.getMemo();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySucceeded = true;
                        ToastTool.showToast("支付成功");
                        // A success also goes through queryBillNo, the same call the WeChat
                        // receiver makes, so both payment routes end in a server-side bill check.
                        CoursePayNavigator.queryBillNo(CourseDetailActivity1.this, payTypeStr, billNo);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (!StringUtils2.isEmpty(resultMsg)) {
                            ToastTool.showToast(resultMsg);
                        } else {
                            ToastTool.showToast("支付失败");
                        }

                    }
                    break;
                case 1004:
                    //滚动变化监听
                    if (msg.arg1 == 0) {
                        int tag = msg.arg2;
                        toolbarLayout.setBackgroundResource(R.color.color_standard_white);
                        // mutate gives this view its own drawable state, so changing the alpha
                        // does not affect other views that share the same color resource.
                        toolbarLayout.getBackground().mutate().setAlpha(tag);
                        mainTitleLayout.getBackground().setAlpha(0);
                        titleMoreImage.setImageResource(R.drawable.titlebar_white_helpicon);
                        titleBackImage.setImageResource(R.drawable.titlebar_white_lefterbackicon);
                        titleName.setVisibility(View.GONE);
                        mainTitleLine.setVisibility(View.GONE);


                    } else {


                        // arg1 1 means the scroll is past the fade zone: black icons, the visible
                        // title and divider, and both bars fully opaque.
                        titleMoreImage.setImageResource(R.drawable.titlebar_black_helpicon);
                        titleBackImage.setImageResource(com.tordevik.trade.R.drawable.titlebar_black_lefterbackicon);
                        titleName.setVisibility(View.VISIBLE);
                        mainTitleLine.setVisibility(View.VISIBLE);
                        titleTag.setVisibility(View.GONE);
                        toolbarLayout.setBackgroundResource(R.color.color_standard_white);
                        toolbarLayout.getBackground().setAlpha(255);
                        mainTitleLayout.getBackground().setAlpha(255);
                    }
                    break;
            }
        }
    };

    //微信支付广播接收器
    class WxPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action triggers a bill query with the billNo and
            // payType saved from the last 381 reply; the intent's extras are never read.
            CoursePayNavigator.queryBillNo(CourseDetailActivity1.this, payType, billNo);
        }
    }


    /**
     * Views whose IDs are not listed in the switch, including title_tag and main_title_layout, get
     * no action. Protocol views must carry their URL as a String tag, because the cast reads it
     * straight from getTag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    goBack();
                    break;
                case R.id.pay_protocol_tv:
                case R.id.protocol_tv:
                    String url = (String) v.getTag();
                    AppNavigator.openWebUrl(url);
                    break;
                case R.id.op_layout:
                    payCourse();
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    //缩小字号使文本适应屏幕宽度
    private void fitTextSize(TextView textView, String fitText) {
        // Starts from the view's current size and lowers a copied paint by 1 px at a time until
        // the text fits. The width allowed is the screen width minus both paddings and a 20 dp
        // margin. On a 1080 px screen at density 3 with 30 px padding on each side, that is 1080 -
        // (60 + 60) = 960 px. The final size is applied in pixels.
        float textSize = textView.getTextSize();
        int allowWidth = (int) (getResources().getDisplayMetrics().widthPixels - (textView.getPaddingLeft() + textView.getPaddingRight() + 20 * getResources().getDisplayMetrics().density));
        if (allowWidth <= 0) {
            return;
        }
        // Measuring with a copy keeps the TextView's own paint unchanged while the trial sizes are
        // tried.
        TextPaint oPaint = new TextPaint(textView.getPaint());
        float newSize = oPaint.getTextSize();
        //减小字体  
        while (oPaint.measureText(fitText) > allowWidth) {
            newSize--;
            oPaint.setTextSize(newSize);
        }
        if (newSize > textSize) {
            newSize = textSize;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
    }

    /**
     * Turns the first 《...》 run of the agreement text into a blue, non-underlined link to the
     * agreement URL. Empty text clears the view, and so does text whose first 《 comes after its
     * first 》. For "阅读《协议》" the 《 is at index 2 and the 》 at index 5, so the span covers 2 to 6,
     * both brackets included.
     */
    private void showAgreement(final PreBuyCourseDetail detail) {
        String agreeStr = detail.getAgreementtext();
        if (TextUtils.isEmpty(agreeStr)) {
            agreeText.setText("");
        } else if (agreeStr.contains("《") && agreeStr.contains("》")) {
            SpannableString spanableInfo = new SpannableString(agreeStr);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_standard_blue));
            int index1 = agreeStr.indexOf("《");
            int index2 = agreeStr.indexOf("》");
            if (index1 >= index2) {
                agreeText.setText("");
                return;
            }
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View tv) {
                    // Navigation goes through the static AppNavigator.activity, not this activity;
                    // when that is null the tap does nothing.
                    if (AppNavigator.activity != null) {
                        ActivityRequestContext requestContext = new ActivityRequestContext();
                        requestContext.setRequestID(-1);
                        requestContext.setUrl(detail.getAgreementurl());
                        AppNavigator.activity.moveNextActivity(WebActivity.class, requestContext);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_standard_blue));
                    ds.setUnderlineText(false);    //去除下划线
                    ds.clearShadowLayer();
                }
            };
            // The ClickableSpan only gets taps when the TextView uses LinkMovementMethod; without
            // this line the text is coloured but cannot be clicked.
            agreeText.setMovementMethod(LinkMovementMethod.getInstance());
            if (index1 < index2) {
                spanableInfo.setSpan(clickableSpan, index1, index2 + 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            agreeText.setText(spanableInfo);
        }
    }

    /**
     * Binds every widget, installs the scroll-fade listener and sets the title bar to fully
     * transparent with white icons, which is the starting point that messageHandler's 1004 steps
     * change.
     */
    private void initView() {

        titleName = findViewById(R.id.title_name);
        titleName.setText("VIP课程");
        titleName.setVisibility(View.GONE);
        titleTag = findViewById(R.id.title_tag);
        titleTag.setOnClickListener(clickListener);
        titleBackButton = findViewById(R.id.title_back_btn);
        titleBackImage = findViewById(R.id.title_back_img);
        titleBackButton.setOnClickListener(clickListener);
        mainTitleLine = findViewById(R.id.main_title_line);

        inflater = LayoutInflater.from(this);
        detailView = inflater.inflate(R.layout.course_detail2, null);
        scrollView.addView(detailView);
        scrollView.setFillViewport(true);
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Within the first 110 px, alpha grows in a straight line with the offset over a
                // 183.4 px scale, so it never reaches full opacity here. y = 55 gives round(55 /
                // 183.4 * 255) = 76, and y = 110 gives 153. Past 110 px one opaque message is
                // sent, and further ones are skipped while the title layout already reads alpha
                // 255.
                if (y <= 110) {
                    int alpha = Math.round(Math.abs(y) / 183.4f * 255);
                    Message message = new Message();
                    message.what = 1004;
                    message.arg1 = 0;
                    message.arg2 = alpha;
                    messageHandler.sendMessage(message);
                } else {
                    int alpha = mainTitleLayout.getBackground().getAlpha();
                    if(alpha == 255)
                        return;
                    Message message = new Message();
                    message.what = 1004;
                    message.arg1 = 1;
                    messageHandler.sendMessage(message);
                }
            }
        });

        toolbarLayout = findViewById(R.id.toolbarLayout);
        mainTitleLayout = findViewById(R.id.main_title_layout);
        mainTitleLayout.setOnClickListener(clickListener);
        titleMoreImage = findViewById(R.id.title_more_img);

        titleMoreImage.setImageResource(R.drawable.titlebar_white_helpicon);
        mainTitleLine.setVisibility(View.GONE);

        titleBackImage.setImageResource(R.drawable.titlebar_white_lefterbackicon);
        // Each background is mutated before its alpha goes to 0, so the transparency stays on
        // these views; the later setAlpha calls in messageHandler then change the same per-view
        // drawables.
        toolbarLayout.getBackground().mutate().setAlpha(0);
        titleBackButton.getBackground().mutate().setAlpha(0);
        mainTitleLayout.getBackground().mutate().setAlpha(0);

        preCourseTitle = findView2(R.id.pre_course_title);
        preCourseIntro = findView2(R.id.pre_course_intro);

        preUserImg = findView2(R.id.pre_user_img);
        preUserName = findView2(R.id.pre_user_name);
        preFanCount = findView2(R.id.pre_fan_count);
        preUserInfo = findView2(R.id.pre_user_info);
        preUserLabel1 = findView2(R.id.pre_user_label1);
        preUserLabel2 = findView2(R.id.pre_user_label2);
        preUserLabel3 = findView2(R.id.pre_user_label3);

        //服务列表
        serviceListView = findView2(R.id.serviceListView);
        serviceTitle = findView2(R.id.serviceTitle);

        //历史战绩
        historyListView = findView2(R.id.historyListView);
        historyTitle = findView2(R.id.historyTitle);

        //组合情况
        combineLayout = findView2(R.id.combineLayout);
        combineTitle = findView2(R.id.combineTitle);

        //服务时间
        timeTitle = findView2(R.id.timeTitle);
        serverTimeLayout1 = findView2(R.id.serverTimeLayout1);
        serverTimeLayout2 = findView2(R.id.serverTimeLayout2);

        timeTitle1 = findView2(R.id.timeTitle1);
        timeView1 = findView2(R.id.timeView1);
        timeView2 = findView2(R.id.timeView2);
        timeView3 = findView2(R.id.timeView3);
        timeLabel1 = findView2(R.id.timeLabel1);
        timeLabel2 = findView2(R.id.timeLabel2);
        timeLabel3 = findView2(R.id.timeLabel3);
        timeText1 = findView2(R.id.timeText1);
        timeText2 = findView2(R.id.timeText2);
        timeText3 = findView2(R.id.timeText3);
        timeText4 = findView2(R.id.timeText4);
        agreeText = findView2(R.id.agreeText);

        serverButton = findView2(R.id.serverButton);
        sumProfitLabel = findView2(R.id.sumProfitLabel);
        sumProfitText = findView2(R.id.sumProfitText);
        profitValue1 = findView2(R.id.profitValue1);
        profitValue1P = findView2(R.id.profitValue1P);
        profitKey1 = findView2(R.id.profitKey1);
        profitValue2 = findView2(R.id.profitValue2);
        profitKey2 = findView2(R.id.profitKey2);
        profitImg = findView2(R.id.profitImg);

        // serverTimeLayout2 serves as the fourth slot's container in timeViews, so hiding or
        // showing that slot hides or shows the whole second row layout.
        timeViews = new View[]{timeView1, timeView2, timeView3, serverTimeLayout2};
        timeLabels = new TextView[]{timeLabel1, timeLabel2, timeLabel3};
        timeTexts = new TextView[]{timeText1, timeText2, timeText3, timeText4};
    }


    //服务内容
    private void showEnjoyService(PreBuyCourseDetail detail) {
        //服务内容
        List<PreBuyCourseDetail.EnjoyServiceEntity> enjoyList = detail.getEnjoyService();
        //服务内容
        if (enjoyList != null && !enjoyList.isEmpty() && enjoyList.get(0) != null) {
            // Only the first enjoy-service entity is used. The section appears when that entity
            // has at least one item, and it is hidden for a null or empty list, a null first
            // entry, or no items.
            PreBuyCourseDetail.EnjoyServiceEntity serviceEntity = enjoyList.get(0);
            if (serviceEntity.getEsitem() != null && !serviceEntity.getEsitem().isEmpty()) {
                serviceTitle.setText(serviceEntity.getEnjoyServiceText());
                serviceTitle.setVisibility(View.VISIBLE);
                serviceListView.setVisibility(View.VISIBLE);
                serviceListView.setAdapter(new EnjoyServiceAdapter(CourseDetailActivity1.this, serviceEntity.getEsitem()));
            } else {
                serviceTitle.setVisibility(View.GONE);
                serviceListView.setVisibility(View.GONE);
            }
        } else {
            serviceTitle.setVisibility(View.GONE);
            serviceListView.setVisibility(View.GONE);
        }
    }

    //历史战绩
    private void showHistory(PreBuyCourseDetail detail) {
        List<PreBuyCourseDetail.HistoryRecordEntity> historyList = detail.getHistoryRecord();
        if (historyList != null && !historyList.isEmpty() && historyList.get(0) != null) {
            // Only the first history record is used. Its title text is set before the item check,
            // so it is written even when the section ends up hidden.
            PreBuyCourseDetail.HistoryRecordEntity recordEntity = historyList.get(0);
            historyTitle.setText(recordEntity.getHistoryRecordText());
            List<PreBuyCourseDetail.HistoryRecordEntity.HrItemEntity> itemList = recordEntity.getHrItem();
            if (itemList != null && !itemList.isEmpty()) {
                historyTitle.setVisibility(View.VISIBLE);
                historyListView.setVisibility(View.VISIBLE);
                historyListView.setAdapter(new HistoryRecordAdapter(itemList));
            } else {
                historyTitle.setVisibility(View.GONE);
                historyListView.setVisibility(View.GONE);
            }
        } else {
            historyTitle.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
        }
    }

    //组合情况
    private void showAccount(PreBuyCourseDetail detail) {
        List<PreBuyCourseDetail.AccountDataEntity> accountData = detail.getAccountData();
        // The section becomes visible once the first account entry exists. The left and top lists
        // are then filled only if they pass their exact size checks, and other counts leave those
        // widgets as they were.
        if (accountData != null && !accountData.isEmpty() && accountData.get(0) != null) {
            combineLayout.setVisibility(View.VISIBLE);
            combineTitle.setVisibility(View.VISIBLE);
            PreBuyCourseDetail.AccountDataEntity dataEntity = accountData.get(0);
            combineTitle.setText(dataEntity.getTitle());
            List<PreBuyCourseDetail.AccountDataEntity.LeftDicEntity> leftDicList = dataEntity.getLeftDic();
            // Exactly two left entries are needed. Every % and + is stripped, so "+12.50%" shows
            // as "12.50". Only the first value sets the sign colour from QuoteFormatter, and
            // profitValue1P is given the same colour so the percent mark matches.
            if (leftDicList != null && leftDicList.size() == 2) {
                PreBuyCourseDetail.AccountDataEntity.LeftDicEntity lEntity = leftDicList.get(0);
                PreBuyCourseDetail.AccountDataEntity.LeftDicEntity lEntity2 = leftDicList.get(1);
                if (lEntity != null) {
                    profitKey1.setText(lEntity.getKey());
                    if (!TextUtils.isEmpty(lEntity.getValue())) {
                        String value1 = lEntity.getValue().replace("%", "").replace("+", "");
                        profitValue1.setTextColor(QuoteFormatter.parseSignColor(value1));
                        profitValue1P.setTextColor(QuoteFormatter.parseSignColor(value1));
                        profitValue1.setText(value1);
                    }
                }
                if (lEntity2 != null) {
                    profitKey2.setText(lEntity2.getKey());
                    if (!TextUtils.isEmpty(lEntity2.getValue())) {
                        profitValue2.setText(lEntity2.getValue().replace("%", "").replace("+", ""));
                    }
                }
            }
            List<PreBuyCourseDetail.AccountDataEntity.TopDicEntity> topDicList = dataEntity.getTopDic();
            // The top list must hold exactly three entries, but only the first one is read, for
            // the cumulative profit label and text.
            if (topDicList != null && topDicList.size() == 3) {
                PreBuyCourseDetail.AccountDataEntity.TopDicEntity tEntity = topDicList.get(0);
                PreBuyCourseDetail.AccountDataEntity.TopDicEntity tEntity2 = topDicList.get(1);
                PreBuyCourseDetail.AccountDataEntity.TopDicEntity tEntity3 = topDicList.get(2);
                if (tEntity != null) {
                    sumProfitLabel.setText(tEntity.getKey());
                    sumProfitText.setText(tEntity.getValue());
                }
            }

            StringUtils2.loadImage(dataEntity.getYieldUrl(), profitImg, 0);


        } else {
            combineLayout.setVisibility(View.GONE);
            combineTitle.setVisibility(View.GONE);
        }
    }

    /**
     * A btnstatus of "0" gives a grey, normal-weight, disabled button. Any other value, null
     * included, gives the bold enabled style and a click handler that starts payment for this
     * detail's course.
     */
    private void showButton(final PreBuyCourseDetail detail) {
        //buybutton
        if ("0".equals(detail.getBtnstatus())) {
            Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            serverButton.setBackgroundColor(Color.parseColor("#dddddd"));
            serverButton.setTextColor(Color.parseColor("#b0b0b0"));
            serverButton.setText(detail.getBtntext());
            serverButton.setTypeface(font);
            serverButton.setEnabled(false);
        } else {
            Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            serverButton.setBackgroundDrawable(getBasicDrawable(R.drawable.live_service_button));
            serverButton.setTextColor(getResColor(R.color.white));
            serverButton.setText(detail.getBtntext());
            serverButton.setTypeface(font);
            serverButton.setEnabled(true);
            serverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's tag holds the time of the last accepted click, and a tap within
                    // 500 ms of it is dropped. Taps at 1000, 1300 and 1600 ms start two payments:
                    // 1300 is dropped, and 1600 is 600 ms after the stored 1000 because dropped
                    // taps do not update the tag.
                    if (v.getTag() != null) {
                        long time = (Long) v.getTag();
                        if (System.currentTimeMillis() - time < 500)
                            return;
                    }
                    v.setTag(System.currentTimeMillis());

                    CoursePayNavigator.payCourse(CourseDetailActivity1.this, detail.getCourseid(), new PayResultCallBack() {
                        @Override
                        public void onResult(int result, Object data) {
                            if (result == 0) {
                                // A result of 0 reloads the detail, so the button state and
                                // sections show what the server now reports.
                                refreshData();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Fills up to four service-time slots from the first service-time entity and hides the whole
     * block when there is none or it has no items.
     */
    private void showServiceTime(PreBuyCourseDetail detail) {
        List<PreBuyCourseDetail.ServiceTimeEntity> list = detail.getServiceTime();
        if (list != null && !list.isEmpty() && list.get(0) != null) {

            PreBuyCourseDetail.ServiceTimeEntity serviceTimeEntity = list.get(0);
            timeTitle.setText(serviceTimeEntity.getServiceTimeText());
            List<PreBuyCourseDetail.ServiceTimeEntity.StItemEntity> itemList = serviceTimeEntity.getStItem();
            if (itemList != null && !itemList.isEmpty()) {

                //获取itemList数量，如果少于4，会有占位项，需要重置
                //类型为1，2,3，4
                int count = itemList.size();
                // With fewer than four items, the reply lists only some slots, so they are spread
                // over the four template entries from getEntities by type: type t fills index t -
                // 1. For types 2 and 4, slots 1 and 3 get the show flag, time type and plan, and
                // the other two keep the state getEntities gave them.
                if (count < 4) {
                    List<PreBuyCourseDetail.ServiceTimeEntity.StItemEntity> stItemList = PreBuyCourseDetail.ServiceTimeEntity.StItemEntity.getEntities();
                    for (int i = 0; i < count; i++) {
                        PreBuyCourseDetail.ServiceTimeEntity.StItemEntity itemEntity = itemList.get(i);
                        int type = itemEntity.getType();
                        if (type != -1 && type <= 4) {
                            stItemList.get(type - 1).setShow(true);
                            stItemList.get(type - 1).setTimeType(itemEntity.getTimeType());
                            stItemList.get(type - 1).setTimePlan(itemEntity.getTimePlan());

                        }
                    }
                    itemList = stItemList;

                }

                // All three containers are shown before the loop, so the loop only has to hide
                // single slots whose entry is not marked to show.
                timeTitle.setVisibility(View.VISIBLE);
                serverTimeLayout1.setVisibility(View.VISIBLE);
                serverTimeLayout2.setVisibility(View.VISIBLE);
                //这与view顺序一致，且按照展示顺序已排列
                for (int i = 0; i < itemList.size(); i++) {
                    PreBuyCourseDetail.ServiceTimeEntity.StItemEntity itemEntity = itemList.get(i);
                    // A hidden slot only has its view set to gone and keeps its earlier text. Each
                    // array is bounds-checked on its own because the three arrays differ in
                    // length.
                    if (!itemEntity.isShow()) {
                        if (i < timeViews.length) {
                            timeViews[i].setVisibility(View.GONE);
                        }
                    } else {
                        if (i < timeViews.length) {
                            timeViews[i].setVisibility(View.VISIBLE);
                        }
                        if (i < timeTexts.length) {
                            timeTexts[i].setText(itemEntity.getTimePlan());
                        }
                        if (i < timeLabels.length) {
                            timeLabels[i].setText(itemEntity.getTimeLabelBuyType());
                        }
                    }
                }
            } else {
                timeTitle.setVisibility(View.GONE);
                serverTimeLayout1.setVisibility(View.GONE);
                serverTimeLayout2.setVisibility(View.GONE);
            }
        } else {
            timeTitle.setVisibility(View.GONE);
            serverTimeLayout1.setVisibility(View.GONE);
            serverTimeLayout2.setVisibility(View.GONE);
        }
    }

    private void showCourseInfo(PreBuyCourseDetail detail) {
        // Text is set before fitTextSize, so the view holds the string being measured; the size is
        // worked out again on every detail reply.
        preCourseTitle.setText(detail.getCoursename());
        fitTextSize(preCourseTitle, detail.getCoursename());
        preCourseIntro.setText(detail.getInshort());
        fitTextSize(preCourseIntro, detail.getInshort());

        StringUtils2.loadImage(detail.getUserlogo(), preUserImg, R.drawable.user_male);
        preUserName.setText(detail.getUsername());
        preFanCount.setText(detail.getFollowcount());
        preUserInfo.setText(detail.getUserintro());

        List<PreBuyCourseDetail.NrintroListEntity> userLabels = detail.getNrintroList();
        // Up to three intro labels are filled in list order. A null entry hides only its own
        // label, and a shorter list hides the labels left over and returns early.
        if (userLabels != null && !userLabels.isEmpty()) {

            PreBuyCourseDetail.NrintroListEntity intro1 = userLabels.get(0);
            if (intro1 != null) {
                preUserLabel1.setVisibility(View.VISIBLE);
                preUserLabel1.setText(intro1.getNrIntro());
            } else {
                preUserLabel1.setVisibility(View.GONE);
            }

            if (userLabels.size() <= 1) {
                preUserLabel2.setVisibility(View.GONE);
                preUserLabel3.setVisibility(View.GONE);
                return;
            } else {
                PreBuyCourseDetail.NrintroListEntity intro2 = userLabels.get(1);
                if (intro2 != null) {
                    preUserLabel2.setVisibility(View.VISIBLE);
                    preUserLabel2.setText(intro2.getNrIntro());
                } else {
                    preUserLabel2.setVisibility(View.GONE);
                }
            }
            if (userLabels.size() <= 2) {
                preUserLabel3.setVisibility(View.GONE);
                return;
            } else {
                PreBuyCourseDetail.NrintroListEntity intro3 = userLabels.get(2);
                if (intro3 != null) {
                    preUserLabel3.setVisibility(View.VISIBLE);
                    preUserLabel3.setText(intro3.getNrIntro());
                } else {
                    preUserLabel3.setVisibility(View.GONE);
                }
            }

        } else {
            preUserLabel1.setVisibility(View.GONE);
            preUserLabel2.setVisibility(View.GONE);
            preUserLabel3.setVisibility(View.GONE);
        }
    }


    private void payCourse() {
        // When checkLoginOrBindType returns true, nothing more happens here. Otherwise payment
        // starts for the loaded course, and any callback result reopens the course detail through
        // AppNavigator.activity. courseDetail is read directly, and it stays null until a 462
        // reply has arrived.
        boolean b = UserSession.checkLoginOrBindType(this, 1);
        if (b) {
            return;
        }

        CoursePayNavigator.payCourse(this, courseDetail.getCourseid(), new PayResultCallBack() {
            @Override
            public void onResult(int requestCode, Object data) {
                if (AppNavigator.activity != null) {
                    CoursePayNavigator.openCourseDetail(AppNavigator.activity, courseDetail.getCourseid());
                }
            }

        });
    }

    @Override
    protected void goBack() {

        // The course ID and pay flag are handed back only when the screen was opened with request
        // type 1 and a detail has loaded. An earlier successful 10001 result gives payType "1",
        // and anything else gives "0".
        if (initRequest.getType() == 1 && courseDetail != null) {
            Intent intent = new Intent();
            String payTypeStr;
            if (paySucceeded) {
                payTypeStr = "1";
            } else {
                payTypeStr = "0";
            }

            intent.putExtra("courseID", courseDetail.getCourseid());
            intent.putExtra("payType", payTypeStr);
            setResult(RESULT_OK, intent);
        }
        super.goBack();
    }

    /**
     * Returns the found view cast to whatever type the caller assigns it to, so the field
     * assignments in initView need no explicit casts. A mismatched type fails with
     * ClassCastException at the assignment.
     */
    protected <T extends View> T findView2(int resId) {
        View view = this.findViewById(resId);
        if (view != null) {
            return (T) view;
        } else {
            return (T) this.findViewById(resId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate, so the window has a translucent status bar from the start
        // and the fading toolbar can draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        // The WeChat API object is created and registered once here; the 381 branch later sends
        // its PayReq through this instance.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        initView();

        // The receiver stays registered from creation until onDestroy, so a WeChat result that
        // arrives while the screen is in the background still triggers the bill query.
        wxPayReceiver = new WxPayResultReceiver();
        registerReceiver(wxPayReceiver, new IntentFilter("course_wxpay_result"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not load data, so this is also the first load; every later return to the
        // screen reloads the course as well.
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Queues request 462 with the course id from the launch request and the current user
        // token. The reply comes back through updateViewData under the same ID.
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("action", "getcourseshowlist"));
        keyValueDatas.add(new KeyValueData("courseid", initRequest.getId()));
        keyValueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(462);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.course_detail_layout2);
    }

    public void showCourseView(PreBuyCourseDetail info) {

        //课程信息
        showCourseInfo(info);

        //服务内容
        showEnjoyService(info);

        //历史战绩
        showHistory(info);

        //服务时间
        showServiceTime(info);

        //组合概览
        showAccount(info);

        //协议展示
        showAgreement(info);

        //buybutton
        showButton(info);

    }

    @Override
    protected void updateViewData(int requestID, String resultString) {
        // The base class sees each reply first. The request ID then picks a branch, and IDs not
        // listed here are ignored by this override.
        super.updateViewData(requestID, resultString);

        if (requestID == 462) {
            // The shared payment state on CoursePayNavigator is reset on every detail reply,
            // before parsing, so the coupon, name and pay type of an earlier purchase do not carry
            // over.
            refreshComplete();
            CoursePayNavigator.courseName = "";
            CoursePayNavigator.selectedCoupon = null;
            CoursePayNavigator.isCouponEnabled = true;
            CoursePayNavigator.payType = 0;

            courseDetail = JsonParser.parse(resultString, PreBuyCourseDetail.class);
            // A null parse or a non-zero code returns without redrawing, so the screen keeps
            // showing the last good detail.
            if (courseDetail == null) {
                return;
            }
            int state = courseDetail.getCode();
            if (state != 0) {
                return;
            }

            showCourseView(courseDetail);

        } else if (368 == requestID) {

            // Request 368 parses a PayURLData reply and shows the server message when its code is
            // "-1".
            PayURLData payURLData = JsonParser.parse(resultString, PayURLData.class);
            if (payURLData == null) {
                return;
            }
            if ("-1".equals(payURLData.getCode())) {
                ToastTool.showToast(payURLData.getMessage());
                return;
            }

            if (!StringUtils2.isEmpty(payURLData.getOrderInfo())) {
                payURLData.getOrderInfo();
                payURLData.getBillno();
                payURLData.getPayType();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

        } else if (381 == requestID) {
            // A code of "-1" shows the server message and stops. Otherwise billNo and payType are
            // saved for WxPayResultReceiver, and the first order entry is copied field by field
            // into a PayReq for the WeChat client. An empty order list saves the bill but sends
            // nothing.
            PayWXWayBillData payURLData = JsonParser.parse(resultString, PayWXWayBillData.class);
            if (payURLData == null) {
                return;
            }
            if ("-1".equals(payURLData.getCode())) {
                ToastTool.showToast(payURLData.getMessage());
                return;
            }
            billNo = payURLData.getBillno();
            payType = payURLData.getPayType();
            List<PayWXWayBillData.PayWXData> data = payURLData.getOrderInfo();
            if (data != null && data.size() > 0) {
                PayWXWayBillData.PayWXData info = data.get(0);
                PayReq req = new PayReq();
                {
                    req.appId = info.getAppid();
                    req.partnerId = info.getPartnerid();
                    req.prepayId = info.getPrepayid();
                    req.packageValue = info.getPackage_();
                    req.nonceStr = info.getNoncestr();
                    req.timeStamp = info.getTimestamp();
                    req.sign = info.getSign();
                }
                wxApi.sendReq(req);
            }
        } else if (370 == requestID) {

            // paystatus "1" shows a confirm dialog that leaves the screen. "0" shows a dialog
            // whose phone link dials the returned number. "2" offers closing, which reloads, or
            // paying again. Any other status shows nothing.
            PayResultData payResultData = JsonParser.parse(resultString, PayResultData.class);
            if (payResultData == null) {
                return;
            }

            if ("1".equals(payResultData.getPaystatus())) {
                DialogHelper.showSimpleInfoDialogForCurrent(payResultData.getContent(), payResultData.getTitle(),
                        "确定", null, R.color.color_fund_f23030, 0, new DialogHelper.DialogClickCallback() {
                            @Override
                            public void onDialogClick() {
                                goBack();
                            }
                        }, null);

            } else if ("0".equals(payResultData.getPaystatus())) {
                DialogHelper.showSimpleInfoWithLinkDialogForCurrent(payResultData.getContent(), payResultData.getTitle(),
                        "关闭", null, R.color.color_first_text, 0, new DialogHelper.DialogClickCallback() {
                            @Override
                            public void onDialogClick() {
                                refreshData();
                            }
                        }, null, payResultData.getTelphone(), new DialogHelper.DialogClickCallback() {
                            @Override
                            public void onDialogClick() {
                                StockSubscribeUtil.dialPhone(CourseDetailActivity1.this, payResultData.getTelphone());
                            }
                        });
            } else if ("2".equals(payResultData.getPaystatus())) {
                DialogHelper.showSimpleInfoDialogForCurrent(payResultData.getContent(), payResultData.getTitle(),
                        "关闭", "继续支付", R.color.color_first_text, R.color.color_fund_f23030, new DialogHelper.DialogClickCallback() {
                            @Override
                            public void onDialogClick() {
                                refreshData();
                            }
                        }, new DialogHelper.DialogClickCallback() {
                            @Override
                            public void onDialogClick() {
                                CoursePayNavigator.payCourse(CourseDetailActivity1.this, courseDetail.getCourseid(), new PayResultCallBack() {
                                    @Override
                                    public void onResult(int requestCode, Object data) {
                                        if (AppNavigator.activity != null) {
                                            CoursePayNavigator.openCourseDetail(AppNavigator.activity, courseDetail.getCourseid());
                                        }
                                    }

                                });
                            }
                        });
            }
        } else if (327 == requestID || 329 == requestID) {

            // For 327 the page always reloads and the order status dialog appears. For 329 it
            // reloads only when result is 1 and otherwise shows the server message. A null parse
            // does nothing for either ID.
            SubscribeResponse responseData = SubscribeJsonParser.parse(resultString);
            if (responseData != null) {
                if (327 == requestID) {
                    refreshData();
                    DialogHelper.showOrderStatusDialog(responseData.getCode(), responseData.getTitle(), responseData.getContent(), responseData.getUrl());
                } else if (329 == requestID) {
                    if (responseData.getResult() == 1) {
                        refreshData();
                        ToastTool.showToast("取消订阅成功");
                    } else {
                        ToastTool.showToast(responseData.getMessage());
                    }
                }
            }

        } else if (requestID == 418) {
            // The coupon dialog opens only when there is at least one valid coupon. Its result
            // callback calls payCourse, which reads courseDetail and so needs a loaded detail.
            couponResponse = JsonParser.parse(resultString, CouponListResponse.class);
            if (couponResponse == null) {
                return;
            }
            if (couponResponse.getValiddatas() != null && couponResponse.getValiddatas().size() > 0) {
                DialogHelper.showCouponDialogForCurrent(courseDetail.getCourseid(), couponResponse.getValiddatas(), new DialogHelper.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        payCourse();
                    }
                });
            }
        }
    }


    /**
     * Every row is inflated fresh rather than reusing convertView. The spacer below a row is
     * hidden only on the last row, and the image view is hidden when the item has no image URL.
     */
    private static class HistoryRecordAdapter extends BaseAdapter {
        private List<PreBuyCourseDetail.HistoryRecordEntity.HrItemEntity> itemList;

        public HistoryRecordAdapter(List<PreBuyCourseDetail.HistoryRecordEntity.HrItemEntity> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so setting the adapter with no items shows an empty
            // list.
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.chat_pre_buy_course_history_item, parent, false);
            PreBuyCourseDetail.HistoryRecordEntity.HrItemEntity entity = itemList.get(position);
            TextView text1 = (TextView) view.findViewById(R.id.history_item_text_1);
            TextView text2 = (TextView) view.findViewById(R.id.history_item_text_2);
            TextView text3 = (TextView) view.findViewById(R.id.history_item_text_3);
            ImageView img = (ImageView) view.findViewById(R.id.history_item_img);
            View space = view.findViewById(R.id.space);
            text1.setText(entity.getLabel());
            text2.setText(entity.getTitle());
            text3.setText(entity.getContent());
            if (position == getCount() - 1) {
                space.setVisibility(View.GONE);
            } else {
                space.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(entity.getImageUrl())) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                StringUtils2.loadImage(entity.getImageUrl(), img, 0);
            }
            return view;
        }
    }

    /**
     * Every row is inflated fresh. The divider is hidden only on the last row, and each icon loads
     * through loadImageSized with chat_service_icon1 and 320 as its extra arguments.
     */
    private static class EnjoyServiceAdapter extends BaseAdapter {
        private Context context;
        private List<PreBuyCourseDetail.EnjoyServiceEntity.EsitemEntity> serviceList;

        public EnjoyServiceAdapter(Context context, List<PreBuyCourseDetail.EnjoyServiceEntity.EsitemEntity> serviceList) {
            this.context = context;
            this.serviceList = serviceList;
        }

        @Override
        public int getCount() {
            return serviceList == null ? 0 : serviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return serviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.chat_pre_buy_course_enjoy_server_item, parent, false);
            PreBuyCourseDetail.EnjoyServiceEntity.EsitemEntity esitemEntity = serviceList.get(position);
            TextView tipText = (TextView) view.findViewById(R.id.server_item_text_1);
            TextView msgText = (TextView) view.findViewById(R.id.server_item_text_2);
            ImageView img = (ImageView) view.findViewById(R.id.server_item_img);
            View divider = view.findViewById(R.id.server_item_divider);
            // The last-row check uses getCount, so it follows the list size given at construction.
            if (position == getCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            tipText.setText(esitemEntity.getTitle());
            msgText.setText(esitemEntity.getContent());
            StringUtils2.loadImageSized(esitemEntity.getPicurl(), img, R.drawable.chat_service_icon1, 320);
            return view;
        }
    }


}
