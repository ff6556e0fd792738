package emmo.diary.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.InfoRowBinding
import app.diary.ui.ClickDispatcher
import app.diary.ui3.StickerStoreHandler
import app.net.result.StickerStoreGroup
import coil3.load

/**
 * The sticker groups of one store category: cover, title, subtitle and the cheapest unlock price
 * ("owned" groups show a badge instead). A tap opens the group through [source].
 */
class CategoryAdapter(val source: StickerStoreHandler) : RecyclerView.Adapter<CategoryAdapter.Holder>() {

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
        val owned = group.isOwn == 1
        binding.badge.visibility = if (owned) View.VISIBLE else View.GONE
        binding.value.text = if (owned) "" else group.unlockOptions.minOfOrNull { it.amount }?.toString() ?: ""
        binding.root.setOnClickListener(ClickDispatcher(16, this, group))
    }
}
