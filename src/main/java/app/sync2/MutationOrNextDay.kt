/*
 * A function object with two modes, fixed by which constructor built it. Update mode takes an
 * EmjRepository and runs a ReorderEntryAction, built from threshold and the string key, inside a
 * boxStore transaction, then returns Unit. Next-day mode takes a time in milliseconds and moves it
 * forward one calendar day in the stored time zone. It returns the new time, or null once that
 * time reaches maxTime.
 */
package app.sync2

import analytics.ReorderEntryAction
import analytics.EmjRepository
import app.diary.media.NoticeRouter
import emmo.diary.app.adapter.ActionRunnable
import java.io.Serializable
import java.util.Calendar
import java.util.TimeZone

class MutationOrNextDay private constructor(
    private val mode: Int,
    private val threshold: Long,
    private val payload: Serializable
): (Any?) -> Any? {

    constructor(args: Long, key: String):
            this(MODE_UPDATE, args, key)

    constructor(maxTime: Long, zone: TimeZone):
            this(MODE_NEXT_DAY, maxTime, zone)

    override fun invoke(p: Any?): Any? {
        return when (mode) {
            MODE_UPDATE -> {
                // The argument must match the mode: an EmjRepository here, a Long in next-day
                // mode. Anything else throws ClassCastException.
                val repository = p as EmjRepository
                val action = ReorderEntryAction(repository, threshold, payload as String)
                val boxStore = NoticeRouter.boxStore
                    ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
                // Update mode throws IllegalStateException unless NoticeRouter.boxStore has
                // been prepared.
                boxStore.runInTx(ActionRunnable(2, action))
                Unit
            }

            else -> {
                val currentTime = p as Long
                val zone = payload as TimeZone
                val calendar = Calendar.getInstance(zone)
                // 加一天，达到上限则返回 null
                calendar.timeInMillis = currentTime
                // Adding a calendar day in the given zone keeps the local clock time, so across a
                // daylight-saving change the step can be 23 or 25 hours.
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                val newTime = calendar.timeInMillis
                // The bound is exclusive. If threshold is exactly currentTime plus one day,
                // newTime equals it and the result is null.
                if (newTime >= threshold) null else newTime
            }
        }
    }

    companion object {
        private const val MODE_UPDATE = 0
        private const val MODE_NEXT_DAY = 1
    }
}
