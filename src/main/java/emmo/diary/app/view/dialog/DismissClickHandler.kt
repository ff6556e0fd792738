/*
 * Click handler for a BlankDialog that dismisses it for every type value, TYPE_DEFAULT or
 * otherwise, with no callback.
 */
package emmo.diary.app.view.dialog

import android.view.View

class DismissClickHandler(private val owner: BlankDialog, private val type: Int) :
    Function1<View,Unit> {
    override fun invoke(view: View) {
        when (type) {
            BlankDialog.TYPE_DEFAULT -> {
                owner.dismiss()

            }
            else -> {

                owner.dismiss()
            }
        }
    }
}
