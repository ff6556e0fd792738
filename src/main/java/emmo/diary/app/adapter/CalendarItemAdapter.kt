/*
 * Shows a RecyclerView list of group title rows and cosmetic cards. submitList fills the adapter's
 * own list, and getItemViewType maps each row to a view type: 0 for a HeaderItem, 1 for a
 * CosmeticItem. onCreateViewHolder picks the layout from that type, and onBindViewHolder casts the
 * holder to match. Holders are reused, so cosmetic binding first clears the images and tint left
 * by the previous row, and onViewRecycled clears them again when a card leaves the screen.
 */
package emmo.diary.app.adapter

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.EntryCardBinding
import app.binding.TextItemBinding
import app.net.result.CosmeticCategory
import app.net.result.CosmeticRarity
import coil.dispose
import coil.load
import emmo.diary.app.R

class CalendarItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<BaseViewItem>()

    companion object {
        /** View type of a group title row (a [HeaderItem]). */
        const val TYPE_TITLE = 0
    }

    /** Replaces the rows with [list]. */
    fun submitList(list: List<BaseViewItem>?) {
        // Copies the rows into the adapter's own list, so later changes to the caller's list are
        // not seen; a null list leaves the adapter empty.
        items.clear()
        list?.let { items.addAll(it) }
        // No diff is computed, so every visible row is rebound after each submit.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val entry = items[position]

        // These numbers must agree with onCreateViewHolder: 0 gets the text row holder, and any
        // other type gets the card holder.
        return when (entry) {
            is HeaderItem -> 0
            is CosmeticItem -> 1
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SimpleBindingHolder(binding)
        } else {
            val binding = EntryCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Unlike the title holder, the card holder is also given the adapter itself.
            OwnedBindingHolder(this, binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (item) {
            is CosmeticItem -> {
                // The cast holds only because getItemViewType maps CosmeticItem to 1, which
                // inflates an OwnedBindingHolder; a mismatch throws ClassCastException.
                holder as OwnedBindingHolder
                val cosmetic = item.cosmetic

                // UR items that are not owned are shown tinted
                val isMissing = cosmetic.findRarity() == CosmeticRarity.UR && !((cosmetic.count ?: 0) > 0)

                // For example, a UR cosmetic with a null or 0 count is missing, while an SR with
                // count 0 is not missing and is only dimmed further down.
                holder.binding.apply {
                    val imageViews = listOf(rightImage, leftImage)

                    // Cancelling the earlier Coil request keeps a late image from landing on a
                    // reused view, and clearing the drawable hides the old picture while loading;
                    // missing items get the secondary text color via SRC_IN and 0.6 alpha.
                    imageViews.forEach {
                        it.dispose()
                        it.setImageDrawable(null)
                        it.imageTintMode = PorterDuff.Mode.SRC_IN
                        it.imageTintList = if (isMissing) ColorStateList.valueOf(ContextCompat.getColor(rootLayout.context, R.color.textSecondary)) else null
                        it.alpha = if (isMissing) 0.6f else 1f
                    }

                    frameContainer.isVisible = isMissing

                    contentLayout.background = ContextCompat.getDrawable(rootLayout.context, R.drawable.shape_background_content)

                    // TITLE cosmetics use the left image plus the name text, and the right image
                    // stays invisible so it keeps its space; every other category shows only the
                    // right image.
                    when (cosmetic.findCategory()) {
                        CosmeticCategory.TITLE -> {
                            leftImage.load(cosmetic.displayImage()) {
                                crossfade(true)
                            }

                            leftImage.isVisible = true
                            titleText.isVisible = true
                            rightImage.isInvisible = true
                            centerImage.isGone = true
                            titleText.text = cosmetic.name
                        }

                        else -> {
                            rightImage.load(cosmetic.displayImage()) {
                                crossfade(true)
                            }

                            leftImage.isGone = true
                            titleText.isGone = true
                            rightImage.isVisible = true
                            // The rarity badge is hidden for missing items and shown otherwise.
                            centerImage.isGone = isMissing
                        }
                    }

                    // Any rarity outside R, SR, SSR and UR, including whatever findRarity returns
                    // for unknown data, gets the wd_badge_n image.
                    when (cosmetic.findRarity()) {
                        CosmeticRarity.R -> centerImage.setImageResource(R.drawable.wd_badge_r)

                        CosmeticRarity.SR -> centerImage.setImageResource(R.drawable.wd_badge_sr)

                        CosmeticRarity.SSR -> centerImage.setImageResource(R.drawable.wd_badge_ssr)

                        CosmeticRarity.UR -> centerImage.setImageResource(R.drawable.wd_badge_ur)

                        else -> centerImage.setImageResource(R.drawable.wd_badge_n)
                    }

                    // A null count counts as 0; the count text appears only above 1, so a count of
                    // 1 is hidden and a count of 3 shows "3".
                    val count = cosmetic.count ?: 0
                    val hasCosmetic = count > 0

                    val showBadge = if (count > 1) true else false

                    countText.isGone = !showBadge
                    countText.text = count.toString()

                    // Owned cards and missing UR cards stay fully opaque, while unowned non-UR
                    // cards fade to 0.35, for example an SR with count 0.
                    rootLayout.alpha = if (isMissing || hasCosmetic) 1f else 0.35f
                    // Any listener left by an earlier bind is removed, so cards do nothing when
                    // tapped.
                    rootLayout.setOnClickListener(null)
                    rootLayout.isClickable = false
                }
            }

            is HeaderItem -> {
                holder as SimpleBindingHolder
                val title = item.title

                holder.binding.apply {
                    firstText.text = title
                }
            }
        }
    }

    /**
     * Cancels image loads and undoes the tint, alpha, frame and badge state on recycle;
     * onBindViewHolder sets each of these again before the holder is shown.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is OwnedBindingHolder) {
            holder.binding.apply {
                val imageViews = listOf(rightImage, leftImage)

                imageViews.forEach {
                    it.dispose()
                    it.setImageDrawable(null)
                    it.imageTintList = null
                    it.alpha = 1f
                }

                // also reset parent
                rootLayout.alpha = 1f
                frameContainer.isGone = true

                centerImage.isGone = true
            }
        }
        super.onViewRecycled(holder)
    }
}
