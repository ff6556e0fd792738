package handler

import android.app.Activity
import android.view.View
import app.binding.BackgroundEditThreeImagesBinding
import app.binding.EditImageBinding

/** Click actions of the profile text editors; [kind] selects what [target] is and what the click does. */
class ViewActionHandler(private val target: Any, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            // The clear buttons empty their screen's field.
            25 -> (target as EditImageBinding).editText.setText("")
            28 -> (target as BackgroundEditThreeImagesBinding).text.setText("")
            // The back buttons of the motto and nickname editors close the screen unsaved.
            else -> (target as Activity).finish()
        }
    }
}
