/*
 * Holds a customer service phone number plus button text and tip strings.
 */
package com.talrevel.stock.data.entity.kotlinData

data class VerifyMobileData(
        val customerPhone: String,//客服电话号
        val buttonText: String,
        val tip: String
)
