/*
 * Runs the wrapped result callback with the returned Intent, then removes the given fragment from
 * the activity's fragment manager.
 */
package com.talrevel.stock.fund.util.messenger

import android.app.Activity
import android.content.Intent

internal class ActivityResultHandler(val callback: (Intent?) -> Unit, val activity: Activity, val fragment: GhostFragment) : (Intent?) -> Unit {

    override fun invoke(intent: Intent?) {
        callback(intent)
        activity.fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

}
