/*
 * Holds one integer encryption type code in an immutable data class.
 */
package com.talrevel.stock.data.entity.kotlinData

data class EncryptType(val encryptType: Int)
