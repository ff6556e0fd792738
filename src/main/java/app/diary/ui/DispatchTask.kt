/*
 * Runs one of several unrelated actions chosen by kind, reading its three untyped slots as the
 * types that branch expects. Callers must put first, second and third in the order the chosen
 * branch casts them, or invoke fails with a ClassCastException. The branches show a notice only to
 * the foreground activity, count diaries in other accounts' databases through throwaway cache
 * copies, launch a game, refresh check-in data, share an invitation, verify a backup asset and
 * write backup output files. The secondary constructor always builds the asset-verification task.
 */
package app.diary.ui

import android.app.Activity
import android.content.Intent
import app.AppBootstrap
import app.backup.AccountState
import app.backup.AccountSummary
import app.backup.FileOrderComparator
import app.backup.LocalBackupAsset
import app.backup.LocalBackupManifest
import app.backup.LocalBackupPayload
import app.backup.RecoveryLog
import app.util2.AppUtils
import app.callbacks.ActionCallback
import app.db.schema.DiaryTable
import app.gamerank.GameRankCard
import app.gamerank.GameType
import app.net.result.MessageRecord
import app.diary.media.NoticeRouter
import app.diary.media.Session
import app.diary.media.UserSessionManager
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.game.EmmoGameActivity
import emmo.diary.app.activity.pal.DailyCheckInActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.MyObjectBox
import emmo.diary.app.view.dialog.ConfirmDialogView
import emmo.diary.app.view.dialog.InviteView
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ensureActive

/**
 * Being a plain () -> Any?, an instance can be handed anywhere a no-argument callback is expected
 * and runs its branch each time it is called.
 */
class DispatchTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : () -> Any? {

    /**
     * Fixes kind 14, so the asset, the file and the callback land in the slots that branch reads.
     */
    constructor(asset: LocalBackupAsset, file: File, checkCanceled: () -> Any?) :
        this(asset, file, checkCanceled, 14)

