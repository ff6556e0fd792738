/*
 * Bundles three database steps in one class whose untyped fields change meaning with caseIndex.
 * ArchiveRestorer uses case 0, which builds a case 1 copy of itself and wraps its errors. Case 1
 * imports the payload through SyncTask in one store transaction, with assets resolved through the
 * shared map. Case 2 reuses the same fields for a user id, target store, log, source name and
 * directories; it opens a copied old database and computes statistics against the target store.
 */
package app.backup

import app.AppBootstrap
import emmo.diary.app.entity.db.MyObjectBox
import app.sync.ActionFunction
import app.diary.media.NoticeRouter
import app.diary.media.UserSessionManager
import app.util2.CommonUtils
import emmo.diary.app.entity.db.Diary
import io.objectbox.BoxStore
import java.io.File
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Runs one database step of a restore, chosen by [caseIndex]:
 * 0 wraps the import and reports failures as a backup step error,
 * 1 imports the payload into the account's store,
 * anything else copies an old database into the current account and merges it.
 */
class DatabaseMergeTask(
    val owner: Any?,
    val payload: Any?,
    val itemFilter: Any?,
    val assetMap: Serializable?,
    val usedAssets: Serializable?,
    val context: Any?,
    val caseIndex: Int,
) : () -> Any {
    /** The old-database merge (case 2) into [targetStore] of [targetUserId]. */
    constructor(
        targetUserId: String,
        targetStore: BoxStore,
        log: RecoveryLog?,
        sourceDatabaseName: String,
        sourceDatabaseDirectory: File,
        temporaryDirectory: File,
    ) : this(targetUserId, targetStore, log, sourceDatabaseName, sourceDatabaseDirectory, temporaryDirectory, 2)

    /**
     * Fields are cast per case, so passing the wrong types for a case fails with
     * ClassCastException.
     */
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val itemFilter = this.itemFilter
                val task =
                    DatabaseMergeTask(
                        this.owner,
                        this.payload,
                        itemFilter,
                        this.assetMap,
                        this.usedAssets,
                        this.context,
                        1,
                    )
                // Cancellation passes through unwrapped, so it is not reported as a merge failure.
                val result = try {
                    task()
                } catch (exception: CancellationException) {
                    throw exception
                } catch (exception: Exception) {
                    throw BackupStepException("merge_database", exception)
                }
                return result as RestoreResult
            }

            1 -> {
                val owner = this.owner as Account
                val store = owner.store
                val emojiDir = AppBootstrap.emojiDir
                val attachDir = AppBootstrap.attachDir
                val stickerDir = AppBootstrap.stickerDir
                // The resolver shares ArchiveRestorer's map and set, so the paths resolved here
                // decide which copies survive.
                val resolver =
                    AssetPathResolver(
                        this.assetMap as LinkedHashMap<Pair<String, String>, String>,
                        this.usedAssets as LinkedHashSet<String>,
                    )
                val stepTracker = ExportStep(this.context as CoroutineContext, owner, 9)
                val actionFn = ActionFunction(17)
                val localBackupPayload = this.payload as LocalBackupPayload
                // Validation runs before the transaction, so a bad payload fails before anything
                // is written.
                localBackupPayload.validate()
                // IntRef lets SyncTask update the counts that are read after runInTx returns.
                val mergedCount = Ref.IntRef()
                val skippedCount = Ref.IntRef()
                // Example: 10 diaries, 2 packs and 3 emotions give 15; this is passed to SyncTask
                // with processedCount.
                val totalWork =
                    localBackupPayload.diaries.size +
                            localBackupPayload.packs.size + localBackupPayload.emotions.size
                val processedCount = Ref.IntRef()
                // ObjectBox runs the task in one write transaction, and an exception from the task
                // aborts it.
                store.runInTx(
                    SyncTask(
                        store,
                        localBackupPayload,
                        stepTracker,
                        actionFn,
                        mergedCount,
                        skippedCount,
                        this.itemFilter as (Int, Int) -> Unit,
                        processedCount,
                        totalWork,
                        resolver,
                        emojiDir,
                        stickerDir,
                        attachDir,
                    ),
                )
                return RestoreResult(mergedCount.element, skippedCount.element)
            }

            else -> {
                val userId = this.owner as String
                // Stops if the user logged out or a different user became current.
                if (!UserSessionManager.isLoggedIn() || AppBootstrap.getCurrentUid() != userId) {
                    error("Current account database changed")
                }
                val currentStore = NoticeRouter.boxStore
                    ?: error("ObjectBox not prepared, call prepare(userId) first")
                val targetStore = this.payload as BoxStore
                // The store passed in must be the exact instance that NoticeRouter currently
                // holds.
                if (currentStore !== targetStore) {
                    error("Current account database changed")
                }
                val recoveryLog = this.itemFilter as RecoveryLog?
                val sourceName = this.assetMap as String
                recoveryLog?.append("Local source begin: $sourceName")
                val sourceDirectory = this.usedAssets as File
                val temporaryDirectory = this.context as File
                require(!userId.isBlank()) { "Cannot recover into an anonymous account" }
                // The store below is opened on the copy, not on the source directory.
                check(sourceDirectory.copyRecursively(temporaryDirectory)) { "Old database copy failed" }
                val builder = MyObjectBox.builder()
                // A builder that already has a base directory cannot also be given a directory.
                if (builder.baseDirectory != null) {
                    error("Already has base directory, cannot assign directory")
                }
                builder.directory = temporaryDirectory
                val newStore = builder.build()
                // use closes the temporary store after the count and the statistics, even if
                // either throws.
                return newStore.use {
                    val recordCount = newStore.boxFor(
                        Diary::class.java,
                    ).count()
                    recoveryLog?.let { log ->
                        log.diaryRecordCount += recordCount
                        log.append("$sourceName: diaryRecords=$recordCount (includes deleted)")
                    }
                    // The statistics result is what case 2 returns.
                    CommonUtils.queryDiaryStats(newStore, targetStore, userId)
                }
            }
        }
    }
}
