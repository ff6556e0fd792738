/*
 * Checks whether a string follows floating-point literal syntax, so the two conversion helpers can
 * return null instead of letting parsing fail. isFloatLiteral walks one index from left to right:
 * it trims, takes an optional sign, reads a hex or decimal mantissa, then an exponent and at most
 * one f or d suffix. Hex mantissas must be followed by a p exponent; decimal ones may also be NaN
 * or Infinity.
 */
package text

abstract class NumericStrings : NumericBase() {
    companion object {

        @JvmStatic
        fun isFloatLiteral(s: String): Boolean {
            var index = 0
            // endIndex is inclusive; for an empty string it is -1, so the trim loop is skipped and
            // the check below returns false.
            var endIndex = s.length - 1

            // Any char with code at most that of a space counts as whitespace, so control
            // characters are trimmed too.
            while (index <= endIndex && s[index].code <= ' '.code) {
                index++
            }
            if (index > endIndex) {
                return false
            }
            while (endIndex > index && s[endIndex].code <= ' '.code) {
                endIndex--
            }

            if (s[index] == '+' || s[index] == '-') {
                index++
            }
            if (index > endIndex) {
                return false
            }

            var isHex = false
            if (s[index] == '0') {
                val nextIndex = index + 1
                // A lone zero, such as "0" or "-0", is accepted right away.
                if (nextIndex > endIndex) {
                    return true
                }

                // OR-ing with 0x20 folds case, so "0X" matches as well as "0x".
                if ((s[nextIndex].code or 0x20) == 'x'.code) {
                    isHex = true
                    index += 2
                    val digitStart = index
                    while (index <= endIndex) {
                        val ch = s[index].code
                        // The subtraction masked with 0xFFFF wraps chars below '0' or 'a' to large
                        // values, so one compare per range tests for 0-9 or a-f in either case.
                        if ((ch - '0'.code and 0xFFFF) >= 10 && ((ch or 0x20) - 'a'.code and 0xFFFF) >= 6) {
                            break
                        }
                        index++
                    }

                    val hasHexInt = digitStart != index
                    var hasHexFrac = false

                    if (index <= endIndex && s[index] == '.') {
                        index++
                        val fracStart = index
                        while (index <= endIndex) {
                            val ch = s[index].code
                            if ((ch - '0'.code and 0xFFFF) >= 10 && ((ch or 0x20) - 'a'.code and 0xFFFF) >= 6) {
                                break
                            }
                            index++
                        }
                        hasHexFrac = fracStart != index
                    }

                    // Hex literals must have hex digits
                    if (!hasHexInt && !hasHexFrac) {
                        return false
                    }

                    // Hex literals require binary exponent 'p'
                    if (index > endIndex) {
                        // A hex mantissa with nothing after it is rejected: "0x1A" returns false,
                        // while "0x1Ap0" goes on to the exponent.
                        return false
                    }
                }
            }

            // A leading zero without x falls through with index still on the '0', so "0.5" is read
            // as decimal.
            if (!isHex) {
                // Decimal parsing
                val digitStart = index
                while (index <= endIndex && (s[index].code - '0'.code and 0xFFFF) < 10) {
                    index++
                }
                val hasDecInt = digitStart != index
                var hasDecFrac = false

                if (index <= endIndex && s[index] == '.') {
                    index++
                    val fracStart = index
                    while (index <= endIndex && (s[index].code - '0'.code and 0xFFFF) < 10) {
                        index++
                    }
                    hasDecFrac = fracStart != index
                }

                // A decimal literal needs integer or fraction digits; otherwise only NaN or Infinity is accepted.
                if (!hasDecInt && !hasDecFrac) {
                    // With no digits, only the remaining length can fit a word: three chars for
                    // NaN, eight for Infinity; the word must also start exactly at index.
                    val expected = when {
                        endIndex == index + 2 -> "NaN"
                        endIndex == index + 7 -> "Infinity"
                        else -> null
                    }
                    if (expected == null || StringUtils.indexOf(s, expected, index, false) != index) {
                        return false
                    }
                    index += expected.length
                }
                if (index > endIndex) {
                    // Reaching the end after the mantissa or NaN or Infinity accepts, e.g. "1.5"
                    // or "-Infinity".
                    return true
                }
            }

            // Exponent equivalent for the specific base (p for Hex, e for Dec)
            index++
            val expChar = (s[index - 1].code or 0x20)
            if (expChar != (if (isHex) 'p'.code else 'e'.code)) {
                // If not exponent, might be a suffix (f, d) which is accepted by decimal strings only
                return !isHex && (expChar == 'f'.code || expChar == 'd'.code) && index > endIndex
            }
            if (index > endIndex) {
                return false
            }

            // Sign check
            if (s[index] == '+' || s[index] == '-') {
                index++
                if (index > endIndex) {
                    // A sign with nothing after it fails: "1e+" returns false.
                    return false
                }
            }

            // Exponent digits
            val expDigitStart = index
            while (index <= endIndex && (s[index].code - '0'.code and 0xFFFF) < 10) {
                index++
            }
            if (index == expDigitStart) {
                // The exponent needs at least one digit, so "1ex" fails.
                return false
            }
            if (index > endIndex) {
                return true
            }

            // Check suffix
            if (index == endIndex) {
                val suffixChar = s[index].code or 0x20
                return suffixChar == 'f'.code || suffixChar == 'd'.code
            }
            return false
        }

        @JvmStatic
        fun toDoubleOrNull(s: String): Double? {
            try {
                if (isFloatLiteral(s)) {
                    return s.toDouble()
                }
            } catch (e: NumberFormatException) {
            }
            return null
        }

        @JvmStatic
        fun toFloatOrNull(s: String): Float? {
            try {
                if (isFloatLiteral(s)) {
                    return s.toFloat()
                }
            } catch (e: NumberFormatException) {
            }
            return null
        }
    }
}
