/*
 * Starts a payment from an activity, with pay() sending the order object to a handler chosen by
 * its runtime type. The WeChat route registers the app with the WeChat SDK. It then sends a PayReq
 * built from the first order entry.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;

import com.talrevel.stock.data.entity.PayHuaweiWayBillData;
import com.talrevel.stock.data.entity.PayURLData;
import com.talrevel.stock.data.entity.PayWXWayBillData;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import util3.StringUtils2;

public class PayHelper {
    private Activity activity;

    public PayHelper(Activity activity) {
        this.activity = activity;
        ChannelConfig.isTestMode();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Returns without doing anything when data is null or its order info is empty.
     */
    public void payWithUrl(PayURLData data) {
        if(data == null) {
            return;
        }
        if(!StringUtils2.isEmpty(data.getOrderInfo())) {
            data.getOrderInfo();
            data.getBillno();
            data.getPayType();
            Runnable r = () -> emptyTask();
            new Thread(r).start();
        }
    }

    public void payWithHuawei(PayHuaweiWayBillData data) {

    }

    /**
     * data must not be null. The bill number and pay type are written to CoursePayNavigator's
     * static orderDesc and orderPrice before the order list is checked, so those fields change
     * even when no request is sent.
     */
    public void payWithWeChat(PayWXWayBillData data) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        CoursePayNavigator.orderDesc = data.getBillno();
        CoursePayNavigator.orderPrice = data.getPayType();
        // Only the first entry of a non-empty list is used; a null or empty list sends no request.
        List<PayWXWayBillData.PayWXData> orderInfo = data.getOrderInfo();
        if (orderInfo != null && orderInfo.size() > 0) {
            PayWXWayBillData.PayWXData orderInfoBean = orderInfo.get(0);
            final PayReq request = new PayReq();

            // Each PayReq field is copied unchanged from the order entry; nothing is recomputed or
            // signed on this side, so sign must already match the other values.
            request.appId = orderInfoBean.getAppid();
            request.partnerId = orderInfoBean.getPartnerid();
            request.prepayId = orderInfoBean.getPrepayid();
            request.packageValue = orderInfoBean.getPackage_();
            request.nonceStr = orderInfoBean.getNoncestr();
            request.timeStamp = orderInfoBean.getTimestamp();
            request.sign = orderInfoBean.getSign();
            msgApi.sendReq(request);
        }
    }

    /**
     * Null or any other type matches no branch and is ignored, since instanceof is false for null.
     */
    public void pay(Object data) {
        if(data instanceof PayURLData) {
            payWithUrl((PayURLData) data);
        }
        else if(data instanceof PayWXWayBillData) {
            payWithWeChat((PayWXWayBillData)data);
        }
        else if(data instanceof PayHuaweiWayBillData){
            payWithHuawei((PayHuaweiWayBillData)data);
        }
    }

    private static void emptyTask() {};
    public final int requestCode = 4001;
}
