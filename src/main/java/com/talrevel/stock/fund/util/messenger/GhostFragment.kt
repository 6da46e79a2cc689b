/*
 * A UI-less fragment that starts its pending Intent for a result once attached and passes the
 * outcome to its callback. Only results with its own request code are handled.
 */
package com.talrevel.stock.fund.util.messenger

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent

class GhostFragment : Fragment() {

    private var requestCode: Int = -1
    private var pendingIntent: Intent? = null
    private var callback: ((Intent?) -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        pendingIntent?.let {
            startActivityForResult(it, requestCode)
        }
    }


    override fun onDetach() {
        super.onDetach()
        // Clearing the callback on detach means a result that arrives afterwards reaches no one.
        pendingIntent = null
        callback = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            // A cancelled result or a missing data Intent both reach the callback as null.
            val intent = if (resultCode == Activity.RESULT_OK && data != null) data else null
            callback?.invoke(intent)
        }
    }
}
