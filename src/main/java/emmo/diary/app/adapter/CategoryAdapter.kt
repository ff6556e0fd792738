/*
 * Each group in items becomes one inflated info row, bound only from that group so rows keep no
 * state of their own, and each row's click listener carries the adapter and its group to a
 * ClickDispatcher.
 */
package emmo.diary.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.InfoRowBinding
import app.diary.ui.ClickDispatcher
import app.diary.ui3.StickerStoreHandler
import app.net.result.CurrencyType
import app.net.result.StickerStoreGroup
import coil3.load
import emmo.diary.app.R

/**
 * The sticker groups of one store category: cover, title, subtitle and the unlock prices ("owned"
 * groups show a badge and the word instead). A tap opens the group through [source].
 */
class CategoryAdapter(val source: StickerStoreHandler) : RecyclerView.Adapter<CategoryAdapter.Holder>() {

    /**
     * A plain field with no notify call, so whoever assigns it must tell the adapter the data
     * changed.
     */
    var items: List<StickerStoreGroup> = emptyList()

    class Holder(val binding: InfoRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(InfoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val group = items[position]
        val binding = holder.binding
        binding.icon.load(group.coverUrl)
        binding.title.text = group.title
        binding.subtitle.text = group.remarkOrSubtitle
        // Only isOwn == 1 counts as owned; any other value hides the badge and lists the prices.
        val owned = group.isOwn == 1
        binding.badge.visibility = if (owned) View.VISIBLE else View.GONE
        val context = binding.root.context
        // Two options give "first / second"; an empty option list leaves the value blank.
        binding.value.text = if (owned) context.getString(R.string.push_text_3) else group.unlockOptions.joinToString(" / ") {
            context.getString(if (it.type == CurrencyType.GEM) R.string.value_gem_with_count else R.string.value_crystal_with_count, it.amount)
        }
        binding.root.setOnClickListener(ClickDispatcher(16, this, group))
    }
}
