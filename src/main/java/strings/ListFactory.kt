package strings

/** String building shared by the generated toString()s and the number formatters. */
object ListFactory {
    /** Appends [value] and [suffix] to [builder] and returns the text. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendWithSuffix(builder: StringBuilder, value: Any?, suffix: String): String = appendAndBuild(builder, value, suffix)

    @JvmStatic
    fun finishWith(builder: StringBuilder, value: Any?, suffix: String): String = appendAndBuild(builder, value, suffix)

    @JvmStatic
    fun build(builder: StringBuilder, value: Any?, suffix: String): String = appendAndBuild(builder, value, suffix)

    /** [prefix], [value] and [suffix] joined. */
    @JvmStatic
    fun g(prefix: String, value: String, suffix: String): String = prefix + value + suffix

    /** [value] with [prefix] in front, e.g. padNumber(7, "0") = "07". */
    @JvmStatic
    fun padNumber(value: Int, prefix: String): String = prefix + value

    @JvmStatic
    fun join(value: Int, prefix: String): String = padNumber(value, prefix)

    @JvmStatic
    fun format(value: Int, prefix: String): String = padNumber(value, prefix)
}
