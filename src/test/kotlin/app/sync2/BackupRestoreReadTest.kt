package app.sync2

import android.net.Uri
import android.os.Looper
import activityaction.BackupResultCallback
import app.db.schema.DiaryQueries
import app.diary.media.NoticeRouter
import emmo.diary.app.StartTest
import emmo.diary.app.activity.setting.BackupActivity
import emmo.diary.app.entity.db.Diary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Backup screen's picker flow: a backup written to the chosen file is read back for the restore to be confirmed. */
@RunWith(StartTest.Runner::class)
class BackupRestoreReadTest {

    @Test
    fun writtenBackupIsReadBackForConfirmation() {
        assertTrue("the application opens the user's store", NoticeRouter.boxStore != null)
        assertTrue(DiaryQueries.save(Diary(content = "backup me " + System.nanoTime(), emjPath = "2")))
        val activity = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        val viewModel = activity.viewModel
        val uri = Uri.fromFile(File.createTempFile("backup", ".zip"))

        assertTrue(viewModel.beginPick(true))
        BackupResultCallback(activity, 1).onActivityResult(uri)
        assertEquals(ExportStatus.IDLE, waitWhileBusy(viewModel).operation)

        assertTrue(viewModel.beginPick(false))
        BackupResultCallback(activity, 2).onActivityResult(uri)
        val state = waitWhileBusy(viewModel)
        assertEquals(ExportStatus.CONFIRMING, state.operation)
        assertTrue("the backup's data is measured", (state.counts[0] as Long) > 0)
    }

    private fun waitWhileBusy(viewModel: BackupViewModel): ShareTaskState {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel._uiState.value!!
            if (state.operation !in setOf(ExportStatus.EXPORTING, ExportStatus.INSPECTING, ExportStatus.WRITING_ERROR)) return state
            Thread.sleep(20)
        }
        return viewModel._uiState.value!!
    }
}
