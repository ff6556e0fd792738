/*
 * Marks the diary daily task complete through the owner's events.
 */
package app.sync2

import task.TaskCode

internal class DiaryInitializer(
    private val owner: DiaryViewModel2
) {
    suspend fun init() {
        owner.events.completeDailyTask(TaskCode.EMMO_DIARY)
    }
}
