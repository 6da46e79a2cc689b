/*
 * Holds the personal-center response as immutable values: PersonalData wraps a status result, code
 * and message around one Data payload, and Data groups the user's profile, two share entries, the
 * simulated portfolio list, a friend relation, a teacher profile and a live list. All classes are
 * nested but not inner, so each can be built without an outer instance, and no code here reads or
 * checks the fields.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.KeyValueData

/**
 * 个人中心
 */
class PersonalData(
  val result: String,
  val code: Int,
  val message: String,
  val dataResult: Data
)
{
    /**
     * shareInfo and buleDiamondInfo use the same ShareInfo shape, and no section is declared
     * nullable.
     */
    data class Data(
      val userInfo: UserInfo,
      val shareInfo: ShareInfo,
      val buleDiamondInfo: ShareInfo,
      val simulateCombin: SimulateCombin,
      val friendRelation: FriendRelation,
      val famousteacher: FamousTeacher,
      val liveDatas: LiveData
)

    /**
     * Counts and flags such as gender, isAuthentication and isWatch are plain Int, with no range
     * enforced here.
     */
    data class UserInfo(
      val userId: String,
      val userName: String,
      val slogan: String,
      val resume: String,
      val interestedNumber: Int,
      val followerNumber: Int,
      val userStockNumber: Int,
      val favoriteNumber: Int,
      val userLogoUrl: String,
      val userLogoUrlLarge: String,
      val gender: Int,
      val isAuthentication: Int,
      val isWatch: Int,
      val userIcons: List<Int>,
      val userRole: Int,
      val practisCert: String
)

    data class ShareInfo(
      val title: String,
      val content: String,
      val url: String
)

    data class SimulateCombin(
      val data: List<SimulateData>,
      val title: String
)

    /**
     * Yields, ratios and flags are typed as String, so any numeric use needs parsing by the
     * caller.
     */
    data class SimulateData(
      val accountID:String,
      val datas:List<KeyValueData>,
      val fID: String,
      val iconUrl:String,
      val isShow:String,
      val monthYield:String,
      val name:String,
      val target:String,
      val totalYield:String,
      val winRatio: String,
      val yieldUrl: String,
      val courseID: String,
      val historyinfo: String,
      val historytitle: String,
      val locktxt: String,
      val type: String
)

    /**
     * Unlike the outer class, result is Int and code is String here, so the two status shapes are
     * not interchangeable.
     */
    data class FriendRelation(
      val result: Int,
      val code: String,
      val message: String,
      val relation: Int
)

    data class FamousTeacher(
      val userId: String,
      val certificateNo: String,
      val labels: List<String>,
      val summary: String
)

    /**
     * result is a Boolean here, unlike the other status fields, and data may be an empty list.
     */
    data class LiveData(
      val result: Boolean,
      val message: String,
      val data: List<Live>
)

    data class Live(
      val liveid: String,
      val livename: String,
      val userid: String,
      val username: String,
      val liveswitch: String,
      val replynum: String,
      val livetype: String,
      val liveonlinenum: String,
      val liveurl: String,
      val isvideo: String,
      val livetitle: String,
      val streamid: String,
      val videoid: String,
      val livechannel: String,
      val displayone: String,
      val graphicauth: String,
      val livestatus: String
)


}
