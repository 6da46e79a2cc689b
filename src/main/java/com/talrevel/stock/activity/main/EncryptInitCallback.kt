/*
 * Handles the result of CertManager.requestPermissions started by MainActivity: it ignores the
 * Boolean, logs the session phone number and, if one is stored, has CertManager check that
 * number's certificate.
 */
package com.talrevel.stock.activity.main

import com.talrevel.stock.data.manager.UserSession
import app.ui2.AppLog

import app.callbacks.CertManager
import app.network.ResultUtil
import app.network.RxHttp
import util3.StringUtils2

class EncryptInitCallback : RxHttp.ResultCallback<Boolean> {
    override fun isFirst(): Boolean = ResultUtil.isCacheFirst(this)

    override fun onResult(result: Boolean) {
        AppLog.logDebugTagged("guomi", "mobile:${UserSession.getUserPhone()}")

        if (!StringUtils2.isEmpty(UserSession.getUserPhone())) {
            CertManager.checkCert(UserSession.getUserPhone(), null)
        }

    }
}
