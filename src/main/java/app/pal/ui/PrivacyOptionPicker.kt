/*
 * A dialog that lists three world access options and marks the one currently saved in the
 * activity's prefs. Each tap moves the mark by re-rendering every row from itemViews, and
 * selectedIndex records the choice. The confirm image hands this dialog, the option list and the
 * activity to ActionDispatcher case 5. The close image only dismisses.
 */
package app.pal.ui

import app.util2.setClickAction

import android.view.View
import android.widget.LinearLayout
import app.base.BeautyDialogView
import app.binding.ConstraintDetailBinding
import app.binding.FrameTextBinding3
import androidx.core.content.ContextCompat
import app.diary.ui.ActionDispatcher
import app.net.result.WorldAccessPermission
import app.util.DensityUtils
import emmo.diary.app.R
import emmo.diary.app.activity.pal.EmmoPalPreferenceActivity

class PrivacyOptionPicker(
    private val activity5: EmmoPalPreferenceActivity
) : BeautyDialogView<ConstraintDetailBinding>(activity5, null) {

    /**
     * Index into the local options list, or null when the saved permission is not one of the three
     * options; in that case no row starts marked.
     */
    var selectedIndex: Int? = null
    lateinit var itemViews: ArrayList<View>

    override fun setupContent() {
        // Rebuilt on each setupContent call, so its positions match the option indices of the rows
        // added below.
        itemViews = arrayListOf()

        binding.secondText.text = activity5.getString(R.string.privacy_options)

        val options = listOf<WorldAccessPermission>(
            WorldAccessPermission.ONLY_ME,
            WorldAccessPermission.FRIENDS,
            WorldAccessPermission.PUBLIC_ALL
        )

        // For example, a saved FRIENDS gives index 1, while a value missing from the list gives -1
        // and then null.
        val index = options.indexOf(activity5.prefs.worldAccessPermission)
        selectedIndex = if (index >= 0) index else null

        options.forEachIndexed { index, option ->
            val itemBinding = FrameTextBinding3.inflate(
                activity5.layoutInflater, binding.linearLayout, false
            )
            itemBinding.text.text = activity5.getStatusText(option)
            updateItemSelection(itemBinding, index == selectedIndex)

            val item = itemBinding.root
            itemViews.add(item)
            item.setClickAction {
                // Re-binds each stored row view and marks only the tapped index, so exactly one
                // row shows as selected after any tap.
                selectedIndex = index
                itemViews.forEachIndexed { i, view ->
                    val binding = FrameTextBinding3.bind(view)
                    updateItemSelection(binding, i == index)
                }
            }

            binding.linearLayout.addView(item)
            // Every row except the last gets an 8dp bottom margin; with three options, rows 0 and
            // 1 get it. The cast holds because the rows were inflated with the linear layout as
            // their parent.
            if (index < options.size - 1) {
                val params = item.layoutParams as LinearLayout.LayoutParams
                params.bottomMargin = DensityUtils.toPx(8, 1).toInt()
                item.layoutParams = params
            }
        }

        binding.thirdImage.setOnClickListener(ActionDispatcher(this, options, activity5, 5)::invoke)

        binding.secondImage.setClickAction { dismiss() }
    }


    /**
     * A selected row shows its icon and the highlighted background; an unselected row hides the
     * icon with GONE and clears its background.
     */
    fun updateItemSelection(itemBinding: FrameTextBinding3, selected: Boolean) {
        val container = itemBinding.container
        val ivIcon = itemBinding.image

        if (selected) {
            ivIcon.visibility = View.VISIBLE
            container.background = ContextCompat.getDrawable(
                activity5,
                R.drawable.bg_chat_filter_item_selected
            )
        } else {
            ivIcon.visibility = View.GONE
            container.background = null
        }
    }
}
