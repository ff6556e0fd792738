package emmo.diary.app.view.dialog

import app.binding.FrameTextBinding5
import app.net.result.MbtiType
import emmo.diary.app.R
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder

/** The MBTI grid of [MbtiDialog]; [selected] is drawn highlighted. */
class MbtiAdapter : BaseBindingAdapter<MbtiType, FrameTextBinding5>() {
    var selected: MbtiType? = null

    fun submitItems(list: List<MbtiType>, commitCallback: Runnable?) {
        submitList(list)
        commitCallback?.run()
    }

    override fun onBindViewHolder(holder: BindingHolder<FrameTextBinding5>, position: Int, item: MbtiType?) {
        val type = item ?: return
        val b = holder.binding
        b.tvTitle.text = type.name
        b.rootView.setBackgroundResource(if (type == selected) R.drawable.bg_item_selected else 0)
    }
}
