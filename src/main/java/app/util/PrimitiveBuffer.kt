package app.util

import android.content.Context
import app.diary.ui.CallbackFunction
import app.net.result.CurrencyType
import app.binding.TitleIconItemBinding
import app.util2.CommonUtils
import java.util.ArrayList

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
        // size is 1 when any flag is set and 0 only when all three are false.
        size = if (!first && !second && !third) 0 else 1
    }

    @JvmField
    var kind = 0

    @JvmField
    var data: Any? = null

    @JvmField
    var size: Int = 0

    fun bindCurrencyButton(button: TitleIconItemBinding, onClick: () -> Unit) {
        // Only the first two CurrencyType constants have an icon; any other throws.
        val icon = when ((data as CurrencyType).ordinal) {
            0 -> 2131231251
            1 -> 2131231428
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
            else -> throw NoWhenBranchMatchedException()
        }
        val string = context.getString(resId, size)
        return string
    }
}
