/*
 * Wraps an ArrayList of KeyValueData entries as one agreements value.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.KeyValueData

import java.util.ArrayList

data class Agreement(
  val agreements: ArrayList<KeyValueData>
)
