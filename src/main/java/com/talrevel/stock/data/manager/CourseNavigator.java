/*
 * Static helpers that open course screens, start course payment and queue payment and coupon
 * requests. Public static fields hold checkout values that any screen can read or set.
 * payCourseWithPhone keeps the caller's callback in payCallBack, then starts PayActivity with an
 * ActivityRequestContext stored under "initRequest". queryBillNo and requestCouponList do not send
 * anything themselves: they build key/value lists with a request ID and hand them to the
 * activity's request cache.
 */
package com.talrevel.stock.data.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talrevel.stock.CourseDescActivity;
import com.talrevel.stock.CourseDetailActivity1;
import com.talrevel.stock.CourseVideoMoreActivity;
import com.talrevel.stock.PayActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.CouponData;
import com.talrevel.stock.data.entity.CoursePayDateData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PayResultCallBack;

import java.util.ArrayList;
import java.util.List;

import util3.StringUtils2;

public class CourseNavigator {

    public static int payType = -1;
    public static String courseId = "";
    public static String courseName = "";
    public static CouponData selectedCoupon;
    public static boolean isCouponEnabled = true;
    public static String couponCode = "";
    public static CoursePayDateData selectedPayDate;

    public static String orderTitle = "";
    public static String orderDesc = "";
    public static String orderPrice = "";

    /**
     * Holds one callback at a time; each payCourseWithPhone call that passes the login check
     * replaces the previous one, and the callback is not carried in the Intent.
     */
    public static PayResultCallBack payCallBack;

    public static void payCourse(Activity activity, String courseId, PayResultCallBack payResultCallBack){
        // Passes an empty phone, so payCourse is payCourseWithPhone with no phone number.
        payCourseWithPhone(activity,courseId,"",payResultCallBack);
    }

    /**
     * 跳转课程付款页面
     */
    public static void payCourseWithPhone(Activity activity, String id, String userPhone, PayResultCallBack payResultCallBack){
        // Checks login against WebPageLauncher.activity, not the passed activity; when checkLogin
        // returns true, nothing is stored or launched.
        if(UserManager.checkLogin(WebPageLauncher.activity,1))return;
        CourseNavigator.payCallBack = payResultCallBack;
        ActivityRequestContext mBasicRequest = new ActivityRequestContext();
        mBasicRequest.setId(id);
        mBasicRequest.setUserPhone(userPhone);
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        // Uses the same "initRequest" key as openCourseDetailForResult.
        mBundle.putSerializable("initRequest", mBasicRequest);
        mIntent.putExtras(mBundle);
        mIntent.setClass(activity, PayActivity.class);
        activity.startActivity(mIntent);
    }

    /**
     * Returns 0 for any input Double.parseDouble rejects, including null and "abc"; "12.5" gives
     * 12.5. A real zero can't be told apart from a failed parse.
     */
    public static double parseDoubleSafe(String value){
        double doubleValue = 0;
        try {
            doubleValue = Double.parseDouble(value);
        }catch (Exception e){

        }
        return doubleValue;
    }

    /*
       请求查询订单
     */
    public static void queryBillNo(SystemBasicActivity activity,String nPayType,String billno){
        List<KeyValueData> mKeyValues = new ArrayList<KeyValueData>();
        mKeyValues.add(new KeyValueData("action", "querybillno"));
        mKeyValues.add(new KeyValueData("billno", billno));
        mKeyValues.add(new KeyValueData("paytype", nPayType));
        ActivityRequestContext mRequestContext = new ActivityRequestContext();
        mRequestContext.setRequestID(370);
        mRequestContext.setKeyValueDatas(mKeyValues);
        // Only queues the request on the activity; the querybillno call is sent wherever that
        // cache is processed.
        activity.addRequestToRequestCache(mRequestContext);
    }

    public static void requestCouponList(SystemBasicActivity activity, String cid, String cost){
        ActivityRequestContext mRequestContext = new ActivityRequestContext();
        mRequestContext.setRequestID(418);
        List<KeyValueData> mKeyValues = new ArrayList<KeyValueData>();
        mKeyValues.add(new KeyValueData("userToken", UserManager.getUserToken()));
        mKeyValues.add(new KeyValueData("action", "getcouponlist"));
        mKeyValues.add(new KeyValueData("index", "1"));
        // Asks for page 1 with 50 items, so at most the first 50 coupons come back from this call.
        mKeyValues.add(new KeyValueData("size", "50"));
        mKeyValues.add(new KeyValueData("cid", cid));
        // ucost is sent only when cost is non-empty, so a null or empty cost requests the list
        // without a cost filter.
        if(!StringUtils2.isEmpty(cost))
            mKeyValues.add(new KeyValueData("ucost", cost));
        mRequestContext.setKeyValueDatas(mKeyValues);
        activity.addRequestToRequestCache(mRequestContext);
    }

    /**
     * Opens the course description screen with the course id in the request; the target receives
     * it through moveNextActivity.
     */
    public static void openCourseDesc(SystemBasicActivity activity, String courseId){
        ActivityRequestContext mBasicRequest = new ActivityRequestContext();
        mBasicRequest.setId(courseId);
        activity.moveNextActivity(CourseDescActivity.class, mBasicRequest);
    }

    /**
     * 打开课程首页
     */
    public static void openCourseDetail(SystemBasicActivity activity,String courseId){
        ActivityRequestContext mBasicRequest = new ActivityRequestContext();
        mBasicRequest.setId(courseId);
        activity.moveNextActivity(CourseDetailActivity1.class, mBasicRequest);
    }

    public static void openCourseVideoMore(SystemBasicActivity activity,String courseId){
        ActivityRequestContext mBasicRequest = new ActivityRequestContext();
        mBasicRequest.setId(courseId);
        activity.moveNextActivity(CourseVideoMoreActivity.class, mBasicRequest);
    }

    /**
     * Returns without opening anything when checkLoginOrBind reports true; otherwise it opens the
     * detail screen with type 1, which openCourseDetail does not set.
     */
    public static void openCourseDetailForResult(SystemBasicActivity activity, String courseId, int requestCode){
        if(UserManager.checkLoginOrBind(activity))
            return;
        ActivityRequestContext mBasicRequest = new ActivityRequestContext();
        mBasicRequest.setId(courseId);
        mBasicRequest.setType(1);
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("initRequest", mBasicRequest);
        mIntent.putExtras(mBundle);
        mIntent.setClass(activity, CourseDetailActivity1.class);
        // Started for a result, so the caller gets the outcome back in onActivityResult under
        // requestCode.
        activity.startActivityForResult(mIntent,requestCode);
    }

}
