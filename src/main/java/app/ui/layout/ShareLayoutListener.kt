/*
 * A one-shot layout listener. On its first layout change it unregisters itself, then renders the
 * share card from its binding, target and work.
 */
package app.ui.layout

import android.view.View
import app.binding.WorldShareBinding
import app.content.EmjWork
import app.share.ShareTarget
import emmo.diary.app.view.WorldEmmoShareView

/** Renders the share card (kind 2) once it has its size, then stops listening. */
class ShareLayoutListener(
    private val binding: WorldShareBinding,
    private val target: ShareTarget,
    private val work: EmjWork,
    private val kind: Int,
) : View.OnLayoutChangeListener {
    /**
     * Removal comes before rendering, so a layout pass caused by the render cannot call this
     * again.
     */
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        WorldEmmoShareView.render(binding, target, work)
    }
}
