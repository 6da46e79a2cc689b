/*
 * Wraps a success flag defaulting to true, a nullable message and a nullable mutable DefaultData
 * list.
 */
package com.talrevel.stock.data.entity.kotlinData

data class DefaultDataBean(
    var success:Boolean=true,
    var message:String?,
    var data:MutableList<DefaultData>?
)
