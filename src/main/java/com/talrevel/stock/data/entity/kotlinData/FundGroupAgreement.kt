/*
 * Flattens grouped agreements into one KeyValueData list in group order, separating groups by a
 * type flag.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.KeyValueData

data class FundGroupAgreement(val children: ArrayList<Agreement>) {
    fun getList(): ArrayList<KeyValueData> {
        val nodes = ArrayList<KeyValueData>()
        for (index in 0 until children.size) {
            if (index != 0) {
                // Each group after the first has its first agreement marked type "1", so a group
                // must not be empty; the flag changes the stored object.
                children[index].agreements[0].setType("1")
            }
            nodes.addAll(children[index].agreements)
        }
        return nodes
    }
}
