/*
 * Plain Serializable data classes for the message centre. MsgCenter ties a category to its unread
 * count and latest Record. OneTypeData wraps a page of Records, and each Record carries the
 * PageParams that decide where a click leads. Numbers default to zero and text to empty.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.io.Serializable

/**
 * 基金消息：消息中心的分类（MsgCenter）和一类消息的分页列表（OneTypeData 的 Record）。
 */
class MessageData {

    /** 消息中心的一个分类，带最新一条消息和未读数 */
    data class MsgCenter(
        var category: Int = 0,
        var categoryName: String = "",
        var icon: String = "",
        var count: Int = 0,
        var latestRecord: Record = Record()
    ) : Serializable

    /** 一类消息的一页 */
    data class OneTypeData(
        var data: ArrayList<Record>? = null
    ) : Serializable

    /**
     * Every property has a default, so Record() is valid and the default latestRecord of MsgCenter
     * is an empty message. PageParams must stay Serializable for a Record to serialize.
     */
    data class Record(
        var title: String = "",
        var content: String = "",
        var sendTime: String = "",
        var sendTimeDescription: String = "",
        var pageParams: PageParams = PageParams()
    ) : Serializable

    /** 点击消息后跳转的参数：skipCategory 0 页面，1 网页，10 话题 */
    data class PageParams(
        var skipCategory: Int = 0,
        var pageCategory: String = "",
        var tradeCategoryInt: Int = 0,
        var fundCategory: Int = 0,
        var id: String = "",
        var fundCode: String = "",
        var fundName: String = "",
        var innerCode: String = "",
        var market: String = "",
        var strategyCode: String = "",
        var url: String = ""
    ) : Serializable
}
