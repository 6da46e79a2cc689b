/*
 * Response wrapper with a success flag that defaults to true, an optional message and the
 * attention payload.
 */
package com.talrevel.stock.data.entity.kotlinData

data class UserAttentionData(
        var success: Boolean = true,
        var message: String?,
        var data: UserAttentionDataBean
)
