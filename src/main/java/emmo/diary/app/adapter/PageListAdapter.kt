/*
 * Shows each Page as one row holding its own nested list. Every row gets a NestedListHolder whose
 * inner adapter receives the page's entries. Pages with no entries show their empty-state text in
 * place of the list.
 */
package emmo.diary.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerFrameBinding
import app.net.result.PWFurnitureListEntry
import app.pal.ui.PalPlaceItemListHandler

class PageListAdapter(
    val flag: Boolean,
    val actions: (PWFurnitureListEntry, View) -> Any?,
    val onPageClick: PalPlaceItemListHandler,
    val onPageLongClick: PalPlaceItemListHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replacing pages does not notify the adapter; callers must do that themselves.
     */
    var pages: List<Page> = emptyList()

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: RecyclerFrameBinding = 
            RecyclerFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NestedListHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listHolder = holder as NestedListHolder
        val page = pages[position]
        // This cast is unchecked, so entries must really hold PWFurnitureListEntry values, or a
        // later read of an element fails.
        @Suppress("UNCHECKED_CAST")
        val items = page.entries as List<PWFurnitureListEntry>
        val commitCallback: Runnable? = null
        listHolder.innerAdapter.submitList(items, commitCallback)
        val binding = listHolder.binding
        binding.recyclerView.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
        val emptyView: TextView = binding.emptyText
        emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        emptyView.setText(page.emptyTextRes)
    }
}
