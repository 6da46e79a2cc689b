package com.talrevel.stock.fund.activity

import android.view.View
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode

/**
 * 空操作按钮点击监听器
 * 处理对话框按钮点击事件，默认不执行任何操作
 */
class NoOpDialogListener : CustomDialogWithBuilderMode.OnDialogButtonClickListener {

    /**
     * 处理右侧按钮点击
     * @param dialog 触发点击的对话框实例
     * @param view 被点击的视图
     * @return 是否消耗点击事件
     */
    override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
        // Every handler returns false, so no click is reported as consumed. Any default handling
        // the dialog applies to unconsumed clicks is left in place.
        return false
    }

    /**
     * 处理左侧按钮点击
     * @param dialog 触发点击的对话框实例
     * @param view 被点击的视图
     * @return 是否消耗点击事件
     */
    override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
        return false
    }

    /**
     * 处理广告栏点击
     * @param dialog 触发点击的对话框实例
     * @param view 被点击的视图
     * @return 是否消耗点击事件
     */
    override fun onBannerClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
        return false
    }

    /**
     * 处理确定按钮点击
     * @param dialog 触发点击的对话框实例
     * @param view 被点击的视图
     * @return 是否消耗点击事件
     */
    override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
        // 默认不执行任何操作
        return false
    }
}
