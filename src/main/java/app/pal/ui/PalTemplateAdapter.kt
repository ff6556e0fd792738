/*
 * RecyclerView adapter that lists world templates with an example image and a name, and highlights
 * the one whose id equals selectedId. Clicks go to a ClickDispatcher built with type 4, this
 * adapter and the template. After selectedId changes, items can be notified with any payload, so
 * only the selection look is rebound and the image is not reloaded.
 */
package app.pal.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FrameConstraintBinding
import androidx.core.content.ContextCompat
import app.diary.ui.CallbackAdapter
import app.diary.ui.ClickDispatcher
import app.net.result.WorldTemplate
import coil.load
import emmo.diary.app.R

internal class PalTemplateAdapter(
    val templates: List<WorldTemplate>,
    var selectedId: String?,
    val onItemClick: CallbackAdapter?,
) : RecyclerView.Adapter<PalItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PalItemHolder {
        val binding = FrameConstraintBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return PalItemHolder(binding)
    }

    override fun onBindViewHolder(holder: PalItemHolder, position: Int) {
        val item = templates[position]
        val binding = holder.binding
        binding.icon.load(item.exampleImageUrl)
        binding.label.text = item.worldName
        bindSelection(holder, position)
        // A new dispatcher is set on each bind, so a click carries the template now shown at this
        // position.
        binding.container.setOnClickListener(ClickDispatcher(4, this, item))
    }

    override fun getItemCount(): Int = templates.size

    override fun onBindViewHolder(
        holder: PalItemHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Empty payloads mean a full rebind; any non-empty payload, whatever it contains, only
        // refreshes the selection look.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            bindSelection(holder, position)
        }
    }

    fun bindSelection(holder: PalItemHolder, position: Int) {
        val template = templates[position]
        val binding = holder.binding
        // The selected state is stored on the container so the label colour below can read it
        // back.
        binding.container.isSelected = template.id == selectedId
        binding.label.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                if (binding.container.isSelected) {
                    R.color.colorPrimary900
                } else {
                    R.color.colorSecondary400
                },
            ),
        )
    }
}
