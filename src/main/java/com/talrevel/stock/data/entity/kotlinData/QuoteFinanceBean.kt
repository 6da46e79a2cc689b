/*
 * Groups financial data rows under a title and a type for an adapter list that shows several kinds
 * of item. getItemType maps type to one of three view types. getQuarterData reshapes data into
 * five slots, each holding an inner list, and fills any missing period with a placeholder bean.
 * The two annual grids are built on their first request and then cached in private fields, so
 * later changes to data or currentContentType do not rebuild them.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.chad.library.adapter.base.entity.MultiItemEntity

data class QuoteFinanceBean (
    var type: Int,
    var title: String,
    var currentShowType: Int = 0,
    var currentContentType: Int = 0,
    var data: List<QuoteFinanceDataBean>,
    var showInfo: Boolean = false
) : MultiItemEntity {
    /**
     * Cached result of getListYearData, holding one annual-report bean per year; it stays null
     * until first built.
     */
    private var listYearData: ArrayList<List<QuoteFinanceDataBean>>?= null
    /**
     * Cached result of getListYearDataAdd, holding four period beans per year; it stays null until
     * first built.
     */
    private var listYearDataAdd: ArrayList<List<QuoteFinanceDataBean>>? = null


    override fun getItemType(): Int {
        // Types 0, 1 and 5 share view type 0 and type 3 gets view type 1; any other type, such as
        // 2 or 4, falls to view type 2.
        return when (type) {
            0, 1 -> {
                0
            }
            3 -> {
                1
            }
            5 -> {
                0
            }
            else -> {
                2
            }
        }
    }

    /**
     * 获取前5年的y年报，空数据补充
     */
    private fun getListYearData():List<List<QuoteFinanceDataBean>>{
        listYearData= ArrayList()
        // data must be non-empty because data[0] is read here. If data[0] has types 4, the window
        // ends at its own year; otherwise it ends one year earlier, so endYear Y with types 2
        // covers years Y-5 to Y-1.
        val startYear = if (data[0].types==4){
            data[0].endYear
        }else{
            data[0].endYear-1
        }
        // Runs five times, from the oldest year to the newest.
        for (i in startYear-4..startYear){
            val temp= ArrayList<QuoteFinanceDataBean>()
            val data2 =ArrayList<QuoteFinanceDataBean>()
            data.forEach {
                if (it.endYear == i && it.types == 4){
                    data2.add(it)
                }
            }
            // Only the first matching row of a year is kept; a year with no match gets a
            // placeholder carrying the year as a string and types 4.
            if(data2.isNotEmpty()){
                temp.add(data2[0])
            }else{
                temp.add(QuoteFinanceDataBean(i.toString(),4))
            }
            listYearData!!.add(temp)
        }
        return listYearData!!
    }
    /**
     * 获取前5年+Q1,中报，9月，y年报一年的数据，空数据补充
     */
    private fun getListYearDataAdd(): List<List<QuoteFinanceDataBean>> {
        listYearDataAdd= ArrayList()
        val startYear = if (data[0].types==4){
            data[0].endYear
        }else{
            data[0].endYear-1
        }
        for (i in startYear-4..startYear){
            val temp= ArrayList<QuoteFinanceDataBean>()
            // Each year's inner list always holds four beans, in types order 1 to 4.
            for (j in 1..4){
                val data2 =ArrayList<QuoteFinanceDataBean>()
                data.forEach {
                    if (it.endYear == i && it.types == j){
                        data2.add(it)
                    }
                }
                if(data2.isEmpty()){
                    temp.add(QuoteFinanceDataBean(i.toString(),j))
                }else{
                    temp.add(data2[0])
                }
            }
            listYearDataAdd!!.add(temp)
        }
        return listYearDataAdd!!
    }

    /**
     * 获取最新5个数据
     */
    private fun getNewestData(): List<List<QuoteFinanceDataBean>> {
        val tempList = mutableListOf<List<QuoteFinanceDataBean>>()
        var types = 0
        var lastYear = 0
        // Takes at most the first five rows, keeping their order in data.
        val subList = if (data.size >= 5) {
            data.subList(0, 5)
        } else {
            data.subList(0, data.size)
        }
        for (i in 0 until 5) {
            val lastYearTemp = ArrayList<QuoteFinanceDataBean>()
            if (i < subList.size) {
                lastYearTemp.add(subList[i])
                lastYear = subList[i].endYear
                types = subList[i].types
            } else {
                // Pads the empty slots from the last real row's year and types; when that types is
                // 4, the year goes up by one and types becomes 1. With empty data, every slot is a
                // placeholder for year 0 and types 0.
                if (types==4) {
                    lastYear++
                    types=1
                }
                lastYearTemp.add(QuoteFinanceDataBean(lastYear.toString(), types))
            }
            tempList.add(lastYearTemp)
        }
        return tempList.toList()
    }

    /**
     * 获取y年报数据
     */
    private fun getYearData(): List<List<QuoteFinanceDataBean>> {
        // Uses the four-period grid only when type is 0 and currentContentType is 0, 2, 6 or 10;
        // every other case uses the annual-only grid.
        return if (type == 0&&(currentContentType in listOf(0,2,6,10))){
            listYearDataAdd?:getListYearDataAdd()
        }else{
            listYearData?:getListYearData()
        }
    }

    fun getQuarterData(types: Int): List<List<QuoteFinanceDataBean>> {
        // Types 0 gives the newest rows and 4 gives the yearly grid; any other value picks that
        // period in each of the five years.
        val list= when (types) {
            0 -> {
                 getNewestData()
            }
            4 ->{
                getYearData()
            }
            else ->{
                // Unlike the annual grids, this window ends at data[0].endYear itself, so types 2
                // with endYear Y covers years Y-4 to Y.
                val startYear = data[0].endYear
                val newList= ArrayList<List<QuoteFinanceDataBean>> ()
                for (i in startYear-4..startYear){
                    val temp= ArrayList<QuoteFinanceDataBean>()
                    val data2 =ArrayList<QuoteFinanceDataBean>()
                    data.forEach {
                        if (it.endYear == i && it.types == types){
                            data2.add(it)
                        }
                    }
                    if(data2.isEmpty()){
                        temp.add(QuoteFinanceDataBean(i.toString(), types))
                    }else{
                        temp.add(data2[0])
                    }
                    newList.add(temp)
                }
                newList
            }
        }
        return list
    }

}
