/*
 * Keeps the signed-in user's diary data in step with the server. It uploads queued SyncJob rows in
 * batches, per record type, through registered handlers, and pulls server changes page by page
 * from a stored cursor. syncAll launches a run on the manager's scope that processes the queue
 * while holding stateMutex, then pulls records and publishes completion, and finally completes a
 * CompletableDeferred that awaitSync and syncDiary wait on. Flags such as syncInProgress,
 * uploading, paused and fullSync are read and written under the object's monitor and decide which
 * runs may begin. resetSync and cancelSession bump syncGeneration and cancel the scope, so
 * launched work stops and callers holding an older generation are turned away.
 */
package app.sync

import app.AppBootstrap
import app.holder.AppLogger
import app.diary.media.NoticeRouter
import app.diary.media.SessionGuard
import app.diary.media.SessionSyncException
import app.diary.media.UserSessionManager
import app.guard.DiaryGuard
import app.error.SyncErrorPolicy
import app.task.AppUtils
import analytics.WarehouseRepository
import app.diary.media.CipherUtil
import app.net.params.PullDiaryParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import org.json.JSONArray
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.utils.sync.SyncJob
import emmo.diary.app.utils.sync.SyncJob_
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object SyncQueueManager {

    private const val TAG = "SyncQueueManager"

    private const val ONBOARDING_STATE_KEY_V1 = "sync_onboarding_state_v1"
    private const val LEGACY_DB_MIGRATED_KEY = "legacy_db_migrated"
    /**
     * These three values are the only ones setOnboardingState accepts; any other stored value is
     * treated as unset and derived again by getOnboardingState.
     */
    private const val ONBOARDING_STATE_NOT_DETERMINED = "notDetermined"
    private const val ONBOARDING_STATE_ENABLED = "enabled"
    private const val ONBOARDING_STATE_DISABLED = "disabled"

    /**
     * Passed through userScopedKey, so each user keeps their own last-sync timestamp; syncNow
     * writes it.
     */
    private const val LAST_SYNC_TIME_KEY = "last_sync_time"

    /** String resource shown when a sync failure carries no usable message. */
    private const val SYNC_FAILED_MESSAGE_RES = 2131953926

    /**
     * syncAll sets it when a run starts, and the run's finally block or a reset clears it; while
     * it is true, further syncAll calls return false.
     */
    @Volatile var syncInProgress: Boolean = false

    /** True while the upload queue is being processed. */
    @Volatile private var uploading: Boolean = false

    /**
     * Launched by startSync; a later startSync, scheduleSync, full syncAll or pauseIfIdle cancels
     * it.
     */
    @Volatile private var activeStartSyncJob: Job? = null

    /** Blocks new sync runs while set. */
    @Volatile var paused: Boolean = false

    /** Bumped on every reset so stale runs can detect that the session changed. */
    @Volatile var syncGeneration: Long = 0L
        private set

    /** Completed by the running syncAll() job; null when no run is active. */
    private var currentSession: CompletableDeferred<Result<Unit>>? = null

    /** Any value above zero marks the manager as busy. */
    private var activeOperations: Int = 0

    /** true while a full sync (cursor reset) is requested. */
    @Volatile private var fullSync: Boolean = false

    /**
     * resetSync cancels this scope and replaces it with one bound to the current user's store; the
     * SupervisorJob keeps one failed launch from cancelling its siblings.
     */
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** Serializes uploadPending() runs. */
    @Volatile private var stateMutex = Mutex()

    /**
     * Holds only the latest state: each sendEvent overwrites the value, so a slow collector may
     * skip states in between.
     */
    private val syncEvents = MutableStateFlow<SyncState>(SyncIdle.INSTANCE)

    val events: StateFlow<SyncState> = syncEvents.asStateFlow()

    /** Handlers keyed by record type. */
    private val handlers = LinkedHashMap<Int, SyncCallbacks>()

    /**
     * The handler list is copied under the monitor, so the suspending getCount calls run without
     * holding the lock; with no handlers registered the total is 0.
     */
    suspend fun totalPendingCount(): Int {
        val snapshot = synchronized(this) { handlers.values.toList() }
        var total = 0
        for (handler in snapshot) {
            total += handler.getCount()
        }
        return total
    }

    /**
     * Holding stateMutex keeps this from overlapping the queue pass of a syncAll run. Completion
     * is published only when at least one record was uploaded; on failure an Error event carries
     * the exception's message, or the fallback text when that message is null or blank.
     */
    suspend fun uploadPending(source: String) {
        stateMutex.withLock {
            try {
                val uploaded = processQueue(false, false)
                if (uploaded > 0) {
                    syncNow(0, uploaded, true)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a stopped coroutine is not reported or shown as
                // a sync failure.
                throw e
            } catch (e: Exception) {
                AppUtils.checkSessionValid()
                val message = e.message?.takeUnless { it.isBlank() } ?: fallbackErrorMessage()
                sendEvent(SyncState.Error(message))
                reportSyncError(source, e, null)
                AppLogger.e("$TAG $source error: ${e.message}")
            }
        }
    }

    /**
     * Returns quietly when the diary row is missing or has no serverId; syncStatus is raised to 1
     * only from 0, then DiaryGuard.getSnapshot is called with 0 and the serverId.
     */
    fun markDiarySynced(diaryLocalId: Long) {
        val diary = AppUtils.getActiveBoxStore().boxFor(Diary::class.java).get(diaryLocalId) ?: return
        val serverId = diary.serverId.takeUnless { it.isNullOrEmpty() } ?: return
        if (diary.syncStatus == 0) {
            diary.syncStatus = 1
            AppUtils.getActiveBoxStore().boxFor(Diary::class.java).put(diary)
        }
        DiaryGuard.getSnapshot(0, serverId)
    }

    /**
     * The generation is bumped first, so awaitSync calls made with the old value throw. Cancelling
     * the deferred and the scope stops work launched for the previous session. If the store is
     * missing, the throw happens after the old scope is cancelled and before the flags below are
     * cleared.
     */
    fun resetSync() {
        syncGeneration += 1L
        currentSession?.cancel()
        currentSession = null
        scope.cancel()
        syncEvents.value = SyncIdle.INSTANCE
        activeStartSyncJob = null

        val job = SupervisorJob()
        val userId = AppBootstrap.getCurrentUserId()
        val store = NoticeRouter.boxStore
            ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
        // The lambda reports whether the captured user id and store are still the current ones; it
        // turns false once either changes.
        val userContext = StoreContext(userId, store, job) {
            AppBootstrap.getCurrentUserId() == userId && NoticeRouter.boxStore === store
        }
        // The new scope carries the user's context so coroutines can check they still belong to this user.
        scope = CoroutineScope(
            Dispatchers.IO + job + StoreContext.threadLocal.asContextElement(userContext)
        )

        syncInProgress = false
        uploading = false
        fullSync = false
        activeOperations = 0
    }

    /**
     * Each job's result is looked up by recordUuid. A skipped job's row is deleted, a successful
     * one goes to status 2, and any other job is reported and marked failed.
     */
    private suspend fun applyBatchResult(result: SyncBatchResult, jobs: List<SyncJob>) {
        for (job in jobs) {
            val item = result.itemResults[job.recordUuid] as SyncItemResult?
            if (item != null && item.skipped) {
                AppUtils.getActiveBoxStore().boxFor(SyncJob::class.java).remove(job)
                continue
            }
            if (item != null && item.success) {
                updateJobStatus(job, 2, null)
                continue
            }
            val message = item?.errorMessage ?: "Batch failed with no per-item result"
            reportSyncError(
                "Record upload",
                null,
                "$message\nRecord type : ${job.recordType}\nRecord UUID : ${job.recordUuid}"
            )
            // Example: an item with success false and requiresUserAction false gets status 4,
            // which the next processQueue puts back to 0. With requiresUserAction true, or no item
            // at all, the job gets 3 and stays failed.
            updateJobStatus(job, if (item != null && !item.requiresUserAction) 4 else 3, message)
        }
    }

    /**
     * Joins the active run, or starts a manual incremental one without a progress notification. If
     * syncAll refuses, this returns without waiting; getOrThrow rethrows the run's failure to the
     * caller.
     */
    suspend fun awaitSync(generation: Long) {
        val deferred = synchronized(this) {
            if (syncGeneration != generation) {
                throw CancellationException("Sync session changed")
            }
            currentSession ?: run {
                if (!syncAll(true, false, false)) return
                currentSession
            }
        }
        deferred?.await()?.getOrThrow()
    }

    @Synchronized
    fun requestSync() {
        if (!UserSessionManager.isLoggedIn()) return
        syncAll(manual = true, full = false, useProgressNotification = true)
    }

    fun setupHandlers() {
        val snapshot = synchronized(this) { handlers.values.toList() }
        for (handler in snapshot) {
            handler.getRetryCount()
        }
    }

    suspend fun syncNow(syncMode: Int, workerCount: Int, sendNotifications: Boolean) {
        // Checked before the timestamp is written, so a cancelled run records no sync time and
        // emits no SyncCompleted.
        coroutineContext.ensureActive()
        synchronized(this) {
            AppUtils.checkSessionValid()
            AppBootstrap.putLong(AppUtils.userScopedKey(LAST_SYNC_TIME_KEY), System.currentTimeMillis())
        }
        sendEvent(SyncCompleted(syncMode, workerCount, sendNotifications))
    }

    /**
     * Returns the number of records uploaded. Returns 0 early when logged out, when onboarding is
     * not enabled, when paused, or when a full sync is pending and force is false. Throws
     * IllegalStateException when any batch failed or when jobs are left unfinished.
     */
    suspend fun processQueue(force: Boolean, resetHandlers: Boolean): Int {
        AppUtils.checkSessionValid()
        if (!UserSessionManager.isLoggedIn() || getOnboardingState() != ONBOARDING_STATE_ENABLED) {
            return 0
        }
        synchronized(this) {
            AppUtils.checkSessionValid()
            // && binds tighter than ||: the check reads paused, or (fullSync and not force).
            // Example: during a full sync, uploadPending (force false) gets 0, while the full run
            // itself passes force true and continues.
            if (paused || fullSync && !force) return 0
            uploading = true
        }

        var uploaded = 0
        var errorMessage: String? = null
        var errorCause: Throwable? = null
        var keepCause = true
        // keepCause turns false as soon as any failure lacks a cause worth keeping, and then the
        // final exception carries no cause; sessionRefreshed picks the full validation for the
        // first batch only.
        var sessionRefreshed = false
        try {
            val store = AppUtils.getActiveBoxStore()
            // Jobs are requeued only here, at the start. Status 4 jobs written later in this pass
            // are not retried until the next processQueue, which lets the loop below run out.
            store.runInTx {
                // Jobs left in progress by an interrupted run, and those that failed but may be
                // retried (status 4, such as an upload made offline), are queued again.
                val box = store.boxFor(SyncJob::class.java)
                val stuck = box.query().equal(SyncJob_.jobStatus, 1L).or().equal(SyncJob_.jobStatus, 4L).build().find()
                if (stuck.isNotEmpty()) {
                    box.put(stuck.map { it.copy(jobStatus = 0) })
                }
            }
            if (resetHandlers) {
                setupHandlers()
            }

            // Each pass moves every status-0 job to 2, 3 or 4, or deletes it; only a
            // SessionSyncException leaves jobs at 0, and it leaves the loop by rethrowing. The
            // loop ends once no queued rows remain.
            while (true) {
                val pending = AppUtils.getActiveBoxStore().boxFor(SyncJob::class.java).query()
                    .equal(SyncJob_.jobStatus, 0L)
                    .order(SyncJob_.createdAt)
                    .build()
                    .find()
                if (pending.isEmpty()) break

                // Jobs are grouped by recordType and ordered by createdAt inside each group.
                // Example: 250 diary jobs are sent as batches of 100, 100 and 50.
                for ((recordType, jobs) in pending.groupBy { it.recordType }) {
                    for (batch in jobs.chunked(100)) {
                        if (!sessionRefreshed) {
                            SessionGuard.validateSession()
                            sessionRefreshed = true
                        } else {
                            SessionGuard.ensureSession()
                        }

                        // Jobs are marked 1 before the upload, so if the run is interrupted, the
                        // next run's requeue step puts them back to 0.
                        markJobsInProgress(batch)

                        val handler = handlers[recordType]
                        // A type with no registered handler fails its whole batch with status 3,
                        // and no cause is attached to the final exception.
                        if (handler == null) {
                            keepCause = false
                            errorMessage = errorMessage ?: fallbackErrorMessage()
                            reportSyncError("upload", null, "No handler for recordType=$recordType")
                            AppLogger.e("$TAG No handler for recordType=$recordType")
                            for (job in batch) {
                                updateJobStatus(job, 3, "No handler for type $recordType")
                            }
                            continue
                        }

                        try {
                            val result = handler.uploadBatch(batch)
                            applyBatchResult(result, batch)
                            // Only the first failure's message is kept for the final exception,
                            // and a blank summary message falls back to the localized text.
                            val summary = result.summarizeBatch(ArrayList(batch.map { it.recordUuid }))
                            uploaded += summary.uploaded
                            if (summary.failed > 0) {
                                val cause = summary.retryCause
                                if (cause == null) {
                                    keepCause = false
                                } else {
                                    errorCause = cause
                                }
                                errorMessage = errorMessage
                                    ?: summary.errorMessage?.takeUnless { it.isBlank() }
                                    ?: fallbackErrorMessage()
                            }
                            if (summary.uploaded > 0) {
                                // The event carries the running total uploaded and the count of
                                // jobs still queued or uploading.
                                sendEvent(UploadProgress(uploaded, unfinishedJobCount().toInt()))
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: SessionSyncException) {
                            AppUtils.checkSessionValid()
                            // Put the batch back into the queue before giving up.
                            for (job in batch) {
                                updateJobStatus(job, 0, null)
                            }
                            throw e
                        } catch (e: Exception) {
                            AppUtils.checkSessionValid()
                            // SyncErrorPolicy decides whether this exception is worth attaching as
                            // the final exception's cause.
                            if (!SyncErrorPolicy.keepsCause(e)) {
                                keepCause = false
                            } else {
                                errorCause = e
                            }
                            errorMessage = errorMessage
                                ?: e.message?.takeUnless { it.isBlank() }
                                ?: fallbackErrorMessage()
                            reportSyncError(
                                "Batch upload",
                                e,
                                "Record type : $recordType\nBatch size  : ${batch.size}"
                            )
                            AppLogger.e("$TAG Handler error for type=$recordType: ${e.message}")
                            for (job in batch) {
                                updateJobStatus(job, 3, e.message)
                            }
                        }
                    }
                }
            }
        } finally {
            synchronized(this) {
                // uploading is cleared only while the session is still valid; a reset or cancel
                // clears the flag itself.
                if (AppUtils.isSessionValid()) {
                    uploading = false
                }
            }
        }

        val message = errorMessage
        if (message != null) {
            // Example: one failed batch with a kept cause and one without. keepCause ends false,
            // so the exception carries only the first message.
            throw IllegalStateException(message, if (keepCause) errorCause else null)
        }
        // With no recorded error, jobs still at 0 or 1 after the loop also fail the run with the
        // fallback message.
        if (unfinishedJobCount() != 0L) {
            throw IllegalStateException(fallbackErrorMessage())
        }
        return uploaded
    }

    suspend fun sendEvent(event: SyncState) {
        // A cancelled caller publishes nothing, and the session check runs under the monitor
        // before the value changes.
        coroutineContext.ensureActive()
        synchronized(this) {
            AppUtils.checkSessionValid()
            syncEvents.value = event
        }
    }

    /** Sets the pause unless the manager is busy; false means the caller should retry later. */
    @Synchronized
    fun pause(): Boolean {
        // isBusy counts paused as busy, so calling pause twice returns false the second time.
        if (isBusy()) return false
        paused = true
        return true
    }

    @Synchronized
    fun unpause() {
        paused = false
    }

    @Synchronized
    fun scheduleSync() {
        if (UserSessionManager.isLoggedIn() && getOnboardingState() == ONBOARDING_STATE_ENABLED) {
            activeStartSyncJob?.cancel()
            scope.launch {
                uploadPending("scheduleSync")
            }
        }
    }

    @Synchronized
    fun initialize() {
        resetSync()
        stateMutex = Mutex()
        handlers.clear()
        val diaryHandler = DiarySyncHandler()
        val recordHandler = EmjSyncHandler(1)
        val packHandler = EmjSyncHandler(0)
        // Record types: 0 = diary, 1 = EMRecord, 2 = EMPack.
        handlers[0] = diaryHandler
        handlers[1] = recordHandler
        handlers[2] = packHandler
        // The diary handler finds the record and pack handlers through these string keys.
        diaryHandler.linkedHandlers = mapOf("EMRecord" to recordHandler, "EMPack" to packHandler)
    }

    @Synchronized
    fun isBusy(): Boolean = syncInProgress || uploading || activeOperations > 0 || paused

    @Synchronized
    fun cancelSession() {
        syncGeneration += 1L
        currentSession?.cancel()
        currentSession = null
        scope.cancel()
        syncEvents.value = SyncIdle.INSTANCE
        activeStartSyncJob = null
        fullSync = false
        activeOperations = 0
        syncInProgress = false
        uploading = false

        val store = NoticeRouter.boxStore
            ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
        store.boxFor(SyncJob::class.java).removeAll()
    }

    @Synchronized
    fun startSync() {
        if (UserSessionManager.isLoggedIn() && getOnboardingState() == ONBOARDING_STATE_ENABLED) {
            activeStartSyncJob?.cancel()
            activeStartSyncJob = scope.launch {
                awaitSync(syncGeneration)
            }
        }
    }

    @Synchronized
    fun setOnboardingState(state: String): Boolean {
        require(
            state == ONBOARDING_STATE_NOT_DETERMINED ||
                state == ONBOARDING_STATE_ENABLED ||
                state == ONBOARDING_STATE_DISABLED
        )
        if (paused) return false
        AppBootstrap.putString(ONBOARDING_STATE_KEY_V1, state)
        if (state != ONBOARDING_STATE_ENABLED) {
            resetSync()
        }
        syncEvents.value = SyncIdle.INSTANCE
        return true
    }

    @Synchronized
    fun syncAll(
        manual: Boolean,
        full: Boolean,
        useProgressNotification: Boolean
    ): Boolean {
        if (paused || full && isBusy()) return false
        if (!UserSessionManager.isLoggedIn()) {
            AppLogger.setTag(TAG)
            AppLogger.v("syncAll() skipped, not logged in")
            return false
        }
        if (getOnboardingState() != ONBOARDING_STATE_ENABLED) {
            AppLogger.setTag(TAG)
            AppLogger.v("syncAll() skipped, sync onboarding not enabled")
            return false
        }
        if (syncInProgress) {
            AppLogger.setTag(TAG)
            AppLogger.v("syncAll() already in progress, skipping")
            return false
        }

        if (full) {
            val uid = AppBootstrap.getCurrentUserId()
            if (uid.isNotEmpty()) {
                // This is the same cursor key pullRecords reads, so the next pull starts from 0
                // and fetches everything again.
                val key = "u_${uid}_diary_sync_cursor"
                AppBootstrap.putLong(key, 0L)
            } else {
                AppBootstrap.putLong("diary_sync_cursor", 0L)
            }
            // Cancel the running start job; a full sync is about to begin.
            activeStartSyncJob?.cancel()
        }

        this.fullSync = full
        syncInProgress = true
        // The deferred is stored before the launch, so awaitSync and syncDiary can join this run
        // at once.
        val deferred = CompletableDeferred<Result<Unit>>()
        currentSession = deferred
        if (useProgressNotification) {
            val generation = syncGeneration
            // The notifier is given the generation and the deferred, and it runs on
            // SyncGlobals.appScope rather than on the manager's scope.
            SyncGlobals.appScope.launch {
                SyncProgressNotifier.track(generation, deferred)
            }
        }
        scope.launch {
            val result = try {
                // manual or full becomes the force flag and full triggers a handler reset.
                val uploaded = stateMutex.withLock { processQueue(manual || full, full) }
                // The run's end is what the screens show: done (with the time), or the failure.
                syncNow(pullRecords(), uploaded, !useProgressNotification)
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                sendEvent(SyncState.Error(e.message?.takeUnless { it.isBlank() } ?: fallbackErrorMessage()))
                Result.failure(e)
            } finally {
                // The identity check keeps this run from clearing a newer session set up after a
                // reset.
                synchronized(this@SyncQueueManager) {
                    syncInProgress = false
                    fullSync = false
                    // No run is active any more: the next awaitSync starts a new one.
                    if (currentSession === deferred) currentSession = null
                }
            }
            // The deferred completes after the finally block, so anyone waiting on it sees the
            // flags already cleared.
            deferred.complete(result)
        }
        return true
    }

    /**
     * Pulls what the server holds past the stored cursor (the key a full sync zeroes) and hands the
     * records to the diary handler, which passes emojis and packs on by dataType; returns how many it took.
     */
    suspend fun pullRecords(): Int {
        // With no diary handler registered, this returns 0 without any request. The cursor is
        // saved after each page, so a failure resumes from the last completed page.
        val uid = AppBootstrap.getCurrentUserId()
        val key = if (uid.isNotEmpty()) "u_${uid}_diary_sync_cursor" else "diary_sync_cursor"
        val handler = synchronized(this) { handlers[0] } ?: return 0
        var pulled = 0
        do {
            AppUtils.checkSessionValid()
            val token = UserSessionManager.currentUser.token
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                .pullDiary(PullDiaryParams(querySyncCursor = AppBootstrap.getLong(key, 0L).toString()), null)
            if (response.code != 0) {
                // For codes 1403 and 14033, the token read before the request is passed to
                // persistUserInfo, and the pull still fails.
                if (response.code == 1403 || response.code == 14033) UserSessionManager.persistUserInfo(token)
                throw IllegalStateException(response.msg.ifBlank { fallbackErrorMessage() })
            }
            // A response with no data ends the pull as if there were no more pages.
            val page = response.data ?: break
            val list = JSONArray(CipherUtil.decrypt(page.list))
            pulled += handler.selectId((0 until list.length()).map { list.getJSONObject(it) })
            AppBootstrap.putLong(key, page.nextCursor)
        } while (page.hasMore)
        // Warehouse data is refreshed only when at least one record was taken.
        if (pulled > 0) WarehouseRepository.refreshAll()
        return pulled
    }

    /** Queues a just-saved diary (by local id) for upload; it waits as pending until sent. */
    fun enqueue(diaryLocalId: Long) {
        // A missing row or an empty uuid makes this return quietly; otherwise syncStatus is set to
        // 1, whatever it was before.
        val box = AppUtils.getActiveBoxStore().boxFor(Diary::class.java)
        val diary = box.get(diaryLocalId) ?: return
        val uuid = diary.uuid.takeUnless { it.isNullOrEmpty() } ?: return
        diary.syncStatus = 1
        box.put(diary)
        DiaryGuard.getSnapshot(0, uuid)
    }

    /** Starts an upload of the queue when sync is on. */
    fun trigger() = scheduleSync()

    @Synchronized
    fun syncDiary(diaryLocalId: Long) {
        if (!UserSessionManager.isLoggedIn()) return
        scope.launch {
            markDiarySynced(diaryLocalId)
            // A run already going took its queue before the mark: the restart follows it.
            synchronized(this@SyncQueueManager) { currentSession }?.join()
            startSync()
        }
    }

    @Synchronized
    fun getOnboardingState(): String {
        // A value written earlier is returned as is. Otherwise the state is derived once and
        // stored. Example: nothing stored and objectbox/data.mdb present gives notDetermined; no
        // file and no migration flag gives enabled.
        val state = AppBootstrap.getStringOrDefault(ONBOARDING_STATE_KEY_V1, "")
        return when (state) {
            ONBOARDING_STATE_NOT_DETERMINED,
            ONBOARDING_STATE_ENABLED,
            ONBOARDING_STATE_DISABLED -> state
            else -> {
                // Without local data sync starts enabled; existing data waits for the user's choice.
                val db = File(AppBootstrap.dataDir, "objectbox/data.mdb")
                val hasLegacyDb = db.exists() ||
                    AppBootstrap.getBooleanOrDefault(LEGACY_DB_MIGRATED_KEY, false)
                val derived = if (hasLegacyDb) {
                    ONBOARDING_STATE_NOT_DETERMINED
                } else {
                    ONBOARDING_STATE_ENABLED
                }
                AppBootstrap.putString(ONBOARDING_STATE_KEY_V1, derived)
                derived
            }
        }
    }

    @Synchronized
    fun pauseIfIdle(): Boolean {
        // Uses the same test as isBusy, and also cancels any pending startSync job.
        if (syncInProgress || uploading || activeOperations > 0 || paused) return false
        paused = true
        activeStartSyncJob?.cancel()
        return true
    }

    /** Job status: 0 queued, 1 uploading, 2 uploaded, 3 failed, 4 failed but retryable. */
    private fun updateJobStatus(job: SyncJob, status: Int, error: String?) {
        AppUtils.getActiveBoxStore().runInTx {
            AppUtils.getActiveBoxStore().boxFor(SyncJob::class.java).put(job.copy(jobStatus = status, failureReason = error))
        }
    }

    /**
     * Each job's retryCount is reset to 0 and its reason cleared, and all jobs in the batch share
     * one updatedAt stamp.
     */
    private fun markJobsInProgress(jobs: List<SyncJob>) {
        val now = System.currentTimeMillis()
        AppUtils.getActiveBoxStore().boxFor(SyncJob::class.java).put(
            jobs.map { it.copy(jobStatus = 1, failureReason = null, retryCount = 0, updatedAt = now) }
        )
    }

    /** Jobs that are still queued or uploading. */
    private fun unfinishedJobCount(): Long =
        AppUtils.getActiveBoxStore().boxFor(SyncJob::class.java).query()
            .equal(SyncJob_.jobStatus, 0L)
            .or()
            .equal(SyncJob_.jobStatus, 1L)
            .build()
            .count()

    /**
     * Used wherever a failure has no message or only a blank one.
     */
    private fun fallbackErrorMessage(): String =
        AppBootstrap.getContext().getString(SYNC_FAILED_MESSAGE_RES)

    /**
     * Cancellations are never logged. The write runs on the IO dispatcher, whatever thread the
     * caller is on.
     */
    private suspend fun reportSyncError(label: String, error: Throwable?, details: String?) {
        if (error is CancellationException) return
        withContext(Dispatchers.IO) {
            writeSyncErrorLog(label, error, details)
        }
    }
}
