/*
 * Binds a list of PalCosmetic items to cards in a RecyclerView and marks one selected item and one
 * current item. Accessory items get a header-style layout that shows their name, while other items
 * show a right image over a rarity frame. The caller fills items and sets selectedId and
 * currentId, then has to notify the adapter itself, because none of these fields trigger a redraw.
 * Each bind resets the view state and installs a new ClickDispatcher that carries the bound item.
 */
package emmo.diary.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.draw.ActionCallback
import app.util2.AppUtils2
import app.binding.EntryCardBinding
import app.binding.TitleHeaderBinding
import emmo.diary.app.R
import app.net.result.CosmeticCategory
import app.net.result.CosmeticRarity
import app.net.result.PalCosmetic
import app.diary.ui.ClickDispatcher
import coil.load

class AccessoryAdapter(
    val listener: ActionCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by position on every bind; it is changed directly, so each change needs a
     * matching notify call.
     */
    val items = ArrayList<PalCosmetic>()
    /**
     * Id of the item drawn with the blue border and blue name text; null selects nothing.
     */
    var selectedId: String? = null
    /**
     * Id of the current item, which gets the smaller raised image and a visible subtitleText; an
     * empty id never counts as current.
     */
    var currentId: String? = null

    /**
     * Accessory items map to type 1 and all others to 0, and onCreateViewHolder relies on exactly
     * these two values.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val cat = item.findCategory()
        return if (cat == CosmeticCategory.ACCESSORY) 1 else 0
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            // Type 1 wraps the entry card inside a header layout. Passing the nested entryCard
            // keeps holder.binding an EntryCardBinding for both types, and the card's foreground
            // is cleared for this type.
            val binding = TitleHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val headerBinding = binding.entryCard
            headerBinding.root.foreground = null
            return AccessoryViewHolder(
                this, headerBinding, binding.root, binding.textView
            )
        } else {
            val binding = EntryCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AccessoryViewHolder(
                this, binding, binding.root, binding.tvName
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        holder as AccessoryViewHolder
        val item = items[position]
        val isSelected = item.id == selectedId
        val binding = holder.binding

        binding.frameContainer.background = ContextCompat.getDrawable(
            binding.root.context, if (isSelected) R.drawable.bg_gray_border_blue else R.drawable.bg_gray_theme
        )
        // Recycled views may still carry earlier transforms, so scale, offset, alpha and elevation
        // go back to neutral values on every bind.
        binding.frameContainer.run {
            scaleX = 1f
            scaleY = 1f
            translationY = 0f
            alpha = 1f
            elevation = 0f
        }

        binding.divider.visibility = View.GONE

        val id = item.id

        when (item.findCategory()) {
            CosmeticCategory.ACCESSORY -> {
                val nameText = binding.tvName
                val centerImage = binding.centerImage
                val rightImage = binding.rightImage
                val leftImage = binding.leftImage
                val isEmptyId = id == ""
                // An empty id can never match currentId, even when currentId is empty too.
                val isCurrent = !isEmptyId && id == currentId
                leftImage.visibility = View.VISIBLE
                nameText.visibility = View.GONE
                holder.nameView.run {
                    visibility = View.VISIBLE
                    text = item.name
                    val colorRes = if (isSelected) R.color.blue_light else R.color.text_gray1
                    setTextColor(ContextCompat.getColor(binding.root.context, colorRes))
                }
                rightImage.visibility = View.INVISIBLE
                centerImage.visibility = View.GONE
                val lp = leftImage.layoutParams as FrameLayout.LayoutParams
                // The current item gets a 40dp image lifted by an 8dp bottom margin, and any other
                // item gets 52dp with no margin; width and height always stay equal.
                lp.width = AppUtils2.dpToPx(if (isCurrent) 40f else 52f)
                lp.height = lp.width
                lp.bottomMargin = AppUtils2.dpToPx(if (isCurrent) 8f else 0f)
                leftImage.layoutParams = lp
                // an item with an empty id shows a fixed drawable instead of its own image
                val url: Any? = if (isEmptyId) R.drawable.accessory_url else item.displayImage()
                leftImage.load(url)
            }

            else -> {
                val centerImage = binding.centerImage
                val rightImage = binding.rightImage
                val imageUrl = item.displayImage()
                rightImage.load(imageUrl)
                binding.run {
                    leftImage.visibility = View.GONE
                    tvName.visibility = View.GONE
                    rightImage.visibility = View.VISIBLE
                }
                centerImage.visibility = View.VISIBLE
            }
        }

        // This runs for every item, even though the accessory branch hides centerImage; any rarity
        // other than the four listed falls back to one default drawable.
        binding.centerImage.setImageResource(
            when (item.findRarity()) {
                CosmeticRarity.R -> R.drawable.shape_item_common
                CosmeticRarity.SR -> R.drawable.shape_item_rare
                CosmeticRarity.SSR -> R.drawable.shape_item_epic
                CosmeticRarity.UR -> R.drawable.shape_item_legend
                else -> R.drawable.wator_waves2
            }
        )

        binding.titleText.run {
            // A null count is treated as 0 and the badge shows only above 1, so a count of 3 shows
            // "3" while 1 or null hides it.
            visibility = (item.count ?: 0).let { if (it > 1) View.VISIBLE else View.GONE }
            text = (item.count ?: 0).toString()
        }
        // Same test as isCurrent in the accessory branch, but applied to every category.
        binding.subtitleText.visibility = if (
            !id.isNullOrEmpty() && id == currentId
        ) View.VISIBLE else View.GONE

        binding.root.alpha = 1f

        // Each bind replaces the old listener with a new dispatcher, so a recycled view reports
        // the item that is bound to it now.
        holder.itemView.setOnClickListener(
            ClickDispatcher(
                14,
                this,
                item
            )
        )
    }
}
