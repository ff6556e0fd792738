/*
 * Ties a TaggedHolder to window attachment of its views. Attaching reapplies contrast colors and
 * attaches the owner's lifecycle; detaching detaches the owner and frees render nodes held by
 * custom backgrounds.
 */
package app.diary.media

import android.view.View
import android.view.ViewGroup
import app.holder.TaggedHolder
import app.ui.ViewBackgroundDrawable

internal class ViewAttachCallback(
    private val owner: TaggedHolder,
    private val ignoredViews: List<View>,
    private val allViews: List<View>,
    private val container: ViewGroup,
    private val listeners: List<android.widget.TextView>
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        DiaryUtils.applyContrastColors(
            ignoredViews = ignoredViews,
            allViews = allViews,
            container = container,
            listeners = listeners
        )
        owner.attachLifecycle()
    }

    override fun onViewDetachedFromWindow(view: View) {
        owner.detach()
        // Only ViewBackgroundDrawable backgrounds hold a render node to release; other backgrounds
        // are left untouched.
        for (child in ignoredViews + allViews) {
            when (val background = child.background) {
                is ViewBackgroundDrawable -> background.releaseRenderNode()
            }
        }
    }
}
