/*
 * One stock entry whose fields all have defaults, so it can be built from partial data.
 */
package com.talrevel.stock.data.entity.kotlinData

data class Stock(
        val innercode: String? = "--",
        val stockcode: String? = "--",
        val stockname: String? = "--",
        val selectedtime: String? = "--",
        val highestupdownrate: String? = "--",
        var isuserstock:Int?=0// 0 代表没选中 1 代表选中
){

        /**
         * Null or any value other than 1 counts as not selected.
         */
        fun isMyStock(): Boolean {
                return 1 ==isuserstock
        }

}
