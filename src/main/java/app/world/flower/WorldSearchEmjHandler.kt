/*
 * Handles two search-screen events, chosen by kind. Kind 0 takes the clicked View and closes the
 * activity. Any other kind takes a tab position and runs the current keyword search again in that
 * tab.
 */
package app.world.flower

import android.util.Log
import android.view.View
import emmo.diary.app.activity.world.WorldSearchEmjActivity

class WorldSearchEmjHandler(private val activity: WorldSearchEmjActivity, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> { val view = p1 as View
                activity.finish(); return Unit
            }
            else -> { val intValue = p1 as Int; Log.d("WorldSearchEmj", "onTabSelected: position=$intValue, currentKeyword=${activity.keyword}")

                    // An empty keyword means no search has been made yet, so switching tabs only
                    // logs.
                    if (activity.keyword.isNotEmpty()) {

                        activity.notifyFragmentSearch(intValue, activity.keyword)

                    }
                    return Unit
                }
        }
    }
}
