/*
 * Runs one of two database passes chosen by kind. Kind 0 gives unsynced system emojis the uuid
 * looked up from LevelResolver.levelNames by their numeric code, and moves matching sync jobs from
 * the old uuid to the new one. It then marks unsynced diaries and non-system emojis that have
 * status 0 with status 1, creating a uuid where it is blank. Any other kind resets each job in
 * activeJobs and stamps it with the current time.
 */
package app.sync

import app.diary.media.LevelResolver
import app.db.schema.DiaryTable
import app.db.schema.EmjTable
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.utils.sync.SyncJob
import io.objectbox.BoxStore
import java.util.UUID

internal class SyncCleanupTask(
    private val store: BoxStore,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val emjBox = store.u(Emj::class.java)
                val systemEmojis = emjBox.l(Z8.c_2(EmjTable.type.a(0), Z8.f_2(EmjTable.type), 1)).b()
                    .use { query -> query.u() }
                val syncJobBox = store.u(SyncJob::class.java)
                // Unsynced system emojis get their fixed uuid; pending jobs of the old uuid follow it.
                for (emj in systemEmojis) {
                    val serverId = emj.serverId
                    // Emojis that already hold a non-blank server id are skipped.
                    if (serverId != null && !serverId.isBlank()) continue
                    // A missing or non-integer code such as "abc" skips the emoji; "3" gives index
                    // 3.
                    val index = emj.code?.toIntOrNull() ?: continue
                    // A null target uuid leaves the emoji untouched.
                    val targetUuid = r9.p_2.N0(index, LevelResolver.levelNames) as String? ?: continue
                    val oldUuid = emj.uuid
                    if (oldUuid == targetUuid) continue
                    // With no previous uuid the job lookup is skipped, and only the emoji itself
                    // is updated.
                    if (oldUuid != null && !oldUuid.isBlank()) {
                        val jobs = syncJobBox.l(
                            Z8.c_2(
                                EntryComparator.recordType.a(1),
                                Z8.g_2(EntryComparator.recordUuid, oldUuid, 2),
                                0,
                            )
                        ).b().use { query -> query.u() }
                        for (job in jobs) {
                            job.recordUuid = targetUuid
                        }
                        // Jobs are saved only when the lookup found some, so an empty match writes
                        // nothing.
                        if (jobs.isNotEmpty()) syncJobBox.j(jobs)
                    }
                    // Jobs are re-pointed before the emoji's uuid changes, so each pending job
                    // follows the uuid the emoji ends up with.
                    emj.uuid = targetUuid
                    emjBox.i(emj)
                }
                val diaryBox = store.u(Diary::class.java)
                val updatedDiaries = diaryBox.l(Z8.c_2(DiaryTable.status.a(0), Z8.f_2(DiaryTable.status), 1)).b()
                    .use { query -> query.u() }
                    .filter { diary ->
                        if (diary.isDelete) return@filter false
                        val serverId = diary.serverId
                        // Deleted diaries, diaries with a server id and diaries whose status is
                        // not 0 are left out. The filter changes the kept diaries in place, so the
                        // list saved next already holds the updates.
                        if (serverId != null && !serverId.isBlank() || diary.status != 0) return@filter false
                        val uuid = diary.uuid
                        // A missing or blank uuid is replaced with a random UUID before the diary
                        // gets status 1.
                        if (uuid == null || uuid.isBlank()) diary.uuid = UUID.randomUUID().toString()
                        diary.status = 1
                        true
                    }
                if (updatedDiaries.isNotEmpty()) diaryBox.j(updatedDiaries)
                val userEmjBox = store.u(Emj::class.java)
                val updatedUserLevels = userEmjBox.l(Z8.c_2(EmjTable.status.a(0), Z8.f_2(EmjTable.status), 1)).b()
                    .use { query -> query.u() }
                    .filter { emoji ->
                        if (emoji.type == 0 || emoji.isDelete) return@filter false
                        val serverId = emoji.serverId
                        if (serverId != null && !serverId.isBlank() || emoji.status != 0) return@filter false
                        val uuid = emoji.uuid
                        if (uuid == null || uuid.isBlank()) emoji.uuid = UUID.randomUUID().toString()
                        emoji.status = 1
                        true
                    }
                if (updatedUserLevels.isNotEmpty()) userEmjBox.j(updatedUserLevels)
            }
            else -> {
                // Any kind other than 0 lands here, for example kind 1.
                val syncJobBox = store.u(SyncJob::class.java)
                val activeJobs = syncJobBox.l(EntryComparator.state.a(1)).b().use { query -> query.u() }
                val now = System.currentTimeMillis()
                for (job in activeJobs) {
                    job.resetStatus()
                    // All jobs in this pass get the same timestamp, taken once before the loop.
                    job.attemptCount = now
                }
                if (activeJobs.isNotEmpty()) syncJobBox.j(activeJobs)
            }
        }
    }
}
