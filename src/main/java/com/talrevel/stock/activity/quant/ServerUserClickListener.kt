/*
 * On click, opens the home page of the response's server user, by id and name, through
 * ActionRouter with the fixed arguments 1 and true.
 */
package com.talrevel.stock.activity.quant

import android.view.View
import com.talrevel.stock.data.entity.QuantDKHomePlusResponse
import com.talrevel.stock.data.manager.ActionRouter

internal class ServerUserClickListener(private val response: QuantDKHomePlusResponse) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActionRouter.openUserHomePage(1, response.serveruserid,
                response.serverusername, true)
    }
}
