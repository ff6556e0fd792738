package emmo.diary.app.view.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.ShadowRecyclerBinding
import app.diary.edit.DiaryEditCallback
import app.diary.edit.DiaryEditCallback2
import emmo.diary.app.adapter.ItemDelegate
import emmo.diary.app.adapter.ViewTypeRegistry
import androidx.core.graphics.Insets
import model.AssetResolver
import app.delegate.RenderNodeHolder
import app.sticker.StickerCategory
import app.diary.ui.ClickHandler
import viewtype.ItemTypeResolver
import app.util2.applyBottomPaddingInset

/**
 * Each item is a sticker category, shown as a nested grid with four columns.
 */
class HistoryGroupAdapter(
    val premiumCheck: DiaryEditCallback,
    val onDiaryClick: DiaryEditCallback2
) : BaseBindingAdapter<StickerCategory, ShadowRecyclerBinding>() {

    var pool: RenderNodeHolder? = null
    var insets: Insets? = null

    override fun onBindViewHolder(
        holder: BindingHolder<ShadowRecyclerBinding>,
        position: Int,
        item: StickerCategory?
    ) {
        val category = item ?: return

        with(holder.binding) {
            // The "history" category never shows the action container. Its empty view appears only
            // when the list is empty.
            if (category.key == "history") {
                actionContainer.visibility = View.GONE
                if (category.list.isEmpty()) {
                    historyEmptyView.visibility = View.VISIBLE
                } else {
                    historyEmptyView.visibility = View.GONE
                }
            } else {
                historyEmptyView.visibility = View.GONE
                // The action is shown only when the category requires VIP and the premium check
                // returns false.
                val shouldShowEdit = category.requiresVip && !premiumCheck.invoke()
                actionContainer.visibility = if (shouldShowEdit) View.VISIBLE else View.GONE

                val clickListener = ClickHandler(this@HistoryGroupAdapter, 22)
                actionContainer.setOnClickListener(clickListener)
                btnEdit.setOnClickListener(clickListener)
            }

            // A new adapter is built on every bind. The item delegate sits under key 0 and a
            // text-page DelegateAdapter under key 1.
            val delegateAdapter = ViewTypeRegistry(0)
            val itemDelegate = ItemDelegate(delegateAdapter, 1)
            val delegates = delegateAdapter.delegates
            delegates.put(0, itemDelegate)
            delegates.put(1, DelegateAdapter(0))
            delegateAdapter.itemTypeResolver = ItemTypeResolver(27)

            rv.layoutManager = GridLayoutManager(rv.context, 4)
            rv.adapter = delegateAdapter

            val inset = insets
            if (inset != null) {
                rv.applyBottomPaddingInset(inset)
            }

            // Each entry is wrapped, and a new list is handed to the adapter.
            delegateAdapter.setItems(
                ArrayList(category.list.map { AssetResolver(it, 4) }),
                null
            )

            delegateAdapter.onItemClick =
                com.huawei.hms.maps.auth.auth.a_2(delegateAdapter, category, this@HistoryGroupAdapter, 3)
        }
    }
}
