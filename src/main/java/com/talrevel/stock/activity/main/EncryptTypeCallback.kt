/*
 * Copies the encryption type from a successful response into MyApplication.encryptType, which
 * MainActivity compares with 1 before any certificate work.
 */
package com.talrevel.stock.activity.main

import com.talrevel.stock.MyApplication
import com.talrevel.stock.data.entity.kotlinData.EncryptType
import com.teldavan.library.data.model.ResultBean

import app.request2.ApiStringCallback

class EncryptTypeCallback : ApiStringCallback<ResultBean<EncryptType>>(){
    override fun onSuccess(response: ResultBean<EncryptType>) {
        MyApplication.encryptType = response.data.encryptType
    }

}
