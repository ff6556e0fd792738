/*
 * Adapts an ActionTask into a View click handler; for every kind, including 0 and 1, invoking it
 * runs the same action.
 */
package emmo.diary.app.adapter

import android.view.View
import ads.ActionTask

class ClickCallback(
    val action: ActionTask,
    val kind: Int
)  :  Function1<View, Unit> {
    override fun invoke(view: View) {
        when(kind){
            0 -> {
                action.invoke()
            }
            1 -> {
                action.invoke()
            }
            else -> {
                action.invoke()
            }
        }
    }
}
