/*
 * Holds one comment on a forum post, with its author, paragraph content, like state and nested
 * floor comments, and gives a multi-item list adapter its view type through getItemType.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talrevel.stock.data.entity.TopicContentData

data class NewTopicDataComment  (
        val forumID: Int, //帖子id
        val parentType: Int, //1 帖子类型
        val parentID: Int,
        val id: Long,
        val mainID: Long,
        val levelSign: Int, //二级评论层级：0帖子评论(一级评论)；1回复框评论(二级评论)；2小图标评论(二级评论)
        var likeNum: Int,
        val replyNum: Int, //回复我的评论个数
        val userID: Long, //用户id
        val userName: String,
        val userLogoUrl: String,//用户icon
        var h5url: String,
        val addTime: String, //评论时间
        val sign: Int, //1 已经举报
        val content: String, //评论内容
        val contentFormat: List<TopicContentData>, //段落对象
        val floor: List<NewTopicDataComment>?,
        var like: Int, //点赞 1，没有点赞 0
        val sourceUserID: Long, //发布id
        val sourceUserName: String?,//发布人姓名
        val sourceTitle: String?
) : MultiItemEntity{

        /**
         * The type is 1 only when id and mainID are both 0L; for example, id=0 with mainID=7 gives
         * type 0.
         */
        override fun getItemType(): Int =
            if (id == 0L&&mainID==0L) 1 else 0
}
