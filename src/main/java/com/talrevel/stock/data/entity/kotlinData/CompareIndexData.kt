/*
 * Holds an id and name with a mutable isCheck flag, and is Serializable.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.io.Serializable

data class CompareIndexData (
    val id:String,
    val indexName:String,
    var isCheck:Boolean
):Serializable
