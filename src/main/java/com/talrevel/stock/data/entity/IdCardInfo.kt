/*
 * Holds identity-card fields; only name, idNumber and validPeriod are var, so only they can
 * change.
 */
package com.talrevel.stock.data.entity

data class IdCardInfo(
    val face: Boolean,
    var name: String,
    val sex: String,
    val ethnicity: String,
    val birthDate: String,
    val address: String,
    var idNumber: String,
    val issueAuthority: String,
    var validPeriod: String
)
