/*
 * Describes one banner: shared content plus iOS- and Android-specific content, integer type codes,
 * an ID, begin and end strings, a title and a link.
 */
package com.talrevel.stock.data.entity.kotlinData

data class IndexBanner (val displayContent :String,
                        val displayType:Int,
                        val DisplayContentIOS:String,
                        val displayContentAndroid:String,
                        val type:Int,
                        val bannerID : Int,
                        val begin: String,
                        val end: String,
                        val title: String,
                        val Url: String)
