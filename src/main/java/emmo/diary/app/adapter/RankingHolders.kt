/*
 * Declares plain RecyclerView holders, each keeping its view binding and using the binding's root
 * as the item view, so bind code reaches child views through holder.binding.
 */
package emmo.diary.app.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemContactUserBinding
import databinding.ItemRankingNormalBinding
import databinding.ItemRankingTop1Binding
import databinding.ItemRankingTop2Binding
import databinding.ItemRankingTop3Binding
import databinding.ItemSectionHeaderBinding

// Holders of RecyclerItemDelegate's view types; each item view is its binding's root.

class RankingTop1Holder(val binding: ItemRankingTop1Binding) : RecyclerView.ViewHolder(binding.root)

class RankingTop2Holder(val binding: ItemRankingTop2Binding) : RecyclerView.ViewHolder(binding.root)

class RankingTop3Holder(val binding: ItemRankingTop3Binding) : RecyclerView.ViewHolder(binding.root)

class RankingNormalHolder(val binding: ItemRankingNormalBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * Shares its binding type with NewFriendSectionHolder; as separate classes the two can still be
 * told apart by type while using the same header layout.
 */
class ContactSectionHolder(val binding: ItemSectionHeaderBinding) : RecyclerView.ViewHolder(binding.root)

class ContactUserHolder(val binding: ItemContactUserBinding) : RecyclerView.ViewHolder(binding.root)

class NewFriendSectionHolder(val binding: ItemSectionHeaderBinding) : RecyclerView.ViewHolder(binding.root)
