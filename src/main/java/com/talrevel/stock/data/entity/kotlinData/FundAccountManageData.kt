package com.talrevel.stock.data.entity.kotlinData

/**
 * @describe:基金账户管理（开通、完善资料）相关的数据
 */
data class FundAccountManageData(
    val isOpen: Boolean,
    val needMakeUpTip: String,
    val needMakeUpBasic: Int,
    val needMakeUpBank: Int,
    val needMakeUpPassword: Int,
    val needMakeUpRiskTest: Int,
    val riskTestUrl: String,
    val privateQualifiedUrl: String?,
    val assetCertificateUrl: String?,
    val tip: String,
    val servicePhone: String
    )
