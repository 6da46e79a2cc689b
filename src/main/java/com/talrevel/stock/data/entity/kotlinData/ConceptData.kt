/*
 * Wraps one name string, so equality and hashing compare only that name.
 */
package com.talrevel.stock.data.entity.kotlinData

data class ConceptData(
    val conceptName: String
)
