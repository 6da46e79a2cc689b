/*
 * Wraps a search response: result, code and message around a SearchInfo holding sell-area rows and
 * stock rows. Both row types report MultiItemEntity types, 3 and 2, so they can share one list
 * with type-1 SearchHead titles.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 搜索数据
 */
data class SearchResult(
        val result: Int,
        val code: Int,
        val message: String,
        val searchInfo: SearchInfo
) {


    data class SearchInfo(
            val sellAreas: List<SellArea>,
            val stocks: List<Stock>
    ) {
        /**
         * Overrides equals and hashCode because tagName is an Array, which the generated
         * data-class versions would compare by reference.
         */
        data class SellArea(
                val id: String,
                val name: String,
                val tagName: Array<String>
        ) : MultiItemEntity {
            override fun getItemType(): Int {
                return 3
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SellArea) return false

                if (id != other.id) return false
                if (name != other.name) return false
                // contentEquals compares element by element. Two SellAreas holding separate arrays
                // ["a","b"] with the same id and name are therefore equal.
                if (!tagName.contentEquals(other.tagName)) return false

                return true
            }

            override fun hashCode(): Int {
                // Folds id, name and the array's content hash with the factor 31, keeping the hash
                // consistent with the content-based equals.
                var result = id.hashCode()
                result = 31 * result + name.hashCode()
                result = 31 * result + tagName.contentHashCode()
                return result
            }

        }

        /**
         * Keeps the generated equality over all four fields, unlike SearchBean, which compares
         * stockcode only.
         */
        data class Stock(
                val innercode: String,
                val stockcode: String,
                val stockname: String,
                val market: String
        ) : MultiItemEntity {
            override fun getItemType(): Int {
                return 2
            }
        }

        /**
         * Compares both lists in order, element by element, so SellArea's content-based equals
         * decides matches for sell areas.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchInfo) return false

            if (sellAreas != other.sellAreas) return false
            if (stocks != other.stocks) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sellAreas.hashCode()
            result = 31 * result + stocks.hashCode()
            return result
        }
    }
}
