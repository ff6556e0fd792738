package app.util.key

import androidx.glance.action.Action
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionStartActivity
import emmo.diary.app.activity.MainActivity

/** A widget tap: opens MainActivity with the parameters as extras ("app_widget_action" says where to go). */
typealias ActionLink = Action

fun ActionLink(parameters: ActionParameters): ActionLink = actionStartActivity(MainActivity::class.java, parameters)
