/*
 * Runs one RecyclerView adapter over four unrelated lists, with kind choosing how count, view
 * type, holder creation and binding read the untyped source. Kind 0 lists a
 * StickerCategorySortActivity's categories, and kind 1 shows three fixed onboarding pages. Kind 2
 * shows an AdapterBase list, and any other kind shows Material items from a PromotionFragment's
 * view model. Every method casts source the same way for a given kind, so source must match kind
 * on every call. onCreateViewHolder for kind 1 needs a PalOnboardingActivity.
 */
package app.diary.edit

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.FrameTextBinding3
import app.binding.ImageTextItemBinding
import app.binding.ImageTextItemBinding4
import app.binding.ScrollContentBinding
import app.binding.TypingIndicatorBinding
import app.diary.media.Material
import app.pal.ui.PalOnboardingClickListener
import app.pal.ui.PalOnboardingHolder
import util.dpToPx
import app.util2.setClickAction
import coil.load
import com.bumptech.glide.Glide
import emmo.diary.app.R
import emmo.diary.app.activity.diary.StickerCategorySortActivity
import emmo.diary.app.activity.pal.PalOnboardingActivity
import emmo.diary.app.adapter.AdapterBase
import emmo.diary.app.adapter.ContentEntry
import emmo.diary.app.adapter.ListEntry
import emmo.diary.app.adapter.LongPressHolder
import emmo.diary.app.view.dialog.PromotionFragment

/**
 * Consolidated adapter handling different UI contexts for the application.
 * [kind] identifies the specific adapter variant being initialized.
 */
