package app.pal.ui

import android.view.View
import emmo.diary.app.activity.pal.PalWorldActivity

/**
 * Click listener for PalWorldActivity.
 * Handles the undo button click, speech bubble click, and empty-space click
 * (which clears selection in edit mode).
 *
 * @property action identifies the operation for this instance.
 * @property activity owning activity.
 */
internal class PalWorldClickListener(
    private val activity: PalWorldActivity,
    private val action: Int,
) : View.OnClickListener {
    /**
     * Handle the click action.
     *
     * @param v the view that was clicked.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Undo runs only in edit mode and never during a drag, so a restore cannot clash
                // with an item being moved.
                if (activity.isEditMode &&
                    activity.draggedItem ==
                    null
                ) {
                    // The empty check comes first because removeLast on an empty stack throws.
                    val last =
                        if (activity.undoStack.isEmpty()) null else activity.undoStack.removeLast()
                    if (last != null) {
                        val items = activity.buildItemMap()
                        items[last.id] = last
                        // The item is first removed from removedItems, then put back only if its
                        // snapshot is unplaced, so that map holds only unplaced items.
                        activity.removedItems.remove(last.id)
                        val wasPlaced = last.isPlacedInWorld
                        if (!wasPlaced) activity.removedItems[last.id] = last
                        activity.markDirty(last.id)
                        activity.clearSelection()
                        // Focus goes to the restored item only when it is both placed and visible;
                        // otherwise focus is cleared.
                        activity.focusedItemId =
                            if (wasPlaced &&
                                !last.isHidden
                            ) {
                                last.id
                            } else {
                                null
                            }
                        activity.replaceItemInCategories(
                            items.values.toList(),
                            last,
                        )
                        activity.updateUndoButton()
                    }
                }
            }
            1 -> {
                activity.showSpeechBubble()
            }
            else ->
                if (activity.isEditMode) {
                    activity.clearSelection()
                }
        }
    }
}
