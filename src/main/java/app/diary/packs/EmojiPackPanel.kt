/*
 * A dialog that lists emoji packs as selectable rows, with a create button and a third button
 * wired to SetPackAction. setupContent inflates one row per pack. Each row's click handler shares
 * the same selectedIndex ref and bindingItems list, so a click updates one shared selection.
 * updateSelectionState then repaints every row from that ref.
 */
package app.diary.packs

import android.view.View
import android.widget.TextView
import app.base.BaseActivity
import app.base.BeautyDialogView
import app.binding.ConstraintDetailBinding
import app.binding.FrameTextBinding3
import androidx.core.content.ContextCompat
import style.PackStyle
import app.diary.edit.ClickHandler
import app.diary.ui.ViewActionFunction
import menus.TrackerHolder
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import kotlin.jvm.internal.Ref

class EmojiPackPanel(
    val host: TrackerHolder,
    val packs: List<EmjPack>,
    val selectedIndex: Ref.IntRef,
    val emoji: Emj,
    activity: BaseActivity<*, *>
) : BeautyDialogView<ConstraintDetailBinding>(activity, null) {
    companion object {
        // Marks only the item at the selected index: check mark shown, frame selected and highlighted.
        @JvmStatic
        fun updateSelectionState(items: ArrayList<FrameTextBinding3>, selection: Ref.IntRef, panel: EmojiPackPanel) {
            // Rows are matched to the selection by position in the list. A value of selection.element
            // outside the list marks no row.
            items.forEachIndexed { index, item ->
                item.image.visibility = if (index == selection.element) View.VISIBLE else View.GONE
                item.container.isSelected = index == selection.element
                item.container.background =
                    if (index == selection.element) ContextCompat.getDrawable(panel.context, R.drawable.emoji_pack_panel) else null
            }
        }
    }

    /** The add button: opens the editor for a new pack. */
    fun onClick() {
        // Dismisses the dialog right after starting the add screen.
        context.startActivity(android.content.Intent(context, emmo.diary.app.activity.setting.warehouse.AddWareHouseActivity::class.java))
        dismiss()
    }

    override fun setupContent() {
        binding.firstText.setText(R.string.eb_28)
        binding.secondImage.contentDescription = host.activity.getString(R.string.create)
        binding.thirdImage.contentDescription = host.activity.getString(R.string.edit)
        // The label under the second image copies that image's content description, so the visible
        // text and the accessibility text stay the same.
        binding.root.findViewById<TextView>(R.id.second_image_word).text = binding.secondImage.contentDescription
        // The list is filled while the rows are built. The click handlers hold a reference to this
        // same list, so it is complete before any click arrives.
        val bindingItems = ArrayList<FrameTextBinding3>()
        packs.forEachIndexed { index, pack ->
            val item = FrameTextBinding3.inflate(host.activity.layoutInflater, binding.linearLayout, false)
            // A null recordName shows as empty text.
            item.text.text = pack.recordName ?: ""
            PackStyle.applyColor(item, pack.color)
            CommonUtils.setClickAction(item.root, ViewActionFunction(selectedIndex, index, bindingItems, this, 3) as (View) -> Unit)
            bindingItems.add(item)
            binding.linearLayout.addView(item.root)
        }
        // The first paint runs after all rows are added, so the incoming selectedIndex is already
        // highlighted when the dialog opens.
        updateSelectionState(bindingItems, selectedIndex, this)

        CommonUtils.setClickAction(binding.secondImage, ClickHandler(this, 24) as (View) -> Unit)
        CommonUtils.setClickAction(binding.thirdImage, SetPackAction(packs, selectedIndex, this, emoji, host))
    }
}
