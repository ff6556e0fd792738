/*
 * Shows a grid of EmjWork items inflated from emj_rank_list_header_view. Callers feed pages
 * through setData, which replaces the list on page 1 and appends on later pages. clearData empties
 * the list, and item clicks go to the adapter's listener.
 */
package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.R
import emmo.diary.app.adapter.EmjRankAdapter
import emmo.diary.app.model.EmjWork

/**
 * 榜单
 */
class EmjRankListHeaderView(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val mContext: Context = context
    var mEmjList = mutableListOf<EmjWork>()
    private lateinit var mEmjRankAdapter: EmjRankAdapter

    /**
     * The layout must be inflated before init runs, because init looks up the RecyclerView by its
     * id.
     */
    init {
        inflate(context, R.layout.emj_rank_list_header_view, this)
        init()
    }

    private fun init() {
        mEmjRankAdapter = EmjRankAdapter(mContext, mEmjList)
        val rv_emj = findViewById<RecyclerView>(R.id.emj_list_header_rv_emj)
        // The column count comes from search_emj_column_cnt. The cast below throws if the animator
        // is not a DefaultItemAnimator. Turning off change animations stops a cross-fade when an
        // item is redrawn in place.
        rv_emj.layoutManager = GridLayoutManager(
            mContext,
            rv_emj.resources.getInteger(R.integer.search_emj_column_cnt)
        )
        (rv_emj.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        rv_emj.adapter = mEmjRankAdapter
    }

    fun setData(page: Int, data: MutableList<EmjWork>) {
        if (page == 1) {
            mEmjList.clear()
        }

        val size = mEmjList.size
        mEmjList.addAll(data)

        if (page == 1) {
            mEmjRankAdapter.notifyDataSetChanged()
        } else {
            // Later pages announce only the appended range. With 20 items held and 10 new ones,
            // this notifies 10 insertions starting at position 20.
            mEmjRankAdapter.notifyItemRangeInserted(size, data.size)
        }
    }

    fun clearData() {
        mEmjList.clear()
        mEmjRankAdapter.notifyDataSetChanged()
    }

    fun setOnEmjRankItemClickListener(listener: EmjRankAdapter.OnEmjRankItemClickListener) {
        mEmjRankAdapter.setOnEmjRankItemClickListener(listener)
    }
}
