/*
 * Generic wrapper that pairs a payload of any type with an error number and message.
 */
package com.talrevel.stock.data.entity

data class IdCardData<T>(
    val data: T,
    val error_no: Int,
    val error_info: String

)
