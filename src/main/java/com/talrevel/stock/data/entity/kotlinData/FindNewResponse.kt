package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.ADLinkData

/**
 * Holds no state and only groups the types below. They are nested, not inner, so each can be built
 * without a FindNewResponse instance.
 */
class FindNewResponse {
    /**
     * Generated equals and hashCode cover all four fields, including the mutable ArrayLists, so
     * changing a list's contents changes the result.
     */
    data class FindNewData(
        val banners: ArrayList<ADLinkData>,//轮播图
        val columns: ArrayList<ADLinkData>,//综合栏目
        val video: VideoModel,//视频
        val article: ArticleModel//文章
    )
    data class VideoModel(
        val title: String,//视频模块标题
        val videolist: ArrayList<Video>//视频列表
    )
    data class Video(
        val id: String,
        val videotitle: String,//视频标题
        val videodesc: String,//视频描述
        val videoimgurl: String,//视频图片
        val videoprice: String,//视频价格
        val h5url: String//视频h5地址
    )
    data class ArticleModel(
        val title: String,//文章模块标题
        val articlelist: ArrayList<Artical>//文章列表
    )
    data class Artical(
        val id: String,
        val articletitle: String,//文章标题
        val articleauthor: String,//文章作者
        val articleimgurl: String,//文章图片
        val h5url: String//文章h5地址
    )
    data class VideoType(
        val typeid: String,//视频类型
        val typename: String//视频类型名称
    )
    data class ColumnModel(
        val title: String,//专栏模块标题
        val subtitle: String,//专栏模块描述
        val imgurl: String,//专栏模块头像
        val desc: String,//专栏模块订阅描述
        val columnlist: ArrayList<Column>//专栏列表
    )

    data class Column(
        val id: String,
        val columntitle: String,//专栏标题
        val columnimgurl: String,//专栏图片
        val columntime: String,//专栏时间
        val columnurl: String,//专栏查看详情地址
        val resourcetype: Int,//资源类型
        val resourceid: String,//视频id or 文章id
        val columndesc: String//专栏描述
    )
}
