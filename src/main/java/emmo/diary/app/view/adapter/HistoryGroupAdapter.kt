package emmo.diary.app.view.adapter

import app.push.notice.PushUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.ShadowRecyclerBinding
import emmo.diary.app.adapter.ItemDelegate
import emmo.diary.app.adapter.ViewTypeRegistry
import androidx.core.graphics.Insets
import content.ImageItem
import content.ResImageSource
import content.UrlImageSource
import app.content.Remote
import app.content.StickerImageAsset
import app.delegate.RenderNodeHolder
import app.sticker.StickerCategoryModel
import app.diary.ui.ClickHandler
import app.util2.applyBottomPaddingInset
import ads.ActionTask

/**
 * Each item is a sticker category, shown as a nested grid with four columns.
 */
class HistoryGroupAdapter(
    val premiumCheck: () -> Any?,
    val onDiaryClick: (Any?) -> Any?
) : BaseBindingAdapter<StickerCategoryModel, ShadowRecyclerBinding>() {

    var pool: RenderNodeHolder? = null
    var insets: Insets? = null

    /** Runs after a sticker was handed to [onDiaryClick] (the panel closes). */
    var onStickerPicked: (() -> Unit)? = null

    /** The editor's theme; the action card of each page follows it. */
    var themeColors: theme.BackgroundStyle? = null

    /** Panel events (the locked category's unlock tap) go to the editor's callback. */
    val onEvent: (Any) -> Unit get() = { onDiaryClick(it) }

    /** A bundled sticker as its resource id, a remote one as its address: the forms the grid and DiaryView.addSticker take. */
    private fun plain(sticker: Any): Any = when (sticker) { is StickerImageAsset -> sticker.resId; is Remote -> sticker.url; else -> sticker }

    override fun onBindViewHolder(
        holder: BindingHolder<ShadowRecyclerBinding>,
        position: Int,
        item: StickerCategoryModel?
    ) {
        val category = item ?: return

        with(holder.binding) {
            // The "history" category never shows the action container. Its empty view appears only
            // when the list is empty.
            if (category.key == "history") {
                shadowRoot.visibility = View.GONE
                if (category.list.isEmpty()) {
                    container.visibility = View.VISIBLE
                } else {
                    container.visibility = View.GONE
                }
            } else {
                container.visibility = View.GONE
                // The action is shown only when the category requires VIP and the premium check
                // returns false.
                val shouldShowEdit = category.requiresVip && premiumCheck.invoke() != true
                shadowRoot.visibility = if (shouldShowEdit) View.VISIBLE else View.GONE
                themeColors?.let { PushUtils.applyCardStyle(shadowRoot, it) }

                val clickListener = ClickHandler(this@HistoryGroupAdapter, 22)
                shadowRoot.setOnClickListener(clickListener)
                linearContent.setOnClickListener(clickListener)
            }

            // A new adapter is built on every bind. The item delegate sits under key 0 and a
            // text-page DelegateAdapter under key 1.
            val delegateAdapter = ViewTypeRegistry(0)
            val itemDelegate = ItemDelegate(delegateAdapter, 1)
            val delegates = delegateAdapter.delegates
            delegates.put(0, itemDelegate)
            delegates.put(1, DelegateAdapter(0))
            // Picture entries use the item delegate (key 0); anything else is a text page (key 1).
            delegateAdapter.itemTypeResolver = { position, list -> if (list[position] is ImageItem) 0 else 1 }

            rvList.layoutManager = GridLayoutManager(rvList.context, 4)
            rvList.adapter = delegateAdapter

            val inset = insets
            if (inset != null) {
                rvList.applyBottomPaddingInset(inset)
            }

            // Each entry is wrapped, and a new list is handed to the adapter.
            delegateAdapter.setItems(
                ArrayList<Any>(category.list.map { plain(it).let { p -> ImageItem(if (p is Int) ResImageSource(p) else UrlImageSource(p.toString())) } }),
                null
            )

            // A picked sticker goes into the history and onto the page (ActionTask 7), then the panel is told.
            delegateAdapter.setOnItemClickListener { _, _, position ->
                ActionTask(7, category.list[position], this@HistoryGroupAdapter)()
                onStickerPicked?.invoke()
            }
        }
    }
}
