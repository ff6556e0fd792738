/*
 * Handles three events for the promotion history screen, chosen by mode: 0 submits a new list to
 * the adapter, 1 reacts to the loading flag, and any other mode opens the sticker store with a
 * redemption code. The type of p1 must match the mode (List, Boolean or String), or the cast
 * throws.
 */
package activityaction

import android.content.Intent
import app.binding.RecyclerPageBinding
import app.sync2.SocialViewModel
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.activity.setting.PromotionHistoryActivity

class PromotionHistoryHandler(
    val activity: PromotionHistoryActivity,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                activity.adapter.submitList(p1 as List<Nothing>)
                return
            }

            1 -> {
                val loading = p1 as Boolean
                // Only the end of loading is acted on; a true value leaves both indicators
                // running.
                if (!loading) {
                    val binding = activity.bindingHolder.getBinding() as RecyclerPageBinding
                    binding.refreshLayout.finishRefresh(true)
                    binding.refreshLayout.finishLoadMore(true)
                    val list = (activity.viewModel as SocialViewModel).workListLive.getValue() as Collection<*>?
                    val notEmpty = list?.isEmpty() == false
                    binding.refreshLayout.setEnableLoadMore(notEmpty)
                    val viewModel = activity.viewModel as SocialViewModel
                    val hasNext = viewModel.hasNext
                    // Reports no more data whenever the view model has no next page.
                    binding.refreshLayout.setNoMoreData(!hasNext)
                }
                return
            }

            else -> {
                val code = p1 as String
                val k = PromotionHistoryActivity.DEFAULT_VALUE
                val intent = Intent(activity, StickerStoreActivity::class.java)
                // The code is passed under "redemption_code" for StickerStoreActivity to read.
                intent.putExtra("redemption_code", code)
                activity.startActivity(intent)
                return
            }
        }
    }
}
