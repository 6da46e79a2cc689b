/*
 * Nests the event payload: Data pairs a list of AiStockResponse.AiData topic traces with a list of
 * Event records.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.talrevel.stock.data.entity.AiStockResponse
import java.util.ArrayList

data class EventData(val data: Data) {

    data class Data(val topictraces: ArrayList<AiStockResponse.AiData>,
                    val events: ArrayList<Event>)

    /**
     * Each event carries its own lists of Tag and Plate entries, and all fields stay as plain
     * Strings.
     */
    data class Event(val eventid: String, val eventtitle: String, val eventtags: ArrayList<Tag>,
                     val eventcontent: String, val createtime: String, val topicplates: ArrayList<Plate>)

    data class Tag(val id: String, val name: String, val color: String, val content: String)

    data class Plate(val plateid: String, val platename: String, val platetype: Int)
}
