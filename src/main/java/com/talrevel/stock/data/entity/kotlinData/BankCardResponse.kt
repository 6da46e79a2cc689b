/*
 * Carries the bank card list plus a service hotline and H5 URL.
 */
package com.talrevel.stock.data.entity.kotlinData

data class BankCardResponse(
        val userBankModels:ArrayList<BankCardData>,
        val serviceHotline:String,//客服电话
        val h5Url:String //H5页面url
)
