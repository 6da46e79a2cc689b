/*
 * Holds lock-check fields and derives boolean flags from their integer codes.
 */
package com.talrevel.stock.data.entity.kotlinData

/**
 * 锁检测接口
 */
open class LockType(var id: String, var islock: Int? =0, var unlocktype: Int? = 0, var unlockgourl: String? = "", var hasrecord: Int?=0) {
    /**
     * Unlock type 1 gives isDK and 2 gives isSP; null or any other value makes both false.
     */
    val isDK: Boolean
        get() = unlocktype == 1
    val isDkHasRecord: Boolean
        get() =   this.hasrecord==1

    val isLock: Boolean
        get() = islock==1
    val isSP: Boolean
        get() = unlocktype == 2
}
