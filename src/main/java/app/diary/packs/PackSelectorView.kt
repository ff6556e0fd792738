/*
 * Dialog that lists packs as rows, with three image buttons above them. setupContent inflates one
 * FrameTextBinding3 per pack into linearLayout and keeps them in holders in pack order, so a
 * holder's index equals its pack's index. Each row and each button gets the same Ref.IntRef. Row
 * clicks therefore change the index that the buttons' PackSelectListener later reads.
 * updateSelection repaints the highlight from that index.
 */
package app.diary.packs

import androidx.core.content.ContextCompat
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BeautyDialogView
import app.binding.ConstraintDetailBinding
import app.binding.FrameTextBinding3
import app.diary.edit.ClickHandler
import emmo.diary.app.R
import emmo.diary.app.activity.setting.warehouse.WarehouseEditActivity
import emmo.diary.app.entity.db.EmjPack
import kotlin.jvm.internal.Ref
import style.PackStyle
import app.diary.ui.ViewActionFunction
import app.util2.CommonUtils

class PackSelectorView(val activity: WarehouseEditActivity, val packs: List<EmjPack>, val selectedIndex: Ref.IntRef) :
    BeautyDialogView<ConstraintDetailBinding>(activity, null) {
    /** The add button: opens the editor for a new pack. */
    fun onClick() {
        // Starts AddWareHouseActivity from the dialog's context, then closes the dialog.
        context.startActivity(android.content.Intent(context, emmo.diary.app.activity.setting.warehouse.AddWareHouseActivity::class.java))
        dismiss()
    }

    override fun setupContent() {
        this.binding.secondText.setText(R.string.label_choose_warehouse)
        this.binding.firstImage.setVisibility(View.VISIBLE)
        val titleView = this.binding.secondText
        val layoutParams: ViewGroup.LayoutParams = this.binding.secondText.getLayoutParams()
        val margins = layoutParams as ViewGroup.MarginLayoutParams
        // The title gets equal start and end margins, each the first image's layout width, so both
        // sides are inset alike.
        margins.setMarginStart(this.binding.firstImage.getLayoutParams().width)
        margins.setMarginEnd(this.binding.firstImage.getLayoutParams().width)
        titleView.setLayoutParams(margins)
        val image = this.binding.firstImage
        // The (activity, holder) argument order makes this kind 0: it records the warehouse id and
        // opens the full warehouse screen.
        CommonUtils.setClickAction(
            image,
            PackSelectListener(this.packs, this.selectedIndex, this.activity, this)
        )
        this.binding.root.findViewById<TextView>(R.id.first_image_word).setText(R.string.go_to_full_warehouse)
        this.binding.secondImage.setContentDescription(this.activity.getString(R.string.cmd_add))
        // The second button's label reuses its content description, so the two always match.
        this.binding.root.findViewById<TextView>(R.id.second_image_word).text = this.binding.secondImage.contentDescription
        val binding2 = this.binding.thirdImage
        val text = this.activity.getString(R.string.cmd_edit_pack)
        binding2.contentDescription = text
        // holders is filled in the loop below in pack order and is shared with every row's click
        // action.
        val holders = java.util.ArrayList<FrameTextBinding3>()

        this.packs.forEachIndexed { index, pack ->
            val itemBinding = FrameTextBinding3.inflate(
                this.activity.getLayoutInflater(),
                this.binding.linearLayout,
                false
            )
            // A type 0 pack shows the all-records label. Any other pack shows its recordName, or
            // "" when that is null.
            val text2 =
                if (pack.type == 0) this.activity.getString(R.string.label_all_records) else pack.recordName
                    ?: ""
            itemBinding.text.setText(text2)
            PackStyle.applyColor(itemBinding, pack.color)
            val root = itemBinding.root
            // Each row's action gets the shared index, the row's own position, the holders list
            // and this dialog.
            val `object` = ViewActionFunction((this.selectedIndex), index, holders, this, 2)
            CommonUtils.setClickAction(root, `object` as (android.view.View) -> Unit)
            holders.add(itemBinding)
            this.binding.linearLayout.addView(root)
        }

        // Paints the starting selection before any row is clicked.
        updateSelection(holders, this.selectedIndex, this)
        CommonUtils.setClickAction(this.binding.secondImage, ClickHandler(this, 22) as (android.view.View) -> Unit)
        // The (holder, activity) order makes this kind 1, which writes the chosen pack to the view
        // model.
        CommonUtils.setClickAction(
            this.binding.thirdImage,
            PackSelectListener(this.packs, this.selectedIndex, this, this.activity)
        )
    }

    companion object {
        /**
         * Every row is repainted on each call. Example: with 4 rows and index 2, only row 2 shows
         * its image and the round_active background. An index outside 0..3 clears all rows.
         */
        fun updateSelection(
            holders: ArrayList<FrameTextBinding3>,
            selectedIndex: Ref.IntRef,
            view: PackSelectorView
        ) {
            // Only the row at selectedIndex.element shows its image (0 is VISIBLE) and the active
            // background; others get GONE and no background, and -1 marks none.
            holders.forEachIndexed { index, holder ->
                holder.image.setVisibility(
                    if (index == selectedIndex.element) {
                        0
                    } else {
                        8
                    }
                )
                val background: Drawable? = if (index == selectedIndex.element) {
                    ContextCompat.getDrawable(view.getContext(), R.drawable.round_active)
                } else {
                    null
                }
                holder.container.setBackground(background)
            }
        }
    }
}
