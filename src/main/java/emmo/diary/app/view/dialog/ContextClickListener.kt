package emmo.diary.app.view.dialog

import android.content.Context
import android.view.View
import android.widget.Toast
import emmo.diary.app.R

/** Click actions that need only a context; kind 2 explains what MBTI is (the info button of [MbtiDialog]). */
class ContextClickListener(private val context: Context, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            2 -> Toast.makeText(context, R.string.mbti_info, Toast.LENGTH_LONG).show()
        }
    }
}
