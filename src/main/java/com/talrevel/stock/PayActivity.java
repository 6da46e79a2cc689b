/*
 * Runs a course purchase screen. It asks for course pricing (request 367) on create and on
 * pull-down refresh, and fills the pay date list, coupon, pay way grid, risk level and agreement
 * views from the response. It then checks the form and sends an order request from a background
 * thread; the reply either starts a WeChat pay request or shows alert text. The chosen pay date
 * index, the pay way (in courseId), the coupon id (in courseName), the phone (in orderTitle) and
 * the payable text (in couponCode) are static fields of CoursePayNavigator, which the click
 * handlers write and toPay reads. Timer and worker threads post to messageHandler to update views,
 * and a broadcast receiver registered in initData and removed in onDestroy handles the pay result.
 */
package com.talrevel.stock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.NumberKeyListener;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.CouponListResponse;
import com.talrevel.stock.data.entity.CourseDetailResponse;
import com.talrevel.stock.data.entity.CoursePayDateData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.entity.PayResultData;
import com.talrevel.stock.data.entity.PayURLData;
import com.talrevel.stock.data.entity.PayWXWayBillData;
import com.talrevel.stock.data.entity.PayWayData;
import com.talrevel.stock.data.entity.VerifyCodeResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.GridSpacingItemDecoration;
import com.talrevel.stock.ui.component.PasswordInputEdt;
import com.talrevel.stock.ui.component.PayDateAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.network.RequestUrlBuilder;
import app.ui2.ShareHelper;
import json2.JsonParser;
import trade.PayCountdownDialog;
import util3.DialogHelper;
import util3.StockSubscribeUtil;
import util3.StringUtils2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class PayActivity extends SystemBasicScrollActivity {

    public static final String TAG = "PayActivity";
    /**
     * Course ids compared with courseId by isSpecialCourse. A special course stays open after a
     * successful pay broadcast, and it shows a waiting dialog instead of an info dialog when
     * paystatus is "1".
     */
    public static final String JAN_GU = "4387";
    public static final String JIN_SAN_SHUN = "4386";

    /**
     * Course id taken from the launch request and sent by refreshData. It is a different value
     * from the pay way, which this screen stores in CoursePayNavigator.courseId.
     */
    String courseId;
    String userPhone;
    int payWayIndex = 0;
    TextView clearRightUp;
    TextView clearName;
    TextView clearIdCard;

    TextView payButton;

    CheckBox agreeCheckBox;

    EditText phoneEt;
    EditText realNameEt;
    EditText idCardEt;
    TextView protocolText;
    TextView agreeText;
    View dataLayout;
    PasswordInputEdt codeEt;
    CourseDetailResponse courseDetail;
    RecyclerView payWayRecycler;
    PayWayAdapter payWayAdapter;
    ListView dateList;
    View realNameLayout;
    View realNameLine;
    View idCardLayout;
    View idCardLine;
    View riskLayout;
    View riskLine;
    View riskHint;
    View agreeLayout;
    private RadioGroup riskGroup;
    private RadioButton riskHighRadio;
    private RadioButton riskMiddleRadio;
    private RadioButton riskLowRadio;
    TextView payWayTitle;
    TextView chooseCycleText;
    TextView msgUpdateText;
    View payWayLayout;
    RelativeLayout couponLayout;
    View couponLine;
    TextView couponPrice;
    PayResultCallBack payCallback;
    TextView getCodeButton;
    List<PayWayData> payWays = new ArrayList<>();
    /**
     * Created and registered in initData, unregistered in onDestroy; the null check there covers
     * the case where initData never ran.
     */
    BroadcastReceiver payResultReceiver;
    private Timer timer;
    private CountdownTask task;
    /**
     * Seconds left on the SMS resend countdown. CountdownTask lowers it once per tick, and
     * stopCountdown puts it back to 60, so every countdown starts at 60.
     */
    private int timerIndex = 60;
    /**
     * Decides which ID card value toPay sends. True, or a field without a mask, sends the field
     * text; otherwise the unmasked value from the course detail is sent. The field may show a
     * masked value, so every path that lets the user replace it must set this to true.
     */
    private boolean isEditedIdCard = false;

    /**
     * Makes parts of the agreement text clickable. Each entry in the course's agreement data gives
     * a start and a length, and that range gets a span that opens WebActivity on the entry's url.
     * Empty text clears the view.
     */
    private void setAgreementSpans(final String text, TextView textView) {
        try {
            if (TextUtils.isEmpty(text)) {
                textView.setText("");
                return;
            }
            // With no agreement ranges the method returns before setting any text, so the view
            // keeps whatever text it showed before.
            if (courseDetail == null || courseDetail.getCourseagreementData() == null || courseDetail.getCourseagreementData().size() < 1) {
                return;
            }
            final SpannableString spannableString = new SpannableString(text);
            for (CourseDetailResponse.CourseAgreementData agreement : courseDetail.getCourseagreementData()) {
                // start and length arrive as strings. A non-number, or a range past the end of the
                // text, throws, and the catch shows the plain text with no links. Example: start
                // "4" and length "6" link characters 4 to 9.
                int start = Integer.parseInt(agreement.getStart());
                int length = Integer.parseInt(agreement.getLength());
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View arg0) {
                        ActivityRequestContext request = new ActivityRequestContext();
                        request.setRequestID(-1);
                        request.setUrl(agreement.getUrl());
                        moveNextActivity(WebActivity.class, request);
                    }

                    @Override
                    public void updateDrawState(TextPaint tp) {
                        super.updateDrawState(tp);
                        // The link colour comes from R.color.C13, with no underline and no shadow,
                        // instead of the default link style.
                        tp.setColor(getResources().getColor(R.color.C13));
                        tp.setUnderlineText(false);
                        tp.clearShadowLayer();
                    }
                };

                // Without LinkMovementMethod the spans are drawn but never receive clicks.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                spannableString.setSpan(clickableSpan, start, start + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            }
            textView.setText(spannableString);
        } catch (Exception e) {
            textView.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order is required. initView finds the views and binds handlers, initData reads the
        // launch request and registers the receiver, and refreshData queues the course request
        // whose response fills those views.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }


    /**
     * Receives the "course_wxpay_result" broadcast. A result of 0 closes the screen unless the
     * course is special; any other value shows the cancel-pay dialog.
     */
    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1000 is returned when the extra is missing, so a broadcast without "result" takes
            // the failure branch.
            int errCode = intent.getIntExtra("result", -1000);
            if (errCode == 0) {
                if (!isSpecialCourse()) {
                    finish();
                }
            } else {
                // The failure is sent through messageHandler as message 999 rather than shown here
                // directly.
                messageHandler.sendEmptyMessage(999);
            }
        }
    }


    private void showPayWaitingDialog(String content) {
        // When the dialog's countdown ends, the activity finishes.
        LoadingDialogFragment dialog = LoadingDialogFragment.Factory.newInstance(content);
        dialog.setOnCountDownOverListener(this::finish);
        dialog.show(getSupportFragmentManager(), "payWating");
    }

    /**
     * Shows or hides the real name and ID card rows together with their divider lines.
     * updateViewData calls it with true only when verifyIdCode is 1.
     */
    private void setIdFieldsVisible(boolean visible) {
        if (visible) {
            realNameLayout.setVisibility(View.VISIBLE);
            realNameLine.setVisibility(View.VISIBLE);
            idCardLine.setVisibility(View.VISIBLE);
            idCardLayout.setVisibility(View.VISIBLE);
        } else {
            realNameLayout.setVisibility(View.GONE);
            realNameLine.setVisibility(View.GONE);
            idCardLine.setVisibility(View.GONE);
            idCardLayout.setVisibility(View.GONE);
        }
    }

    private void showCancelPayDialog() {
        // Shown when the pay result broadcast carries a non-zero result.
        PayCountdownDialog dialog = new PayCountdownDialog();
        dialog.show(getSupportFragmentManager(), "payCancelDialog");
    }

    private void showRiskHint() {
        // Fades the hint in over 400 ms and starts hideRiskHint when the fade ends, so the hint
        // flashes once for each failed risk check in commitOp.
        riskHint.animate()
                .alpha(1f).setDuration(400).setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideRiskHint();
                    }
                }).start();
    }

    private boolean isSpecialCourse() {
        return JIN_SAN_SHUN.equals(courseId) || JAN_GU.equals(courseId);
    }

    /**
     * Reuses the Timer if one is still live, runs the first tick at once and then one tick every
     * 1000 ms. stopCountdown sets timer to null, so the next call builds a new Timer.
     */
    private void startCountdown() {
        if (timer == null) {
            timer = new Timer();
        }
        task = new CountdownTask();
        timer.schedule(task, 0, 1000);
    }

    /**
     * Recomputes the coupon label and the payable amount after the coupon dialog returns. It reads
     * whatever CoursePayNavigator.selectedCoupon and isCouponEnabled hold at the time of the call.
     * It follows the same rules as the 367 branch of updateViewData, but leaves text size and
     * visibility unchanged.
     */
    private void refreshCouponPrice() {
        if (courseDetail == null) {
            return;
        }

        Double priceVal = 0.0;
        // payType indexes the pay date list and was set by selectDefaultPayDate or by a click on
        // the date list.
        CoursePayDateData payDateData = courseDetail.getCoursepriceData().get(CoursePayNavigator.payType);
        if (payDateData == null) {
            return;
        }
        Double discountPrice = CoursePayNavigator.parseDoubleSafe(payDateData.getIdiscount());

        // Without a chosen coupon, the pay date's own qcost is the deduction and its qid becomes
        // the coupon id. An empty qcost means no deduction and an empty coupon id.
        if (CoursePayNavigator.selectedCoupon == null) {
            if (!StringUtils2.isEmpty(payDateData.getQcost())) {
                priceVal = CoursePayNavigator.parseDoubleSafe(payDateData.getQcost());
                couponPrice.setText(payDateData.getQcost() + payDateData.getUnit());
                couponPrice.setBackgroundResource(R.drawable.pay_coupon_icon);
                couponPrice.setTextColor(getResources().getColor(R.color.color_standard_white));
                CoursePayNavigator.courseName = payDateData.getQid();
            } else {
                couponPrice.setText("无可用优惠券");
                couponPrice.setBackgroundResource(R.color.color_standard_white);
                couponPrice.setTextColor(getResources().getColor(R.color.course_hint_txt));
                CoursePayNavigator.courseName = "";
            }
        } else {
            // A chosen coupon's cost is the deduction. courseName is not written here, so it keeps
            // its earlier value.
            priceVal = CoursePayNavigator.parseDoubleSafe(CoursePayNavigator.selectedCoupon.getCost());
            couponPrice.setText(CoursePayNavigator.selectedCoupon.getCost() + payDateData.getUnit());
            couponPrice.setBackgroundResource(R.drawable.pay_coupon_icon);
            couponPrice.setTextColor(getResources().getColor(R.color.color_standard_white));
        }

        // Turning coupons off overrides both branches above: the deduction is zero and the coupon
        // id is cleared, so toPay sends no usercashid.
        if (!CoursePayNavigator.isCouponEnabled) {
            priceVal = 0.0;
            couponPrice.setText("不使用优惠券");
            couponPrice.setBackgroundResource(R.color.color_standard_white);
            couponPrice.setTextColor(getResources().getColor(R.color.course_hint_txt));
            CoursePayNavigator.courseName = "";
        }

        // Payable = idiscount minus deduction, rounded half up to a whole number, with the unit
        // appended. Example: idiscount "199.5" and a deduction of 20 give 179.5, which the button
        // shows as 180 followed by the unit. The double goes through its string form into
        // BigDecimal before rounding.
        Double payAmount = StringUtils2.subtract(discountPrice, priceVal);
        CoursePayNavigator.couponCode = new BigDecimal(payAmount + "").setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + payDateData.getUnit();
        payButton.setText(CoursePayNavigator.couponCode + " 确认支付");
    }

    /**
     * Timer task for the SMS resend button. It runs on the Timer's thread, so it only posts
     * messages; messageHandler changes the views.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // When timerIndex reaches 0, the task posts message 1 to re-enable the button and
            // calls stopCountdown, which also resets timerIndex to 60.
            if (timerIndex == 0) {
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
                stopCountdown();
                return;
            }
            Message message = new Message();
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putString("index", "" + timerIndex);
            message.setData(bundle);
            messageHandler.sendMessage(message);
            // The first tick shows 60 and the last shows 1. The tick after that finds 0, so the
            // button opens again about 60 seconds after the start.
            timerIndex--;
        }
    }

    /**
     * Shared by the SMS button and each pay way icon. An icon's tag holds its PayWayData; its type
     * becomes the selected pay way, and the grid is redrawn to move the highlight.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The phone field is checked before an SMS code is requested. The countdown does not
            // start here; it starts when a 377 response reports success in updateViewData.
            if (id == R.id.get_verify_code) {
                if(!StringUtils2.isMobileNumber(phoneEt.getText().toString())){
                    ToastTool.showToast("请输入正确的手机号");
                    return;
                }
                AppNavigator.requestSmsCode(phoneEt.getText().toString(), 30);
            } else if (id == R.id.pay_item) {
                PayWayData data = (PayWayData) view.getTag();
                CoursePayNavigator.courseId = data.getType();
                payWayAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Built during field setup on the thread that creates the activity, so the no-argument Handler
     * uses that thread's looper. The Timer task, the pay threads and the pay receiver post here so
     * that views are touched only on that thread.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A countdown tick shows the remaining seconds on a grey button. The button
                    // was disabled by the 377 branch, so it cannot be tapped while the ticks run.
                    String secondStr = msg.getData().getString("index");
                    getCodeButton.setBackgroundResource(R.drawable.shape_gray_edge_nocorner);
                    getCodeButton.setTextColor(getResColor(R.color.C4));
                    getCodeButton.setText(secondStr + "s后重发");
                    break;
                case 1:
                    // The countdown is over: the button is enabled again and gets its red style
                    // and "获取验证码" label back.
                    getCodeButton.setEnabled(true);
                    getCodeButton.setBackgroundResource(R.drawable.shape_red_edge_nocorner);
                    getCodeButton.setTextColor(getResColor(R.color.C12));
                    getCodeButton.setText("获取验证码");
                    break;
                case 3:
                    // Alert info from openAlipay or openWXpay. The dialog offers to dial the
                    // alert's phone number.
                    AlertInfo alertInfo = (AlertInfo) msg.obj;
                    if (alertInfo == null)
                        return;
                    DialogHelper.showPhoneDialog(PayActivity.this, alertInfo.getContent(), alertInfo.getTitle(), alertInfo.getTelephone(), () -> StockSubscribeUtil.dialPhone(PayActivity.this, alertInfo.getTelephone()));
                    break;
                case 999:
                    // Posted by PayResultReceiver on a non-zero pay result.
                    showCancelPayDialog();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    private void initView() {
        // Inflated with no parent and added to the base class's scrollView. The views inside it
        // are looked up either on dataLayout or through the activity once it has been added.
        dataLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pay_data_layout, null);
        scrollView.addView(dataLayout);
        phoneEt = findViewById(R.id.phone_num_et);
        codeEt = dataLayout.findViewById(R.id.code_et);
        idCardEt = dataLayout.findViewById(R.id.id_card_et);
        realNameEt = dataLayout.findViewById(R.id.real_name_et);
        realNameLayout = dataLayout.findViewById(R.id.real_name_layout);
        realNameLine = dataLayout.findViewById(R.id.real_name_line);
        idCardLayout = dataLayout.findViewById(R.id.id_card_layout);
        idCardLine = dataLayout.findViewById(R.id.id_card_line);
        riskLayout = findViewById(R.id.risk_layout);
        riskLine = findViewById(R.id.risk_line);
        riskHint = findViewById(R.id.risk_hint);
        riskGroup = findViewById(R.id.risk_group);
        riskHighRadio = findViewById(R.id.risk_high);
        riskMiddleRadio = findViewById(R.id.risk_middle);
        riskLowRadio = findViewById(R.id.risk_low);
        protocolText = findViewById(R.id.protocolTv);
        agreeText = findViewById(R.id.agreeText);
        getCodeButton = findViewById(R.id.get_verify_code);
        payWayRecycler = findViewById(R.id.pay_way_recyclerview);
        dateList = findViewById(R.id.date_list);
        payWayAdapter = new PayWayAdapter();
        // Two columns of pay way icons with 9 dp spacing. updateViewData replaces this layout
        // manager once the pay way count is known.
        payWayRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        payWayRecycler.addItemDecoration(new GridSpacingItemDecoration(2, DeviceInfo.dpToPx(9.0F, this), DeviceInfo.dpToPx(9.0F, this)));
        payWayRecycler.setAdapter(payWayAdapter);
        chooseCycleText = findViewById(R.id.text1);
        msgUpdateText = findViewById(com.talrevel.stock.R.id.text2);
        payWayLayout = findViewById(R.id.pay_way_layout);
        payWayTitle = findViewById(R.id.pay_way_title);

        couponLayout = findViewById(R.id.coupon_layout);
        couponLine = findViewById(R.id.coupon_line);
        couponPrice = findViewById(R.id.coupon_price);
        clearRightUp = findViewById(R.id.clear_right_up);
        clearName = findViewById(R.id.clear_name);
        clearIdCard = findViewById(R.id.clear_id_card);
        // The SMS button shares clickListener with the pay way icons, and the listener tells them
        // apart by view id.
        getCodeButton.setOnClickListener(clickListener);
        agreeLayout = findViewById(R.id.agreeLayout);
        payButton = findViewById(R.id.op_layout);
        agreeCheckBox = findViewById(R.id.agreeCheckBox);
        // A change to the agreement box only recolours the pay button; commitOp still checks the
        // box itself before paying.
        agreeCheckBox.setOnCheckedChangeListener(this::onAgreeChecked);
        // Sets the first colour of the pay button. courseDetail is still null here, so the risk
        // rule in isFormValid does not apply yet.
        updatePayButtonState();
        // ButterKnife.bind attaches the @OnClick, @OnTextChanged and @OnTouch methods below; until
        // it runs, those handlers are not wired.
        ButterKnife.bind(this);
        idCardEt.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                // ID card input takes digits plus X in either case. Other characters are dropped
                // as they are typed.
                char[] numberChars ={'0','1','2','3','4','5','6','7','8','9','X','x'};
                return numberChars;
            }

            @Override
            public int getInputType() {
                // Asks for the numeric keyboard, even though X is still accepted from other input.
                return InputType.TYPE_CLASS_NUMBER;
            }

            @Override
            public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
                // Deleting a masked id card number clears the whole field
                if (keyCode == KeyEvent.KEYCODE_DEL && idCardEt.getText().toString().contains("*")) {
                    // Setting the flag first matters: once the masked value is replaced, toPay
                    // must send the typed text, and fillUserInfo must not refill the field on a
                    // later refresh.
                    isEditedIdCard = true;
                    idCardEt.setText("");
                    return true;
                }
                return super.onKeyDown(view, content, keyCode, event);
            }
        });
    }

    private void initData() {
        // In test mode the pay way picker is hidden and the pay way is forced to "100", which
        // toPay maps to request 545.
        if (ChannelConfig.isTestMode()) {
            payWayTitle.setVisibility(View.GONE);
            payWayRecycler.setVisibility(View.GONE);
            payWayLayout.setVisibility(View.GONE);
            CoursePayNavigator.courseId = 100 + "";
        }
        // initRequest comes from the base activity. Its id is the course id sent with every
        // request on this screen.
        courseId = initRequest.getId();
        userPhone = initRequest.getUserPhone();
        payCallback = CoursePayNavigator.payCallBack;
        payResultReceiver = new PayResultReceiver();
        // The receiver listens only for "course_wxpay_result"; onDestroy unregisters it.
        registerReceiver(payResultReceiver, new IntentFilter("course_wxpay_result"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the Timer thread posts no more ticks, then drops any queued
        // handler messages so none run after destruction.
        stopCountdown();
        messageHandler.removeCallbacksAndMessages(null);
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * Holds the pay way icon. Its view id, pay_item, is what clickListener matches to tell an icon
     * tap from the SMS button.
     */
    class PayWayViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public PayWayViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.pay_item);
        }
    }

    /**
     * Carries an alert's title, content and phone number from a pay response to messageHandler,
     * which shows it as a dialog under message 3.
     */
    class AlertInfo {
        private String alertContent;
        private String alertTel;
        private String alertTitle;
        private String alertType;
        public String getContent() {
            return alertContent;
        }

        public void setContent(String mContent) {
            this.alertContent = mContent;
        }

        public String getTelephone() {
            return alertTel;
        }

        public void setTelephone(String mTelephone) {
            this.alertTel = mTelephone;
        }

        public String getTitle() {
            return alertTitle;
        }

        public void setTitle(String mTitle) {
            this.alertTitle = mTitle;
        }

        public void setAlertType(String alertType) {
            this.alertType = alertType;
        }
    }

    /**
     * Validates, then builds and sends the order request on a new thread. The pay way in
     * CoursePayNavigator.courseId picks the request: "4" sends 368 and then calls openAlipay; "5"
     * sends 381 and then calls openWXpay, but only if WeChat is installed; "100" sends 545; any
     * other value shows a toast. The course id and cycle both come from the pay date at
     * CoursePayNavigator.payType; position is not read.
     */
    public void toPay(final Activity activity, final CourseDetailResponse courseDetailResponse, final int position, final PayResultCallBack callBack) {
        try {

            // Checks the phone recorded by phoneAfterTextChanged rather than the field itself.
            // That value is written only when the field holds 11 characters.
            if (!StringUtils2.isMobileNumber(CoursePayNavigator.orderTitle)) {
                ToastTool.showToast("请输入正确的手机号");
                return;
            }

            // An empty actualpay blocks payment. The server's button text is shown as the reason
            // when a detail exists, and a fixed message when none does.
            if (courseDetailResponse == null
                    || StringUtils2.isEmpty(courseDetailResponse.getActualpay())) {

                if (courseDetailResponse != null) {
                    ToastTool.showToast(courseDetailResponse.getBtntext());
                } else {
                    ToastTool.showToast("系统升级，暂时不能购买");
                }

                return;
            }
            // With no pay way list, nothing is sent and the user sees no message.
            if (courseDetailResponse.getChoosepay() == null) {
                return;
            }

            // The pay date is taken here, on the calling thread, so a date clicked while the
            // request is running does not change this order.
            CoursePayDateData payDateData = courseDetailResponse.getCoursepriceData().get(CoursePayNavigator.payType);
            String realName = realNameEt.getText().toString();
            String idCard = "";

            if (isEditedIdCard || !idCardEt.getText().toString().contains("*")) {
                idCard = idCardEt.getText().toString();
            } else {
                idCard = courseDetailResponse.getIdCode();
            }

            String finalIdCard = idCard;
            // RequestUrlBuilder.send blocks, so the request runs on a new thread. The pay way is
            // read from CoursePayNavigator when this thread starts, not when toPay is called.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int action;
                    if ("4".equals(CoursePayNavigator.courseId)) {
                        // Each toPay call starts a fresh thread, so Looper.prepare runs once on
                        // that thread, as it requires; a second call on the same thread would
                        // throw.
                        Looper.prepare();
                        action = 368;
                    } else if ("5".equals(CoursePayNavigator.courseId)) {
                        Looper.prepare();
                        // Without WeChat installed, the "5" branch stops after a toast and no
                        // request is sent.
                        boolean isPaySupported = ShareHelper.create(activity).isWXAppInstalled();
                        if (isPaySupported) {
                            action = 381;
                        } else {
                            ToastTool.showToast("没有安装微信客户端");
                            return;
                        }

                    } else if ("100".equals(CoursePayNavigator.courseId)) {
                        action = 545;
                    } else {
                        ToastTool.showToast("请升级最新版本或联系管理员。");
                        return;
                    }

                    // The pay date's own course id is used first; an empty one falls back to the
                    // course detail's id.
                    String courseid = payDateData.getCourseid();

                    if (StringUtils2.isEmpty(courseid)) {
                        courseid = courseDetailResponse.getCourseid();
                    }

                    List<KeyValueData> squence = new ArrayList<>();
                    squence.add(new KeyValueData("userToken", UserSession.getUserToken()));
                    squence.add(new KeyValueData("action", "addtraining"));
                    squence.add(new KeyValueData("courseid", courseid));
                    squence.add(new KeyValueData("paytype", CoursePayNavigator.courseId));
                    squence.add(new KeyValueData("selcycle", payDateData.getSelcycle()));
                    squence.add(new KeyValueData("verify", "0"));

                    // courseName holds the coupon id set from qid or left by the coupon flow. When
                    // it is empty, the usercashid key is left out entirely.
                    if (!StringUtils2.isEmpty(CoursePayNavigator.courseName)) {
                        squence.add(new KeyValueData("usercashid", CoursePayNavigator.courseName));
                    }
                    if (!StringUtils2.isEmpty(CoursePayNavigator.orderTitle)) {
                        squence.add(new KeyValueData("clmobile", CoursePayNavigator.orderTitle));
                    }
                    // risktype is sent only for courses that show the risk section. The commit
                    // checks have already made sure it is not empty in that case.
                    if (courseDetailResponse != null
                            && "1".equals(courseDetailResponse.getShowrisk())) {
                        squence.add(new KeyValueData("risktype", riskType));
                    }
                    squence.add(new KeyValueData("verifyIdCode", courseDetailResponse.getVerifyIdCode()));
                    squence.add(new KeyValueData("realName", realName));
                    squence.add(new KeyValueData("idCode", finalIdCard));

                    KeyValueRequest request = new KeyValueRequest(action, squence);
                    try {
                        // Blocking send; the response is read from the same request object
                        // afterwards. Failures are logged and the user is shown a message.
                        RequestUrlBuilder.send(request);

                        // The request id is the action chosen above, so it selects the matching
                        // reply handler: 368 goes to openAlipay, 381 to openWXpay, and 545 to
                        // handlePayRequestResult. These run on this worker thread, not the UI
                        // thread.
                        if (request.getRequestID() == 368) {
                            openAlipay(activity, (String) request.getData(), courseDetailResponse, callBack);
                        } else if (request.getRequestID() == 381) {
                            openWXpay(activity, (String) request.getData());
                        } else if (request.getRequestID() == 545) {
                            handlePayRequestResult((String) request.getData());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // The toast is posted to the UI thread, because this catch runs on the
                        // worker thread.
                        activity.runOnUiThread(() -> ToastTool.showToast("网络异常，请稍后重试"));
                    }

                }
            }).start();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Risk type of the checked radio button, or "" when none is checked. While showrisk is "1" and
     * this is empty, isFormValid and commitOp block payment.
     */
    String riskType = "";

    private void onAgreeChecked(CompoundButton button, boolean checked) {
        // Any change to the box only refreshes the button colour.
        updatePayButtonState();
    }

    /**
     * Colours the pay button red (C12) when isFormValid passes and grey otherwise. The colour
     * never stops a tap; commitOp repeats the checks and adds the name and ID card checks.
     */
    private void updatePayButtonState() {
        if (isFormValid()) {
            payButton.setBackgroundColor(getResColor(R.color.C12));
        } else {
            payButton.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C5_P));
        }
    }

    /**
     * Checks the agreement box, a valid phone in the field, and a chosen risk level when the
     * course shows risk. Before course detail loads, the risk rule is skipped.
     */
    private boolean isFormValid() {
        if (!agreeCheckBox.isChecked()) {
            return false;
        }
        if (!StringUtils2.isMobileNumber(phoneEt.getEditableText().toString())) {
            return false;
        }

        if (courseDetail != null && "1".equals(courseDetail.getShowrisk()) && StringUtils2.isEmpty(riskType)) {
            return false;
        }

        return true;
    }

    /**
     * Marks one pay date as selected and records its index and object in CoursePayNavigator. The
     * first entry with isfirst "1" wins; if none has it, entry 0 is used.
     */
    private void selectDefaultPayDate(List<CoursePayDateData> list) {
        if (list == null) {
            return;
        }
        boolean hasSelectDefaut = false;
        for (int i = 0; i < list.size(); i++) {
            CoursePayDateData payDate = list.get(i);

            // Once a default is found, every later entry is set to "0". Entries before it keep
            // their old selectType. Example: isfirst values "0", "1", "1" select index 1, set
            // index 2 to "0" and leave index 0 untouched.
            if (hasSelectDefaut) {
                payDate.setSelectType("0");
                continue;
            }
            if ("1".equals(payDate.getIsfirst())) {
                payDate.setSelectType("1");
                CoursePayNavigator.payType = i;
                CoursePayNavigator.selectedPayDate = payDate;
                hasSelectDefaut = true;
            }
        }

        // No entry had isfirst "1", so the first entry becomes the default. An empty list changes
        // nothing here.
        if (!hasSelectDefaut && list.size() > 0) {
            list.get(0).setSelectType("1");
            CoursePayNavigator.payType = 0;
            CoursePayNavigator.selectedPayDate = list.get(0);
        }

    }

    private void hideRiskHint() {
        // Fades the hint out over 100 ms. The end callback sets alpha to 0 again, so the hint ends
        // fully hidden.
        riskHint.animate()
                .alpha(0f).setDuration(100).setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        riskHint.setAlpha(0f);
                    }
                }).start();
    }

    /**
     * Clear buttons for the three inputs. The clear buttons are shown and hidden by the text
     * watchers.
     */
    @OnClick({R.id.clear_right_up, R.id.clear_name, R.id.clear_id_card})
    public void clearText(View v) {
        int id = v.getId();
        if (id == R.id.clear_right_up) {
            phoneEt.setText("");
        } else if (id == R.id.clear_name) {
            realNameEt.setText("");
        } else if (id == R.id.clear_id_card) {
            // Clearing the ID card counts as an edit, so toPay sends the field text and a later
            // refresh will not refill the masked value.
            isEditedIdCard = true;
            idCardEt.setText("");
        }
    }

    /**
     * Runs the checks in a fixed order, each with its own toast, and stops at the first failure.
     * The order is: name and ID card when verifyIdCode is 1, then phone present, phone format,
     * risk level, and the agreement box. toPay then runs its own checks.
     */
    @OnClick(R.id.op_layout)
    public void commitOp(View v) {
        if (courseDetail != null && courseDetail.getVerifyIdCode() == 1) {
            if (TextUtils.isEmpty(realNameEt.getEditableText().toString())) {
                ToastTool.showToast("请填写真实姓名");
                return;
            }
            if (TextUtils.isEmpty(idCardEt.getEditableText().toString())) {
                ToastTool.showToast("请填写身份证号");
                return;
            }
        }
        if (TextUtils.isEmpty(phoneEt.getEditableText().toString())) {
            ToastTool.showToast("请填写手机号");
            return;
        }
        if (!StringUtils2.isMobileNumber(phoneEt.getEditableText().toString())) {
            ToastTool.showToast("手机号格式不正确，请检查重填");
            return;
        }
        if (courseDetail != null && "1".equals(courseDetail.getShowrisk()) && StringUtils2.isEmpty(riskType)) {
            ToastTool.showToast("请选择符合自己情况的风险测评等级");
            // Flashes the risk hint next to the risk group as well as showing the toast.
            showRiskHint();
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            ToastTool.showToast("请勾选服务协议");
            return;
        }

        toPay(this, courseDetail, selectDatePosition, payCallback);
    }

    /**
     * Index of the last clicked pay date. It stays 0 when the default came from
     * selectDefaultPayDate, because only the date list click writes it.
     */
    private int selectDatePosition = 0;

    @OnTextChanged(value = R.id.real_name_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void nameAfterTextChanged(Editable editable) {
        if (editable.toString().length() != 0) {
            clearName.setVisibility(View.VISIBLE);
        } else {
            clearName.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.id_card_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void idCardAfterTextChanged(Editable editable) {
        if (editable.toString().length() != 0) {
            clearIdCard.setVisibility(View.VISIBLE);
        } else {
            clearIdCard.setVisibility(View.GONE);
        }
    }

    @OnTouch(value = {R.id.phone_num_et, R.id.real_name_et, R.id.id_card_et})
    public boolean onInputTouchListener(final View target, MotionEvent e) {
        if (courseDetail == null) {
            return false;
        }

        if (e.getAction() == MotionEvent.ACTION_UP) {
            // Move the cursor to the end once the layout has settled
            target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it runs once for each touch instead of
                    // on every later layout.
                    target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (target instanceof EditText) {
                        EditText input = (EditText) target;
                        int len = input.getText().toString().length();
                        input.setSelection(len);
                    }


                }
            });
        }
        // Returns false so the touch is not consumed and the field still focuses and opens the
        // keyboard.
        return false;
    }

    @Override
    protected void refreshData() {
        List<KeyValueData> squence = new ArrayList<>();
        squence.add(new KeyValueData("userToken", UserSession.getUserToken()));
        squence.add(new KeyValueData("action", "getcourse"));
        squence.add(new KeyValueData("courseid", initRequest.getId()));

        ActivityRequestContext requestCoursePrice = new ActivityRequestContext();
        requestCoursePrice.setRequestID(367);
        requestCoursePrice.setKeyValueDatas(squence);
        addRequestToRequestCache(requestCoursePrice);
    }

    /**
     * Fills the name and ID card only while the user has not edited the ID card, so a refresh does
     * not overwrite typed input.
     */
    private void fillUserInfo(String name, String idCard) {
        if (!isEditedIdCard) {
            realNameEt.setText(name == null ? "" : name);

            // An ID of 18 or more characters is masked to its first 6 characters, four asterisks
            // and its last 3; an 18-character value shows 13 characters. Shorter values are shown
            // as they are, with no mask.
            if (!TextUtils.isEmpty(idCard) && idCard.length() >= 18) {
                idCardEt.setText(idCard.substring(0, 6) + "****" + idCard.substring(idCard.length() - 3, idCard.length()));
            } else {
                idCardEt.setText(idCard == null ? "" : idCard);
            }

            // A non-empty server ID leaves the flag false, so toPay sends the server's value while
            // the mask remains. An empty one sets it true, so the typed text is used.
            isEditedIdCard = TextUtils.isEmpty(idCard);
        }
    }

    /**
     * Shows the order result from a 370 response. paystatus "1" means success, shown as a waiting
     * dialog for special courses and an info dialog otherwise. "0" shows a dialog with a number to
     * dial, and "2" shows a plain info dialog. Any other status, or a parse failure, shows
     * nothing.
     */
    private void handlePayResult(String data) {
        try {
            final PayResultData payResultData = JsonParser.fromJson(data, PayResultData.class);

            if ("1".equals(payResultData.getPaystatus())) {
                if (isSpecialCourse()) {
                    showPayWaitingDialog(payResultData.getContent());
                } else {
                    DialogHelper.showSimpleInfoDialog(this, payResultData.getContent(), payResultData.getTitle(), "确定", null, R.color.color_fund_f23030, 0, null, null);
                }
            } else if ("0".equals(payResultData.getPaystatus())) {
                DialogHelper.showSimpleInfoWithLinkDialog(this, payResultData.getContent(), payResultData.getTitle(), "关闭", null, R.color.color_first_text, 0, null, null, payResultData.getTelphone(), new DialogHelper.DialogClickCallback() {
                    @Override
                    public void onDialogClick() {
                        StockSubscribeUtil.dialPhone(PayActivity.this, payResultData.getTelphone());

                    }
                });
            } else if ("2".equals(payResultData.getPaystatus())) {
                DialogHelper.showSimpleInfoDialog(PayActivity.this, payResultData.getContent(), payResultData.getTitle(), "关闭", null, R.color.color_first_text, R.color.color_fund_f23030, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handlePayRequestResult(String data) {

    }

    @Override
    protected void updateViewData(int action, String flag) {
        super.updateViewData(action, flag);

        if (action == 367) {
            // The pull-down refresh ends before parsing, so a null parse result still stops the
            // spinner.
            refreshComplete();
            courseDetail = JsonParser.fromJson(flag, CourseDetailResponse.class);
            // If the parse fails, the method returns and every view keeps what the last good
            // response put there.
            if (courseDetail == null) {
                return;
            }
            chooseCycleText.setText(courseDetail.getChooseCycleText());
            msgUpdateText.setText(courseDetail.getMsgUpdateText());
            setIdFieldsVisible(courseDetail.getVerifyIdCode() == 1);
            // Filled before the pay date check, so the name and ID card appear even when no pay
            // dates come back.
            fillUserInfo(courseDetail.getRealName(), courseDetail.getIdCode());
            List<CoursePayDateData> list = courseDetail.getCoursepriceData();
            if (list == null || list.size() < 1) {
                return;
            }
            // Must run before payType is read below, because it sets CoursePayNavigator.payType to
            // the default index.
            selectDefaultPayDate(list);
            // courseDetail is already set, so phoneAfterTextChanged does not return early here. It
            // records this phone in orderTitle and shows the clear button.
            phoneEt.setText(courseDetail.getClmobile());
            phoneEt.setSelection(phoneEt.getText().toString().length());
            CoursePayDateData payDate = list.get(CoursePayNavigator.payType);
            titleNameView.setText(courseDetail.getCoursename());

            if (payDate == null) {
                return;
            }
            CoursePayNavigator.selectedPayDate = payDate;

            Double priceVal = 0.0;
            Double discountPrice = CoursePayNavigator.parseDoubleSafe(payDate.getIdiscount());

            // Same coupon rules as refreshCouponPrice. This version also sets the text size and
            // shows the coupon row only when there is a coupon to show.
            if (CoursePayNavigator.selectedCoupon == null) {
                if (!StringUtils2.isEmpty(payDate.getQcost())) {
                    priceVal = CoursePayNavigator.parseDoubleSafe(payDate.getQcost());
                    couponPrice.setText(payDate.getQcost() + payDate.getUnit());
                    couponPrice.setBackgroundResource(R.drawable.pay_coupon_icon);
                    couponPrice.setTextColor(getResources().getColor(R.color.color_standard_white));
                    couponPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    CoursePayNavigator.courseName = payDate.getQid();
                    couponLine.setVisibility(View.VISIBLE);
                    couponLayout.setVisibility(View.VISIBLE);
                } else {
                    couponPrice.setText("无可用优惠券");
                    couponPrice.setBackgroundResource(R.color.color_standard_white);
                    couponPrice.setTextColor(getResources().getColor(R.color.color_8998a5));
                    couponPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    CoursePayNavigator.courseName = "";
                    couponLine.setVisibility(View.GONE);
                    couponLayout.setVisibility(View.GONE);
                }
            } else {
                priceVal = CoursePayNavigator.parseDoubleSafe(CoursePayNavigator.selectedCoupon.getCost());
                couponPrice.setText(CoursePayNavigator.selectedCoupon.getCost() + payDate.getUnit());
                couponPrice.setBackgroundResource(R.drawable.pay_coupon_icon);
                couponPrice.setTextColor(getResources().getColor(R.color.color_standard_white));
                couponPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                couponLine.setVisibility(View.VISIBLE);
                couponLayout.setVisibility(View.VISIBLE);
            }

            // Coupons turned off override the branch above: there is no deduction and the coupon
            // id is cleared.
            if (!CoursePayNavigator.isCouponEnabled) {
                priceVal = 0.0;
                couponPrice.setText("不使用优惠券");
                couponPrice.setBackgroundResource(R.color.color_standard_white);
                couponPrice.setTextColor(getResources().getColor(R.color.course_hint_txt));
                CoursePayNavigator.courseName = "";
            }

            // Example: idiscount "99" with a qcost of 10 gives 89, and the button shows 89
            // followed by the unit.
            Double payAmount = StringUtils2.subtract(discountPrice, priceVal);
            CoursePayNavigator.couponCode = new BigDecimal(payAmount + "").setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + payDate.getUnit();
            payButton.setText(CoursePayNavigator.couponCode + " 确认支付");

            // The coupon row opens the coupon list only when it carries a tag, so without
            // hasvalidcash "1" a tap does nothing until a date click sets the tag.
            if ("1".equals(courseDetail.getHasvalidcash())) {
                couponLayout.setTag(payDate);
            }

            couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoursePayDateData payDate = (CoursePayDateData) v.getTag();
                    if (payDate == null) {
                        return;
                    }
                    // Asks for coupons for this course, priced against the tagged pay date's
                    // idiscount. The coupon list comes back as action 418.
                    CoursePayNavigator.requestCouponList(PayActivity.this, courseDetail.getCourseid(), payDate.getIdiscount());
                }
            });

            if (courseDetail.getChoosepay() != null && courseDetail.getChoosepay().size() > 0) {
                // A pay way already forced to "100" by test mode stays hidden when hwPay is "1".
                // Otherwise the first offered pay way becomes the default and the picker is shown.
                if ("100".equals(CoursePayNavigator.courseId) && "1".equals(courseDetail.getHwPay())) {
                    payWayTitle.setVisibility(View.GONE);
                    payWayRecycler.setVisibility(View.GONE);
                    payWayLayout.setVisibility(View.GONE);
                } else {
                    CoursePayNavigator.courseId = courseDetail.getChoosepay().get(0).getType();
                    payWayTitle.setVisibility(View.VISIBLE);
                    payWayRecycler.setVisibility(View.VISIBLE);
                    payWayLayout.setVisibility(View.VISIBLE);
                }
            }
            // With a single pay way, its span size of 2 lets it fill the whole row of the
            // two-column grid.
            if (courseDetail.getChoosepay() != null && courseDetail.getChoosepay().size() == 1) {
                GridLayoutManager manager = new GridLayoutManager(PayActivity.this, 2);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 2;
                    }
                });
                payWayRecycler.setLayoutManager(manager);
            } else {
                payWayRecycler.setLayoutManager(new GridLayoutManager(PayActivity.this, 2));
            }


            // Binding the list draws each icon against the default pay way chosen above.
            payWayAdapter.setDataList(courseDetail.getChoosepay());

            PayDateAdapter dateAdapter = new PayDateAdapter(this, list);
            dateList.setAdapter(dateAdapter);
            dateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A date click resets the coupon choice: no selected coupon, coupons enabled,
                    // and the date's own qid as the coupon id. It also records the index in
                    // payType and selectDatePosition.
                    CoursePayDateData payDate = list.get(position);
                    CoursePayNavigator.courseName = payDate.getQid();
                    CoursePayNavigator.selectedCoupon = null;
                    CoursePayNavigator.isCouponEnabled = true;
                    CoursePayNavigator.payType = position;
                    CoursePayNavigator.selectedPayDate = payDate;
                    selectDatePosition = position;

                    // Exactly one date is marked "1" and the adapter is redrawn to show it.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(i).setSelectType("1");
                        } else {
                            list.get(i).setSelectType("0");
                        }

                    }
                    dateAdapter.notifyDataSetChanged();
                    payButton.setText(payDate.getDiscount() + " 确认支付");

                    if (!StringUtils2.isEmpty(payDate.getQcost())) {
                        couponPrice.setText(payDate.getQcost() + payDate.getUnit());
                        couponPrice.setBackgroundResource(R.drawable.pay_coupon_icon);
                        couponPrice.setTextColor(getResources().getColor(R.color.color_standard_white));
                        couponLine.setVisibility(View.VISIBLE);
                        couponLayout.setVisibility(View.VISIBLE);
                    } else {
                        couponPrice.setText("无可用优惠券");
                        couponPrice.setBackgroundResource(R.color.color_standard_white);
                        couponPrice.setTextColor(getResources().getColor(R.color.course_hint_txt));
                        couponLine.setVisibility(View.GONE);
                        couponLayout.setVisibility(View.GONE);
                    }

                    // Payable is idiscount minus the date's qcost, rounded half up. Example: "120"
                    // and "15" give 105, followed by the unit.
                    Double priceVal = StringUtils2.subtract(CoursePayNavigator.parseDoubleSafe(payDate.getIdiscount()), CoursePayNavigator.parseDoubleSafe(payDate.getQcost()));
                    CoursePayNavigator.couponCode = new BigDecimal(priceVal + "").setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + payDate.getUnit();
                    payButton.setText(CoursePayNavigator.couponCode + " 确认支付");
                    // The tag is set on every date click, whether or not hasvalidcash is "1", so
                    // the coupon row then opens the list for that date.
                    couponLayout.setTag(payDate);
                }
            });
            // The risk section is shown only when showrisk is "1" and risk data exists.
            if (!"1".equals(courseDetail.getShowrisk()) || courseDetail.getRiskData() == null) {
                riskLayout.setVisibility(View.GONE);
                riskLine.setVisibility(View.GONE);
            } else {
                riskLayout.setVisibility(View.VISIBLE);
                riskLine.setVisibility(View.VISIBLE);
                setupRiskOptions(courseDetail.getRiskData(), courseDetail.getSelRisktype());
            }

            // protocolText gets plain text; the clickable agreement links go on agreeText below.
            if (!TextUtils.isEmpty(courseDetail.getAgreementtext())) {
                protocolText.setVisibility(View.VISIBLE);
                protocolText.setText(courseDetail.getAgreementtext());
            } else {
                protocolText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(courseDetail.getNewagreementtext())) {
                agreeLayout.setVisibility(View.VISIBLE);
                setAgreementSpans(courseDetail.getNewagreementtext(), agreeText);
            } else {
                agreeLayout.setVisibility(View.GONE);
            }
        } else if (action == 418) {
            // A coupon list response opens the coupon dialog. On its result the price is
            // recomputed from whatever coupon state CoursePayNavigator then holds.
            CouponListResponse couponData = JsonParser.fromJson(flag, CouponListResponse.class);

            if (couponData == null) {
                return;
            }

            DialogHelper.showCouponDialog(this, courseDetail.getCourseid(), couponData.getValiddatas(), new DialogHelper.ResultCallback() {
                @Override
                public void onResult(Object data) {
                    refreshCouponPrice();
                }
            });

        } else if (action == 377) {
            VerifyCodeResponse p = JsonParser.fromJson(flag, VerifyCodeResponse.class);
            if (p == null) {
                return;
            }
            // On success the button is disabled and the 60-second countdown starts; messageHandler
            // re-enables it at the end. On failure the server's message is shown and the button
            // stays usable.
            if ("1".equals(p.getResult())) {
                getCodeButton.setEnabled(false);
                startCountdown();
                ToastTool.showToast("验证码已下发");
            } else {
                ToastTool.showToast(p.getMessage());
            }


        } else if (action == 370) {
            // An empty body shows nothing.
            if (!TextUtils.isEmpty(flag)) {
                handlePayResult(flag);
            }
        }
    }

    private void stopCountdown() {
        // Cancels both the Timer and the task, clears the references and resets timerIndex. It is
        // called from the task itself at zero and from onDestroy.
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        timer = null;
        task = null;
        timerIndex = 60;
    }

    /**
     * Needs exactly three risk entries, mapped in order to the high, middle and low buttons. Any
     * other count leaves the buttons unlabelled, with no listener, and riskType stays "".
     */
    private void setupRiskOptions(List<CourseDetailResponse.RiskData> riskList, String selectedRisk) {
        if (riskList == null || riskList.size() != 3) {
            return;
        }

        riskHighRadio.setText(riskList.get(0).getRiskName());
        riskMiddleRadio.setText(riskList.get(1).getRiskName());
        riskLowRadio.setText(riskList.get(2).getRiskName());

        // The listener is attached before the preset check below, so a preset from the server also
        // sets riskType and recolours the pay button.
        riskGroup.setOnCheckedChangeListener((group, checkedId) -> onRiskChecked(riskList, group, checkedId));

        // selRisktype "0" clears the choice, and "1" to "3" check the matching button. Any other
        // value leaves the group as it is.
        if (TextUtils.equals("0", selectedRisk)) {
            riskGroup.clearCheck();
        } else if (TextUtils.equals("1", selectedRisk)) {
            riskGroup.check(R.id.risk_high);
        } else if (TextUtils.equals("2", selectedRisk)) {
            riskGroup.check(R.id.risk_middle);
        } else if (TextUtils.equals("3", selectedRisk)) {
            riskGroup.check(R.id.risk_low);
        }
    }

    /**
     * Copies the checked entry's risk type into riskType; a cleared group gives "". The list is
     * read by position, so entries must stay in high, middle, low order.
     */
    private void onRiskChecked(List riskList, RadioGroup group, int checkedId) {
        if (checkedId == R.id.risk_high) {
            riskType = ((CourseDetailResponse.RiskData) riskList.get(0)).getRiskType();
        } else if (checkedId == R.id.risk_middle) {
            riskType = ((CourseDetailResponse.RiskData) riskList.get(1)).getRiskType();
        } else if (checkedId == R.id.risk_low) {
            riskType = ((CourseDetailResponse.RiskData) riskList.get(2)).getRiskType();
        } else {
            riskType = "";
        }
        updatePayButtonState();
    }




    /**
     * Reads the 368 order reply on the pay worker thread.
     */
    public void openAlipay(final Activity paramActivity, final String flag, CourseDetailResponse courseDetailResponse, PayResultCallBack callBack) {


        PayURLData p = JsonParser.fromJson(flag, PayURLData.class);

        if (p == null)
            return;
        // Code "0" takes the order branch. Otherwise alertType "1" shows a toast and "2" shows a
        // phone dialog; any other alertType does nothing.
        if ("0".equals(p.getCode())) {
            if (StringUtils2.isEmpty(p.getOrderInfo())) {
                return;
            }

            final String orderInfo = p.getOrderInfo();
            final String info = p.getBillno();
            final String payType = p.getPayType();

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if ("1".equals(p.getAlertType())) {
            ToastTool.showToast(p.getAlertContent());
        } else if ("2".equals(p.getAlertType())) {
            AlertInfo info = new AlertInfo();
            info.setContent(p.getAlertContent());
            info.setTelephone(p.getAlertTel());
            info.setTitle(p.getAlertTitle());
            info.setAlertType(p.getAlertType());

            // Still on the worker thread, so the dialog data is handed to messageHandler as
            // message 3.
            Message m = new Message();
            m.what = 3;
            m.obj = info;
            messageHandler.sendMessage(m);
        }


    }

    /**
     * Reads the 381 order reply on the pay worker thread and, when code is "0", sends a pay
     * request through the WeChat SDK. The outcome arrives later as the broadcast handled by
     * PayResultReceiver.
     */
    public void openWXpay(final Activity activity, final String flag) {
        // A new API object is created and registered each time, before the request is sent.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
        msgApi.registerApp("YOUR_WX_APP_ID");

        PayWXWayBillData p = JsonParser.fromJson(flag, PayWXWayBillData.class);

        if (p == null)
            return;

        if ("0".equals(p.getCode())) {
            final String info = p.getBillno();
            final String price = p.getPayType();
            // The bill number and the payType field are kept in CoursePayNavigator static fields,
            // outside this activity.
            CoursePayNavigator.orderDesc = info;
            CoursePayNavigator.orderPrice = price;
            List<PayWXWayBillData.PayWXData> wxDatas = p.getOrderInfo();

            // Only the first entry of orderInfo is used. An empty or missing list ends the call
            // with no request and no message.
            if (wxDatas != null && wxDatas.size() > 0) {
                PayWXWayBillData.PayWXData data = wxDatas.get(0);

                PayReq request = new PayReq();
                request.appId = data.getAppid();
                request.partnerId = data.getPartnerid();
                request.prepayId = data.getPrepayid();
                request.packageValue = data.getPackage_();
                request.nonceStr = data.getNoncestr();
                request.timeStamp = data.getTimestamp();
                request.sign = data.getSign();
                msgApi.sendReq(request);
            }
        } else if ("1".equals(p.getAlertType())) {
            ToastTool.showToast(p.getAlertContent());
        } else if ("2".equals(p.getAlertType())) {
            AlertInfo info = new AlertInfo();
            info.setContent(p.getAlertContent());
            info.setTelephone(p.getAlertTel());
            info.setTitle(p.getAlertTitle());
            info.setAlertType(p.getAlertType());

            Message m = new Message();
            m.what = 3;
            m.obj = info;
            messageHandler.sendMessage(m);
        }
    }

    @Override
    protected void setLayout() {
        // Called by the base activity to set the content view, which holds the scrollView that
        // initView fills.
        setContentView(R.layout.pay_activity_layout);

    }

    @Override
    protected void pullDownRefresh() {
        // Pull-down re-sends request 367. Because of isEditedIdCard, fillUserInfo keeps any ID
        // card the user typed.
        refreshData();
    }

    @OnTextChanged(value = {R.id.phone_num_et}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void phoneAfterTextChanged(Editable editable) {
        if (courseDetail == null) {
            return;
        }

        if (editable.toString().length() != 0) {
            clearRightUp.setVisibility(View.VISIBLE);
        } else {
            clearRightUp.setVisibility(View.GONE);
        }
        updatePayButtonState();

        // orderTitle is written only when the text is 11 characters, whether or not it is a valid
        // number. Any other length keeps the old value, which is why commitOp checks the field
        // itself before toPay checks orderTitle.
        if (editable.toString().length() == 11) {
            CoursePayNavigator.orderTitle = editable.toString();

            if (StringUtils2.isMobileNumber(editable.toString())) {
                // Each valid 11-digit number sends a 445 request on a new cached pool. Failures
                // are only printed, and nothing on screen depends on the reply.
                Executors.newCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<KeyValueData> mList = new ArrayList<KeyValueData>();
                        mList.add(new KeyValueData("userToken", UserSession.getUserToken()));
                        mList.add(new KeyValueData("action", "logmobile"));
                        mList.add(new KeyValueData("courseid", courseDetail.getCourseid()));
                        mList.add(new KeyValueData("clmobile", phoneEt.getText().toString()));
                        KeyValueRequest request = new KeyValueRequest(445, mList);
                        try {
                            RequestUrlBuilder.send(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Draws one icon per offered pay way. Each tap goes to clickListener, which sets the pay way
     * and redraws the grid.
     */
    class PayWayAdapter extends RecyclerListBaseAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PayWayViewHolder(LayoutInflater.from(PayActivity.this).inflate(R.layout.pay_way_item_1, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PayWayViewHolder viewHolder = (PayWayViewHolder) holder;
            PayWayData data = (PayWayData) mDataList.get(position);
            // Types "5" and "4" get the coloured image when they match the selected pay way and
            // the white one otherwise. Other types get no image here.
            if ("5".equals(data.getType())) {
                if (CoursePayNavigator.courseId.equals(data.getType())) {
                    viewHolder.icon.setImageResource(R.drawable.weixin_button);
                } else {
                    viewHolder.icon.setImageResource(R.drawable.weixin_button_white);
                }
            } else if ("4".equals(data.getType())) {
                if (CoursePayNavigator.courseId.equals(data.getType())) {
                    viewHolder.icon.setImageResource(R.drawable.zhifubao_button);
                } else {
                    viewHolder.icon.setImageResource(R.drawable.zhifubao_button_white);
                }
            }
            ((TextView) viewHolder.itemView.findViewById(R.id.pay_text)).setText(data.getPaytext());
            // The tag is how clickListener finds the PayWayData behind a tapped icon.
            viewHolder.icon.setTag(data);
            viewHolder.icon.setOnClickListener(clickListener);
        }
    }
}
