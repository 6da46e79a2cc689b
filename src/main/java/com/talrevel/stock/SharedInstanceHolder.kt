/*
 * Holds one shared NiuBaoPayBinding. getInstance throws NullPointerException if called before
 * setInstance.
 */
package com.talrevel.stock

import app.binding.NiuBaoPayBinding

object SharedInstanceHolder {
    private var instance: NiuBaoPayBinding? = null

    fun setInstance(value:NiuBaoPayBinding){
        instance = value
    }

    fun getInstance(): NiuBaoPayBinding {
        return instance!!
    }
}
