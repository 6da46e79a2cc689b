/*
 * Shows one after-sale order, loaded by the order id from the launching intent, either as an
 * application form or as a progress view chosen by the numeric servicetype in the response.
 * onCreate reads the id and calls initView, which wires the views and triggers refreshData, then
 * loadOrderInfo, then bindOrderInfo. Submitting or cancelling goes through submitApplication, and
 * a successful request reloads the order so the server's new state is rendered. For servicetype 4
 * a CountDownTimer runs from the server time to doneendtime and reloads the order when it
 * finishes. onDestroy cancels that timer.
 */
package com.talrevel.stock.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.network.ResultUtil;
import app.network.RxHttp;
import app.ui2.MaxLengthFilter;
import androidx.core.content.ContextCompat;
import com.talrevel.stock.R;
import com.hz.hkus.widget.supert.SuperButton;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.AfterSaleOrderInfoEntity;
import com.talrevel.stock.data.entity.BaseResponseEntity;
import com.talrevel.stock.data.entity.CountDownDistance;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.tool.ToastTool;

import json2.JsonParser;
import util3.StringUtils2;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ApplyForAfterSaleActivity extends SystemBasicSubActivity implements View.OnClickListener {
    /**
     * The three actions are sent as the "action" parameter of the same request id: fetch the
     * order, submit an application, or cancel one.
     */
    public static final String ACTION_GET_ORDER_DETAIL = "onlineservice";
    public static final String ACTION_APPLY_SERVICE = "applyservice";
    public static final String ACTION_CANCLE_SERVICE = "cancelservice";

    /**
     * Intent extra key that carries the order id from startActivity to onCreate.
     */
    public static final String BUNDLE_ORDER_ID = "bundle_order_id";

    private ImageView productImage, statusImage, progressImage;

    private TextView orderNameView, orderPriceTagView, orderPriceView, orderNumView;
    private TextView createTimeView, maturityTimeView;
    private TextView orderHintView;
    private TextView contentLabelView, introLabelView, serverPhoneLabelView;
    private TextView serverPhoneView;
    private TextView statusStep1View, statusStep2View, statusStep3View;
    private TextView progressTextView, progressTimeView;
    private TextView saleContentView, orderNumContentView, courseContentView;
    private TextView serverPhoneValueView;
    private EditText applyContentEdit;
    private ConstraintLayout bottomLayout, startLayout;
    private LinearLayout progressLayout, serverPhoneLayout;
    private SuperButton submitButton, applyButton;


    private TextView dayOneView, dayTwoView;
    private TextView hoursOneView, hoursTwoView;
    private TextView minuteOneView, minuteTwoView;
    private TextView secondOneView, secondTwoView;
    private LinearLayout countDownLayout;

    private String orderId;

    /**
     * At most one timer is kept; startCountDown cancels the previous one before making another.
     */
    private RefreshCountDownTimer countDownTimer;

    /**
     * Last distance computed by startCountDown; null when either time string was empty.
     */
    private CountDownDistance countDownDistance;

    /**
     * Last parsed response, reused when the apply button with tag "0" reopens the form.
     */
    private AfterSaleOrderInfoEntity orderInfo;

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, ApplyForAfterSaleActivity.class);
        intent.putExtra(BUNDLE_ORDER_ID, id);
        context.startActivity(intent);
    }

    private void initView() {
        productImage = (ImageView) findViewById(R.id.image_1);
        orderNameView = findViewById(R.id.order_name);
        orderPriceTagView = findViewById(R.id.order_price_tag);
        orderPriceView = findViewById(R.id.order_price_value);
        orderNumView = findViewById(R.id.order_num);
        createTimeView = findViewById(R.id.order_create_time);
        maturityTimeView = findViewById(R.id.order_maturity_time);
        orderHintView = findViewById(R.id.order_hint);
        contentLabelView = findViewById(R.id.lable_et_content);
        applyContentEdit = findViewById(R.id.et_content);
        introLabelView = findViewById(R.id.lable_intro);
        serverPhoneLabelView = findViewById(R.id.lable_server_phone);
        serverPhoneView = findViewById(R.id.value_server_phone);
        bottomLayout = findViewById(R.id.bottom_layout);
        submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        startLayout = findViewById(R.id.start_layout);
        statusImage = findViewById(R.id.order_status_image);
        statusStep1View = findViewById(R.id.order_status_step_1_text);
        statusStep2View = findViewById(R.id.order_status_step_2_text);
        statusStep3View = findViewById(R.id.order_status_step_3_text);
        progressImage = findViewById(R.id.order_progress_image);
        serverPhoneView.setOnClickListener(this);
        progressTextView = findViewById(R.id.order_progress_text);
        progressTimeView = findViewById(R.id.order_progress_time);
        applyButton = findViewById(R.id.order_apply_btn);
        applyButton.setOnClickListener(this);
        saleContentView = findViewById(R.id.sale_content);
        orderNumContentView = findViewById(R.id.order_num_content);
        courseContentView = findViewById(R.id.order_course_content);
        progressLayout = findViewById(R.id.progress_layout);
        serverPhoneValueView = findViewById(R.id.order_server_phone_value);
        serverPhoneValueView.setOnClickListener(this);
        serverPhoneLayout = findViewById(R.id.order_server_phone);

        dayOneView = findViewById(R.id.day_1);
        dayTwoView = findViewById(R.id.day_2);
        hoursOneView = findViewById(R.id.hours_1);
        hoursTwoView = findViewById(R.id.hours_2);
        minuteOneView = findViewById(R.id.mine_1);
        minuteTwoView = findViewById(R.id.mine_2);
        secondOneView = findViewById(R.id.second_1);
        secondTwoView = findViewById(R.id.second_2);
        countDownLayout = findViewById(R.id.count_down_layout);


        // Hides the title divider supplied by the base activity on this screen.
        mainTitleLine.setVisibility(View.GONE);

        applyContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only when the trimmed text is non-empty, so whitespace-only
                // input keeps it disabled.
                submitButton.setEnabled(!TextUtils.isEmpty(applyContentEdit.getText().toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts disabled because the watcher fires only on later edits; prefilled content from
        // bindApplyForm enables it through the watcher.
        submitButton.setEnabled(false);

        // Caps the appeal text with MaxLengthFilter set to 800.
        applyContentEdit.setFilters(new InputFilter[]{new MaxLengthFilter(800, this)});

        // The loading tip covers startLayout until the load callback hides it on success or
        // replaces it with a retry prompt on error.
        refreshData();

        setTipView(startLayout);
        getTipsHelper().showLoading(true);
    }

    /**
     * Servicetype 0, or an empty servicetype, shows the form; Integer.parseInt throws
     * NumberFormatException on a non-numeric value, and nothing here catches it. Values 1 to 6 set
     * the progress views; other values show the progress layout and texts but leave the step views
     * and button as they were.
     */
    private void bindOrderInfo(AfterSaleOrderInfoEntity infoEntity) {
        if (infoEntity == null) {
            return;
        }

        int servicetypeInt = 0;
        String servicetypeStr = infoEntity.getServicetype();
        if (!TextUtils.isEmpty(servicetypeStr)) {
            servicetypeInt = Integer.parseInt(servicetypeStr);
        }

        if (servicetypeInt == 0) {
            bindApplyForm(infoEntity);
        } else {
            titleNameView.setText("售后处理详情");
            startLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);

            progressTextView.setText(infoEntity.getStatustip());
            progressTimeView.setText(infoEntity.getStatustime());

            serverPhoneValueView.setText(infoEntity.getServicetel());


            saleContentView.setText(infoEntity.getApplycontent());
            orderNumContentView.setText("申请订单编号：" + infoEntity.getListno());
            courseContentView.setText("申请课程信息：" + infoEntity.getCoursename());

            // Hidden by default so that only case 4 shows the countdown; other states do not keep
            // it visible from an earlier bind.
            countDownLayout.setVisibility(View.GONE);

            // The apply button's tag tells onClick what to do: "1" cancels the application, "0"
            // reopens the form.
            switch (servicetypeInt) {
                case 1:
                    progressImage.setImageResource(R.drawable.order_upload);
                    applyButton.setText("取消申请");
                    applyButton.setTag("1");
                    showProcessingState();
                    break;
                case 2:
                    progressImage.setImageResource(R.drawable.order_cancel);
                    applyButton.setText("重新提交");
                    applyButton.setTag("0");
                    showProcessingState();
                    break;
                case 3:
                    progressImage.setImageResource(R.drawable.order_upload);
                    applyButton.setText("取消申请");
                    applyButton.setTag("1");
                    showProcessingState();
                    break;
                case 4:
                    progressImage.setImageResource(R.drawable.order_time);
                    progressTimeView.setVisibility(View.GONE);
                    serverPhoneLayout.setVisibility(View.VISIBLE);
                    statusImage.setImageResource(R.drawable.step_device_2);
                    applyButton.setVisibility(View.GONE);

                    countDownLayout.setVisibility(View.VISIBLE);

                    statusStep2View.setText("处理中");
                    statusStep3View.setText("已结束");
                    statusStep2View.setTextColor(ContextCompat.getColor(this, R.color.color_standard_blue));
                    statusStep3View.setTextColor(ContextCompat.getColor(this, R.color.order_lable_color));

                    // The countdown runs only in this state; the server's systemtime is the
                    // starting point, not the device clock.
                    startCountDown(infoEntity);

                    break;
                case 5:
                    progressImage.setImageResource(R.drawable.order_lightning_time);
                    progressTimeView.setVisibility(View.VISIBLE);
                    serverPhoneLayout.setVisibility(View.VISIBLE);
                    applyButton.setVisibility(View.GONE);

                    statusImage.setImageResource(R.drawable.step_device_4);

                    statusStep2View.setText("加急处理中");
                    statusStep3View.setText("已结束");
                    statusStep2View.setTextColor(ContextCompat.getColor(this, R.color.color_standard_red));
                    statusStep3View.setTextColor(ContextCompat.getColor(this, R.color.order_lable_color));

                    break;
                case 6:
                    progressImage.setImageResource(R.drawable.order_complete);
                    progressTimeView.setVisibility(View.VISIBLE);
                    serverPhoneLayout.setVisibility(View.VISIBLE);
                    applyButton.setVisibility(View.GONE);

                    statusImage.setImageResource(R.drawable.step_device_3);

                    statusStep2View.setText("处理中");
                    statusStep3View.setText("已结束");
                    statusStep2View.setTextColor(ContextCompat.getColor(this, R.color.color_standard_blue));
                    statusStep3View.setTextColor(ContextCompat.getColor(this, R.color.color_standard_blue));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The layouts are switched before the null check, so the form is shown even when no order info
     * has loaded yet.
     */
    private void bindApplyForm(AfterSaleOrderInfoEntity infoEntity) {
        titleNameView.setText("申请售后");
        startLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);

        if (infoEntity == null) {
            return;
        }

        orderNameView.setText(infoEntity.getCoursename());
        orderPriceView.setText("¥" + infoEntity.getCost());
        orderNumView.setText("订单编号：" + infoEntity.getListno());
        createTimeView.setText("创建时间：" + infoEntity.getPaytime());
        maturityTimeView.setText("到期时间：" + infoEntity.getEndtime());
        serverPhoneView.setText(infoEntity.getServicetel());
        introLabelView.setText(infoEntity.getBottomtext());
        // Restores earlier appeal text; setText also fires the watcher, which enables submit.
        if (!TextUtils.isEmpty(infoEntity.getApplycontent())) {
            applyContentEdit.setText(infoEntity.getApplycontent());
        }
        applyContentEdit.requestFocus();
    }

    /**
     * Example: a distance of 90,061,000 ms between systemtime and doneendtime shows 1 day, 1 hour,
     * 1 minute, 1 second and starts a timer of that length ticking every 1000 ms.
     */
    private void startCountDown(AfterSaleOrderInfoEntity entity) {
        if (entity == null) {
            return;
        }
        CountDownDistance countDownDistance = calcuTime(entity.getSystemtime(), entity.getDoneendtime());
        this.countDownDistance = countDownDistance;
        if (countDownDistance == null) {
            return;
        }
        // An end time at or before the server time shows all zeros instead of negative fields.
        updateCountDownViews(countDownDistance.getTotalDistance() > 0 ? countDownDistance : calcuTime(0));

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // No timer is started when the end time is not after the server time.
        if (countDownDistance.getTotalDistance() <= 0) {
            return;
        }
        countDownTimer = new RefreshCountDownTimer(countDownDistance.getTotalDistance(), 1000);
        countDownTimer.start();
    }

    /**
     * Each pair of digit views is filled by getShowChar with a unit index 1 to 4, matching the
     * day, hour, minute and second view names, and a position of 1 or 2.
     */
    private void updateCountDownViews(CountDownDistance dis) {
        if (dis == null) {
            return;
        }
        dayOneView.setText(dis.getShowChar(1, 1));
        dayTwoView.setText(dis.getShowChar(1, 2));
        hoursOneView.setText(dis.getShowChar(2, 1));
        hoursTwoView.setText(dis.getShowChar(2, 2));
        minuteOneView.setText(dis.getShowChar(3, 1));
        minuteTwoView.setText(dis.getShowChar(3, 2));
        secondOneView.setText(dis.getShowChar(4, 1));
        secondTwoView.setText(dis.getShowChar(4, 2));
    }


    /**
     * Ticks rebuild the display from the millis the timer reports as remaining, not from fresh
     * server time. When the timer finishes it reloads the order, so the server decides the next
     * state.
     */
    private class RefreshCountDownTimer extends CountDownTimer {

        public RefreshCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CountDownDistance dis = calcuTime(millisUntilFinished);
            updateCountDownViews(dis);
        }

        @Override
        public void onFinish() {
            refreshData();
        }
    }

    /**
     * Shared layout for servicetypes 1 to 3: apply button visible, both step labels in the neutral
     * colour, progress time shown, phone row hidden.
     */
    private void showProcessingState() {
        applyButton.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.drawable.step_device_1);
        statusStep2View.setText("处理中");
        statusStep3View.setText("已结束");
        statusStep2View.setTextColor(ContextCompat.getColor(this, R.color.order_lable_color));
        statusStep3View.setTextColor(ContextCompat.getColor(this, R.color.order_lable_color));
        progressTimeView.setVisibility(View.VISIBLE);
        serverPhoneLayout.setVisibility(View.GONE);
    }

    /**
     * The apply button does nothing when its tag is missing or not a String, i.e. before any
     * processing state has set it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_apply_btn:// 更改申请
                if (applyButton.getTag() != null && applyButton.getTag() instanceof String) {
                    if ("1".equals((String) applyButton.getTag())) {
                        submitApplication(false);
                    } else {
                        bindApplyForm(orderInfo);
                    }
                }
                break;
            case R.id.submit_btn:
                submitApplication(true);
                break;
            case R.id.order_server_phone_value:// 拨打电话
                StringUtils2.callPhone(this, serverPhoneValueView.getText().toString());

                break;
            case R.id.value_server_phone:// 拨打电话
                StringUtils2.callPhone(this, serverPhoneView.getText().toString());
                break;
        }
    }

    /**
     * isApply true sends applyservice with the URL-encoded appeal text. False sends cancelservice
     * with no content. Either way the usertoken and orderId are included.
     */
    private void submitApplication(final boolean isApply) {

        if (isApply) {
            // Checks the untrimmed text; the submit button is already disabled for whitespace-only
            // input by the watcher.
            if (TextUtils.isEmpty(applyContentEdit.getText())) {
                ToastTool.showToast("未填写诉求内容");
                return;
            }
        }


        List<KeyValueData> mListData = new ArrayList<KeyValueData>();
        mListData.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        mListData.add(new KeyValueData("action", isApply ? ACTION_APPLY_SERVICE : ACTION_CANCLE_SERVICE));
        if (isApply) {
            mListData.add(new KeyValueData("applycontent", encodeApplyContent(applyContentEdit.getText().toString())));
        }
        mListData.add(new KeyValueData("orderId", orderId));

        mDisposables.add(RxHttp.requestStringWithFirst(true, false, 820, mListData, new RxHttp.ResultCallback<String>() {
            @Override
            public void onResult(String result) {
                BaseResponseEntity responseEntity = JsonParser.parse(result, BaseResponseEntity.class);
                // On success the order is fetched again so the view moves to the state the server
                // now reports. On failure the server's message is shown, or a default text when
                // the message is empty.
                if (responseEntity.isOk()) {
                    ToastTool.showToast(isApply ? "提交售后申请成功" : "取消售后申请成功");
                    loadOrderInfo();
                } else {
                    if (TextUtils.isEmpty(responseEntity.getMessage())) {
                        ToastTool.showToast(isApply ? "提交售后申请失败" : "取消售后申请失败");
                    } else {
                        ToastTool.showToast(responseEntity.getMessage());
                    }
                }
            }

            @Override
            public boolean isFirst() {
                return ResultUtil.isCacheFirst(this);
            }
        }, new RxHttp.ErrorCallback() {
            @Override
            public void onError(Throwable throwable) {
                ToastTool.showToast(isApply ? "提交售后申请失败" : "取消售后申请失败");
            }
        }));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because initView starts the first load, which sends orderId.
        orderId = getIntent().getStringExtra(BUNDLE_ORDER_ID);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from calling refreshData after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_apply_for_after_sale);
    }

    /**
     * Reached from initView, the error retry button and the countdown's onFinish; each of these
     * only reloads the order.
     */
    @Override
    protected void refreshData() {
        loadOrderInfo();
    }

    protected void loadOrderInfo() {
        List<KeyValueData> mListData = new ArrayList<KeyValueData>();
        mListData.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        mListData.add(new KeyValueData("action", ACTION_GET_ORDER_DETAIL));
        mListData.add(new KeyValueData("orderId", orderId));

        mDisposables.add(RxHttp.requestStringWithError(820, mListData, new RxHttp.ResultCallback<String>() {
            @Override
            public void onResult(String result) {
                if (getTipsHelper() != null) {
                    getTipsHelper().hideTips();
                }
                // Stored before binding so the apply button can later rebuild the form from the
                // same data.
                orderInfo = JsonParser.parse(result, AfterSaleOrderInfoEntity.class);
                bindOrderInfo(orderInfo);
            }

            @Override
            public boolean isFirst() {
                return ResultUtil.isCacheFirst(this);
            }
        }, new RxHttp.ErrorCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (getTipsHelper() != null) {
                    // The error tip's click handler retries the whole load.
                    getTipsHelper().showError(true, "加载失败", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreshData();
                        }
                    });
                }
            }
        }));
    }

    /**
     * Encodes the edit box's current text as UTF-8 form data, so spaces become "+". If encoding
     * throws, the argument is returned as given.
     */
    private String encodeApplyContent(String infoString) {
        try {
            infoString = URLEncoder.encode(
                    applyContentEdit.getText().toString(), "utf-8");
            return infoString;
        } catch (Exception e) {
            return infoString;
        }
    }

    /**
     * Both strings must match the pattern yyyy-MM-dd HH:mm:ss. Either empty gives null. An
     * unparseable one becomes 0 through date2TimeStamp, so the distance is measured from the
     * epoch.
     */
    public static CountDownDistance calcuTime(String startDate, String endDate) {

        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return null;
        }
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        long startTimeStamp = date2TimeStamp(startDate, dateFormat);
        long endTimeStamp = date2TimeStamp(endDate, dateFormat);

        return calcuTime(startTimeStamp, endTimeStamp);
    }

    /**
     * Parses in the device's default time zone; since both ends use the same zone, their
     * difference is unaffected by the zone.
     */
    public static long date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            long ts = sdf.parse(date_str).getTime();
            return ts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Negative when the end is earlier than the start; callers check the sign through
     * getTotalDistance.
     */
    public static CountDownDistance calcuTime(long startTimeStamp, long endTimeStamp) {
        long distance = endTimeStamp - startTimeStamp;
        return calcuTime(distance);
    }

    /**
     * Example: 90,061,500 ms gives day 1, leaves 3,661,500 for hour 1, minute 1, second 1, and
     * mills 500. A negative distance gives negative fields because Java's % keeps the dividend's
     * sign.
     */
    public static CountDownDistance calcuTime(long distance) {

        int day = (int) (distance / (24 * 60 * 60 * 1000));
        int hour = (int) (distance % (24 * 60 * 60 * 1000)
                / (60 * 60 * 1000));
        int minute = (int) (distance % (60 * 60 * 1000) / (60 * 1000));
        int second = (int) (distance % (60 * 1000) / 1000);
        int mills = (int) (distance % (1000) / 1);


        return new CountDownDistance()
                .setTimes(day, hour, minute, second, mills)
                .setTotalDistance(distance);
    }
}
