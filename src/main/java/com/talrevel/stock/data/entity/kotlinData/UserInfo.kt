/*
 * Holds user profile fields; two of them accept alternate JSON keys.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

data class UserInfo(
        val headicon: String,//用户头像
        @SerializedName(alternate = ["userName"], value = "username") val username: String,//用户名
        val realname: String,//用户姓名
        @SerializedName(alternate = ["mobile"], value = "bindmobile") val bindmobile: String,//绑定的手机号
        val gender: Int,//用户性别
        val slogan: String,//用户签名
        val logoutUrl: String,
        val isSetPassword: Int//是否设置密码
)
