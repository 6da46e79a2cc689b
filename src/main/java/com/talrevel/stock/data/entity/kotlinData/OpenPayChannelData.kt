package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

/**
 * 描述: 支付方式
 */
data class OpenPayChannelData(val userChannelInfos: ArrayList<ChannelInfo>, val remark:String) {
}
