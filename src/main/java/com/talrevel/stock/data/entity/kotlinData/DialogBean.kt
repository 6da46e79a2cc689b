package com.talrevel.stock.data.entity.kotlinData

import java.io.Serializable

/**
 * @name  弹出的dialog实体
 * isChangeCard false 隐藏”更换卡“按钮
 *              true  显示”更换卡“按钮
 */
data class DialogBean(
        var cardId: String? = "",//银行卡id
        var fundCode: String,//基金代码
        var tradeType: Int,//交易类型
        var isUseKuaiyingbao: Boolean,//是否使用快赢宝
        var isChangeCard: Boolean//是否显示“更换卡”按钮
) : Serializable
