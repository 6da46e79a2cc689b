/*
 * Holds an ordered list of column titles, where a title counts as shown when isVisible or
 * isForceVisible is set. The string and list methods walk data in order with that same filter, so
 * names and ids line up by position.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

data class MyStockTitle(val data: ArrayList<Title>) {

    fun getTitleStr(): String {
        val titleBuilder = StringBuilder()
        for (i in data.indices) {
            val title = data[i]
            if (title.isVisible || title.isForceVisible) {
                titleBuilder.append(title.name)
                // A comma is added only if some later title is also shown, so none trails; for
                // A(shown), B(hidden), C(shown) the result is "A,C". The tail is rescanned for
                // each shown title.
                if (data.subList(i + 1, data.size).any { it.isVisible || it.isForceVisible }) {
                    titleBuilder.append(",")
                }
            }
        }
        return titleBuilder.toString()
    }

    fun getTitleList(): ArrayList<String> {
        val titleList = arrayListOf<String>()
        for (title in data) {
            if (title.isVisible || title.isForceVisible)
                titleList.add(title.name)
        }
        return titleList
    }

    fun getTitleIDsStr(): String {
        val titleBuilder = StringBuilder()
        for (i in data.indices) {
            val title = data[i]
            if (title.isVisible || title.isForceVisible) {
                titleBuilder.append(title.id)
                if (data.subList(i + 1, data.size).any { it.isVisible || it.isForceVisible }) {
                    titleBuilder.append(",")
                }
            }
        }
        return titleBuilder.toString()
    }

    fun getTitleIdsList(): ArrayList<String> {
        val titleList = arrayListOf<String>()
        for (title in data) {
            if (title.isVisible || title.isForceVisible)
                titleList.add(title.id.toString())
        }
        return titleList
    }

    /**
     * Matches by name against all titles, shown or hidden, and returns true at the first match
     * with colorScheme set.
     */
    fun isColorRank(name: String): Boolean {
        for (i in data.indices) {
            if (name == data[i].name && data[i].colorScheme) {
                return true
            }
        }
        return false
    }

    data class Title(val id: Int, val name: String, val colorScheme: Boolean, var isVisible: Boolean, val isForceVisible: Boolean, val helpUrl: String) {
        /**
         * Equality and hashCode use only id, so titles with the same id but different names or
         * flags are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Title && other.id == id) {
                return true
            }
            return false
        }

        override fun hashCode(): Int {
            return id
        }
    }

    data class Info(val status: String, val info: String)
}
