package app.request2

import com.google.gson.reflect.TypeToken

/**
 * 统一接口请求配置: creates a RequestConfig that records T as its genericType and resultClass, so
 * the callback parses the response into T. The settings themselves live in RequestConfig.java.
 */
inline fun <reified T> RequestConfig(): RequestConfig<T> = RequestConfig(object : TypeToken<T>() {}.type)
