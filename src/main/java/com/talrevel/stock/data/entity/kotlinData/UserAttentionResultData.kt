/*
 * Response wrapper whose data field is a single boolean result flag.
 */
package com.talrevel.stock.data.entity.kotlinData

data class UserAttentionResultData(
        var success: Boolean = true,
        var message: String?,
        var data: Boolean
)
