package app.util

/** True for a null or empty text (SOSMainActivity: no stored emergency number). */
fun String?.isStringEmptyOrNull(): Boolean = this == null || this.isEmpty()
