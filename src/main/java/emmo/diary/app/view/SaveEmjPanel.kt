/*
 * Provides a panel, hidden at first, inflated from EditorBinding, whose callers supply the onSave,
 * onHide and onSelectWarehouse lambdas. The constructor wires the title-bar icons, brush seek bar,
 * a text watcher on the content field, the check boxes and several layouts to handler objects, and
 * registers a back-press callback on the host activity. dismiss disables that callback, runs
 * onHide and fades the root out; updateState and the setters push values into the bound views.
 */
package emmo.diary.app.view

import app.callbacks.ActionCallback
import emmo.diary.app.R
import app.reflect.ActivityNavigator
import listeners2.MultiTypeListener
import app.diary.ui.AnimatorEndHandler
import app.diary.ui.BackPressedHandler
import app.diary.ui.MaxLengthTextWatcher
import app.diary.ui.SaveEmjPanelClickListener
import app.diary.ui.SaveEmjPanelHandler
import app.task.DispatchTask2
import app.util2.CommonUtils
import app.binding.EditorBinding
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

class SaveEmjPanel(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding = EditorBinding.inflate(LayoutInflater.from(context), this, true)
    val callback: OnBackPressedCallback = BackPressedHandler(this)

    @JvmField
    var count: Int? = null
    var onSave: (Any?) -> Unit = {}
    var onHide: () -> Unit = {}
    var onSelectWarehouse: () -> Unit = {}

    val root: View
        get() = binding.root

    init {
        visibility = GONE

        (context as ComponentActivity).onBackPressedDispatcher.addCallback(callback)

        val handler = DispatchTask2(this, 6)
        binding.run {
            titleBar.setLeftIconClick { handler() }

            titleBar.setRightIconClick { ActionCallback(3, binding, this@SaveEmjPanel)() }
            var handle = SaveEmjPanelHandler(this@SaveEmjPanel, 2)
            // The change listener is attached on the next line, so this starting value of 7 is set
            // before any handler listens.
            brushSeekBar.value = 7
            brushSeekBar.setOnValueChangeListener(handle)

            val watcher = MaxLengthTextWatcher(this@SaveEmjPanel)
            contentEdit.addTextChangedListener(watcher)

            var click = SaveEmjPanelClickListener(this@SaveEmjPanel, 0)
            root.setOnClickListener(click)

            var second = SaveEmjPanelClickListener(this@SaveEmjPanel, 1)
            optionsLayout.setOnClickListener(second)

            // With the second box checked and the first unchecked, the updateState call below
            // first shows valueText and clears count.
            val secondBox = secondCheckBox.apply { isChecked = true }
            val firstBox =  firstCheckBox.apply { isChecked = false }
            handle = SaveEmjPanelHandler(this@SaveEmjPanel, 3)
            secondBox.setOnCheckedChangeListener(handle)

            handle = SaveEmjPanelHandler(this@SaveEmjPanel, 4)
            firstBox.setOnCheckedChangeListener(handle)

            handle = SaveEmjPanelHandler(this@SaveEmjPanel, 5)
            CommonUtils.setClickAction(toolsLayout, handle)

            handle = SaveEmjPanelHandler(this@SaveEmjPanel, 0)
            CommonUtils.setClickAction(colorLayout, handle)

            updateState()
        }

        val listener = MultiTypeListener(this, 6)
        ViewCompat.setOnApplyWindowInsetsListener(this, listener)
    }

    fun dismiss() {
        ActivityNavigator.hideKeyboard(context as Activity)
        // Once disabled, later back presses skip this panel and go to the activity's other
        // handlers.
        callback.isEnabled = false
        onHide()

        // Fades the whole bound root from opaque to transparent over 300 ms, with an end listener
        // that receives this panel.
        ObjectAnimator.ofFloat(binding.root, "alpha", 1f, 0f).apply {
            setDuration(300)
            addListener(AnimatorEndHandler(this@SaveEmjPanel, 0))
            start()
        }
    }

    fun updateState() {
        // The size section shows only when both boxes are checked; if either is unchecked, count
        // is cleared, so switching back later shows 0.
        val showSize = binding.secondCheckBox.isChecked.and(binding.firstCheckBox.isChecked)
        if (showSize) {
            binding.valueText.visibility = GONE
            binding.sizeLayout.visibility = VISIBLE
            binding.hintText.text = "${(count ?: 0)}"
        } else {
            count = null
            binding.valueText.visibility = VISIBLE
            binding.sizeLayout.visibility = GONE
        }
    }

    fun setEmjBitmap(bitmap: Bitmap) {
        binding.imageView.setImageBitmap(bitmap)
    }

    fun setWarehouse(warehouse: String?) {
        binding.actionText.apply {
            val context = getContext()
            // A null warehouse shows the emj_warehouse string in the Warning color; any other
            // value shows itself in ThemePalette.
            val text = warehouse ?: context.getString(R.string.emj_warehouse)
            setText(text)
            val textColor = ContextCompat.getColor(context, if (warehouse == null) R.color.Warning else R.color.ThemePalette)
            setTextColor(textColor)
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
