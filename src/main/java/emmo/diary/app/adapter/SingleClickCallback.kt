/*
 * Adapts an ActionTask into a View click handler; kind 0 and every other value run the same
 * action.
 */
package emmo.diary.app.adapter

import android.view.View
import ads.ActionTask

class SingleClickCallback(
    val action: ActionTask,
    val kind: Int
)  :  Function1<View, Unit> {
    override fun invoke(view: View) {
        when(kind){
            0 -> {
                action.invoke()
            }
            else -> {
                action.invoke()
            }
        }
    }
}
