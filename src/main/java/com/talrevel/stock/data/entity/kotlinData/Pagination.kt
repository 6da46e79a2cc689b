/*
 * Holds the paging parameters read from JSON by Gson. Every field is nullable and defaults to 0,
 * except column, which defaults to null.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

data class Pagination(
    @SerializedName(value = "totaldata")val totaldata: Int?=0,
    @SerializedName(value = "boundaryid")val boundaryid: Long?=0,
    @SerializedName(value = "size")val size: Int?=0,
    @SerializedName(value = "maxboundaryid")val maxboundaryid: Long?=0,
    @SerializedName(value = "column")val column: Int?=null,
    @SerializedName(value = "minboundaryid")val minboundaryid: Long?=0,
    @SerializedName(value = "order")val order: Int?=0,
    @SerializedName(value = "direction")val direction: Int?=0
)
