package app.world

import android.view.View
import app.net.params.LanguageMode
import emmo.diary.app.R
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog

/**
 * The feed's filter button: lists everyone's posts (row 0) or only the user's own (row 1), the
 * current choice checked; the picked row goes to the feed listener's language-mode branch.
 */
class SaveArgs(private val fragment: FeedFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = fragment.context ?: return
        val mode = fragment.viewModel.filters.languageMode
        val dialog = ItemListDialog(context)
        dialog.submitItems(listOf(
            EmmoBubbleItem(0, context.getString(R.string.category_all), isChecked = mode != LanguageMode.SELF),
            EmmoBubbleItem(0, context.getString(R.string.only_me), isChecked = mode == LanguageMode.SELF),
        ))
        dialog.onSelect = { _, position ->
            dialog.dismiss()
            FeedFragmentAdapterListener(fragment, 3)(position)
        }
        dialog.show()
    }
}
