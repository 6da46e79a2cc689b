/*
 * Describes one selectable item by its name, win rate, descriptions, tags, stocks and status
 * flags.
 */
package com.talrevel.stock.data.entity.kotlinData

/**
 * id and the four lock arguments are not stored as properties here; they are only passed to the
 * LockType constructor.
 */
class QuantitySelectionItem (
    id:String,
    val name: String,
    val winrate: String?="",
    val shortdesc: String?="",
    val tags: String?,
    val selectedtime: String?, val stocks: Stocks?, val selecttype: Int?, val iscourse: Int?, val status: Int?,
    val strategecopy: String?,
    lockType: Int?,
    lockStatus: Int?,
    lockMessage: String?,
    lockFlag: Int?
) : LockType(id, lockType, lockStatus, lockMessage, lockFlag)
