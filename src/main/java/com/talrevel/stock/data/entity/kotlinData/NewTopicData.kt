/*
 * Holds one topic page: paging counters, three comment lists, the main post's id, title, author
 * and share link, and integer flags for replies, favorites and sharing.
 */
package com.talrevel.stock.data.entity.kotlinData

/**
 * Only favorited is a var, so it alone can be changed after construction.
 */
data class NewTopicData(

    val dataIndex: Int,

    val dataPageSize: Int,

    val dataTotalPage: Int,

    val dataTotalNum: Int,

    val position: Int,

    val data: ArrayList<NewTopicDataComment>,
    val dataList: ArrayList<NewTopicDataComment>,
    val likeList: ArrayList<NewTopicDataComment>,

    val mainId: Long,

    val title: String,

    val content: String, // 副标题

    val setting: NewTopicSetting?,

    val shareUrl: String, // 分享地址

    val mainUserID: Long, // title作者的

    val noReplay: Int, // 是否评论

    var favorited: Int, // 是否收藏

	/**
	 * 是否可分享1 不可0
	 */
	val transferSwitch: Int,

	/**
	 * 是否可分享1 不可0
	 */
	val allowShare: Int
)
