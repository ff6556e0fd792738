package ui

import android.view.View
import emmo.diary.app.entity.db.Emj

/**
 * Told when an emoji row is long-pressed, with the pressed view and its adapter position.
 */
interface ItemLongClickCallback {
    fun dispatch(emoji: Emj, view: View, position: Int)
}
