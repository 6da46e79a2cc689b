package com.talrevel.stock.image.basic

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.talrevel.stock.MyApplication

/**
 * This text with the first occurrence of [target] drawn in colour resource [colorRes]; the text
 * unchanged (as a spannable) when target is null, empty or absent.
 */
fun String.colorText(target: String?, colorRes: Int): CharSequence {
    val spannable = SpannableString(this)
    if (target.isNullOrEmpty()) {
        return spannable
    }
    val start = indexOf(target)
    if (start < 0) {
        return spannable
    }
    val color = ContextCompat.getColor(MyApplication.getInstance(), colorRes)
    spannable.setSpan(ForegroundColorSpan(color), start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}