    /**
     * Side-effect branches return Unit; kind 2 returns the list of account summaries, and kinds 3,
     * 6 and 8 return whatever their last call returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = first as Activity
            // Identity comparison plus the user check mean a task created for an activity that has
            // since left the foreground, or for another session, does nothing.
            if (activity === BannerPresenter.foregroundActivity() &&
                (second as Session).userId == UserSessionManager.instance.currentUserId()
            ) {
                NoticeRouter.launchGreetingWithNotice(activity, third as MessageRecord)
            }
            Unit
        }

        2 -> {
            val baseDirectory = File(AppBootstrap.dataDir)
            val cacheDirectory = AppBootstrap.application().cacheDir
            val currentUid = first as String
            val log = second as RecoveryLog
            // listFiles gives null when the data directory cannot be read, which ends the scan
            // with an IOException instead of reporting zero accounts.
            val accountDirectories = baseDirectory.listFiles()
                ?: throw IOException("Cannot list account databases")
            // Keeps only directories named user_ followed by an id, skipping the bare "user_" and
            // the current account: with currentUid "42", user_42 and user_ are dropped and user_7
            // is kept.
            val otherAccounts = accountDirectories
                .filter { file ->
                    file.isDirectory && file.name.startsWith("user_") &&
                        file.name != "user_" && file.name != "user_$currentUid"
                }
                .sortedWith(FileOrderComparator(0))
            log.append("Other account directories=${otherAccounts.size}; current and anonymous accounts excluded")
            otherAccounts.mapIndexed { index, directory ->
                val cancellation = third as CoroutineContext
                // Checked before each account, so cancelling the coroutine stops the scan between
                // directories.
                cancellation.ensureActive()
                val localUid = directory.name.removePrefix("user_")
                // The summary keeps only the last four characters of the local id.
                val safeUserId = localUid.takeLast(4)
                val label = "Other account ${index + 1} (userId=$localUid)"
                val objectBoxDirectory = File(directory, "objectbox")
                log.logDirectoryState(objectBoxDirectory, label)
                val databaseFile = File(objectBoxDirectory, "data.mdb")
                // A missing file gives MISSING and a zero-length file gives EMPTY, both without
                // opening anything; only other cases reach the copy and end READABLE or
                // UNREADABLE.
                when {
                    !databaseFile.exists() -> AccountSummary(safeUserId, AccountState.MISSING, null, null)
                    databaseFile.isFile && databaseFile.length() == 0L -> {
                        AccountSummary(safeUserId, AccountState.EMPTY, null, null)
                    }
                    else -> {
                        // The database is opened only as a copy in the cache directory.
                        val inspectionDirectory = File(
                            cacheDirectory,
                            "legacy-account-inspect-${UUID.randomUUID()}"
                        )
                        try {
                            // This exception is caught below, so a failed mkdirs yields an
                            // UNREADABLE summary rather than aborting the scan.
                            if (!inspectionDirectory.mkdirs()) {
                                throw IllegalStateException("Cannot create database inspection copy")
                            }
                            databaseFile.copyTo(File(inspectionDirectory, "data.mdb"))
                            // Checked again after the copy, which can take a while for a large
                            // database.
                            cancellation.ensureActive()
                            val store = MyObjectBox.builder()
                                .directory(inspectionDirectory)
                                .build()
                            // use closes the store before finally deletes its directory.
                            store.use {
                                val diaryBox = it.boxFor(Diary::class.java)
                                val total = diaryBox.count()
                                // Visible diaries are total minus flagged records: 10 records with
                                // 3 flagged give visibleDiaries=7.
                                val deleted = diaryBox.query().equal(DiaryTable.isDeleteColumn, true)
                                    .build().use { query -> query.count() }
                                log.append("$label: diaryRecords=$total, visibleDiaries=${total - deleted}, deletedRecords=$deleted")
                                AccountSummary(safeUserId, AccountState.READABLE, total, total - deleted)
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            log.logError("$label: diary count unknown", e)
                            AccountSummary(safeUserId, AccountState.UNREADABLE, null, null)
                        } finally {
                            // Runs on success, failure and cancellation, so no inspection copy is
                            // left in the cache.
                            inspectionDirectory.deleteRecursively()
                        }
                    }
                }
            }
        }

        // The unlock callback builds a fresh ActionCallback of kind 9 from the activity and the
        // second slot and invokes it.
        3 ->
            DiaryEditActivity.unlockWithDialog(
                third as ConfirmDialogView,
                first as DiaryEditActivity,
                { ActionCallback(9, first, second as () -> Any?)() }
            )

        4 -> {
            // The third flag is raised only when the first flag is still false and the activity is
            // neither finishing nor destroyed.
            if (!(first as Ref.BooleanRef).element &&
                !(second as DiaryEditActivity).isFinishing &&
                !second.isDestroyed
            ) {
                (third as Ref.BooleanRef).element = true
            }
            Unit
        }

        5 -> {
            // With the setting off, or absent and defaulting to true otherwise, the tap does
            // nothing.
            if (AppBootstrap.getBoolean("emmo.play.enabled", true)) {
                val gameRankCard = first as GameRankCard
                val game = second as GameType
                val intent = Intent(gameRankCard.context, EmmoGameActivity::class.java)
                intent.putExtra("game", game.name)
                // The third slot is cast only for these two games, so it is ignored for every
                // other type.
                if (game == GameType.JUMP || game == GameType.FLY) {
                    intent.putExtra("pal", third as String)
                }
                gameRankCard.context.startActivity(intent)
            }
            Unit
        }

        6 -> {
            val needUpdate = second as Ref.BooleanRef
            // Clearing the flag first means loadAll runs once per request; the first slot is
            // invoked either way and its result returned.
            if (needUpdate.element) {
                needUpdate.element = false
                (third as DailyCheckInActivity).viewModel.loadAll()
            }
            (first as () -> Any?).invoke()
        }

        // The invite view is dismissed before the share starts.
        8 -> {
            (first as InviteView).dismiss()
            (second as SettingsActivity).shareInvitation(third as String)
        }

        14 -> {
            val asset = first as LocalBackupAsset
            // Cheap size checks come first and the hash last, so an out-of-range or wrong-length
            // file is rejected without being read; the third slot goes to the hash call unchanged.
            if (asset.bytes < 1L || asset.bytes >= 2_147_483_649L ||
                (second as File).length() != asset.bytes ||
                AppUtils.sha256Hex(second as File, third as () -> Unit) != asset.sha256
            ) {
                throw IllegalArgumentException("Failed requirement.")
            }
            Unit
        }

        else -> {
            // The directory must already exist; both files are overwritten if present.
            val outputDirectory = first as File
            File(outputDirectory, "data.json").writeBytes(second as ByteArray)
            File(outputDirectory, "manifest.json").writeText(
                LocalBackupPayload.json.encodeToString(
                    LocalBackupManifest.serializer(),
                    third as LocalBackupManifest
                )
            )
        }
    }
}
