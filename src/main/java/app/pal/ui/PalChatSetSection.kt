/*
 * Dialog that lets the user pick a world access permission from three fixed options. One row is
 * inflated per option into linearLayout, and its view is kept in itemViews at that option's index.
 * Taps move the highlight by rebinding the previous row through that index. The confirm image
 * passes the chosen option to the activity and dismisses the dialog. The close image dismisses it
 * without applying anything.
 */
package app.pal.ui

import android.view.View
import android.widget.LinearLayout
import app.base.BeautyDialogView
import app.binding.ConstraintDetailBinding
import app.binding.FrameTextBinding3
import androidx.core.content.ContextCompat
import app.util2.setClickAction
import app.net.result.PWWorld
import app.net.result.WorldAccessPermission
import app.util.DensityUtils
import emmo.diary.app.R
import emmo.diary.app.activity.pal.EmmoPalChatSetActivity

class PalChatSetSection(
    private val activity: EmmoPalChatSetActivity,
    private val settings: PWWorld,
) : BeautyDialogView<ConstraintDetailBinding>(activity, null) {

    /**
     * Filled in option order, so index i always holds the row for options[i].
     */
    lateinit var itemViews: ArrayList<View>
    /**
     * Null means no option is selected yet, for example when the current permission is not one of
     * the three options.
     */
    var selectedIndex: Int? = null

    override fun setupContent() {
        itemViews = ArrayList()

        val options = listOf(
            WorldAccessPermission.ONLY_ME,
            WorldAccessPermission.FRIENDS,
            WorldAccessPermission.PUBLIC_ALL,
        )

        with(binding) {
            secondText.text = activity.getString(R.string.pal_setting_access_perm_title)
            // indexOf returns -1 for a permission that is not in the list, so takeIf turns -1 into
            // null while valid indexes 0 to 2 pass through.
            selectedIndex = options.indexOf(settings.worldAccessPermission).takeIf { it >= DEFAULT_INDEX }

            options.forEachIndexed { index, option ->
                val itemBinding = FrameTextBinding3.inflate(activity.layoutInflater, linearLayout, false)

                with(itemBinding) {
                    text.text = activity.getStatusText(option)

                    setItemSelected(
                        itemBinding,
                        selectedIndex != null && selectedIndex == index
                    )

                    itemViews += root

                    root.setClickAction {
                        val oldIndex = selectedIndex
                        selectedIndex = index

                        if (oldIndex != null) {
                            // Rebinds the stored view of the old row to clear its highlight. If
                            // the same row is tapped again, it is cleared here and then selected
                            // again on the next line.
                            setItemSelected(FrameTextBinding3.bind(itemViews[oldIndex]), false)
                        }
                        setItemSelected(itemBinding, true)
                    }

                    linearLayout.addView(root)

                    // Every option but the last gets a gap below it
                    if (index < options.size - 1) {
                        // The cast holds because the row was inflated with linearLayout as its
                        // parent, which gives it LinearLayout params.
                        val params = root.layoutParams as LinearLayout.LayoutParams
                        params.bottomMargin = DensityUtils.applyDimension(8, 1).toInt()
                        root.layoutParams = params
                    }
                }
            }

            thirdImage.setClickAction {
                // When nothing is selected, no permission is applied and the dialog only closes.
                selectedIndex?.let { activity.updateAccessPermission(options[it]) }
                dismiss()
            }

            secondImage.setClickAction {
                dismiss()
            }
        }
    }

    /**
     * A selected row shows its check image over the selector background. An unselected row hides
     * the image with GONE, so it takes no space, and drops the background.
     */
    fun setItemSelected(itemBinding: FrameTextBinding3, isSelected: Boolean) {
        itemBinding.run {
            if (isSelected) {
                image.visibility = View.VISIBLE
                container.background = ContextCompat.getDrawable(activity, R.drawable.choice_selector_2)
            } else {
                image.visibility = View.GONE
                container.background = null
            }
        }
    }

    companion object {
        /**
         * The lowest valid option index, used to reject indexOf's -1.
         */
        const val DEFAULT_INDEX = 0
    }
}
