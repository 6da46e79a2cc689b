package com.fenvalor.xlibkit.extension

private val NUMERIC = Regex("^[+-]?\\d+(\\.\\d+)?$")

/**
 * True for a plain decimal number with an optional sign, e.g. "12", "-0.5", "+1.25".
 */
fun String.isNumeric(): Boolean = NUMERIC.matches(this)
