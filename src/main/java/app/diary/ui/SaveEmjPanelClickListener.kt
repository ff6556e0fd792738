/*
 * Click listener for a SaveEmjPanel in which every type value runs the same call: it passes the
 * panel's context, cast to Activity, to ActivityNavigator.castToActivity.
 */
package app.diary.ui

import android.app.Activity
import android.view.View
import app.reflect.ActivityNavigator
import emmo.diary.app.view.SaveEmjPanel

internal class SaveEmjPanelClickListener(private val `panel`: SaveEmjPanel, private val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The cast throws if the panel's context is a wrapper rather than an Activity
                // itself.
                ActivityNavigator.castToActivity(panel.getContext() as Activity)
                return
            }
            else -> {
                ActivityNavigator.castToActivity(panel.getContext() as Activity)
                return
            }
        }
    }
}
