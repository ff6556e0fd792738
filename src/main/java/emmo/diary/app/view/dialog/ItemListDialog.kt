package emmo.diary.app.view.dialog

import android.content.Context
import android.view.View
import app.util.TextLayouts
import emmo.diary.app.R
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBottomSheetDialog
import app.binding.RecyclerFrameBinding
import app.util2.CommonUtils

class ItemListDialog(context: Context) :
    BaseBottomSheetDialog<RecyclerFrameBinding>(context) {

    private lateinit var mAdapter: BubbleItemAdapter

    var onSelect: ((EmmoBubbleItem, Int) -> Unit)? = null

    /**
     * Vertical list; row taps go through SelectionHandler.
     */
    override fun onCreate() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = BubbleItemAdapter().also { binding.recyclerView.adapter = it }
        CommonUtils.setPrimaryClickListener(mAdapter, SelectionHandler(this, 3))
    }

    /**
     * Only valid after initView, since mAdapter is lateinit until then.
     */
    fun submitItems(list: List<EmmoBubbleItem>) {
        mAdapter.submitList(list)
    }

    /** Same as [submitItems]. */
    fun setItems(list: List<EmmoBubbleItem>) = submitItems(list)

    /** [onSelect] for callbacks typed on (item, position) as Any?. */
    var onItemClick: ((Any?, Any?) -> Any?)? = null
        set(value) {
            field = value
            onSelect = value?.let { f -> { item, index -> f(item, index) } }
        }

    /** Same as [showAnchoredTo]. */
    fun showAt(anchor: View) = showAnchoredTo(anchor)

    private companion object {
        const val defaultCode = 0
    }
}

/**
 * The long-press menu of a comment, shown at [anchor]: reply and copy while the comment is
 * [isValid], then delete for its author ([isMine]) or report for others, which runs [onMenu].
 * A picked entry closes the menu first.
 */
fun TextLayouts.createItemListDialog(anchor: View, isValid: Boolean, isMine: Boolean, onReply: () -> Any?, onCopy: () -> Any?, onMenu: () -> Any?): ItemListDialog {
    val context = anchor.context
    val entries = ArrayList<Pair<EmmoBubbleItem, () -> Any?>>()
    if (isValid) {
        entries += EmmoBubbleItem(0, context.getString(R.string.comment_menu_reply)) to onReply
        entries += EmmoBubbleItem(0, context.getString(R.string.comment_menu_copy)) to onCopy
    }
    entries += EmmoBubbleItem(0, context.getString(if (isMine) R.string.delete else R.string.comment_menu_report)) to onMenu
    val dialog = ItemListDialog(context)
    dialog.onSelect = { _, index ->
        dialog.dismiss()
        entries[index].second()
    }
    dialog.showAnchoredTo(anchor)
    dialog.submitItems(entries.map { it.first })
    return dialog
}
