/*
 * Shows a numbered list of QA questions, each row with a Chinese line and an English line beneath
 * it, and reports row taps through OnQAActionListener. The host passes the list in at construction
 * and registers the listener, and each row reads its item from mData by index.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.R
import emmo.diary.app.model.QA

class QAAdapter(
    private val mContext: Context,
    private val mData: List<QA>
) : RecyclerView.Adapter<QAAdapter.MyHolder>() {

    private var mListener: OnQAActionListener? = null

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvQuestionCn: TextView = itemView.findViewById(R.id.item_qa_tv_question_cn)
        var tvQuestionEn: TextView = itemView.findViewById(R.id.item_qa_tv_question_en)

        fun setContent(item: QA, position: Int) {
            // Numbering starts at one, so position 0 shows "1." before the Chinese question.
            tvQuestionCn.text = "${position + 1}.${item.questionCn}"
            tvQuestionEn.text = item.questionEn
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_qa, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position], position)
        // The position captured when the row is bound is what gets reported. Taps do nothing until
        // a listener is set.
        holder.itemView.setOnClickListener { mListener?.onQADetail(position) }
    }

    fun setOnQAActionListener(listener: OnQAActionListener) {
        mListener = listener
    }

    interface OnQAActionListener {
        fun onQADetail(position: Int)
    }
}
