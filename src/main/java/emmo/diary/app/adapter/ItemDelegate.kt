/*
 * Creates and binds rows for one fixed view type that is chosen at construction. Type 0 renders a
 * ContactHeaderItem as a name, a row of avatars and a nested list of pending contacts, and any
 * other type loads an ImageItem into an ImageViewHolder with Glide. Each override branches on the
 * stored viewType, not on the holder, so the holders and items it receives must match that type.
 * The payload bind only casts and then defers to the base behaviour.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.util2.CommonUtils as AdapterUtils
import app.content.ContactHeaderItem
import app.content.ContactItem
import content.ImageItem
import content.ResImageSource
import content.UrlImageSource
import app.binding.AspectImageBinding2
import app.binding.AvatarListBinding
import listeners.ChangeListener
import app.draw.ImageViewHolder
import app.diary.ui.ItemClickHandler
import app.util2.CommonUtils
import emmo.diary.app.adapter.AvatarListAdapter as ContactAdapter
import app.diary.media.ShareUtils

class ItemDelegate(
    val host: ChangeListener,
    val viewType: Int,
) : listener.ItemDelegate {
    /**
     * Type 0 builds an EntryViewHolder from AvatarListBinding, and any other value wraps the
     * inflated image view in an ImageViewHolder.
     */
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = AvatarListBinding.inflate(LayoutInflater.from(context), parent, false)
                EntryViewHolder(binding)
            }

            else -> {
                val binding =
                    AspectImageBinding2.inflate(LayoutInflater.from(context), parent, false)
                ImageViewHolder(binding.image)
            }
        }
    }

    override fun bindWithPayloads(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?,
        payloads: MutableList<Any>,
    ) {
        // The payload variant only narrows the types for the default bind in ItemDelegate. It
        // adds no handling of its own.
        when (viewType) {
            0 -> super.bindWithPayloads(
                holder as EntryViewHolder,
                position,
                item as ContactItem?,
                payloads
            )

            else -> super.bindWithPayloads(holder as ImageViewHolder, position, item as ImageItem?, payloads)
        }
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?,
    ) {
        when (viewType) {
            0 -> {
                holder as EntryViewHolder
                item as ContactItem?
                val contacts = (item as ContactHeaderItem).contacts
                val binding = holder.binding
                // With no contacts, both the header block and the nested list are hidden.
                if (contacts.isEmpty()) {
                    binding.constraintLayout.visibility = View.GONE
                    binding.list.visibility = View.GONE
                } else {
                    binding.constraintLayout.visibility = View.VISIBLE
                    // The name comes from the first contact only, while the avatar row uses every
                    // contact.
                    binding.nameText.text = ShareUtils.decodeUrlOrDefault(contacts.first().userName)
                    binding.avatarView.setAvatars(contacts.map { it.avatar })
                    // only contacts of type 0 with status "0" are listed below the avatars
                    // (on User: not handled yet, and not linked)
                    val pending = contacts.filter { it.isHandled == 0 && it.isLink != "1" }
                    val recyclerView = binding.list
                    if (pending.isNotEmpty()) {
                        recyclerView.visibility = View.VISIBLE
                        // Setup runs only while the holder has no adapter; the pending list is
                        // submitted on every bind.
                        if (recyclerView.adapter == null) {
                            recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
                            val contactAdapter = ContactAdapter()
                            // For type 0 rows the host has to be a CallbackItemState, or
                            // this cast throws.
                            val contactHost = host as CallbackItemState
                            contactAdapter.primaryAction = contactHost.onPrimaryClick
                            contactAdapter.secondaryAction = contactHost.onSecondaryClick
                            // The click handler is attached together with the adapter, so it is
                            // also set only once per holder.
                            AdapterUtils.setOnItemClick(contactAdapter, ItemClickHandler(contactAdapter, 5))
                            recyclerView.adapter = contactAdapter
                        }
                        (recyclerView.adapter as ContactAdapter).submitList(pending, null)
                    } else {
                        // The list is hidden but keeps its adapter, so a later bind with pending
                        // contacts reuses it without repeating the setup.
                        recyclerView.visibility = View.GONE
                    }
                }
            }

            else -> {
                holder as ImageViewHolder
                item as ImageItem?
                val source = item?.source
                val image = holder.imageView
                when (source) {
                    is ResImageSource -> Glide.with(image).load(source.resId).into(image)
                    is UrlImageSource -> Glide.with(image).load(source.url).into(image)
                    null -> image.setImageDrawable(null)
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (viewType) {
            0 -> onRecycledHolder(holder)
            else -> onRecycledHolder(holder)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (viewType) {
            0 -> onAttachedHolder(holder)
            else -> onAttachedHolder(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (viewType) {
            0 -> onDetachedHolder(holder)
            else -> onDetachedHolder(holder)
        }
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder) {
        when (viewType) {
            0 -> onFailedHolder(holder)
            else -> onFailedHolder(holder)
        }
    }

    private fun onAttachedHolder(holder: RecyclerView.ViewHolder) {}

    private fun onDetachedHolder(holder: RecyclerView.ViewHolder) {}

    private fun onRecycledHolder(holder: RecyclerView.ViewHolder) {}

    private fun onFailedHolder(holder: RecyclerView.ViewHolder) {}

    private fun onStartedHolder(holder: RecyclerView.ViewHolder) {}

    private fun onStoppedHolder(holder: RecyclerView.ViewHolder) {}

    private fun onReleasedHolder(holder: RecyclerView.ViewHolder) {}

    private fun onEmptiedHolder(holder: RecyclerView.ViewHolder) {}
}
