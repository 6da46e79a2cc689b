/*
 * Holds one bank card record as Gson reads it from JSON, keeping limits, card numbers, tip texts
 * and balance as strings and type codes as Int.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

/**
 * Only transaccountid is nullable; banklogo and bankname each accept either their lowercase key or
 * the camelCase alternate, so both JSON spellings fill the same field.
 */
data class BankCardData(
        val transaccountid: String?,//交易账户id
        @SerializedName(value = "banklogo",alternate = ["bankLogo"])
        val banklogo:String,
        @SerializedName(value = "bankname",alternate = ["bankName"])
        val bankname:String,
        val bankCardId:String, //银行卡id
        val isShowIncreaseLimit:Boolean,
        val bankNo:String,//银行缩写
        val onelimit:String,//单笔限额
        val daylimit:String,//单日限额
        val monthLimit:String,
        val drawmax:String,//取现限额
        val cardno:String,//银行卡号
        val encryptCard:String,//加密银行卡号
        val bankFormatName:String,//格式化银行名称
        val payType:Int,
        val editable:Boolean,//是否可以编辑
        val signPhoneNo:String,//签约手机号
        val comment:String,//卡片上的描述
        val bankLimitTip:String,//限额提示
        val type:Int,
        val cardType:String, //银行卡类型
        val tipContent:String,//提示内容
        val cardTailNo:String,//银行卡尾号
        val hugeTransferTipUrl:String,//大额转账说明页面url
        val balance:String//银行卡余额
)
