/*
 * Carries no instance state, only integer type codes in its companion.
 */
package com.talrevel.stock.data.entity

class BaseFundInfo {
    /**
     * The codes 1, 2 and 3 are distinct, so each selects one case.
     */
    companion object {
        //分析指标
        const val type_analysis_index = 1
        //当前持仓分布
        const val type_current_distributed = 3
        //资产配置分布
        const val type_posotion_distributed = 2
    }
}
