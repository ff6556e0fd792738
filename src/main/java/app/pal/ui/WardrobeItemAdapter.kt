/*
 * Lists the user's owned worlds in a RecyclerView, with a leading add tile when the adapter is not
 * locked. Every row uses the same IconTitleBinding layout. Subtracting addSlotCount from the
 * position gives the index into items, and a missing item means the add tile. World rows mark the
 * selected world and the default world with icons and load each world's example image with Coil.
 * Taps and long presses go to handler objects that hold the adapter.
 */
package app.pal.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconTitleBinding
import app.diary.edit.ClickHandler
import app.diary.ui.ActionDispatcher
import app.diary.ui.CallbackAdapter
import app.diary.ui.CallbackHandler
import app.net.result.OwnedWorld
import android.view.View
import app.ui.listeners2.ItemLongClickListener
import app.util2.CommonUtils
import coil3.SingletonImageLoader
import coil3.dispose
import coil3.request.ImageRequest
import coil3.request.target
import emmo.diary.app.R

/**
 * ワードローブ一覧用 RecyclerView アダプター。
 */
class WardrobeItemAdapter(
    currentWorldId: String?,
    val locked: Boolean,
    /** The leading "add" tile's click. */
    val onAddClick: () -> Unit,
    val onItemClick: (OwnedWorld) -> Unit,
    /** A row's long press, with the row's icon as the menu anchor. */
    val onItemLongClick: (View, OwnedWorld) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced as a whole by submitWorlds, which then rebinds every row.
     */
    var items: List<OwnedWorld> = emptyList()
    /** The world shown now; its row is checked. */
    val selectedId = currentWorldId

    /** Shows [worlds]. */
    fun submitWorlds(worlds: List<OwnedWorld>?) {
        // A null list becomes empty, which leaves only the add tile when the adapter is unlocked.
        items = worlds.orEmpty()
        notifyDataSetChanged()
    }

    // Leading "add" slot shown only when the list is not locked
    val addSlotCount: Int = if (this.locked) 0 else 1

    /**
     * Example: 3 worlds and unlocked gives 4 rows with the add tile first; locked gives 3 rows.
     */
    override fun getItemCount(): Int = this.items.size + this.addSlotCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = IconTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PalItemViewHolder2(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PalItemViewHolder2
        // When unlocked, position 0 gives index -1 and getOrNull returns null, which selects the
        // add tile; when locked, positions map straight onto items.
        val item = this.items.getOrNull(position - this.addSlotCount)
        val binding = holder.binding
        val selectedIdentifier = this.selectedId
        // The check shows only for a non-blank selectedId that matches this row; the add tile's
        // null item never matches.
        binding.backIcon.setVisibility(
            if (selectedIdentifier != null && !selectedIdentifier.isBlank() && item?.id == selectedIdentifier) View.VISIBLE else View.GONE
        )
        // defaultWorld is compared with the string "1"; any other value, or the add tile, hides
        // the marker.
        binding.searchIcon.setVisibility(if (item?.defaultWorld == "1") View.VISIBLE else View.GONE)
        val imageView = binding.closeIcon
        val titleView = binding.tvTitle
        val card = binding.root
        // Holders are recycled, so the add tile branch clears the long-press listener and disposes
        // any image request left from a world row before setting its own icon.
        if (item == null) {
            card.setOnLongClickListener(null)
            card.setLongClickable(false)
            CommonUtils.setClickAction(card, ClickHandler(this, 11)::invoke)
            imageView.dispose()
            imageView.setImageResource(R.drawable.ic_nav_plus)
            titleView.setText(R.string.online_config_title)
            titleView.setAlpha(0.62f)
            return
        }
        // Each bind sets a new click handler tied to this row's item.
        card.setOnClickListener(CallbackHandler(18, this, item)::invoke)
        // locked is fixed for the adapter, so a locked list never gets a long-press listener on
        // any holder.
        if (!this.locked) {
            val dispatcher = ActionDispatcher(this, binding, item, 6)
            card.setOnLongClickListener(ItemLongClickListener(4, card, dispatcher))
        }
        // Each bind enqueues a new request that targets the icon view.
        val imageLoader = SingletonImageLoader.get(imageView.context)
        val requestBuilder = ImageRequest.Builder(imageView.context)
        requestBuilder.data(item.exampleImageUrl)
        requestBuilder.target(imageView)
        imageLoader.enqueue(requestBuilder.build())
        val name = item.name
        // A null or blank name falls back to a placeholder string resource.
        val label = if (name != null && !name.isBlank()) {
            name
        } else {
            card.context.getString(R.string.friendship_waiting_partner)
        }
        titleView.setText(label)
        // Alpha goes back to full, undoing the 0.62 that a recycled add tile holder may still
        // have.
        titleView.setAlpha(1.0f)
    }
}
