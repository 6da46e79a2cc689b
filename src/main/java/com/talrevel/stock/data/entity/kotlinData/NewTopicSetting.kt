/*
 * Holds the topic settings, which are made up of a single NewTopicImageSetting for image sizes.
 */
package com.talrevel.stock.data.entity.kotlinData

data class NewTopicSetting (val imageSize: NewTopicImageSetting)
