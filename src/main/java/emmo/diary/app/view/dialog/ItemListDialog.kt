package emmo.diary.app.view.dialog

import android.content.Context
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

    private companion object {
        const val defaultCode = 0
    }
}
