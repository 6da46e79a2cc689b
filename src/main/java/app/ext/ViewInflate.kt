/*
 * Shortcuts that inflate a layout resource from a Context or from a Fragment's context.
 */
package app.ext

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * attachToParent defaults to true exactly when a parent is given, so a call without a parent
 * returns a view that is not attached to anything.
 */
inline fun Context.inflate3(@LayoutRes id: Int, parent: ViewGroup? = null, attachToParent: Boolean = parent != null): View =
        LayoutInflater.from(this).inflate(id, parent, attachToParent)


inline fun Fragment.inflate2(@LayoutRes id: Int, parent: ViewGroup?, attachToParent: Boolean): View =
        LayoutInflater.from(context).inflate(id, parent, attachToParent)
