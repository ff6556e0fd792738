package emmo.diary.app.view.dialog

import app.binding.ImageTextRowBinding
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder

/**
 * Backs BlankListDialog; its item type admits no value besides null.
 */
class EmptyAdapter : BaseBindingAdapter<Nothing, ImageTextRowBinding>() {
    // This adapter never holds items, so there is nothing to bind.
    override fun onBindViewHolder(holder: BindingHolder<ImageTextRowBinding>, position: Int, item: Nothing?) {
    }
}
