/*
 * Lists placeable furniture entries, each row showing the first item's picture and name, a count
 * in a placement-specific string, and two optional buttons. onCreateViewHolder wires the row's
 * contrast handling once per holder. onBindViewHolder fills the row and sets click actions that
 * carry the entry or its first item along with the holder's owner. Button visibility depends on
 * canLocate, the entry's placement and how many of its items are visible.
 */
package emmo.diary.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import activityaction.ClickActionHandler
import coil3.load
import app.binding.StatusRowBinding
import emmo.diary.app.R
import app.util2.setClickAction
import handlers.ContrastHandler
import app.pal.ui.PalPlaceItemListHandler
import app.holder.TaggedHolder
import app.diary.ui.ActionDispatcher
import app.net.result.PWFurnitureListEntry
import app.net.result.PhotoType
import app.net.result.FurniturePlacement
import app.diary.media.DiaryUtils
import app.diary.media.ViewAttachCallback

/**
 * Adapter showing the list of placeable items.
 * Each item has a picture, a name, a state (PLACED / INVENTORY / ...) and two action buttons.
 */
class PlaceListAdapter(
    val canLocate: Boolean,
    val onLocate: (PWFurnitureListEntry, View) -> Any?,
    val onPlace: PalPlaceItemListHandler,
    val onItemClick: PalPlaceItemListHandler
) : ListAdapter<PWFurnitureListEntry, OwnedPostHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = DiffItemCallback<PWFurnitureListEntry>(1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OwnedPostHolder {
        val binding = StatusRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val root = binding.rootView
        val titleView = binding.titleView
        val allViews = listOf<View>(titleView, binding.iconView)
        val trackedViews = listOf(titleView)
        val backgroundViews = listOf(binding.checkView)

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

        // The attach listener only hears about later attach events, so a root that is already in a
        // window gets its lifecycle attached here directly.
        if (root.isAttachedToWindow) {
            taggedHolder.attachLifecycle()
        }
        return OwnedPostHolder(this, binding)
    }

    override fun onBindViewHolder(holder: OwnedPostHolder, position: Int) {
        val entry = getItem(position)
        val items = entry.items
        // first() throws on an empty list, so every entry must hold at least one item; only that
        // first item supplies the picture, name and text flag.
        val first = items.first()

        val binding = holder.binding
        val owner = holder.owner

        binding.arrowView.load(first.item.imageUrl)

        val item = first.item
        binding.checkView.isVisible = item.actionTypeValue == PhotoType.TEXT
        val name = item.name
        binding.valueView.text = name

        // The when must cover every placement, so a new FurniturePlacement value needs a string
        // here too; the chosen format receives countItems() as its argument.
        val typeRes: Int = when (entry.placement) {
            FurniturePlacement.PLACED_HIDDEN -> R.string.m_item2
            FurniturePlacement.PLACED_VISIBLE -> R.string.m_n2
            FurniturePlacement.UNPLACED -> R.string.m_update2
        }
        val context = binding.root.context
        binding.subtitleView.text = context.getString(typeRes, entry.countItems())

        // Locate button: shown only when locating is allowed, some items are not yet shown and the entry is not PLACED
        val titleView = binding.titleView
        // For example, with 3 items of which 1 is visible, 3 - 1 = 2 > 0, so the button shows when
        // canLocate is set and the placement is not PLACED_VISIBLE.
        titleView.isVisible = owner.canLocate &&
                (items.size - entry.countVisibleInstances()) > 0 &&
                entry.placement != FurniturePlacement.PLACED_VISIBLE

        // Second button: shown when some items are shown and the entry is not INVENTORY
        val iconView = binding.iconView
        // UNPLACED never shows this button, even if countVisibleInstances() is positive.
        iconView.isVisible = entry.countVisibleInstances() > 0 && entry.placement != FurniturePlacement.UNPLACED
        // The locate picture shares its frame with its word, which shows and hides with it.
        (iconView.parent as View).isVisible = iconView.isVisible

        val locateLabel = context.getString(R.string.trait_settings)
        val findLabel = context.getString(R.string.find_pals)
        // Both descriptions start with the item name, so each row's buttons are told apart by
        // screen readers.
        titleView.contentDescription = "$name · $locateLabel"
        iconView.contentDescription = "$name · $findLabel"

        titleView.setClickAction(ClickActionHandler(19, entry, owner))
        iconView.setClickAction { ActionDispatcher(owner, entry, binding, 14)(it) }
        binding.root.setClickAction(ClickActionHandler(20, owner, first))
    }
}
