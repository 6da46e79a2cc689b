/*
 * A Gson type token for String, passed together with a String deserializer.
 */
package com.talrevel.stock.find.fragment

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String>() {
}
