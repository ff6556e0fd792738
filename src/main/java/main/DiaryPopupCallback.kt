package main

import androidx.recyclerview.widget.LinearLayoutManager
import emmo.diary.app.activity.MainActivity

/**
 * Runs when the saved-diary card closes: brings the diary's month ([monthIndex] in the home list,
 * -1 when it is not loaded) back into view so its day [day] shows the new sticker.
 */
class DiaryPopupCallback(
    private val monthIndex: Int,
    private val day: Int,
    private val kind: Int,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        if (monthIndex < 0 || activity.isFinishing || activity.isDestroyed) return
        val recyclerView = activity.bindingHolder.requireBinding().recyclerView
        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(monthIndex, 0)
        recyclerView.adapter?.notifyItemChanged(monthIndex)
    }
}
