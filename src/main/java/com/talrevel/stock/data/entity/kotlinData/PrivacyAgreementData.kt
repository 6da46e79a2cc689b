/*
 * Holds a privacy agreement's title, url and version string, together with an AgreeData value
 * named disAgree.
 */
package com.talrevel.stock.data.entity.kotlinData

data class PrivacyAgreementData(val title :String ,
                                val url :String,
                                val disAgree : AgreeData,
                                val version :String)
