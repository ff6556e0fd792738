package app.callback

import app.world.flower.WorldFragment

/** Redraws row [position] of the world user list once an action on it has finished. */
class IndexedCallbacks(private val fragment: WorldFragment, private val position: Int, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (fragment.view == null) return
        fragment.adapter.notifyItemChanged(position)
    }
}
