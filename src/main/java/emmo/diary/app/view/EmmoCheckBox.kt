/*
 * An image view that acts as a two-state checkbox: each click flips isChecked, and its setter
 * swaps the on/off drawable and calls the one registered listener.
 */
package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import emmo.diary.app.R

class EmmoCheckBox(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs, 0) {

    var isChecked = false
        set(value) {
            // Assigning the current value does nothing, so the listener fires only on a real
            // change, whether from a click or from code.
            if (field != value) {
                field = value
                setImageResource(if (field) R.drawable.ic_check_on else R.drawable.ic_check_off)
                checkedChangeListener?.invoke(field)
            }
        }

    private var checkedChangeListener: ((Boolean) -> Unit)? = null

    init {
        setImageResource(if (isChecked) R.drawable.ic_check_on else R.drawable.ic_check_off)

        setOnClickListener {
            isChecked = !isChecked
        }
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        checkedChangeListener = listener
    }
}
