/*
 * Groups the user info, contact phone and id, banners and navigation modules into one immutable
 * record.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.ADLinkData

data class MyTabResponse(val userinfo: UserInfo,
                         val contactphone: String,
                         val contactid: String,
                         val banners: List<ADLinkData>,
                         val navmodules: List<ADLinkData>)
