/*
 * Turns a section title into a list row of type 1, with equality based on the title text.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 标题特殊处理为实体类
 */

data class SearchHead(val titleName: String) :
        MultiItemEntity {
    /**
     * Type 1 stays distinct from the 2 and 3 that the search result rows return, so headers can
     * get their own layout.
     */
    override fun getItemType(): Int {
        return 1
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchHead) return false

        if (titleName != other.titleName) return false

        return true
    }

    override fun hashCode(): Int {
        return titleName.hashCode()
    }
}
