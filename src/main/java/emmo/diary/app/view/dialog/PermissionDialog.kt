/*
 * A permission picker showing one row per entry of options, with cancel and confirm image buttons.
 * Rows are built once in setupContent, all unselected. Each show maps currentPermission to
 * selectedIndex, highlights that row and sets the title. Confirm, through
 * PermissionOptionClickHandler, stores options[selectedIndex] into currentPermission, passes it to
 * onPermissionSelected and dismisses, while cancel only dismisses.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.BeautyDialogView
import app.binding.ConstraintDetailBinding
import app.binding.FrameTextBinding3
import app.colorpicker.CallbackDispatcher
import androidx.core.content.ContextCompat
import app.util2.CommonUtils
import emmo.diary.app.R

class PermissionDialog(
    context: Context,
    @JvmField val onPermissionSelected: (Int) -> Unit,
) : BeautyDialogView<ConstraintDetailBinding>(context, null) {

    /**
     * Position in options of the highlighted row, not the permission value itself: permission 2 is
     * at index 1.
     */
    @JvmField
    var selectedIndex: Int = 0

    /**
     * Permission value that show turns into a highlighted row, and that confirm overwrites with
     * options[selectedIndex].
     */
    @JvmField
    var currentPermission: Int = 0

    override fun setupContent() {
        // Rows follow the order of options, so they read 0, then 2, then 1, and a row's index is
        // an index into options.
        val rowItems = options.map { option ->
            val labelRes = when (option) {
                2   -> R.string.default_permission_share_with_contacts
                1   -> R.string.text_share_link_title
                else -> R.string.default_permission_only_me
            }
            val iconRes = when (option) {
                2   -> R.drawable.ic_contacts
                1   -> R.mipmap.diary_edit_case_1
                else -> R.mipmap.diary_edit
            }
            PermissionRow(labelRes, iconRes)
        }

        binding.relativeLayout.visibility = View.VISIBLE
        binding.firstImage.visibility = View.VISIBLE
        // Each caption TextView copies its image's contentDescription, so the visible word and the
        // accessibility text stay the same.
        binding.firstImage.contentDescription = context.getString(R.string.cancel)
        binding.root.findViewById<TextView>(R.id.first_image_word).text = binding.firstImage.contentDescription
        binding.secondImage.contentDescription = context.getString(R.string.confirm)
        binding.root.findViewById<TextView>(R.id.second_image_word).text = binding.secondImage.contentDescription
        (binding.thirdImage.parent as View).visibility = View.GONE
        CommonUtils.setClickAction(binding.firstImage, PermissionOptionClickHandler(this, 0))
        CommonUtils.setClickAction(binding.secondImage, PermissionOptionClickHandler(this, 1))

        binding.secondText.visibility = View.VISIBLE
        binding.secondText.setLayoutParams(binding.secondText.getLayoutParams().also { it.width = 0 })
        binding.firstText.setText(R.string.set_default_permission_prompt)

        rowItems.forEachIndexed { index, item ->
            val rowBinding = FrameTextBinding3.inflate(
                LayoutInflater.from(context),
                binding.linearLayout,
                false,
            )
            val label = context.getString(item.labelRes)
            rowBinding.text.setText(label)
            rowBinding.text.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, item.iconRes), null, null, null
            )
            // This padding and the bottom margin below are raw pixel values, not dp.
            rowBinding.text.compoundDrawablePadding = 12

            // Every row starts unselected; show applies the highlight once currentPermission is
            // known.
            setRowSelected(rowBinding, false)

            val root = rowBinding.root
            CommonUtils.setClickAction(root, CallbackDispatcher(this, index, rowBinding, 5))

            binding.linearLayout.addView(root)
            // Only rows before the last get the 8 px gap, so with three rows only rows 0 and 1 get
            // it.
            if (index < rowItems.size - 1) {
                val lp = root.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = 8
                root.layoutParams = lp
            }
        }
    }

    override fun show() {
        // indexOf maps permission 0 to row 0, 2 to row 1 and 1 to row 2. Any other
        // currentPermission yields -1, and updateTitle's options lookup then throws.
        selectedIndex = options.indexOf(currentPermission)
        for (i in 0 until binding.linearLayout.childCount) {
            // Binds each existing child again; this relies on linearLayout holding only the rows
            // added in setupContent, in the same order as options.
            val rowBinding = FrameTextBinding3.bind(binding.linearLayout.getChildAt(i))
            setRowSelected(rowBinding, i == selectedIndex)
        }
        updateTitle()
        super.show()
    }

    /**
     * A selected row shows its image and the bg_selected_state background, and an unselected row
     * hides the image with GONE and clears the background.
     */
    fun setRowSelected(
        rowBinding: FrameTextBinding3,
        selected: Boolean,
    ) {
        val containerView: View = rowBinding.container
        val imageView: ImageView = rowBinding.image
        if (selected) {
            imageView.visibility = View.VISIBLE
            containerView.background = ContextCompat.getDrawable(context, R.drawable.bg_selected_state)
        } else {
            imageView.visibility = View.GONE
            containerView.background = null
        }
    }

    fun updateTitle() {
        // The title follows selectedIndex, not currentPermission, so it reflects the highlighted
        // row even before confirm.
        val permission = options[selectedIndex]
        val title = when (permission) {
            2   -> context.getString(R.string.share_with_contacts)
            1   -> context.getString(R.string.share_with_link)
            else -> context.getString(R.string.only_me)
        }
        binding.secondText.setText(title)
    }

    fun setCurrentPermission(permission: Int) {
        // Values outside 0..2 become 0, so 5 is stored as 0 and selects row 0.
        currentPermission = if (permission in 0..2) {
            permission
        } else {
            0
        }
        selectedIndex = options.indexOf(currentPermission)
    }

    companion object {
        /**
         * The display order of the rows; its indexes are the row indexes that selectedIndex uses.
         */
        @JvmField
        val options = intArrayOf(0, 2, 1).asList()
    }
}

/** One option row of [PermissionDialog]: its label and icon. */
private class PermissionRow(val labelRes: Int, val iconRes: Int)
