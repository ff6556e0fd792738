/*
 * Lays out text with one view per grapheme: each setText clears the old children, splits the text
 * at character boundaries and adds an OutlinedTextView for each piece in order.
 */
package app.diary.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import java.text.BreakIterator

internal class SplitTextLayout(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle) {
    fun setText(text: CharSequence?) {
        removeAllViews()
        val textStr = text?.toString() ?: ""
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(textStr)
        
        val tokens = mutableListOf<String>()
        var start = iterator.first()
        var end = iterator.next()
        // Each pair of consecutive boundaries gives one grapheme, so a letter with a combining
        // mark stays in one piece; null or empty text yields no children.
        while (end != BreakIterator.DONE) {
            tokens.add(textStr.substring(start, end))
            start = end
            end = iterator.next()
        }
        
        for (token in tokens) {
            val tv = OutlinedTextView(context)
            tv.text = token
            addView(tv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
