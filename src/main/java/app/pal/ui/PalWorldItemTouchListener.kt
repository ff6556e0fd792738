/*
 * Forwards a placed item's touch events to PalWorldActivity.onItemTouch, which decides whether
 * they are consumed. Returning false in edit-off, locked or unselected cases leaves the event for
 * other listeners.
 */
package app.pal.ui

import android.view.MotionEvent
import android.view.View
import app.net.result.PWPlacedItem
import emmo.diary.app.activity.pal.PalWorldActivity

/**
 * 物件觸控：編輯模式下將選中且未鎖定物件的事件交給 PalWorldActivity 處理
 * @param item 此物件的資料
 */
class PalWorldItemTouchListener(
    private val activity: PalWorldActivity,
    private val item: PWPlacedItem
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!activity.isEditMode) return false
        if (item.isLocked) return false
        if (activity.selectedPalId != item.id) return false
        return activity.onItemTouch(v, event, item)
    }
}
