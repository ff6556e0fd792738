/*
 * Acts as a one-argument callback on GreetingActivity whose behaviour is fixed by mode: modes 0
 * and 1 move the activity on unless an ad is showing, and any other mode fills the two greeting
 * texts.
 */
package app.draw

import app.content.Greeting
import emmo.diary.app.activity.GreetingActivity

    internal class GreetingClickHandler(
        private val activity: GreetingActivity,
        private val mode: Int
    ) : Function1<Any?, Unit> {

        override fun invoke(value: Any?) {
            val targetActivity = activity
            when (mode) {
                0, 1 -> {
                    if (!targetActivity.isAdShowing) {
                        // Removes the queued hideTask before routeNext so it does not run
                        // afterwards.
                        targetActivity.handler.removeCallbacks(targetActivity.hideTask)
                        targetActivity.routeNext()
                    }
                }
                else -> {
                    // The cast throws if value is not a Greeting.
                    val greeting = value as Greeting
                    targetActivity.bindingHolder.get().firstText.setText(
                        greeting.content
                    )
                    targetActivity.bindingHolder.get().secondText.setText(
                        greeting.note
                    )
                }
            }
        }
    }
