/*
 * Binds PalWorldItem cards: a name, an optional badge for the tags "new" or "hot", a picture sized
 * from the item's own width and height, a button shown for text items, and up to two prices from
 * its unlock options. onCreateViewHolder sets up contrast handling once per holder on top of the
 * base adapter's inflation. onBindViewHolder resets every part of the row each time, since
 * recycled holders keep the state of their last item.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import coil3.load
import coil3.request.crossfade
import app.binding.CardBinding
import emmo.diary.app.R
import app.util2.AppUtils2
import handlers.ContrastHandler
import app.holder.TaggedHolder
import app.diary.ui.ClickHandler
import app.diary.ui.MultiActionClickListener
import app.net.result.PalWorldItem
import app.net.result.PhotoType
import app.net.result.CurrencyType
import app.comment.ui.ActivityActionSupplier
import app.comment.ui.GemstoneEventHandler
import app.diary.media.DiaryUtils
import app.diary.media.ViewAttachCallback
import java.util.Locale

class PostListAdapter(
    val onItemClick: GemstoneEventHandler,
    val onActionClick: ActivityActionSupplier
) : BaseBindingAdapter<PalWorldItem, CardBinding>() {

    override fun onBindViewHolder(holder: BindingHolder<CardBinding>, position: Int, item: PalWorldItem?) {
        // A null item leaves the recycled row as it was last bound.
        val item = item ?: return
        val binding = holder.binding

        binding.dateText.text = item.name

        val tag = item.tag
        // Tags compare case-insensitively through Locale.ROOT, so "HOT" matches "hot" on every
        // device locale; any other tag gives no badge.
        val tagInfo = tag?.lowercase(Locale.ROOT)?.let {
            when (it) {
            "new" -> Pair(R.drawable.bg_tag_purple, R.string.craft2)
            "hot" -> Pair(R.drawable.bg_tag, R.string.m_checksum)
            else -> null
            }
        }

        val badge =  binding.imageThird
        val iconRes = tagInfo?.first ?: 0
        // When no known tag is present, resource 0 clears the badge image and the description
        // becomes null.
        badge.setImageResource(iconRes)
        badge.contentDescription = tagInfo?.let { binding.rootLayout.context.getString(it.second) }
        badge.isVisible = tagInfo != null

        val imageView =  binding.imageFirst
        // The frame's size is only known after layout, so a row whose frame is already laid out
        // sizes the picture now, and any other row defers it to the frame's next layout.
        if (binding.bottomFrame.isLaidOut && !binding.bottomFrame.isLayoutRequested) {
            val params = imageView.layoutParams as ViewGroup.LayoutParams
            // The item's size is doubled in dp, converted to pixels and clamped to the frame; for
            // width 80 that is 160dp, or 320px at density 2, cut to 300 if the frame is 300px
            // wide.
            params.width = AppUtils2.dpToPx((item.width * 2.0).toFloat())
                .coerceIn(0, binding.bottomFrame.width)
            params.height = AppUtils2.dpToPx((item.height * 2.0).toFloat())
                .coerceIn(0, binding.bottomFrame.height)
            imageView.layoutParams = params
        } else {
            binding.bottomFrame.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                // Runs once, on the frame's first layout, with the same clamping as above.
                override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    v.removeOnLayoutChangeListener(this)
                    val params = imageView.layoutParams
                    params.width = AppUtils2.dpToPx((item.width * 2.0).toFloat()).coerceIn(0, v.width)
                    params.height = AppUtils2.dpToPx((item.height * 2.0).toFloat()).coerceIn(0, v.height)
                    imageView.layoutParams = params
                }
            })
        }

        // imageUrl wins over assetsUrl; when both are null or the chosen one is empty, the view is
        // cleared so a recycled row does not show the previous picture.
        val imageUrl = item.imageUrl ?: item.assetsUrl

        if (imageUrl != null && imageUrl.isNotEmpty()) {
            imageView.load(imageUrl) {
                crossfade(true)
            }
        } else {
            imageView.setImageDrawable(null)
        }

        val actionButton = binding.imageSecond
        actionButton.isVisible = item.actionTypeValue == PhotoType.TEXT
        actionButton.setOnClickListener(ClickHandler(this, 19))

        var coinValue: Int? = null
        var diamondValue: Int? = null
        val coinLayout = binding.topFrame
        val diamondLayout = binding.middleFrame

        // Prices come from unlockOptions, and if one type appears twice, the later amount is the
        // one shown.
        for (unlock in item.unlockOptions) {
            val amount = unlock.amount
            when (unlock.type) {
                CurrencyType.GEM -> {
                    diamondValue = amount
                    binding.subtitleText.text = amount.toString()
                    diamondLayout.isVisible = true
                }
                CurrencyType.CRYSTAL -> {
                    coinValue = amount
                    binding.titleText.text = amount.toString()
                    coinLayout.isVisible = true
                }
            }
        }

        // Views of recycled rows keep the visibility of their last item, so a missing currency
        // must hide its frame explicitly.
        if (coinValue == null) coinLayout.isVisible = false
        if (diamondValue == null) diamondLayout.isVisible = false

        val margin = diamondLayout.layoutParams as ViewGroup.MarginLayoutParams
        // The 2dp gap before the gem price exists only when both prices are shown.
        margin.marginStart =
            if (coinValue != null && diamondValue != null) AppUtils2.dpToPx(2f) else 0
        diamondLayout.layoutParams = margin
        if (coinValue == null && diamondValue == null) {
            coinLayout.isVisible = false
            diamondLayout.isVisible = false
        }

        binding.rootLayout.setOnClickListener(
            MultiActionClickListener(this, position, 4)
        )
    }
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<CardBinding> {
        val holder = super.onCreateViewHolder(context, parent, viewType)
        val binding = holder.binding
        val root = binding.rootLayout
        val textViews = arrayOf(
            binding.titleText,
            binding.subtitleText
        )
        val allViews = listOf<ViewGroup>(
            binding.cardLayout,
            binding.topFrame,
            binding.middleFrame
        )
        val backgroundViews = listOf<View>(
            binding.imageSecond
        )

        val trackedViews = listOf(
            binding.dateText,
            *textViews
        )

        val taggedHolder = TaggedHolder(
            root,
            ContrastHandler(
                allViews,
                backgroundViews,
                root,
                trackedViews,
                5
            )
        )

        root.addOnAttachStateChangeListener(
            ViewAttachCallback(
                taggedHolder,
                allViews,
                backgroundViews,
                root,
                trackedViews
            )
        )

        DiaryUtils.applyContrastColors(
            allViews,
            backgroundViews,
            root,
            trackedViews
        )

        // The attach listener only reports later attach events, so an already attached root starts
        // its lifecycle here.
        if (root.isAttachedToWindow) {
            taggedHolder.attachLifecycle()
        }
        return holder
    }
}
