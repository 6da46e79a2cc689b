/*
 * Serializable record holding a fund's codes, a type name and a URL.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.io.Serializable

data class FundCompany(val ctypename:String,val code:String,
                       val fundcode:String, val url:String): Serializable
