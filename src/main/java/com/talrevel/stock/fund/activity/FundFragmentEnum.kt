package com.talrevel.stock.fund.activity

import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.fund.fragment.FundMoreInfoFragment
import com.talrevel.stock.fund.fragment.UnbindBankCardFragment

/**
 * The fragments FundFragmentActivity hosts: the int type travels in the intent, titleStr is the
 * title bar text.
 */
enum class FundFragmentEnum(val type: Int, val titleStr: String, val fragment: Class<out BaseFragment>) {
    FUND_MORE_INFO(0, "更多信息", FundMoreInfoFragment::class.java),
    FUND_UNBIND_BANK_CARD(1, "解绑银行卡", UnbindBankCardFragment::class.java)
}
