/*
 * Response wrapper pairing an integer code with one package version record.
 */
package com.talrevel.stock.data.entity.kotlinData

data class VivoResopnse(
        val code:Int,
        val data:VivoData
)
