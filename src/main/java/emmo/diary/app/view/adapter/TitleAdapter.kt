/*
 * Binds each string item as the text of tvTitle; a null item sets null, which leaves the label
 * empty.
 */
package emmo.diary.app.view.adapter

import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.FrameTextBinding5

class TitleAdapter : BaseBindingAdapter<String, FrameTextBinding5>() {

    override fun onBindViewHolder(holder: BindingHolder<FrameTextBinding5>, position: Int, item: String?) {
        with(holder.binding) {
            tvTitle.text = item
        }
    }
}
