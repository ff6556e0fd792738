/*
 * Lists redeemed items in a dialog with rounded corners. setupContent wires the label to
 * DialogClickHandler, attaches a vertical list backed by RedeemedItemsAdapter and caps the list's
 * height. showItems casts the list's adapter back to that type, so setupContent must run before
 * showItems.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.ConstraintRecyclerBinding
import app.util2.CommonUtils

class RedeemSuccessDialog(context: Context, attrs: AttributeSet?) :
    BeautyDialogView<ConstraintRecyclerBinding>(context, attrs) {

    override fun setupContent() {
        // The radius is 24dp in pixels, e.g. 72px at density 3.
        setContentViewCornerRadius(
            android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP,
                24f,
                AppBootstrap.getApplication().getResources().getDisplayMetrics()
            )
        )
        CommonUtils.setClickAction(binding.label, DialogClickHandler(this, 12))
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = RedeemedItemsAdapter()
        val params = binding.list.layoutParams as ConstraintLayout.LayoutParams
        // The max height becomes 45% of screen height, e.g. 900 for a 2000px screen.
        params.matchConstraintMaxHeight = (resources.displayMetrics.heightPixels * 0.45f).toInt()
    }

    fun showItems(items: List<Any?>) {
        (binding.list.adapter as RedeemedItemsAdapter).submit(items, null)
        // Without this, a reused dialog could open at the scroll offset left over from its earlier
        // items.
        binding.list.scrollToPosition(0)
        show()
    }

    private companion object {
        const val defaultCode = 0
    }
}
