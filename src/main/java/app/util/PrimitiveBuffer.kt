package app.util

import android.content.Context
import android.util.TypedValue
import app.cache2.CacheKey
import app.cache2.WeakEntry
import app.diary.ui.CallbackFunction
import app.net.result.CurrencyType
import app.binding.TitleIconItemBinding
import app.util2.CommonUtils
import com.alibaba.fastjson.JSON
import errors.UnexpectedBranchException
import mediautil.ParsableBytes
import memory.Loader
import viewutil.ViewUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

/**
 * Multi-purpose holder: [kind] selects the role, [data] holds the backing object and
 * [size] an integer whose meaning depends on the role.
 */
class PrimitiveBuffer {
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    constructor(context: Context, dividerSize: Int?) {
        kind = 9
        data = dividerSize
        val resources = context.resources
        // size keeps 1dp converted to whole pixels, the fallback divider thickness.
        size = ViewUtils.roundPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics))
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

    constructor(type: Int, marker: Byte) {
        kind = type
        when (type) {
            2 ->{
                data = ParsableBytes(8)
            }
            8 ->{
                data = LongArray(32)
            }
            11 -> {
                data = LinkedHashMap<CacheKey?, ArrayList<WeakEntry>>()
            }
            12 -> {
                size = 1
                data =  Collections.singletonList<Any?>(null)
            }
            17, -> {
                size = 255
                data = null
            }
            18 ->{
                data = IntArray(10)
            }
            else -> {
                size = 4095
                data = arrayOfNulls<String>(4096)
                // The default branch builds the intern table and seeds it with "$ref" and the
                // default type key, so those two take their slots first.
                lookupOrIntern(0, 4, 1185263 /* "$ref".hashCode() */, "\$ref")
                val b = JSON.DEFAULT_TYPE_KEY
                lookupOrIntern(0, b.length, b.hashCode(), b)
            }
        }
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
        // size is 1 when any flag is set and 0 only when all three are false.
        size = if (!first && !second && !third) 0 else 1
    }

    @JvmField
    var kind = 0

    @JvmField
    var data: Any? = null

    @JvmField
    var size: Int = 0

    fun registerWeak(key: CacheKey?, v: Loader?, result: Map<*, *>?, expirationTime: Long) {
        val data = this.data as LinkedHashMap<CacheKey?, ArrayList<WeakEntry>>

        var values = data[key]
        if (values == null) {
            values = ArrayList()
            data[key] = values
        }
        val resourceRef = WeakEntry(WeakReference(v), result, expirationTime)
        if (values.isNotEmpty()) {
            val size = values.size
            for (i in 0 until size) {
                val current = values[i]
                // Entries stay ordered by descending expirationTime; an entry holding the same value is replaced.
                if (expirationTime >= current.expirationTime) {
                    // When the entry at the insertion point holds the same object, it is replaced
                    // rather than duplicated.
                    if (current.reference.get() === v) {
                        values[i] = resourceRef
                        break
                    }
                    values.add(i, resourceRef)
                    break
                }
            }
        } else {
            // First callback.
            values.add(resourceRef)
        }

        purgeStaleEntries()
    }

    fun appendText(text: String) {
        val textLen = text.length
        if (textLen == 0) return
        ensureCharCapacity(size, textLen)
        text.toCharArray(data as CharArray, size, 0, text.length)
        size += textLen
    }

    /**
     * Returns the interned string for the given range of [text], using the slot picked by [hash].
     */
    fun lookupOrIntern(offset: Int, length: Int, hash: Int, text: String): String {
        // size is 4095 for the 4096-slot table, so this masks the hash to a slot; 1185263 and 4095
        // gives slot 1519.
        val slot = size and hash
        val table = data as Array<String?>
        val existing = table[slot]
        // Slots are not chained: on a collision with a different string the text is copied but
        // neither interned nor stored, and the first occupant keeps the slot.
        if (existing != null) {
            if (hash == existing.hashCode() && length == existing.length && text.startsWith(existing, offset)) {
                return existing
            }
            val chars = CharArray(length)
            text.toCharArray(chars, 0, offset, length + offset)
            return String(chars)
        }
        var value = text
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
        // Only the first two CurrencyType constants have an icon; any other throws.
        val icon = when ((data as CurrencyType).ordinal) {
            0 -> 2131231251
            1 -> 2131231428
            else -> throw UnexpectedBranchException(false)
        }
        button.icon.setImageResource(icon)
        val text = size.toString()
        button.textMediaTitle.text = text
        val root = button.root
        val context = root.context
        root.contentDescription = describe(context)
        CommonUtils.setClickAction(root, CallbackFunction(0, onClick))
    }

    /**
     * Every tenth call drops entries whose references have been cleared.
     */
    fun purgeStaleEntries() {
        // In this role size counts calls, not elements; the purge runs on the eleventh call since
        // the last one and the counter restarts at zero.
        if (size++ >= 10) {
            size = 0
            val iterator = (data as LinkedHashMap<CacheKey?, ArrayList<WeakEntry>>).values.iterator()
            while (iterator.hasNext()) {
                val list = iterator.next()
                // A list of zero or one entries is dropped whole when it is empty or its only
                // reference is cleared.
                if (list.size <= 1) {
                    if (list.firstOrNull()?.reference?.get() == null) {
                        iterator.remove()
                    }
                    continue
                }
                val count = list.size
                var removed = 0
                for (i in 0 until count) {
                    // Subtracting removed keeps the index on the same element after earlier
                    // removals shift the list left.
                    val index = i - removed
                    if (list[index].reference.get() == null) {
                        list.removeAt(index)
                        removed++
                    }
                }
                // A key whose entries were all cleared is removed so the map keeps no empty lists.
                if (list.isEmpty()) {
                    iterator.remove()
                }
            }
        }
    }

    fun ensureCharCapacity(count: Int, extra: Int) {
        val required = extra + count
        val array = data as CharArray
        // Growth also happens when the array fits exactly, so a spare slot always remains; count
        // 10 and extra 5 on a 15-char array grow it to 20.
        if (array.size <= required) {
            val doubled = count * 2
            data = array.copyOf(if (required < doubled) doubled else required)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only the char-buffer role prints its contents, the first size chars.
            16 -> String(data as CharArray, 0, size)
            else -> super.toString()
        }
    }

    fun describe(context: Context): String {
        // Same two-constant rule as bindCurrencyButton; size fills the string's format argument.
        val resId = when ((data as CurrencyType).ordinal) {
            0 -> 2131953333
            1 -> 2131953329
            else -> throw UnexpectedBranchException(false)
        }
        val string = context.getString(resId, size)
        return string
    }
}
