/*
 * Runs the course purchase screen: onCreate reads the course id from the intent, then initView
 * binds views, registers the payment-result receiver and starts the first loadCourseInfo. The
 * first response with data fills the course details and builds the coupon list with a no-coupon
 * entry at index 0; later responses only refresh the coupon label, price and discount. The pay
 * button needs a method picked first, then posts an order request and, for WeChat, hands the
 * returned fields to the WeChat SDK. A broadcast reports the outcome, and success closes the
 * screen.
 */
package com.talrevel.stock.fund.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.talrevel.stock.R;
import com.lxj.xpopup.XPopup;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.HomeCourseEntity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.SchoolCourseCouponEntity;
import com.talrevel.stock.data.entity.SchoolCourseEntity;
import com.talrevel.stock.data.entity.SchoolCoursePayInfo;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fund.dialog.SchoolCourseCouponPopup;
import com.talrevel.stock.tool.ToastTool;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ui2.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import app.network.RxHttp;
import app.network.ResultUtil;
import util3.StringUtils2;

public class SchoolCoursePayActivity extends SystemBasicSubActivity implements View.OnClickListener, SchoolCourseCouponPopup.OnCouponChooseListener {

    /**
     * Intent extra key under which startActivity stores the course id that onCreate reads back
     * into courseId.
     */
    public static final String BUNDLE_COURSE_ID = "bundle_course_id";

    private TextView course_name, course_slogo, course_time, course_teacher_name;
    private ConstraintLayout course_layout;
    private ImageView course_image;
    private ImageView selector_weixin;
    private ConstraintLayout pay_weixin;
    private ImageView selector_alipay;
    private ConstraintLayout pay_alipay;
    private RelativeLayout pay_btn;
    private TextView course_hint;
    private ImageView titleBackImg;
    private ConstraintLayout title_layout;
    private String courseId;
    /**
     * Stays "0" until a method row is tapped, and the pay button refuses to continue while it is
     * "0"; "5" selects request 867 and the WeChat path, any other value request 868.
     */
    private String payType = "0";//支付类型 5微信 4支付宝
    private TextView course_price;
    /**
     * Created and registered in initView; onDestroy unregisters it only when it is non-null.
     */
    private BroadcastReceiver payResultReceiver;

    private View nextButton;
    private View course_discount_line;
    private TextView course_discount;
    private TextView choose_fee_tv;
    private TextView choose_fee_status;
    private View fee_choose_layout;

    /**
     * Usable coupons from the first response; once filled, a placeholder sits at index 0, so real
     * coupons start at 1. Null or empty means no coupon can be chosen.
     */
    private List<SchoolCourseCouponEntity> coupons;

    /**
     * Overwritten by every course response that has data; onPaySuccess passes it on only when
     * non-empty.
     */
    private String wechatMiniPath;

    /**
     * Index into coupons, where 0 is the placeholder, so the default means no coupon; read by the
     * pay request and by the reload branch of loadCourseInfo.
     */
    private int selectedCouponIndex = 0;
    /**
     * Built on the first open with the list and index of that moment, then reused by every later
     * open.
     */
    private SchoolCourseCouponPopup couponPopup;
    private String orderNumber;

    /**
     * True until a first response with data has been handled; it decides whether a response fills
     * the whole page, whether it dismisses the dialog, and whether a request carries ApplyCoupon.
     */
    private boolean firstLoad = true;

