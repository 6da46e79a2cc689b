package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName
import com.talrevel.stock.data.entity.StockIndexData

import java.io.Serializable
import java.util.ArrayList

/**
 * 我的自选股
 */
data class MyStock(val update: String, val hurl: String, val hint: String, val autorank: ArrayList<Int> = arrayListOf(), val autonum: Int, @SerializedName(value = "list", alternate = ["data"]) val list: ArrayList<StockData> = arrayListOf(), val mindexes: ArrayList<StockIndexData.Index> = arrayListOf(), val userIndex: StockIndexData.Index) : Serializable
