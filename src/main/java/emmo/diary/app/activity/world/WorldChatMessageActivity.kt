/*
 * Shows nothing: onCreate calls finish right away, so the activity closes at once.
 */
package emmo.diary.app.activity.world

import android.app.Activity
import android.os.Bundle

class WorldChatMessageActivity : Activity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