    /**
     * Requests course data (request 866) for courseId, optionally priced with couponCode.
     * Parameters are built at call time, so ApplyCoupon follows firstLoad as it is when the
     * request starts, not when it returns.
     */
    private void loadCourseInfo(String couponCode) {
        List<KeyValueData> keyValueDataList = new ArrayList<>();
        keyValueDataList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        keyValueDataList.add(new KeyValueData("ProductCode", courseId));
        keyValueDataList.add(new KeyValueData("OpenId", UserSession.getOpenId()));
        // Null or empty couponCode, as sent by refreshData, leaves out the CouponCode pair.
        if (!TextUtils.isEmpty(couponCode)){
            keyValueDataList.add(new KeyValueData("CouponCode",couponCode));
        }
        // Example: refreshData on the first load sends ApplyCoupon with no code; a later reload
        // for an entry whose code is empty sends neither pair.
        if(firstLoad||!TextUtils.isEmpty(couponCode)){
            keyValueDataList.add(new KeyValueData("ApplyCoupon","true"));
        }
        mDisposables.add(RxHttp.request(866, keyValueDataList, SchoolCourseEntity.class, new RxHttp.ResultCallback<SchoolCourseEntity>() {
            @Override
            public void onResult(SchoolCourseEntity result) {
                // Only the first load shows the dialog, so only its response dismisses it; this
                // runs before the null check so an empty first reply still clears it.
                if(firstLoad){
                    dismissDialog(0);
                }
                // A null result or data changes nothing on screen and leaves firstLoad true.
                if (result == null || result.getData() == null) {
                    return;
                }
                HomeCourseEntity entity = result.getData();
                wechatMiniPath = entity.getWechatminipath();
                if (firstLoad) {
                    course_name.setText(entity.getTitle());
                    course_slogo.setText(entity.getDescription());
                    Glide.with(SchoolCoursePayActivity.this).load(entity.getImgurl()).transform(new RoundedCorners(6)).into(course_image);
                    course_time.setText(entity.getClassopen());
                    course_teacher_name.setText(entity.getTeacher());
                    course_hint.setText(entity.getHint());
                    // The server's list object is kept and modified in place below.
                    coupons = entity.getEnablecoupons();
                    // No coupons: hide nextButton, show the none-available text and make the row
                    // unclickable.
                    if(StringUtils2.isListEmpty(coupons)){
                        nextButton.setVisibility(View.GONE);
                        choose_fee_status.setText("暂无可使用的优惠券");
                        fee_choose_layout.setClickable(false);
                    }else{
                        // Inserting the placeholder shifts every server coupon up by one, which is
                        // why the search below starts at 1.
                        coupons.add(0,new SchoolCourseCouponEntity("不使用优惠券"));
                        nextButton.setVisibility(View.VISIBLE);
                        fee_choose_layout.setClickable(true);
                        choose_fee_status.setText("不使用优惠券");
                        //默认选中上次使用的优惠券
                        if(!TextUtils.isEmpty(entity.getCouponcode())){
                            // Example: entries [placeholder, A, B] with couponcode B call
                            // chooseIndex(2), which sets the index and starts a reload with B
                            // while firstLoad is still true.
                            for(int i  = 1;i<coupons.size();i++){
                                SchoolCourseCouponEntity couponEntity = coupons.get(i);
                                if(entity.getCouponcode().equals(couponEntity.getCouponcode())){
                                    chooseIndex(i);
                                    break;
                                }
                            }
                        }
                    }
                    // Cleared after the list is built, so later responses, including the
                    // chooseIndex reload above if it returns after this line, take the else
                    // branch.
                    firstLoad = false;
                }else{
                    // 重新获取优惠券信息
                    if(coupons!=null&&coupons.size()>selectedCouponIndex){
                        SchoolCourseCouponEntity couponEntity = coupons.get(selectedCouponIndex);
                        // The placeholder shows the status text; a real coupon shows its amount in
                        // choose_fee_tv instead.
                        if(couponEntity.isEmptyCoupon()){//未选择优惠券
                            choose_fee_tv.setVisibility(View.GONE);
                            choose_fee_status.setVisibility(View.VISIBLE);
                            choose_fee_status.setText("不使用优惠券");
                            choose_fee_tv.setVisibility(View.GONE);
                        }else{
                            choose_fee_tv.setVisibility(View.VISIBLE);
                            choose_fee_status.setVisibility(View.GONE);
                            choose_fee_tv.setText(couponEntity.getCouponAmount());
                        }
                    }
                }

                // Price and discount are set on every response, so a coupon change updates them;
                // e.g. grandamount "99.00" shows ¥99.00.
                course_price.setText("¥" + entity.getGrandamount());
                // Only an empty value or the exact string "0" hides the row; e.g. "20" shows it as
                // 已优惠20元优惠.
                if (TextUtils.isEmpty(entity.getDiscountamount()) || "0".equals(entity.getDiscountamount())) {
                    course_discount_line.setVisibility(View.GONE);
                    course_discount.setVisibility(View.GONE);
                } else {
                    course_discount_line.setVisibility(View.VISIBLE);
                    course_discount.setVisibility(View.VISIBLE);
                    course_discount.setText(String.format("已优惠%s元优惠", entity.getDiscountamount()));
                }
            }

            @Override
            public boolean isFirst() {
                return ResultUtil.isCacheFirst(this);
            }
        }));
    }

