/*
 * Dialog for picking one of sixteen MBTI types from a four-column grid. The selection is held both
 * in selectedMbti and in the adapter's selected field. Init, setDefaultMbti and the grid click
 * handler (SelectionHandler action 0) each set both values, redraw the adapter and refresh the
 * label. Confirm goes through MbtiConfirmListener, which reads selectedMbti.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BeautyDialogView
import app.binding.RecyclerListBinding3
import app.core.handler.ViewFinder
import app.net.result.MbtiType
import app.util2.CommonUtils

class MbtiDialog(context: Context) : BeautyDialogView<RecyclerListBinding3>(context, null) {

    var onMbtiSelect: (MbtiType) -> Unit = {}
    /**
     * This order is the grid order; with four columns, each printed line of four types becomes one
     * grid row.
     */
    private val mbtiList = listOf(
        MbtiType.ENFJ, MbtiType.ENTJ, MbtiType.ESTP, MbtiType.ESTJ,
        MbtiType.ENFP, MbtiType.ENTP, MbtiType.ESFP, MbtiType.ESFJ,
        MbtiType.INFJ, MbtiType.INTJ, MbtiType.ISTP, MbtiType.ISTJ,
        MbtiType.INFP, MbtiType.INTP, MbtiType.ISFP, MbtiType.ISFJ
    )
    /**
     * Starts at the first type, so confirm works even if the user never taps a cell.
     */
    var selectedMbti: MbtiType? = mbtiList[0]
    /**
     * Assigned in init before setItems runs; SelectionHandler reads it to mark the tapped cell.
     */
    lateinit var mbtiAdapter: ColorPickerAdapter

    init {
        binding.apply {
            CommonUtils.setClickAction(confirmButton, MbtiConfirmListener(this@MbtiDialog, 0))
            CommonUtils.setClickAction(closeButton, MbtiConfirmListener(this@MbtiDialog, 1))
            CommonUtils.setClickAction(infoButton, ContextClickListener(context, 2))

            val grid = GridLayoutManager(context, 4)
            recyclerList.apply {
                layoutManager = grid
                mbtiAdapter = ColorPickerAdapter()
                adapter = mbtiAdapter
                ViewFinder.addSpacing(this, 15, 12)
            }
        }

        mbtiAdapter.setItems(mbtiList, null)
        if (mbtiList.isNotEmpty()) {
            selectedMbti = mbtiList[0]
            mbtiAdapter.selected = mbtiList[0]
            mbtiAdapter.notifyDataSetChanged()
            updateLabel(mbtiList[0])
        }

        CommonUtils.setPrimaryClickListener(mbtiAdapter, SelectionHandler(this, 0))
    }

    override fun setupContent() {}

    fun updateLabel(mbti: MbtiType) {
        binding.mbtiLabel.text = context.getString(mbti.labelRes)
    }

    fun setDefaultMbti(mbti: String) {
        // Matches enum constant names exactly, so an unknown or differently cased string returns
        // early and keeps the current selection.
        val type = MbtiType.values().find { it.name == mbti } ?: return
        selectedMbti = type
        mbtiAdapter.selected = type
        mbtiAdapter.notifyDataSetChanged()
        updateLabel(type)
    }
}
