/*
 * One menu entry: h5url, icon, name and an integer targetType.
 */
package com.talrevel.stock.data.entity.kotlinData

data class Menu (val h5url:String,
                 val icon:String,
                 val name:String,
                 val targetType:Int)