    /**
     * Shows the coupon chooser through XPopup on the first call; later calls reshow that same
     * instance instead of rebuilding it.
     */
    private void showCouponPopup() {
        if(couponPopup==null){
            couponPopup = new SchoolCourseCouponPopup(this,coupons,selectedCouponIndex,this);
            new XPopup.Builder(this).asCustom(couponPopup).show();
        }else{
            couponPopup.show();
        }
    }

    /**
     * Binds views and listeners, sets up the status bar, starts the first load, then wires the
     * coupon row and registers the receiver. Needs courseId set beforehand because refreshData
     * sends it.
     */
    private void initView() {
        nextButton = findViewById(R.id.next_btn);
        course_discount_line = findViewById(R.id.course_discount_line);
        course_discount = findViewById(R.id.course_discount);
        choose_fee_tv = findViewById(R.id.choose_fee_tv);
        choose_fee_status = findViewById(R.id.choose_fee_status);
        fee_choose_layout = findViewById(R.id.fee_choose_layout);
        titleBackImg = (ImageView) findViewById(R.id.titleBackImg);
        titleBackImg.setOnClickListener(this);
        title_layout = (ConstraintLayout) findViewById(R.id.title_layout);
        course_name = (TextView) findViewById(R.id.course_name);
        course_slogo = (TextView) findViewById(R.id.course_slogo);
        course_time = (TextView) findViewById(R.id.course_time);
        course_teacher_name = (TextView) findViewById(R.id.course_teacher_name);
        course_layout = (ConstraintLayout) findViewById(R.id.layout_course);
        course_image = (ImageView) findViewById(R.id.course_image);
        selector_weixin = (ImageView) findViewById(R.id.selector_weixin);
        pay_weixin = (ConstraintLayout) findViewById(R.id.pay_weixin);
        pay_weixin.setOnClickListener(this);
        selector_alipay = (ImageView) findViewById(R.id.selector_alipay);
        pay_alipay = (ConstraintLayout) findViewById(R.id.pay_alipay);
        pay_alipay.setOnClickListener(this);
        pay_btn = (RelativeLayout) findViewById(R.id.pay_btn);
        pay_btn.setOnClickListener(this);
        course_hint = (TextView) findViewById(R.id.course_hint);
        course_price = (TextView) findViewById(R.id.course_price);
        StatusBarHelper.initStatusBar(this);
        StatusBarHelper.setStatusBarMode(this);
        StatusBarHelper.adjustTitleBar(title_layout, this);
        refreshData();

        fee_choose_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first response, or when none came back, coupons is null or empty and
                // a tap does nothing.
                if(StringUtils2.isListEmpty(coupons)){
                    return;
                }
                showCouponPopup();
            }
        });
        payResultReceiver = new PayResultReceiver();
        // Not exported, so it gets course_wxpay_result broadcasts only from within the app;
        // onDestroy undoes the registration.
        registerReceiver(payResultReceiver, new IntentFilter("course_wxpay_result"), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Opens the screen for the course id passed as flag, unless needLoginByContext reports that a
     * login is needed, in which case nothing is started.
     */
    public static void startActivity(Context context, String flag) {
        if (UserSession.needLoginByContext(context)) {
            return;
        }

        Intent intent = new Intent(context, SchoolCoursePayActivity.class);
        intent.putExtra(BUNDLE_COURSE_ID, flag);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.activity_school_course_pay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, whose refreshData sends it as ProductCode; without the extra it
        // stays null.
        if (getIntent() != null) {
            courseId = getIntent().getStringExtra(BUNDLE_COURSE_ID);
        }
        initView();
    }

    @Override
    public void onClick(View view) {
        // The two method rows set payType and flip both selector images so only the tapped one is
        // activated.
        switch (view.getId()) {
            case R.id.titleBackImg:
                finish();
                break;
            case R.id.pay_weixin:
                payType = "5";
                selector_weixin.setActivated(true);
                if (!payType.equals("0")) {
                    selector_alipay.setActivated(false);
                }
                break;
            case R.id.pay_alipay:
                payType = "4";
                selector_alipay.setActivated(true);
                if (!payType.equals("0")) {
                    selector_weixin.setActivated(false);
                }
                break;
            case R.id.pay_btn:
                // No method chosen: toast and stop before any dialog or request.
                if (payType.equals("0")) {
                    ToastTool.showToast("请选择支付方式");
                    return;
                }
                showDialog(0);
                List<KeyValueData> keyValueDataList = new ArrayList<>();
                keyValueDataList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
                keyValueDataList.add(new KeyValueData("ProductCode", courseId));
                // Sends the selected entry's code, which at index 0 is the placeholder's own code;
                // with no coupons the pair is left out.
                if(!StringUtils2.isListEmpty(coupons)&&coupons.size()>selectedCouponIndex){
                    keyValueDataList.add(new KeyValueData("CouponCode",coupons.get(selectedCouponIndex).getCouponcode()));
                }
                keyValueDataList.add(new KeyValueData("OpenId", UserSession.getOpenId()));
                // Request 867 for WeChat ("5"), 868 otherwise; on a request error the second
                // callback dismisses the dialog and shows a failure toast.
                mDisposables.add(RxHttp.requestWithFirstError(true, false, "5".equals(payType) ? 867 : 868, keyValueDataList, SchoolCoursePayInfo.class, new RxHttp.ResultCallback<SchoolCoursePayInfo>() {
                    @Override
                    public void onResult(SchoolCoursePayInfo result) {
                        // Dismissed before any check, so a reply of any shape closes the loading
                        // dialog.
                        dismissDialog(0);
                        if (result != null) {
                            if (!result.isSuccess()) {
                                // A failed reply shows its message, or a fallback text when the
                                // message is empty.
                                ToastTool.showToast(TextUtils.isEmpty(result.getMessage()) ? "支付失败" : result.getMessage());
                            } else {
                                if (result.getData() != null) {
                                    orderNumber = result.getData().getOrdernumber();
                                    if ("5".equals(payType)) {
                                        // The prepay fields from jsonres are copied one to one
                                        // into a PayReq and sent through the WeChat SDK; a null
                                        // jsonres sends nothing.
                                        if (result.getData().getJsonres() != null) {
                                            SchoolCoursePayInfo.PayWXData data = result.getData().getJsonres();
                                            IWXAPI api = WXAPIFactory.createWXAPI(SchoolCoursePayActivity.this, null);
                                            PayReq request = new PayReq();
                                            request.appId = data.getAppid();
                                            request.partnerId = data.getPartnerid();
                                            request.prepayId = data.getPrepayid();
                                            request.packageValue = data.getPackage_();
                                            request.nonceStr = data.getNoncestr();
                                            request.timeStamp = data.getTimestamp();
                                            request.sign = data.getSign();
                                            api.sendReq(request);

                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(result.getData().getOrderinfo())) {
                                            Runnable payRunnable = new Runnable() {

                                                @Override
                                                public void run() {
                                                }
                                            };

                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                        }
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public boolean isFirst() {
                        return ResultUtil.isCacheFirst(this);
                    }
                }, new RxHttp.ErrorCallback() {
                    @Override
                    public void onError(Throwable error) {
                        dismissDialog(0);
                        ToastTool.showToast("创建订单失败");
                    }
                }));
                break;
        }
    }

    @Override
    protected void refreshData() {
        // Shows dialog 0, which loadCourseInfo dismisses while firstLoad is true, then loads
        // without a coupon code.
        showDialog(0);
        loadCourseInfo(null);
    }

    /**
     * Toasts, passes wechatMiniPath from the latest course response to MyApplication when it is
     * non-empty, and closes the screen.
     */
    private void onPaySuccess(){
        ToastTool.showToast("支付成功");
        if (!TextUtils.isEmpty(wechatMiniPath)){
            MyApplication.getInstance().launchWXMinorProcedure(wechatMiniPath);
        }
        finish();
    }


    /**
     * Reads the int extra result: 0 counts as success; any other value, including the -1000
     * default used when the extra is missing, shows the cancel toast.
     */
    class PayResultReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("result", -1000);
            if (result == 0) {
                onPaySuccess();
            } else {
                ToastTool.showToast("支付取消");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * Reselecting the current index returns at once with no request. Example: index 2, choosing 1
     * sets index 1 and reloads with coupons[1]'s code; the index is set first so the reload branch
     * of loadCourseInfo reads the new value.
     */
    public void chooseIndex(int position) {
        if (selectedCouponIndex == position){
            return;
        }
        selectedCouponIndex = position;
        if(coupons!=null&&coupons.get(position)!=null){
            loadCourseInfo(coupons.get(selectedCouponIndex).getCouponcode());
        }

    }
}
