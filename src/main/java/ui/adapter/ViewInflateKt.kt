/*
 * Inflates a layout using this group for layout params, without attaching the view.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflate4(@LayoutRes layoutResId:Int):View{
    return LayoutInflater.from(this.context).inflate(layoutResId, this, false)
}
