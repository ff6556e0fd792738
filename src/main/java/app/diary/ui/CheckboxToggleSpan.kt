/*
 * Toggles a checklist box in diary text by replacing its image span with a new one that shows the
 * opposite state, then reports the new state to onToggle.
 */
package app.diary.ui

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import app.AppBootstrap
import app.util2.CommonUtils
import app.view.thumbnail.TagSpan
import emmo.diary.app.view.DiaryView
import emmo.diary.app.R

class CheckboxToggleSpan(
    val view: DiaryView,
    var span: TagSpan,
    val onToggle: ((Boolean) -> Any?)?
) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (!view.todoStateEditable) return
        CommonUtils.vibrateDevice(widget.context)
        span.checked = !span.checked
        val binding = view.binding
        // Read before removeSpan, since a detached span has no start position.
        val start = binding.etContent.text.getSpanStart(span)
        val editable = binding.etContent.text
        editable.removeSpan(span)
        // The box side is text size times scale, e.g. 40 × 1.5 = 60px.
        val spanSize = (binding.etContent.textSize * view.textSizeScale).toInt()
        val next = span.checked
        val drawable = AppBootstrap.getApplication().getDrawable(
            if (next) R.mipmap.diary_drawable_2
            else R.mipmap.diary_drawable
        )!!
        drawable.setBounds(0, 0, spanSize, spanSize)
        val updated = TagSpan(drawable)
        updated.checked = next
        editable.setSpan(updated, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Keeps the field pointing at the attached span so the next tap finds it.
        span = updated
        onToggle?.invoke(updated.checked)
    }
}
