/*
 * Reacts to edits in the diary editor's text fields. Any insertion or deletion pauses the
 * companion for three seconds if it is visible, clears its pending message and notifies the
 * history manager. In mode 0, onTextChanged also saves the edit's start and inserted length on the
 * activity in lastResultCode and lastAlignment. afterTextChanged then reads those values back and
 * colors that range with the picker's selected color. Android calls onTextChanged before
 * afterTextChanged for the same edit, so the stored range is the one from the edit just made.
 */
package app.diary.edit

import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import app.binding.DiaryEditBinding
import emmo.diary.app.activity.diary.DiaryEditActivity

/**
 * [TextWatcher] for the text fields of [DiaryEditActivity].
 *
 * @param activity Owner
 * @property mode 0 also remembers the changed range and applies the selected color to it
 */
class DiaryEditWatcher(
    private val activity: DiaryEditActivity,
    private val mode: Int
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        if (mode != 0) return
        val c = activity
        try {
            val selectedColor = (c.viewBinding.value as DiaryEditBinding).colorPicker.getSelectedColor()
            val d = (c.viewBinding.value as DiaryEditBinding).diaryView
            val start = c.lastResultCode
            // The end is the start plus the inserted count. Typing 3 characters at offset 10
            // colors 10 to 13. A pure deletion has a count of 0, so the range is empty.
            val end = c.lastAlignment + start
            d.textEditor.styleHelper.setColor(start, end, selectedColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (mode != 0) return
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val c = activity
        when (mode) {
            0 -> {
                // Only real changes, where something was removed or inserted, touch the companion
                // and history. A zero-length change still updates the stored range below.
                if (before > 0 || count > 0) {
                    val pal = (c.viewBinding.value as DiaryEditBinding).diaryPal
                    if (pal.editorVisible) {
                        // Keep the companion quiet for a few seconds while the user types
                        pal.pausedUntil = SystemClock.uptimeMillis() + 3000L
                        pal.pendingMessage = null
                        pal.refresh()
                    }
                    c.historyManager.onTextEdited()
                }
                c.lastResultCode = start
                c.lastAlignment = count
            }
            else -> {
                if (before > 0 || count > 0) {
                    val pal = (c.viewBinding.value as DiaryEditBinding).diaryPal
                    if (pal.editorVisible) {
                        pal.pausedUntil = SystemClock.uptimeMillis() + 3000L
                        pal.pendingMessage = null
                        pal.refresh()
                    }
                    c.historyManager.onTextEdited()
                }
            }
        }
    }

    private fun logTextEdit(start: Int, before: Int, count: Int, sequence: CharSequence) {}
    private fun logTextDelta(start: Int, before: Int, count: Int, sequence: CharSequence) {}
    private fun onEditableChanged(editable: Editable) {}
}
