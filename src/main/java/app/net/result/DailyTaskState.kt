package app.net.result

import kotlinx.serialization.Serializable

/** Counts shown on the check-in button: days left to check in and task rewards pending. */
@Serializable
data class DailyTaskState(val attendance: Int = 0, val pending: Int = 0)
