package activityaction

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import emmo.diary.app.activity.setting.DiaryNotebookActivity

/**
 * Jump-to-page dialog of the notebook: once shown, OK moves the pager to the typed one-based page
 * number; a number outside 1..page count keeps the dialog open.
 */
class DialogShowListener(
    private val dialog: AlertDialog,
    private val input: EditText,
    private val activity: DiaryNotebookActivity,
) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val page = input.text.toString().trim().toIntOrNull()
            val count = activity.pageAdapter.itemCount
            if (page != null && page in 1..count) {
                activity.bindingHolder.binding.viewPager.setCurrentItem(page - 1, true)
                dialog.dismiss()
            }
        }
    }
}
