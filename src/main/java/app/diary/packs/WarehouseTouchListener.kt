/*
 * Watches touches on a RecyclerView and turns a finger drag that starts while an item's popup menu
 * is open into an ItemTouchHelper drag. ACTION_DOWN saves the start point and raises a gesture
 * flag on the target. A move of more than 50 px while the popup and its item view exist dismisses
 * the popup, restores the item's scale and, if the holder is still bound, starts the drag. UP or
 * CANCEL clears the flag. kind picks which target's fields are used, and every path returns false,
 * so the RecyclerView keeps handling the events itself.
 */
package app.diary.packs

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.constants.Constants
import emmo.diary.app.activity.setting.warehouse.EmmoWarehouseDetailActivity
import kotlin.math.sqrt
import app.ui.warehouse.WarehouseFragment

// kind 为 0 时 target 是 EmmoWarehouseDetailActivity，否则是 WarehouseFragment
class WarehouseTouchListener(val target:Any, val kind: Int): RecyclerView.OnItemTouchListener {
    /**
     * The last ACTION_DOWN position; each MOVE measures its distance from here, and the values
     * carry over until the next DOWN.
     */
    var startX = 0f
    var startY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when(kind){
            0 -> {
                val activity = target as EmmoWarehouseDetailActivity
                val currentX = e.x
                val currentY = e.y
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // isLoading acts as the gesture-in-progress flag for this branch.
                        activity.isLoading = true
                        startX = currentX
                        startY = currentY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Moves that arrive before any DOWN or after UP/CANCEL are ignored.
                        if (!activity.isLoading) return false

                        // 弹窗正在显示且 emptyView 不为空时才处理
                        val dialog = activity.stickerMenu.dialog
                        // The popup must be present and showing, and the item view must be known.
                        if (dialog == null || !dialog.isShowing || activity.emptyView == null) {
                            return false
                        }

                        val dx = currentX - startX
                        val dy = currentY - startY
                        val dist = sqrt(dx * dx + dy * dy)

                        // A move of dx 30, dy 40 gives 50, which is not over the limit, so nothing
                        // happens; dx 40, dy 40 gives about 56.6, which starts the drag.
                        if (dist > 50f) {
                            // 手指移动超过 50px → 启动拖拽
                            Constants.cache.log("Detail touch moved > 50px, starting drag")

                            // The view is turned into a ViewHolder only when it is a direct child
                            // of rv, because getChildViewHolder throws for any other view.
                            val draggedView = activity.emptyView

                            // 从 RecyclerView 获取 ViewHolder
                            val viewHolder = draggedView?.takeIf { it.parent === rv }
                                ?.let { rv.getChildViewHolder(it) }

                            // 关闭弹窗
                            activity.stickerMenu.dialog?.dismiss()

                            // 启动拖拽
                            activity.getAdapter().restoreScale(draggedView)

                            // 附加到 ItemTouchHelper
                            if (viewHolder != null && viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                                // The popup is already dismissed and the scale restored even when
                                // no drag follows, for example when the holder has NO_POSITION.
                                activity.itemTouchHelper?.startDrag(viewHolder)
                                return false
                            }
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Clearing the flag stops any later MOVE from starting a drag until the
                        // next DOWN.
                        activity.isLoading = false
                    }
                }
                return false
            }

            else -> {
                // Same flow as the activity branch, but it uses isActive, activeDialog, anchorView
                // and warehouseAdapter from the fragment.
                val fragment = target as WarehouseFragment
                val currentX = e.x
                val currentY = e.y
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        fragment.isActive = true
                        startX = currentX
                        startY = currentY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (!fragment.isActive) return false

                        // 弹窗存在且 anchorView 不为空时才处理
                        if (fragment.activeDialog == null || fragment.anchorView == null) {
                            // Here only the presence of activeDialog is checked, not whether it is
                            // showing.
                            return false
                        }

                        val dx = currentX - startX
                        val dy = currentY - startY
                        val dist = sqrt(dx * dx + dy * dy)

                        if (dist > 50f) {
                            // 手指移动超过 50px → 启动拖拽
                            Constants.cache.log("Touch moved > 50px ($dist), starting drag")
                            // 从 RecyclerView 获取 ViewHolder
                            val viewHolder = fragment.anchorView
                                ?.takeIf { it.parent === rv }
                                ?.let { rv.getChildViewHolder(it) }
                            // 关闭弹窗
                            fragment.activeDialog?.dismiss()

                            // 启动拖拽
                            fragment.warehouseAdapter.restoreScale(fragment.anchorView)

                            // 附加到 ItemTouchHelper
                            if (viewHolder != null && viewHolder.bindingAdapterPosition > 0) {
                                // A position above 0 excludes both NO_POSITION and the first item,
                                // so position 0 can never be dragged from here.
                                fragment.mItemTouchHelper.startDrag(viewHolder)
                                return false
                            }
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        fragment.isActive = false
                    }
                }
                return false
            }
        }
    }


    /**
     * RecyclerView calls this only after onInterceptTouchEvent returns true, which never happens
     * here, and both branches are empty anyway.
     */
    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {
        when(kind){
            0 -> {

            }

            else -> {

            }
        }
    }

    /**
     * Requests to stop intercepting are ignored, so interception continues for the whole gesture.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    private fun updateScrollState(scrolling: Boolean) {

    }

    private fun updateDragState(dragging: Boolean) {

    }

}
