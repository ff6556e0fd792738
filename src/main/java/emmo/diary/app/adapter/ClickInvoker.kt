/*
 * Turns a PalWorldCallback into a View click function; every kind value, 0 or any other, ends in
 * the same action.invoke() call.
 */
package emmo.diary.app.adapter

import android.view.View
import app.pal.ui.PalWorldCallback

class ClickInvoker(
    private val action: PalWorldCallback,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(v: View) {
        when (kind) {
            DEFAULT_TYPE -> action.invoke()
            else -> action.invoke()
        }
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }
}
