/*
 * A generic key-value pair that a picker shows by its key.
 */
package com.talrevel.stock.data.entity

import com.google.gson.annotations.SerializedName

import app.pickertext.PickerViewText

/**
 * Gson fills value from the JSON field "value" or, failing that, "values".
 */
data class KeyValuePairEx<T>(var key: String, @SerializedName(value = "value", alternate = ["values"])  var value: T) : PickerViewText {
    override  fun getPickerViewText():String {
        return key
    }
}
