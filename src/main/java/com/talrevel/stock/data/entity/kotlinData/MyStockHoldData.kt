package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * @desc 我的自选持仓信息
 */
data class MyStockHoldData(val holding: ArrayList<FundHoldData>,
                           @SerializedName(value = "fixallot", alternate = ["fixAllot"]) val fixallot: ArrayList<FundHoldData>)
