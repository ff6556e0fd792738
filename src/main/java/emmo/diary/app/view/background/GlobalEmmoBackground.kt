/*
 * Extends EmmoBackground so that on every attach it resets to the default style and creates a
 * TaggedHolder, built from this view and an ActionDispatcher, then attaches its lifecycle.
 * Detaching calls detach on the holder from the latest attach.
 */
package emmo.diary.app.view.background

import android.content.Context
import android.util.AttributeSet

import app.holder.TaggedHolder
import app.ui.ActionDispatcher
import app.ui2.BackgroundStyles

class GlobalEmmoBackground(context: Context, attrs: AttributeSet) : EmmoBackground(context, attrs) {
    private var animator: TaggedHolder? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator = TaggedHolder(this, ActionDispatcher(this, 13))
        animator!!.attachLifecycle()
        setBackgroundStyle(BackgroundStyles.defaultStyle())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animator != null) {
            animator!!.detach()
        }
    }

    companion object {
        const val defaultFlags = 0
    }
}
