/*
 * Builds a bubble popup, shown below its anchor, that lists a day's diaries in a horizontal
 * RecyclerView. DateMultiDiaryAdapter reports a tapped item's position through an inner
 * OnDateDiarySelectListener. That listener dismisses this dialog and forwards the position to the
 * caller's listener. Styling matches DayDiaryDeleteDialog's bubble except for the side and a
 * negative vertical offset.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.DateMultiDiaryAdapter
import emmo.diary.app.model.Diary
import emmo.diary.app.view.happybubble.BubbleDialog
import emmo.diary.app.view.happybubble.BubbleLayout
import emmo.diary.app.view.happybubble.Util

class DayMultiDiaryDialog(
    context: Context?, private var mData: List<Diary>,
    listener: OnDateDiarySelectListener
) : BubbleDialog(context) {

    /**
     * Set from the constructor argument in init, so it is non-null at run time even though it is
     * typed as nullable.
     */
    private var mListener: OnDateDiarySelectListener?

    interface OnDateDiarySelectListener {
        fun onDateDiarySelect(position: Int)
    }

    init {
        this.mListener = listener
        position = Position.BOTTOM
        setTransParentBackground()
        val bubbleLayout = BubbleLayout(context)
        bubbleLayout.bubbleRadius = Util.dpToPx(context, 12f)
        bubbleLayout.lookWidth = Util.dpToPx(context, 16f)
        bubbleLayout.setArrowDownLeftRadius(Util.dpToPx(context, 8f))
        bubbleLayout.setArrowDownRightRadius(Util.dpToPx(context, 8f))
        bubbleLayout.setArrowTopLeftRadius(Util.dpToPx(context, 5f))
        bubbleLayout.setArrowTopRightRadius(Util.dpToPx(context, 5f))
        bubbleLayout.bubbleColor = F.mThemeType.lighten(0.1f)
        setBubbleLayout(bubbleLayout)

        val view = LayoutInflater.from(context).inflate(R.layout.day_diary_select_dialog, null)
        val rvDiary: RecyclerView = view.findViewById(R.id.day_diary_select_rv_diary)
        val llm = LinearLayoutManager(context)
        llm.orientation = LinearLayoutManager.HORIZONTAL
        rvDiary.layoutManager = llm
        // context!! throws if a null context was passed, even though the constructor accepts
        // Context?.
        val diaryAdapter = DateMultiDiaryAdapter(context!!, mData)
        diaryAdapter.setOnDateDiarySelectListener(object : OnDateDiarySelectListener {
            override fun onDateDiarySelect(position: Int) {
                // Dismisses before forwarding, so the caller's handler runs with the popup already
                // closing; the forwarded position is whatever index the adapter reports.
                this@DayMultiDiaryDialog.dismiss()
                mListener?.onDateDiarySelect(position)
            }
        })
        rvDiary.adapter = diaryAdapter
        offsetY = -5
        setBubbleContentView(view)
    }

}
