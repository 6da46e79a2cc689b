/*
 * Holds a package name with its version name and integer version code.
 */
package com.talrevel.stock.data.entity.kotlinData

data class VivoData(
        val packageName: String,
        val versionName: String,
        val versionCode: Int
)
