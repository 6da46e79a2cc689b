package com.talrevel.stock.fund.activity

import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.fund.fragment.FundListFragment
import com.talrevel.stock.fund.fragment.FundMoreInfoFragment
import com.talrevel.stock.fund.fragment.UnbindBankCardFragment

/**
 * type is the value sent through the intent and must stay unique, since lookup takes the first
 * match. titleStr is mutable and shared by every user of the constant.
 */
enum class FundFragmentEnum(val type: Int, val fragment: Class<out BaseFragment>, var titleStr: String? = null) {
    FUND_MORE_INFO(1, FundMoreInfoFragment::class.java, "历史净值及业绩"),
    FUND_LIST_POSITION_DISTRUTED(2, FundListFragment::class.java, "组合持仓分布"),
    FUND_UNBIND_BANK_CARD(3, UnbindBankCardFragment::class.java, "解绑银行卡")
}
