/*
 * Models an event box detail response: the fields code, success and message wrap one Event. The
 * Event nests tags, plates, related stocks, optional history and a DkRightData value, all as
 * immutable data classes.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

// 事件盒子详情


data class EventDetailsData(
        val code: Int,
        val success: Boolean,
        val message: String,
        val data: Event
)
{


    /**
     * Every field is non-null except eventhistories, so callers must handle a missing history.
     */
    data class Event(
            val topicid: String,
            val topictitle:String,
            val topiccontent: String,
            val imgurl: String,
            val eventtitle: String,
            val eventtags: List<Tag>,
            val eventcontent: String,
            val createtime: String,
            val topicplates: List<Plate>,
            val eventstocks: List<EventStock>,//事件关联股票实体类
            val eventhistories: HistoryData?,//历史事件实体类
            val dangerous: String,
            val dkright: DkRightData
    )



    data class Plate(
            val plateid:String,
            val platename:String,
            val platetype:Int
    )

    data class Tag(
            val id: String,
            val name: String,
            val content: String,
            val color: String
    )
    /**
     * Prices and rates such as nowprice, updownrate and updownrateval are held as String, so
     * arithmetic needs parsing first.
     */
    data class EventStock(
            val id: String,
            val innercode: String,
            val stockcode:String,
            val stockname: String,
            val market: String,
            val nowprice: String,
            val updownrate: String,
            val description: String,
            val suggest: String,
            val updownrateval: String,
            val updown: String
    )
    /**
     * totalrecord is stored apart from the list, and nothing here keeps it equal to the list's
     * size.
     */
    data class HistoryData(
            val totalrecord: Int,
            val eventhistories: ArrayList<History>
    ){
        data class History(
                val eventcontent: String,
                val publishtime: String
        )
    }
}
