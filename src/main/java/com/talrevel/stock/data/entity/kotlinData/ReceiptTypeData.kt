/*
 * Holds an int code, a name, a list of icon strings and a tip; only isDefault is var, so it alone
 * can be reassigned after construction.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

data class ReceiptTypeData(val receiptType: Int,
                           var isDefault: Boolean,
                           val name: String,
                           val icons: ArrayList<String> ,
                           val tip: String
)
