/*
 * Holds three share strings, and only ngwshare may be null.
 */
package com.talrevel.stock.data.entity.kotlinData

data class ShareEcodeImgUrl(
        val ngwshare:String?,
        val quoteshare:String,
        val hkshare:String
)
