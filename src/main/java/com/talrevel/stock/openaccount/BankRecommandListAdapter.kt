/*
 * Binds each FundBankInfoData in the list to an item_recommand_bank_list row, showing its bankname
 * and putting its comment text into the bank limit field.
 */
package com.talrevel.stock.openaccount

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.FundBankInfoData

class BankRecommandListAdapter() :
    BaseQuickAdapter<FundBankInfoData, BaseViewHolder>(R.layout.item_recommand_bank_list) {
    override fun convert(helper: BaseViewHolder, item: FundBankInfoData) {
        helper.setText(R.id.bankName, item.bankname)
        helper.setText(R.id.bankLimitText, item.comment)
    }
}
