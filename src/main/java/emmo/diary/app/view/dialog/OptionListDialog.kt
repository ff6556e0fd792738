/*
 * Bottom-sheet dialog that lists IconItemAdapter rows vertically and sends row taps to
 * SelectionHandler with index 4. It holds callbacks for cancel, confirm and four options.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBottomSheetDialog
import app.binding.RecyclerListBinding2
import app.diary.packs.EmojiItemAction
import app.util2.CommonUtils

class OptionListDialog(context: Context) : BaseBottomSheetDialog<RecyclerListBinding2>(context) {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: IconItemAdapter
    var onCancel: Function0<Unit>? = null
    var onCheck: Function0<Unit>? = null
    var onOptionA: EmojiItemAction? = null
    var onOptionB: EmojiItemAction? = null
    var onOptionC: EmojiItemAction? = null
    var onOptionD: EmojiItemAction? = null

    override fun onCreate() {
        val layoutManager = LinearLayoutManager(getContext())
        binding.recyclerView.setLayoutManager(layoutManager)
        mAdapter = IconItemAdapter()
        binding.recyclerView.setAdapter(mAdapter)
        CommonUtils.setPrimaryClickListener((mAdapter), SelectionHandler(this, 4))
    }
}
