/*
 * Fixed action strings; only EMMO_TIME carries the android.intent.action prefix.
 */
package emmo.diary.app.constants

object Action {
    const val APP_WIDGET_ACTION_ADD = "app_widget_action_add"
    const val APP_WIDGET_ACTION_DIARY = "app_widget_action_diary"


    const val EMMO_TIME = "android.intent.action.EMMO_TIME"
}
