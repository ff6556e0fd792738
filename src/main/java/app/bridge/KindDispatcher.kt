/*
 * Bundles an adapter long-click callback, task success and failure listeners and a window-insets
 * listener into one class. Only the insets handler reads kind. Long presses are consumed only for
 * days with diary entries. Task results show a message through MessageUtil.
 */
package app.bridge

import com.chad.library.adapter4.BaseQuickAdapter as GridSpanAdapter
import com.chad.library.adapter4.BaseQuickAdapter.OnItemLongClickListener as ItemSelectableCallback

import android.view.View

import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import app.content.Day

import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener

import emmo.diary.app.view.MonthDiaryView

import message.MessageUtil

import app.util.HashUtils

/** Shared implementation of several callback interfaces; [kind] selects the behaviour. */
class KindDispatcher(val kind: Int) : OnApplyWindowInsetsListener, ItemSelectableCallback<Day>, OnSuccessListener<Void>, OnFailureListener {
    /**
     * The view is ignored. Kind is always 8, which onApplyWindowInsets handles in its else branch.
     */
    constructor(view: MonthDiaryView) : this(8)
 
    override fun onLongClick(g: GridSpanAdapter<Day, *>, parent: View, position: Int): Boolean {
        // The cast is nullable so that a missing item yields false, which leaves the long press
        // unconsumed.
        val m = g.getItem(position) as Day?
        return m != null && m.diaryList.isNotEmpty()
    }
 
    override fun onSuccess(o: Void?) {
        MessageUtil.instance.show("定位成功")
    }

    override fun onFailure(e: Exception) {
        val s = HashUtils.concat("定位失败:", e.message, "any")
        MessageUtil.instance.show(s)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val noInsets = Insets.NONE
        return when(kind) {
            3 -> {
                val bars = insets.getInsets(519)
                // Bottom padding is forced to 0 while the other sides follow the insets. The
                // insets are returned unchanged.
                view.setPaddingRelative(bars.left, bars.top, bars.right, 0)
                insets
            }
            13 -> {
                val n = WindowInsetsCompat.Builder(insets).apply {
                    // Both visible and ignoring-visibility values for mask 129 are zeroed and the
                    // cutout is dropped, so the default dispatch never sees them.
                    setInsets(129, noInsets)
                    setInsetsIgnoringVisibility(129, noInsets)
                    setDisplayCutout(null)
                }
                ViewCompat.onApplyWindowInsets(view, n.build())
            }
            else -> {
                val n = WindowInsetsCompat.Builder(insets).apply {
                    setInsets(129, noInsets)
                    setInsetsIgnoringVisibility(129, noInsets)
                    setDisplayCutout(null)
                }
                ViewCompat.onApplyWindowInsets(view, n.build())
            }
        }
    }
}
