/*
 * Click handler for an OkDialog: TYPE_DEFAULT only dismisses, while any other type calls onOk
 * first and then dismisses.
 */
package emmo.diary.app.view.dialog

import android.view.View

class OkClickHandler(private val owner: OkDialog, private val type: Int) :
    Function1<View,Unit> {
    override fun invoke(p1: View) {
        when (type) {
            OkDialog.TYPE_DEFAULT -> {
                owner.dismiss()

            }
            else -> {
                // onOk is lateinit, so it must be assigned before this branch runs.
                owner.onOk()
                owner.dismiss()
            }
        }
    }
}