class MultiTypeAdapter(
    val source: Any,
    val kind: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Builds a kind 2 adapter over a new empty list, so it reports zero items until something adds
     * to source.
     */
    constructor() : this(ArrayList<AdapterBase>(), 2)
    override fun getItemCount(): Int {
        return when (kind) {
            // The count is read live from the activity's categories, which
            // StickerCategoryDragCallback reorders in place.
            0 -> (source as StickerCategorySortActivity).categories.size
            // Onboarding always has three pages, indexed 0 to 2.
            1 -> 3
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (source as ArrayList<AdapterBase>).size
            }
            else -> ((source as PromotionFragment).viewModel.fanList as List<Any>).size
        }
    }    override fun getItemViewType(position: Int): Int {
        // Only kind 2 distinguishes view types. The other kinds fall through to the default, which
        // returns 0.
        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {
                // ListEntry maps to type 0, and ContentEntry or any other AdapterBase maps to type
                // 1. onCreateViewHolder relies on these numbers to pick the holder.
                return when ((source as ArrayList<AdapterBase>)[position]) {
                    is ListEntry -> 0
                    is ContentEntry -> 1
                    else -> 1
                }
            }
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val activity = source as StickerCategorySortActivity
                val binding = (holder as BindingViewHolder).binding
                val category = activity.categories[position]

                binding.text.setText(category.name)
                binding.icon.let { imageView ->
                    val iconUrl = category.iconUrl
                    // A remote icon is loaded with Glide, showing the placeholder sticker while
                    // loading and on error. With no URL, the category's cover resource is shown
                    // instead.
                    if (iconUrl != null) {
                        Glide.with(imageView)
                            .load(iconUrl)
                            .placeholder(R.drawable.ic_placeholder_sticker)
                            .error(R.drawable.ic_placeholder_sticker)
                            .into(imageView)
                    } else {
                        imageView.setImageResource(category.cover)
                    }
                }
            }
            1 -> {
                val holder = holder as PalOnboardingHolder
                val binding = holder.binding
                val activity = holder.activity
                binding.root.tag = "onboarding_page_$position"

                // Load header images
                binding.headerBlock.let { itb ->
                    val pal = activity.pal
                    // Both header images come from the activity's pal. A null pal, skin or
                    // accessories passes null to load.
                    itb.secondImageView.load(pal?.skin?.imageURL)
                    itb.firstImageView.load(pal?.accessories?.imageURL)
                }

                // Set description
                binding.descriptionText.setText(when (position) {
                    // Page 1 shows the step 2 text, page 2 the step 3 text, and page 0 the step 1
                    // text.
                    1 -> R.string.onboarding_step2
                    2 -> R.string.onboarding_step3
                    else -> R.string.onboarding_step1
                })

                // Inflate bubbles
                val container = binding.contentLayout
                // Clearing first keeps a recycled holder from keeping bubbles from the page it
                // showed before.
                container.removeAllViews()
                // Page 0 hides the bubble area and also gets an empty resource list below, so it
                // has no bubbles.
                container.visibility = if (position > 0) View.VISIBLE else View.GONE

                val resources = when (position) {
                    1 -> listOf(R.string.pal_onboarding_greeting1, R.string.pal_onboarding_greeting2, R.string.pal_onboarding_greeting3)
                    2 -> listOf(R.string.pal_onboarding_comment1, R.string.pal_onboarding_comment2, R.string.pal_onboarding_comment3)
                    else -> emptyList()
                }

                // mapTo collects the bindings in order while apply adds each root to the
                // container, so a bubble's list index matches its order on screen.
                val bubbles = resources.mapTo(ArrayList()) { res ->
                    FrameTextBinding3.inflate(activity.layoutInflater, container, false).apply {
                        text.setText(res)
                        text.textSize = 14f
                        // Each bubble is at least 68 dp tall with a 12 dp bottom margin. Its text
                        // is centred vertically, and the cast requires the text's parent to carry
                        // FrameLayout layout params.
                        root.setMinimumHeight(68.dpToPx())
                        (text.parent as View).layoutParams = (text.parent as View).layoutParams.apply {
                            (this as FrameLayout.LayoutParams).gravity = Gravity.CENTER_VERTICAL
                        }
                        root.layoutParams = android.widget.LinearLayout.LayoutParams(
                            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            bottomMargin = 12.dpToPx()
                        }
                        // Turning off state saving stops these repeated inflations of one layout,
                        // which share view ids, from saving or restoring each other's state.
                        root.isSaveEnabled = false
                        container.addView(root)
                    }
                }

                // Setup click listeners for the bubbles on this page
                bubbles.forEachIndexed { bubbleIndex, bubbleBinding ->
                    bubbleBinding.root.setClickAction(PalOnboardingClickListener(position, activity, bubbleIndex, bubbles))
                }
                // Each bubble's listener holds the page, its own index and the whole bubble list.
                // updateIndicators then receives the same page and list.
                PalOnboardingHolder.updateIndicators(position, activity, bubbles)
            }
            2 -> {
                when ((source as ArrayList<AdapterBase>)[position]) {
                    is ListEntry -> {
                        // ListEntry rows hide all three layouts, while ContentEntry rows show only
                        // the centre one. Other AdapterBase types get a ContentEntryHolder but
                        // nothing is bound to it.
                        val binding = (holder as LongPressHolder).binding
                        binding.leftLayout.visibility = View.GONE
                        binding.rightLayout.visibility = View.GONE
                        binding.centerLayout.visibility = View.GONE
                    }
                    is ContentEntry -> {
                        val binding = (holder as ContentEntryHolder).binding
                        binding.leftLayout.visibility = View.GONE
                        binding.rightLayout.visibility = View.GONE
                        binding.centerLayout.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                val vHolder = holder as MaterialViewHolder
                val promoFragment = source as PromotionFragment
                // For this kind fanList is cast to a List of Material, and position indexes it
                // directly.
                val material = (promoFragment.viewModel.fanList as List<Material>)[position]
                val binding = vHolder.binding

                binding.text.setText(material.label)
                // description is a string resource id. Its text becomes the image's content
                // description, not visible text.
                val descText = promoFragment.getString(material.description)

                binding.image.contentDescription = descText
                binding.image.load("file:///android_asset/${material.assetPath}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                val activity = source as StickerCategorySortActivity
                val binding = ImageTextItemBinding4.inflate(activity.layoutInflater, parent, false)
                return BindingViewHolder(binding)
            }
            1 -> {
                val activity = source as PalOnboardingActivity
                val binding = ScrollContentBinding.inflate(activity.layoutInflater, parent, false)
                return PalOnboardingHolder(activity, binding)
            }
            2 -> {
                val binding = TypingIndicatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Both row types inflate the same layout. Type 1 becomes a ContentEntryHolder, and
                // type 0 becomes a LongPressHolder that also receives this adapter.
                return if (viewType == 1) ContentEntryHolder(binding) else LongPressHolder(this, binding)
            }
        }

        // Any kind other than 0, 1 and 2 gets a Material row.
        val inflater = LayoutInflater.from(parent.context)
        val binding = ImageTextItemBinding.inflate(inflater, parent, false)
        return MaterialViewHolder(binding)
    }
}
