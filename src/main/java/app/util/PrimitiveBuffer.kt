/*
 * Holds one object whose role is chosen by kind, with size read differently per role. As a char
 * buffer, appendText and ensureCharCapacity grow a CharArray, and toString reads it back for kind
 * 16. As a string table, lookupOrIntern uses size as a bit mask over an array of strings. With a
 * CurrencyType, bindCurrencyButton and describe turn the ordinal into an icon and a formatted
 * label. Each method casts data to the type it needs, so calling it in another role throws
 * ClassCastException.
 */
package app.util

import android.content.Context
import app.diary.ui.CallbackFunction
import app.net.result.CurrencyType
import app.binding.TitleIconItemBinding
import app.util2.CommonUtils
import java.util.ArrayList
import emmo.diary.app.R

/**
 * Multi-purpose holder: [kind] selects the role, [data] holds the backing object and
 * [size] an integer whose meaning depends on the role.
 */
class PrimitiveBuffer {
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    constructor(o: Any?, size: Int, type: Int) {
        kind = type
        data = o
        this.size = size
    }

    constructor(capacity: Int) {
        kind = 8
        data = LongArray(capacity)
    }

    constructor(i: Int, o: Any?, type: Int) {
        kind = type
        size = i
        data = o
    }

    constructor(size: Int, currency: CurrencyType) {
        kind = 5
        data = currency
        this.size = size
    }

    constructor(d: ArrayList<*>) {
        kind = 12
        size = 0
        data = d
    }

    constructor(first: Boolean, second: Boolean, third: Boolean) {
        kind = 14
        // size is 0 only when all three flags are false, otherwise 1.
        size = if (!first && !second && !third) 0 else 1
    }

    @JvmField
    var kind = 0

    @JvmField
    var data: Any? = null

    @JvmField
    var size: Int = 0

    fun appendText(text: String) {
        val textLen = text.length
        // Empty text returns before data is cast, so nothing is grown or copied.
        if (textLen == 0) return
        ensureCharCapacity(size, textLen)
        text.toCharArray(data as CharArray, size, 0, text.length)
        size += textLen
    }

    /**
     * Returns the interned string for the given range of [text], using the slot picked by [hash].
     */
    fun lookupOrIntern(offset: Int, length: Int, hash: Int, text: String): String {
        // size is used as a mask, so the slot never exceeds size. For example, size 255 and hash
        // 0x1234 give slot 0x34; the table needs at least size + 1 entries.
        val slot = size and hash
        val table = data as Array<String?>
        val existing = table[slot]
        if (existing != null) {
            if (hash == existing.hashCode() && length == existing.length && text.startsWith(existing, offset)) {
                return existing
            }
            // On a collision the copy is returned but not stored, so the first string stays in the
            // slot.
            val chars = CharArray(length)
            text.toCharArray(chars, 0, offset, length + offset)
            return String(chars)
        }
        var value = text
        // When the range covers the whole text, the text itself is interned without a copy.
        if (length != text.length) {
            val chars = CharArray(length)
            text.toCharArray(chars, 0, offset, length + offset)
            value = String(chars)
        }
        val interned = value.intern()
        table[slot] = interned
        return interned
    }

    fun bindCurrencyButton(button: TitleIconItemBinding, onClick: () -> Unit) {
        // Only ordinals 0 and 1 have icons; any other ordinal throws.
        val icon = when ((data as CurrencyType).ordinal) {
            0 -> R.drawable.primitive_buffer_case_0
            1 -> R.drawable.primitive_buffer_case_1
            else -> throw NoWhenBranchMatchedException()
        }
        button.icon.setImageResource(icon)
        val text = size.toString()
        button.textMediaTitle.text = text
        val root = button.root
        val context = root.context
        root.contentDescription = describe(context)
        CommonUtils.setClickAction(root, CallbackFunction(0, onClick))
    }

    fun ensureCharCapacity(count: Int, extra: Int) {
        val required = extra + count
        val array = data as CharArray
        // Growth happens even when the length exactly equals required. The new length is the
        // larger of required and twice count: count 10, extra 3 and length 12 give 20, while extra
        // 15 gives 25.
        if (array.size <= required) {
            val doubled = count * 2
            data = array.copyOf(if (required < doubled) doubled else required)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only the first size chars are used; any spare capacity is ignored.
            16 -> String(data as CharArray, 0, size)
            else -> super.toString()
        }
    }

    fun describe(context: Context): String {
        // Same two-constant rule as bindCurrencyButton; size fills the string's format argument.
        val resId = when ((data as CurrencyType).ordinal) {
            0 -> R.string.primitive_buffer_case_0
            1 -> R.string.primitive_buffer_case_1
            else -> throw NoWhenBranchMatchedException()
        }
        val string = context.getString(resId, size)
        return string
    }
}
