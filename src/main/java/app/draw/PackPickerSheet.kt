/*
 * Builds a dialog listing EmjPack entries for EmjDrawActivity, with the chosen index held in a
 * shared Ref.IntRef. setupContent inflates one FrameTextBinding3 row per pack and routes each row
 * click through ViewActionFunction with the same selection and row list. updateSelection redraws
 * the highlight from that index. The first image and the accept button each get a
 * PackSelectListener that reads the index: one opens the warehouse screen, the other applies the
 * pack.
 */
package app.draw

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base.BeautyDialogView
import app.binding.ConstraintDetailBinding
import app.binding.FrameTextBinding3
import app.diary.ui.ViewActionFunction
import app.ui.ActionDispatcher
import app.util2.CommonUtils
import style.PackStyle
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.entity.db.EmjPack
import kotlin.jvm.internal.Ref

internal class PackPickerSheet(
    private val activity3: EmjDrawActivity,
    private val packs: List<EmjPack>,
    private val selection: Ref.IntRef
) : BeautyDialogView<ConstraintDetailBinding>(activity3, null) {

    companion object {
        internal val DEFAULT_INDEX = 0

        internal fun updateSelection(
            frames: ArrayList<FrameTextBinding3>,
            selection: Ref.IntRef,
            sheet: PackPickerSheet
        ) {
            // Only the row whose index equals selection.element shows its image and gets
            // bg_ripple_skin. Every other row hides its image and clears its background. With an
            // index such as -1 or packs.size, no row is marked.
            frames.forEachIndexed { index, packItemBinding ->
                val isSelected = index == selection.element
                val visibility = if (isSelected) View.VISIBLE else View.GONE
                packItemBinding.image.setVisibility(visibility)

                val background = if (isSelected) {
                    ContextCompat.getDrawable(sheet.context, R.drawable.bg_ripple_skin)
                } else {
                    null
                }
                packItemBinding.container.setBackground(background)
            }
        }
    }

    override fun setupContent() {
        binding.secondText.setText(R.string.wax_paper)
        binding.firstImage.setVisibility(View.VISIBLE)
        // The first image's width is used for both horizontal margins of secondText. For example,
        // a width of 48 px gives 48 px of margin on each side.
        val marginHorizontal = binding.firstImage.getLayoutParams().width
        (binding.secondText.getLayoutParams() as ViewGroup.MarginLayoutParams).apply {
            marginStart = marginHorizontal
            marginEnd = marginHorizontal
        }
        // Setting the params again makes the view lay out with the new margins.
        binding.secondText.setLayoutParams(binding.secondText.getLayoutParams())
        CommonUtils.setClickAction(binding.firstImage, PackSelectListener(packs, selection, activity3, this))
        binding.secondImage.contentDescription = activity3.getString(R.string.go_to_full_warehouse)
        binding.root.findViewById<TextView>(R.id.first_image_word).setText(R.string.go_to_full_warehouse)
        binding.thirdImage.contentDescription = activity3.getString(R.string.btn_accept)

        // Rows are added in pack order, so an index in frames matches the same index in packs and
        // in selection.
        val frames: ArrayList<FrameTextBinding3> = arrayListOf()
        packs.forEachIndexed { index, pack ->
            val frame = FrameTextBinding3.inflate(
                activity3.getLayoutInflater(),
                binding.linearLayout,
                false
            )
            // A pack with type 0 shows the default label. Any other pack shows recordName, or an
            // empty string if that is null.
            val name = if (pack.type == 0) activity3.getString(R.string.defaults) else (pack.recordName ?: "")
            frame.text.setText(name)
            PackStyle.applyColor(frame, pack.color)
            // The lambda captures frames while it is still being filled. By the time a click
            // arrives, frames holds every row.
            CommonUtils.setClickAction(frame.root) { ViewActionFunction(selection, index, frames, this, 1)(it) }
            frames.add(frame)
            binding.linearLayout.addView(frame.getRoot())
        }

        // Draws the first highlight from whatever selection.element holds on entry.
        updateSelection(frames, selection, this)

        CommonUtils.setClickAction(binding.secondImage) { ActionDispatcher(this, 25)(it) }
        CommonUtils.setClickAction(binding.thirdImage, PackSelectListener(packs, selection, this, activity3))
    }
}
