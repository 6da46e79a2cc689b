package com.talrevel.stock.topic

import app.request2.GsonProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.TopicStockData
import com.talrevel.stock.data.manager.StockNavigator
import java.net.URLDecoder

class TopicUrlParser {

    companion object {

        fun handleUrl(rawUrl: String, activity: SystemBasicActivity) {
            var decoded = rawUrl
            // If decoding fails, the raw URL is used as is. Decoding happens before splitting, so
            // an encoded "&" or "=" becomes a separator.
            try { decoded = URLDecoder.decode(decoded, "UTF-8") } catch (e: Exception) { e.printStackTrace() }
            StockNavigator.openStockData(parseParams(decoded), activity)
        }

        // Turns the query parameters into a TopicStockData via a JSON round trip
        private fun parseParams(url: String): TopicStockData {
            // Parameters are read only when there is exactly one "?". Otherwise the result is a
            // default TopicStockData.
            val split = url.split("?")
            val map = HashMap<String, Any>()
            if (split.size == 2) {
                val params = split[1].split("&")
                for (p in params) {
                    // A pair whose value contains "=" splits into more than 2 parts and is
                    // dropped.
                    val kv = p.split("=")
                    if (kv.size == 2) {
                        when (kv[0]) {
                            "nativeParams" -> map[kv[0]] = Gson().fromJson(kv[1], object : TypeToken<List<KeyValueData>>() {}.type)
                            "type" -> map["linkifyType"] = kv[1]
                            else -> map[kv[0]] = kv[1]
                        }
                    }
                }
            }
            return GsonProvider.getGson().fromJson(
                GsonProvider.getGson().toJson(map), TopicStockData::class.java
            )
        }
    }
}
