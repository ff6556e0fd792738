package emmo.diary.app.view.dialog

import android.view.View
import app.binding.ImageTextRowBinding2
import app.net.result.RedeemedItem
import coil3.load
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder

/** Rows of [RedeemSuccessDialog]: each redeemed item's picture and name. */
class RedeemedItemsAdapter : BaseBindingAdapter<RedeemedItem, ImageTextRowBinding2>() {

    fun submit(items: List<Any?>, commitCallback: Runnable?) {
        submitList(items.filterIsInstance<RedeemedItem>())
        commitCallback?.run()
    }

    override fun onBindViewHolder(holder: BindingHolder<ImageTextRowBinding2>, position: Int, item: RedeemedItem?) {
        val redeemed = item ?: return
        val binding = holder.binding
        binding.text.text = redeemed.name
        val url = redeemed.imageUrl
        binding.icon.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!url.isNullOrEmpty()) binding.icon.load(url)
    }
}
