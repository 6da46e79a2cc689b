/*
 * Holds six string variants of one image, from thumbnail and crop up to original.
 */
package com.talrevel.stock.data.entity.kotlinData

data class NewTopicImageSetting (
        val thumbnail: String,
        val crop: String,
        val small: String,
        val middle: String,
        val large: String,
        val original: String
)
