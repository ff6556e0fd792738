package activityaction

import emmo.diary.app.activity.setting.DiaryExportActivity

/**
 * Page-load results of the export preview (page index, success); kind 1 shows the generic error
 * once when a page cannot be drawn.
 */
class ColorCellHolder(private val activity: DiaryExportActivity, private val kind: Int) : (Int, Boolean) -> Unit {
    private var reported = false

    override fun invoke(page: Int, success: Boolean) {
        when (kind) {
            1 -> if (!success && !reported && !activity.isFinishing) {
                reported = true
                DiaryExportAction(activity, 1).invoke()
            }
            else -> throw IllegalStateException("no page listener for kind $kind")
        }
    }
}
