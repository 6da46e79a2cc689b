/*
 * Groups timed fund data, type entries and fund companies into one Serializable value.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.io.Serializable

data class FundList(
    val timedata: List<FundData>,
    val typelist: List<TypeList>,
    val ctypes: List<FundCompany>
) : Serializable
