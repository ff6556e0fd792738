package edit

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.diary.media.ShareUtils
import app.sync.SyncQueueManager
import app.diary.ui.DiaryShareLayout
import app.reflect.ActivityNavigator
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.diary.TimeMachineListActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog
import kotlinx.coroutines.launch
import java.util.Calendar

/** Seal menu of a time-machine diary: 0 edit, 1 share, 2 sync (then the list for [calendar]'s day reloads). */
class DiaryMenuLambda(
    private val activity: TimeMachineListActivity,
    private val diary: Diary,
    private val calendar: Calendar,
    private val dialog: ItemListDialog,
    private val kind: Int,
) : (EmmoBubbleItem, Int) -> Unit {

    override fun invoke(item: EmmoBubbleItem, index: Int) {
        when (index) {
            0 -> ActivityNavigator.startActivity(activity, DiaryEditActivity::class.java, Bundle().apply { putParcelable("diary", diary) })
            1 -> {
                val layout = DiaryShareLayout(activity)
                activity.lifecycleScope.launch {
                    layout.renderDiary(diary)
                    ShareUtils.shareBitmap(activity, layout.getShareBitmap())
                }
            }
            2 -> {
                SyncQueueManager.syncDiary(diary.id)
                activity.viewModel.loadDiaries(calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
            }
        }
        dialog.dismiss()
    }
}
