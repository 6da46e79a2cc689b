/*
 * Holds mutable link text and target URL, defaulting to the privacy-policy link.
 */
package com.talrevel.stock.data.entity.kotlinData

data class LinkData(
        var content: String = "《示例应用隐私政策》",
        var url: String = "https://h5.example/agreement/time/privacy.html"
)
