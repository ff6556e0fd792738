package handlers

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.diary.media.DiaryUtils

/**
 * Re-applies a themed block's contrast colours when the theme changes (the callback a
 * TaggedHolder runs on BackgroundStyleChanged); the lists are those DiaryUtils.applyContrastColors takes.
 */
class ContrastHandler(
    private val surfaces: List<View>,
    private val accents: List<View>,
    private val container: ViewGroup,
    private val texts: List<TextView>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        DiaryUtils.applyContrastColors(surfaces, accents, container, texts)
        return Unit
    }
}
