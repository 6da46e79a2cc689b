package com.talrevel.stock.data.manager;

import android.app.Activity;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.PayResultCallBack;

/**
 * Course / product payment: CourseNavigator (opens the pay page and keeps the result callback)
 * under the names the web and stock-pick pages use.
 */
public class PayManager extends CourseNavigator {

    /** Order and course of the payment in progress (confirmed when the pay result arrives). */
    public static String payOrderId = "";
    public static String payCourseId = "";

    public static void pay(Activity activity, String id, PayResultCallBack callBack) {
        payCourseId = id;
        payCourse(activity, id, callBack);
    }

    public static void payCourse(Activity activity, String courseId, String name, PayResultCallBack callBack) {
        courseName = name == null ? "" : name;
        payCourseId = courseId;
        payCourse(activity, courseId, callBack);
    }

    /** Asks the server for the state of the paid order (request 370, "querybillno"). */
    public static void confirmCoursePay(SystemBasicActivity activity, String orderId, String courseId) {
        if (activity == null || orderId == null || orderId.isEmpty()) {
            return;
        }
        payCourseId = courseId;
        queryBillNo(activity, String.valueOf(payType), orderId);
    }
}
