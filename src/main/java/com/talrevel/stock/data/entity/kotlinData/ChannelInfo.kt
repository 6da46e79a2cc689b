/*
 * Channel record whose limits stay as strings; only status is var, so changing it changes equality
 * and hash.
 */
package com.talrevel.stock.data.entity.kotlinData

data class ChannelInfo(
        val userId: String,
        val channelCode: String,
        val channelName: String,
        var status: Int,
        val singleLimitAmount: String,
        val dayLimitAmount: String,
        val monthLimitAmount: String,
        val h5Url: String
)
