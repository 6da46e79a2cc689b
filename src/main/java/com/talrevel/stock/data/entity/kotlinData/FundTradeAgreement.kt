/*
 * Holds the agreement entries as one list of KeyValueData items in a data class.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.KeyValueData
import java.util.ArrayList

data class FundTradeAgreement(
    val agreements:ArrayList<KeyValueData>
)
