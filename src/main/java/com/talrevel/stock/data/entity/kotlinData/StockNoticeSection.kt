/*
 * Wraps MessageData for a sectioned list, as either a header row or a data row.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.chad.library.adapter.base.entity.SectionEntity
import com.talrevel.stock.data.entity.MessageData

class StockNoticeSection :SectionEntity<MessageData>{
    /**
     * Header rows accept a null title.
     */
    constructor( isHeader:Boolean,header:String?):super(isHeader,header)
    constructor( data:MessageData):super(data)
}
