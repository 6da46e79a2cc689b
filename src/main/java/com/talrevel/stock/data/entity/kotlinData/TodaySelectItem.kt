/*
 * Holds one stock-selection entry: display text, tags, stocks, subscription and status flags, with
 * id and the lock fields passed up to LockType. filterTags gives the tags with blank entries
 * dropped. Equality and hashing use only a fixed subset of the fields declared here, so the
 * inherited lock fields and several display fields take no part.
 */
package com.talrevel.stock.data.entity.kotlinData

class TodaySelectItem (
    id: String,
    /**
     * 擅长标签
     */
    val name: String? = "",
    /**
     * 胜率
     */
    val winrate: String? = "",
    /**
     * 收益率
     */
    val shortdesc: String? = "",
    /**
     * 标签
     */
    val tags: List<String>?,
    /**
     * 选股逻辑描述
     */
    val recomreason: String? = "",
    /**
     * 是否订阅 0未订阅1已订阅
     */
    val issubscribe: Int? = 0,
    val stocks: List<Stock>? = emptyList<Stock>(),
    /**
     * 选股类型 1普通 2会员
     */
    val selecttype:Int?=0,
    /**
     * 1跟踪课程 2不跟踪课程
     */
    val iscourse:Int?=0,
    /**
     * 选股最新交易状态：0正在选股 1交易中 2已止盈 3已止损
     */
    val status:Int?=0,
    /**
     * 按钮文字:立即订阅 10.00 元/月 或 开始跟单
     */
    val button: String = "",
    /**
     * 订阅人数
     */
    val subshortdesc: String = "",
    val backgroundpic: String = "",
    /**
     * 策略说明
     */
    val strategecopy:String?,
    val morestrtip: String = "",
    val subawardtip: String = "",
    lockType: Int?,
    lockStatus: Int?,
    lockMessage: String?,
    lockCode: Int?
) : LockType(id, lockType, lockStatus, lockMessage, lockCode) {
    /**
     * A null tags list gives an empty list, and ["A", " ", ""] gives ["A"]. The list is rebuilt on
     * every read, not cached.
     */
    val filterTags: List<String>
        get() = tags?.filter { it.isNotBlank() } ?: emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the same runtime class; a null other gives false here.
        if (javaClass != other?.javaClass) return false

        other as TodaySelectItem

        // Ten properties are compared. Id, the lock fields, status, subshortdesc, backgroundpic,
        // strategecopy, morestrtip and subawardtip are not, so items that differ only in those are
        // equal.
        if (name != other.name) return false
        if (winrate != other.winrate) return false
        if (shortdesc != other.shortdesc) return false
        if (tags != other.tags) return false
        if (recomreason != other.recomreason) return false
        if (issubscribe != other.issubscribe) return false
        if (stocks != other.stocks) return false
        if (selecttype != other.selecttype) return false
        if (iscourse != other.iscourse) return false
        if (button != other.button) return false

        return true
    }

    /**
     * Hashes nine of the ten fields that equals compares, leaving out button, so equal items
     * always share a hash. Each null field adds 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (winrate?.hashCode() ?: 0)
        result = 31 * result + (shortdesc?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (recomreason?.hashCode() ?: 0)
        // Int fields are added by their value, not through hashCode, and null counts as 0.
        result = 31 * result + (issubscribe ?: 0)
        result = 31 * result + (stocks?.hashCode() ?: 0)
        result = 31 * result + (selecttype ?: 0)
        result = 31 * result + (iscourse ?: 0)
        return result
    }
}
