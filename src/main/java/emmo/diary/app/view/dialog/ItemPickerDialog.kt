/*
 * A single-choice list dialog over ReportType items shown in a RecyclerView. setData submits the
 * list and preselects its first entry. A row click or onItemClick moves the selection, keeping
 * selectedItem and the adapter's selected value in step and redrawing all rows. The confirm and
 * close buttons pass this dialog to ConfirmClickListener2 with types 0 and 1.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BeautyDialogView
import app.binding.RecyclerPanelBinding
import app.net.result.ReportType
import app.util2.CommonUtils

class ItemPickerDialog(context: Context) : BeautyDialogView<RecyclerPanelBinding>(context, null) {

    override fun setupContent() {
    }

    /**
     * Stays null until setData receives a non-empty list or a row is chosen.
     */
    internal var selectedItem: ReportType? = null
    private val mAdapter by lazy { SelectionAdapter() }

    var onConfirm: (reportType: ReportType) -> Unit = {}

    init {
        CommonUtils.setClickAction(binding.btnConfirm, ConfirmClickListener2(this, 0))
        CommonUtils.setClickAction(binding.btnClose, ConfirmClickListener2(this, 1))
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        CommonUtils.setPrimaryClickListener(mAdapter) { item, _, _ ->
            selectedItem = item as ReportType
            mAdapter.selected = item
            mAdapter.notifyDataSetChanged()
        }
    }

    fun setData(list: List<ReportType>) {
        mAdapter.submitList(list)
        // With an empty list no selection is made, and any earlier selectedItem is kept.
        if (list.isNotEmpty()) {
            selectedItem = list[0]
            mAdapter.selected = list[0]
            mAdapter.notifyDataSetChanged()
        }
    }

    fun onItemClick(type: ReportType, view: android.view.View) {
        selectedItem = type
        mAdapter.selected = type
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        const val TYPE_DEFAULT = 0

    }

}
