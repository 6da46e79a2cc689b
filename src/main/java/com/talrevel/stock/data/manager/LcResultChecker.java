package com.talrevel.stock.data.manager;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.TradeLCBasicData;
import com.talrevel.stock.tool.ToastTool;

/**
 * LC 响应结果校验。
 */
public class LcResultChecker {

    /**
     * 统一成功/失败判断，result 不为 1 时提示响应信息。
     *
     * @param response LC 响应
     * @param activity 产生请求的 Activity
     * @param requestContext 请求上下文
     * @return true=成功, false=失败
     */
    public static boolean checkResult(TradeLCBasicData response,
                                      SystemBasicActivity activity,
                                      ActivityRequestContext requestContext) {
        // A null response fails without a toast. Only a result of exactly 1 succeeds; any other
        // result shows its message as a toast.
        if (response == null) return false;
        if (response.getResult() != 1) {
            ToastTool.showToast(response.getMessage());
            return false;
        }
        return true;
    }
}
