/*
 * Shows a bottom sheet with a vertical list backed by EmptyAdapter, which is typed on Nothing and
 * so holds no real item; its click handler is a NullItemBinder whose invoke does nothing, so the
 * sheet only shows an empty list.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBottomSheetDialog
import app.binding.RecyclerFrameBinding
import app.util2.CommonUtils

class BlankListDialog protected constructor(context: Context) : BaseBottomSheetDialog<RecyclerFrameBinding>(context) {
    private lateinit var adapter: EmptyAdapter

    override fun onCreate() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = EmptyAdapter().also { binding.recyclerView.adapter = it }
        CommonUtils.setPrimaryClickListener(adapter, NullItemBinder())
    }

    private companion object {
        const val defaultCode = 0
    }
}
