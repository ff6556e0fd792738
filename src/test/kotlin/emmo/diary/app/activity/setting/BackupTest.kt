/*
 * Robolectric tests that drive the local backup screen through its buttons and check what a backup
 * and a restore leave behind. openBackup walks from home through settings to the backup screen,
 * and pick answers the file request that the tapped button started. The first test saves a diary
 * with one photo attached and writes a backup. It then wipes the install, restores through the
 * preview dialog and checks the diary's identity and the photo's bytes. The second test feeds a
 * text file and expects a toast and no preview.
 */
package emmo.diary.app.activity.setting

import android.content.Intent
import android.net.Uri
import app.AppBootstrap
import app.binding.HomeWallpaperBinding
import app.binding.ProfileBinding
import app.binding.TitleBarPageBinding2
import app.content.AttachAttr
import app.db.schema.DiaryQueries
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.activity.diary.Browse.app
import emmo.diary.app.activity.diary.Browse.idleUntil
import emmo.diary.app.activity.diary.Browse.next
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.RestorePreviewDialog
import kotlinx.serialization.builtins.ListSerializer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Local backup: settings → backup writes the diaries, with their photos, to a chosen file; a fresh install restores them after the preview. */
@RunWith(StartTest.Runner::class)
class BackupTest {

    /**
     * next returns the activity that the previous click started, so the clicks must run in this
     * order: home's button4 opens settings, then linearLayout8 opens backup.
     */
    private fun openBackup(home: emmo.diary.app.activity.MainActivity): BackupActivity {
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        val settings = next(home, SettingsActivity::class.java)
        (settings.bindingHolder.binding as ProfileBinding).linearLayout8.performClick()
        return next(settings, BackupActivity::class.java)
    }

    /** The system file picker the button opened answers with [file]. */
    private fun pick(screen: BackupActivity, file: File) {
        // A request for a result must already be pending; its intent is answered with -1, which is
        // Activity.RESULT_OK, carrying the file's URI.
        val asked = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(asked.intent, -1, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun backupRestoresDiariesAndPhotosIntoAFreshInstall() {
        val phone = LoginSteps.newPhone()
        backend.BackendServer.start()
        val home = LoginSteps.signIn(phone)
        // Every byte is index times 7, cut to a byte; for example, index 40 gives 280, which is
        // stored as 24. The same expression is rebuilt at the end to compare.
        val photo = File(AppBootstrap.attachDir, "beach.jpg").apply { writeBytes(ByteArray(2048) { (it * 7).toByte() }) }
        // nanoTime makes the content unique, so the lookups by content below can match only this
        // diary.
        val text = "sand castles " + System.nanoTime()
        // The attachment list is stored on the diary as JSON text, encoded with the app's own
        // codec and pointing at the photo's path.
        val attach = AppBootstrap.jsonCodec.encodeToString(ListSerializer(AttachAttr.serializer()), listOf(AttachAttr(text.length, text.length, photo.path, "", 1)))
        val diary = Diary(content = text, emjPath = "3", attachAttr = attach)
        assertTrue(DiaryQueries.save(diary))
        val backup = File.createTempFile("diaries", ".zip")

        val screen = openBackup(home)
        (screen.bindingHolder.binding as TitleBarPageBinding2).backupButton.performClick()
        pick(screen, backup)
        // The wait ends only on a Completed state whose success is true.
        idleUntil("the backup is written") { (screen.viewModel.uiState.value as? BackupUiState.Completed)?.success == true }
        assertTrue(backup.length() > 0)

        LoginSteps.freshInstall()
        // The diary must be gone after the wipe, so the restore is what brings it back.
        assertNull(DiaryQueries.getDiaryBox().all.firstOrNull { it.content == text })
        val restore = openBackup(LoginSteps.signIn(phone))
        (restore.bindingHolder.binding as TitleBarPageBinding2).restoreButton.performClick()
        pick(restore, backup)
        // The pick is expected to open the preview as the screen's primaryDisposable; the !! fails
        // if nothing opened.
        val preview = restore.primaryDisposable!!
        (preview as RestorePreviewDialog).binding.restoreButton.performClick()
        idleUntil("the backup is restored") { restore.viewModel.uiState.value is BackupUiState.Completed }
        assertEquals(app.getString(emmo.diary.app.R.string.import_succeed, 1), (restore.viewModel.uiState.value as BackupUiState.Completed).message)
        val back = DiaryQueries.getDiaryBox().all.single { it.content == text }
        assertEquals(diary.uuid, back.uuid)
        assertEquals(diary.date, back.date)
        // The restored attachment may point at a new path, so the file is read from wherever the
        // restored diary says it is.
        val restoredPhoto = File(back.attachList.single().path!!)
        assertTrue(restoredPhoto.exists())
        assertArrayEquals(ByteArray(2048) { (it * 7).toByte() }, restoredPhoto.readBytes())
    }

    @Test
    fun aFileThatIsNoBackupIsRefused() {
        // The file has a .zip name but plain text inside, so the refusal cannot rest on the
        // extension.
        val notes = File.createTempFile("notes", ".zip").apply { writeText("shopping list: milk, eggs") }
        val screen = openBackup(Browse.home())
        (screen.bindingHolder.binding as TitleBarPageBinding2).restoreButton.performClick()
        pick(screen, notes)
        assertEquals("This file is not a backup.", ShadowToast.getTextOfLatestToast())
        // A refused file opens no preview dialog.
        assertNull(screen.primaryDisposable)
    }
}
