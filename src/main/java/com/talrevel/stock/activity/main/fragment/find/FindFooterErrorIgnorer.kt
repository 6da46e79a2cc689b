package com.talrevel.stock.activity.main.fragment.find

import com.teldavan.library.network.exception.ApiException

/**
 * 空错误处理，不需要处理错误时可传入该对象。
 */
val FindFooterErrorIgnorer: (ApiException?) -> Unit = { }
