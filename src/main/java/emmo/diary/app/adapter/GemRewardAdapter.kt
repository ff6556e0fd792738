/*
 * Binds a TippingItem into a reward row showing the giver's name and avatar, the amount and a
 * currency icon. An item whose hidden is "1" shows as anonymous: a localized name, the default
 * avatar and no VIP marks. showCount and showExtra choose which amount display is visible. Clicks
 * on the avatar and on the whole row run the same PalWorldCallback through ClickInvoker.
 */
package emmo.diary.app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.EntryRowBinding
import coil.load
import coil.transform.CircleCropTransformation
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.view.dialog.ItemActionListener
import app.holder.QueryCloser
import app.diary.media.ShareUtils
import app.pal.ui.PalWorldCallback
import app.net.result.TippingItem
import app.sdk.ImageSize

class GemRewardAdapter(
    showAll: Boolean,
    private val showCount: Boolean,
    private val showExtra: Boolean,
    listener: ItemActionListener,
    val dialog: ItemActionListener
) : BaseBindingAdapter<TippingItem, EntryRowBinding>() {

    override fun onBindViewHolder(holder: BindingHolder<EntryRowBinding>, position: Int, item: TippingItem?) {
        val gem = item ?: return
        val binding = holder.binding

        val isHidden = gem.hidden == "1"
        val summaryText = binding.textviewTime
        val rootLayout = binding.rootView
        // Only named givers have userName decoded; anonymous ones never show it.
        val name = if (isHidden) rootLayout.context.getString(R.string.anonymous) else ShareUtils.decodeUrlOrDefault(gem.userName)
        summaryText.text = name

        val amount = gem.amount
        binding.textviewWeek.text = amount.toString()

        val titleParent = binding.textviewWeek.parent as View
        // The plain amount shows only with showCount and without showExtra. layoutContent needs
        // both flags plus a known currency, so at most one of the two is visible, and neither is
        // when showCount is false.
        titleParent.visibility = if (showCount && !showExtra) View.VISIBLE else View.GONE

        val currencyType = gem.currencyType
        // Only "gem" and "crystal" map to icons. Any other currency gets null, which hides
        // layoutContent and leaves textviewWeek2 with no content description.
        val iconRes: Int? = if (currencyType == "gem") {
            R.drawable.ic_small_good
        } else if (currencyType == "crystal") {
            R.drawable.ic_diary_small_crystal
        } else {
            null
        }

        binding.layoutContent.visibility = if (showCount && showExtra && iconRes != null) View.VISIBLE else View.GONE

        binding.textviewWeek2.text = amount.toString()
        binding.textviewWeek2.contentDescription = if (currencyType == "gem") {
            binding.rootView.context.getString(R.string.value_gem_with_count, amount)
        } else if (currencyType == "crystal") {
            binding.rootView.context.getString(R.string.value_crystal_with_count, amount)
        } else {
            null
        }

        // imageRight still gets a drawable when the currency is unknown, and falls back to the gem
        // icon.
        val actualIconRes: Int = if (iconRes != null) iconRes else R.drawable.ic_small_good
        binding.imageRight.setImageResource(actualIconRes)

        // An anonymous giver never shows VIP marks, even when isVip is true.
        val isVip = !isHidden && gem.isVip
        binding.view1.visibility = if (isVip) View.VISIBLE else View.GONE
        binding.imageView4.visibility = if (isVip) View.VISIBLE else View.GONE

        val iconView = binding.imageLeft
        if (isHidden) {
            iconView.load(R.mipmap.default_user) {
                transformations(CircleCropTransformation())
            }
        } else {
            val url = QueryCloser.getImageUrl(gem.avatarUrl, ImageSize.SMALL)
            iconView.load(url) {
                placeholder(R.mipmap.default_user)
                error(R.mipmap.default_user)
                transformations(CircleCropTransformation())
            }
        }

        val app = AppBootstrap.application
        val currentUserId = AppBootstrap.getCurrentUserId()
        // Set to GONE on every bind, so a recycled row never keeps it visible.
        binding.textviewWeek3.visibility = View.GONE

        // One callback serves both targets; ClickInvoker kinds 0 and 1 both end in the same invoke
        // call.
        val clickListener = PalWorldCallback(1, gem, this, isHidden)
        CommonUtils.setClickAction(iconView, ClickInvoker(clickListener, 0))
        CommonUtils.setClickAction(rootLayout, ClickInvoker(clickListener, 1))
    }
}
