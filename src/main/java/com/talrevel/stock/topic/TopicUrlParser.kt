/*
 * Turns a link URL's query string into a TopicStockData and passes it to
 * StockNavigator.openStockData. parseParams splits the URL, decodes each key and value, parses
 * "nativeParams" as a JSON list of KeyValueData and stores "type" as "linkifyType". It then
 * converts the map to JSON and back into TopicStockData, so Gson matches keys to fields.
 */
package com.talrevel.stock.topic

import app.request2.GsonProvider
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.TopicStockData
import com.talrevel.stock.data.manager.StockNavigator
import java.net.URLDecoder

class TopicUrlParser {

    companion object {

        fun handleUrl(rawUrl: String, activity: SystemBasicActivity) {
            // Keys and values are decoded after splitting, so an encoded "&" or "=" stays part
            // of the value.
            StockNavigator.openStockData(parseParams(rawUrl), activity)
        }

        // If decoding fails, the raw text is used as is.
        private fun decode(s: String): String {
            var decoded = s
            // URLDecoder also turns "+" into a space, so "a%20b+c" becomes "a b c"; a malformed
            // "%" escape throws, and the raw text is kept.
            try { decoded = URLDecoder.decode(decoded, "UTF-8") } catch (e: Exception) { e.printStackTrace() }
            return decoded
        }

        // Turns the query parameters into a TopicStockData via a JSON round trip
        private fun parseParams(url: String): TopicStockData {
            // Only a URL with exactly one "?" is parsed; any other URL gives an empty map and a
            // TopicStockData with default values.
            val split = url.split("?")
            val map = HashMap<String, Any>()
            if (split.size == 2) {
                val params = split[1].split("&")
                for (p in params) {
                    // A pair without "=" or with more than one "=" is dropped, so "x=1&flag&y=a=b"
                    // keeps only x.
                    val kv = p.split("=")
                    if (kv.size == 2) {
                        val key = decode(kv[0])
                        val value = decode(kv[1])
                        when (key) {
                            "nativeParams" -> try {
                                // If the JSON cannot be parsed, nativeParams is left out of the
                                // map.
                                map[key] = Gson().fromJson(value, object : TypeToken<List<KeyValueData>>() {}.type)
                            } catch (e: JsonParseException) { e.printStackTrace() }
                            "type" -> map["linkifyType"] = value
                            else -> map[key] = value
                        }
                    }
                }
            }
            // Keys that match no TopicStockData field are ignored by Gson, and when a key repeats,
            // the last value wins in the map.
            return GsonProvider.getGson().fromJson(
                GsonProvider.getGson().toJson(map), TopicStockData::class.java
            )
        }
    }
}
