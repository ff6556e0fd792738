/*
 * Creates and binds view holders for seven row kinds, chosen once by the constructor's type: 0 to
 * 2 are the three top ranking cards, 3 a plain ranking cell, 4 a contact section letter, 5 a
 * contact user row and any other value a new-friend section title. createViewHolder and
 * bindViewHolder must agree on type, because bindViewHolder casts the holder and the item to the
 * classes that createViewHolder pairs with that type. Images load through Coil from URLs built by
 * QueryCloser.buildUrl, with sizes taken from ImageSize.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import databinding.ItemContactUserBinding
import databinding.ItemRankingNormalBinding
import databinding.ItemRankingTop1Binding
import databinding.ItemRankingTop2Binding
import databinding.ItemRankingTop3Binding
import databinding.ItemSectionHeaderBinding
import app.content.ContactSectionItem
import app.content.ContactUserItem
import app.content.EmjWork
import app.content.Section
import app.holder.QueryCloser
import listener.ItemDelegate
import app.holder.AppLogger
import app.sdk.ImageSize
import app.diary.media.ShareUtils
import emmo.diary.app.R

/**
 * type is fixed per instance, so each instance handles exactly one row kind.
 */
class RecyclerItemDelegate(val type: Int) : ItemDelegate {

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        when (type) {
            0 -> {
                val top1Holder = holder as RankingTop1Holder
                // Ranking items are nullable, and a null item skips binding, so a recycled view
                // keeps the images and name of its previous item.
                val ranking = item as EmjWork?
                AppLogger.v("RankingAdapter: onBind Top1 position=$position")
                if (ranking != null) {
                    val binding = top1Holder.binding
                    // The cover asks for the LARGE size and the avatar for SMALL; the placeholder
                    // shows while loading, error after a failed load and fallback when the request
                    // data is null.
                    binding.ivCover.load(QueryCloser.buildUrl(ranking.emmoUrl, ImageSize.LARGE)) {
                        placeholder(R.drawable.recycler_item_delegate)
                        error(R.drawable.recycler_item_delegate)
                        fallback(R.drawable.recycler_item_delegate)
                    }
                    binding.ivAvatar.load(QueryCloser.buildUrl(ranking.avatarUrl, ImageSize.SMALL)) {
                        placeholder(R.drawable.recycler_item_delegate)
                        error(R.drawable.recycler_item_delegate)
                        fallback(R.drawable.recycler_item_delegate)
                        // Only the avatar is circle-cropped, and the cover keeps its own shape.
                        transformations(CircleCropTransformation())
                    }
                    // userName goes through ShareUtils.decodeUrlOrDefault before display rather
                    // than being shown as stored.
                    binding.tvName.text = ShareUtils.decodeUrlOrDefault(ranking.userName)
                }
            }
            1 -> {
                // Types 1 and 2 repeat the top-1 binding on their own holder classes, without the
                // verbose log line.
                val top2Holder = holder as RankingTop2Holder
                val ranking = item as EmjWork?
                if (ranking != null) {
                    val binding = top2Holder.binding
                    binding.ivCover.load(QueryCloser.buildUrl(ranking.emmoUrl, ImageSize.LARGE)) {
                        placeholder(R.drawable.recycler_item_delegate)
                        error(R.drawable.recycler_item_delegate)
                        fallback(R.drawable.recycler_item_delegate)
                    }
                    binding.ivAvatar.load(QueryCloser.buildUrl(ranking.avatarUrl, ImageSize.SMALL)) {
                        placeholder(R.drawable.recycler_item_delegate)
                        error(R.drawable.recycler_item_delegate)
                        fallback(R.drawable.recycler_item_delegate)
                        transformations(CircleCropTransformation())
                    }
                    binding.tvName.text = ShareUtils.decodeUrlOrDefault(ranking.userName)
                }
            }
            2 -> {
                val top3Holder = holder as RankingTop3Holder
                val ranking = item as EmjWork?
                if (ranking != null) {
                    val binding = top3Holder.binding
                    binding.ivCover.load(QueryCloser.buildUrl(ranking.emmoUrl, ImageSize.LARGE)) {
                        placeholder(R.drawable.recycler_item_delegate)
                        error(R.drawable.recycler_item_delegate)
                        fallback(R.drawable.recycler_item_delegate)
                    }
                    binding.ivAvatar.load(QueryCloser.buildUrl(ranking.avatarUrl, ImageSize.SMALL)) {
                        placeholder(R.drawable.recycler_item_delegate)
                        error(R.drawable.recycler_item_delegate)
                        fallback(R.drawable.recycler_item_delegate)
                        transformations(CircleCropTransformation())
                    }
                    binding.tvName.text = ShareUtils.decodeUrlOrDefault(ranking.userName)
                }
            }
            3 -> {
                val normalHolder = holder as RankingNormalHolder
                val ranking = item as EmjWork?
                AppLogger.v("RankingAdapter: onBind Normal position=$position")
                if (ranking != null) {
                    // The normal cell binds only its cover and sets no avatar or name.
                    normalHolder.binding.ivCover.load(QueryCloser.buildUrl(ranking.emmoUrl, ImageSize.LARGE)) {
                        placeholder(R.drawable.recycler_item_delegate)
                        error(R.drawable.recycler_item_delegate)
                        fallback(R.drawable.recycler_item_delegate)
                    }
                }
            }
            4 -> {
                val sectionHolder = holder as ContactSectionHolder
                // Types 4, 5 and the default branch cast item without a null check, so they need a
                // non-null item of the matching class.
                val section = item as ContactSectionItem
                sectionHolder.binding.tvTitle.text = section.letter
            }
            5 -> {
                val userHolder = holder as ContactUserHolder
                val userItem = item as ContactUserItem
                val binding = userHolder.binding
                val user = userItem.user
                binding.tvName.text = ShareUtils.decodeUrlOrDefault(user.userName)
                binding.ivAvatar.load(QueryCloser.buildUrl(user.avatarUrl, ImageSize.SMALL)) {
                    // The contact avatar takes its placeholder and error drawables from a mipmap
                    // resource and sets no fallback drawable.
                    placeholder(R.mipmap.recycler_item_delegate)
                    error(R.mipmap.recycler_item_delegate)
                    transformations(CircleCropTransformation())
                }
            }
            else -> {
                // The default branch shows Section.title, where type 4 shows
                // ContactSectionItem.letter.
                val sectionHolder = holder as NewFriendSectionHolder
                val section = item as Section
                sectionHolder.binding.tvTitle.text = section.title
            }
        }
    }

    override fun bindWithPayloads(holder: RecyclerView.ViewHolder, position: Int, item: Any?, payloads: MutableList<Any>) {
        // Only forwards to the ItemDelegate default and gives payloads no handling of its own
        // here.
        super.bindWithPayloads(holder, position, item, payloads)
    }

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return when (type) {
            // attachToParent is false because RecyclerView adds the item view itself, while parent
            // is still passed so the layout params resolve against it.
            0 -> ItemRankingTop1Binding.inflate(LayoutInflater.from(context), parent, false).let { RankingTop1Holder(it) }
            1 -> ItemRankingTop2Binding.inflate(LayoutInflater.from(context), parent, false).let { RankingTop2Holder(it) }
            2 -> ItemRankingTop3Binding.inflate(LayoutInflater.from(context), parent, false).let { RankingTop3Holder(it) }
            3 -> ItemRankingNormalBinding.inflate(LayoutInflater.from(context), parent, false).let { RankingNormalHolder(it) }
            // Type 4 and the default branch both inflate ItemSectionHeaderBinding, so new-friend
            // headers share the contact section header layout but get a different holder class.
            4 -> ItemSectionHeaderBinding.inflate(LayoutInflater.from(context), parent, false).let { ContactSectionHolder(it) }
            5 -> ItemContactUserBinding.inflate(LayoutInflater.from(context), parent, false).let { ContactUserHolder(it) }
            else -> ItemSectionHeaderBinding.inflate(LayoutInflater.from(context), parent, false).let { NewFriendSectionHolder(it) }
        }
    }

    // None of the item types needs work on these holder lifecycle events.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder) {
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }
}
