package serialization

/**
 * Escapes a string for use in JSON.
 */
object JsonEscaper {

  /**
   * Escape sequences indexed by character code; null where the character is written as is.
   *
   * Control characters (U+0000 through U+001F) get a unicode escape, quotation mark,
   * reverse solidus and the usual control characters get their short forms.
   */
  val escapes: Array<String?>

  /**
   * Markers indexed by character code: 1 for control characters, the escape letter for
   * characters with a short escape, 0 for all others.
   */
  val escapeFlags: ByteArray

  init {
    val min = 0x1F
    // Initialize flags and escape arrays.
    escapes = arrayOfNulls(93)
    for (i in 0..min) {
      escapes[i] = "\\u" + (i shr 12).toHexDigit() + (i shr 8).toHexDigit() + (i shr 4).toHexDigit() + i.toHexDigit()
    }
    // These must follow the loop so they overwrite the unicode escapes for tab, backspace,
    // newline, return and form feed.
    escapes['"'.code] = "\\\""
    escapes['\\'.code] = "\\\\"
    escapes['\t'.code] = "\\t"
    escapes['\b'.code] = "\\b"
    escapes['\n'.code] = "\\n"
    escapes['\r'.code] = "\\r"
    escapes['\u000C'.code] = "\\f"
    escapeFlags = ByteArray(93)
    escapeFlags.fill(1, 0, min + 1)
    escapeFlags['"'.code] = '"'.code.toByte()
    escapeFlags['\\'.code] = '\\'.code.toByte()
    escapeFlags['\t'.code] = 't'.code.toByte()
    escapeFlags['\b'.code] = 'b'.code.toByte()
    escapeFlags['\n'.code] = 'n'.code.toByte()
    escapeFlags['\r'.code] = 'r'.code.toByte()
    escapeFlags['\u000C'.code] = 'f'.code.toByte()
  }

  fun appendEscaped(builder: StringBuilder, value: String) {
    builder.append('"')
    var i = 0
    val length = value.length
    var c: Char
    for (index in i until length) {
      c = value[index]
      // Codes of 93 and above fall outside the table and are copied as is.
      val escaped = escapes.getOrElse(c.code) { null }
      if (escaped != null) {
        builder.append(value, i, index)
        i = index + 1
        builder.append(escaped)
      }
    }
    // i stays 0 only when nothing was escaped, so the string is appended whole.
    if (i != 0) {
      builder.append(value, i, value.length)
    } else {
      builder.append(value)
    }
    builder.append('"')
  }

  fun Int.toHexDigit(): Char {
    val digit = this and 0xf
    return (if (digit < 10) '0' + digit else 'a' + (digit - 10))
  }
}
