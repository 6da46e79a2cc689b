/*
 * Top-level helpers that Java sees as DecimalUtil: add, subtract and divide doubles through
 * BigDecimal, and convert dp to pixels. Every dp helper ends in dpToPx, which uses the
 * application's display density.
 */
@file:JvmName("DecimalUtil")

package com.talrevel.stock.fund.util

import com.talrevel.stock.MyApplication
import java.math.BigDecimal
import java.math.RoundingMode

fun add2(augend: Double, addend: Double): Double {
  // valueOf uses the Double.toString form, so add2(0.1, 0.2) returns 0.3 rather than
  // 0.30000000000000004.
  val augendDecimal: BigDecimal = BigDecimal.valueOf(augend)
  val addendDecimal: BigDecimal = BigDecimal.valueOf(addend)
  return augendDecimal.add(addendDecimal).toDouble()
}

fun subtract2(minuend: Double, subtrahend: Double): Double {
  val minuendDecimal: BigDecimal = BigDecimal.valueOf(minuend)
  val subtrahendDecimal: BigDecimal = BigDecimal.valueOf(subtrahend)
  return minuendDecimal.subtract(subtrahendDecimal).toDouble()
}

fun divide2(dividend: Double, divisor: Double, digit: Int): Double {
  val dividendDecimal: BigDecimal = BigDecimal(dividend.toString())
  val divisorDecimal: BigDecimal = BigDecimal(divisor.toString())
  // Truncates toward zero at digit places: divide2(10.0, 3.0, 2) is 3.33 and divide2(-10.0, 3.0,
  // 2) is -3.33; a zero divisor throws ArithmeticException.
  return dividendDecimal.divide(divisorDecimal, digit, RoundingMode.DOWN).toDouble()
}

fun dip2px(dp: Float): Int {
  return dpToPx(dp)
}

fun dip2pxInt(dp: Int): Int {
  return dip2px(dp.toFloat())
}

fun dpToPxInt(dp: Int): Int {
  return dpToPx(dp.toFloat())
}

@JvmName("intDpToPxInt")
fun Int.dpToPxInt(): Int {
  return dpToPxInt(this)
}

fun subtractNum(minuend: Double, subtrahend: Double): Double {
  return subtract2(minuend, subtrahend)
}

fun pxFromDpInt(dp: Int): Int {
  return dpToPx(dp.toFloat())
}

fun dpToPx(dp: Float): Int {
  // Requires the MyApplication instance to exist before any conversion.
  val context = MyApplication.getInstance()
  val scale = context.resources.displayMetrics.density
  // Adding 0.5 rounds positive results: at density 1.5, 5 dp gives 7.5+0.5=8.0, which becomes 8
  // px.
  return (dp * scale + 0.5f).toInt()
}
