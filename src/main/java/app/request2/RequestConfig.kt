package app.request2

import com.talrevel.stock.data.entity.KeyValueData
import com.teldavan.library.network.ApiException
import java.lang.reflect.Type

/**
 * 统一接口请求配置
 */
class RequestConfig<T> {
    /**
     * Both lists start empty, never null.
     */
    var params: ArrayList<KeyValueData> = arrayListOf()
    var headers: ArrayList<KeyValueData> = arrayListOf()
    var successCallback: ((T?) -> Unit)? = null
    var errorCallback: ((ApiException?) -> Unit)? = null
    var genericType: Type? = null
    /**
     * This is a val initialised to null, so it is always null; genericType is the settable type.
     */
    val resultClass: Class<T>? = null
    var showDialog: Boolean = false
    var loadingShown: Boolean = false
    var showToast: Boolean = false
    var enabled: Boolean = true
    var cancelable: Boolean = false
    var cacheEnabled: Boolean = false
    var retryCount: Int = 0
    var silent: Boolean = false
}
