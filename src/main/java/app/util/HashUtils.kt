package app.util

/** Small shared helpers of the generated hashCode()s, messages and interpolations. */
object HashUtils {
    /** [prefix] followed by [value]; [kind] names the value's kind and does not change the text. */
    @JvmStatic
    fun format(prefix: String, value: Any?, kind: String): String = prefix + value

    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value

    @JvmStatic
    fun concat(prefix: String, value: Any?, kind: String): String = format(prefix, value, kind)

    @JvmStatic
    fun concatMessage(prefix: String, value: Any?): String = prefix + value

    @JvmStatic
    fun concatMessage(prefix: String, value: Any?, kind: String): String = format(prefix, value, kind)

    /** (a - b) * c + d: b moved toward a by the fraction c, then offset by d. */
    @JvmStatic
    fun lerp(a: Float, b: Float, c: Float, d: Float): Float = (a - b) * c + d

    @JvmStatic
    fun blend(a: Float, b: Float, c: Float, d: Float): Float = lerp(a, b, c, d)

    @JvmStatic
    fun interpolate(a: Float, b: Float, c: Float, d: Float): Float = lerp(a, b, c, d)

    @JvmStatic
    fun diffMulAdd(a: Float, b: Float, c: Float, d: Float): Float = lerp(a, b, c, d)

    @JvmStatic
    fun invertScale(a: Float, b: Float, c: Float, d: Float): Float = lerp(a, b, c, d)

    /** Adds the hash of [value] to [hash], then multiplies by [multiplier], as a data class's hashCode() does. */
    @JvmStatic
    fun mixFloat(value: Float, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun combine(hash: Int, multiplier: Int, value: String?): Int = (hash + (value?.hashCode() ?: 0)) * multiplier
}
