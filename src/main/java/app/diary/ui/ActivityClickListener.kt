package app.diary.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import emmo.diary.app.activity.sync.SyncActivity

/** Click on a view of [activity]; [kind] 3 is the sync banner, which opens the sync screen. */
class ActivityClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 3) activity.startActivity(Intent(activity, SyncActivity::class.java))
    }
}
