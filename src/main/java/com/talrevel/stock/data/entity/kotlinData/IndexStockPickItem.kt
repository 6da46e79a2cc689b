/*
 * Models one stock-pick strategy item built on LockType.
 */
package com.talrevel.stock.data.entity.kotlinData

/**
 * The id, lockValue and lockNote go straight to LockType along with fixed 0 and 1. If stocks is
 * omitted, it starts as three new Stock() entries. filterTags returns an empty list when tags is
 * null.
 */
class IndexStockPickItem(
        id: String,
        val name: String,
        val shortdesc: String,
        val tags: List<String>? = null,
        val winrate: String,
        var issubscribe: Int,
        var status: Int,
        var stocks: ArrayList<Stock>? = arrayListOf(
                Stock(),
                Stock(),
                Stock()
        ),
        lockValue: Int?,
        val strategecopy: String?,
        lockNote: String?
) : LockType(
        id,
        0,
        lockValue,
        lockNote,
        1
) {

    /**
     * 过滤空标签
     */
    val filterTags get() = tags?.filter { it.isNotBlank() }.orEmpty()
}
