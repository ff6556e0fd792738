/*
 * Shows followed EmjWork items in a grid inflated from emj_list_header_view, with the column count
 * taken from square_column_cnt. setData loads pages, with page 1 replacing the contents and later
 * pages appending. likeAt marks one item liked and redraws only that row. Action callbacks go to
 * the adapter's listener.
 */
package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.R
import emmo.diary.app.adapter.EmjWorkAdapter
import emmo.diary.app.model.EmjWork

/**
 * 关注
 */
class EmjWorkListHeaderView(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val mContext: Context = context
    var mEmjList = mutableListOf<EmjWork>()
    private lateinit var mEmjAdapter: EmjWorkAdapter

    init {
        inflate(context, R.layout.emj_list_header_view, this)
        init()
    }

    private fun init() {
        mEmjAdapter = EmjWorkAdapter(mContext, mEmjList)
        val rv_emj = findViewById<RecyclerView>(R.id.emj_follow_rv_emj)
        // Change animations are turned off below so the single-item refresh from likeAt redraws in
        // place without a cross-fade. The cast throws if the animator is not a
        // DefaultItemAnimator.
        rv_emj.layoutManager = GridLayoutManager(
            mContext,
            rv_emj.resources.getInteger(R.integer.square_column_cnt)
        )
        (rv_emj.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        rv_emj.adapter = mEmjAdapter
    }

    fun setData(page: Int, data: MutableList<EmjWork>) {
        if (page == 1) {
            mEmjList.clear()
        }

        // The old size is taken before appending because it marks where the inserted range starts.
        val size = mEmjList.size
        mEmjList.addAll(data)

        if (page == 1) {
            mEmjAdapter.notifyDataSetChanged()
        } else {
            mEmjAdapter.notifyItemRangeInserted(size, data.size)
        }
    }

    /**
     * The position must index an existing item, or the list access throws. Each call adds one to
     * likeCount, even if isLike is already 1.
     */
    fun likeAt(position: Int) {
        val work = mEmjList[position]
        work.likeCount = work.likeCount + 1
        mEmjList[position].isLike = 1
        mEmjAdapter.notifyItemChanged(position)
    }

    fun setOnEmjWorkActionListener(listener: EmjWorkAdapter.OnEmjWorkActionListener) {
        mEmjAdapter.setOnEmjWorkActionListener(listener)
    }
}
