package util

/** True when the list is null or has no elements. */
fun Collection<*>?.isEmptyList(): Boolean = this == null || this.isEmpty()
