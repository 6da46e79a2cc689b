package com.talrevel.stock.data.entity.kotlinData

/**
 * 返回的开户信息
 */
data class FundOpenAccountInfoData(
        val name: String,
        val idNo: String,
        val idType: String,
        val idTypeDesc: String,
        val genderDesc: String,
        val eMail: String,
        val province: String,
        val city: String,
        val country: String,
        val address: String,
        val idEndDate: String,
        val phone: String,
        val decPhone: String,
        val gender: String,
        val birthday: String,
        val profession: String,
        val professionDesc: String,
        val holder: String,
        val holderIdNo: String,
        val holderIdEndDate: String,
        val beneficiary: String,
        val beneficiaryIdNo: String,
        val beneficiaryIdEndDate: String,
        val mistakeDesc: String,
        val taxIdentityType: Int,
        val taxIdentityTypeDesc: String,
        val bankNo: String,
        val bankAccountNo: String,
        val bankName: String,
        val bankAccount: String,
        val branchBank: String,
        val addTime: String,
        val nationality: String,
        val nationalityDesc: String,
        val liveNation: String,//居住国家(地区)
        val completeInformation: Boolean
)
