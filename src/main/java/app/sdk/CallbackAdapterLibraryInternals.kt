/*
 * Extensions of CallbackAdapter that cast its target to the type each role needs: a frame-time
 * conversion, an OkHttp event-listener factory, a forwarder of a push result, and execute, which
 * switches on kind. Kinds 6 to 8 each run their SQLite work on the target's database inside one
 * transaction that finally always ends. Any other kind hands entries to the target's c.
 */
package app.sdk

// Members of CallbackAdapter that are decompiled library internals (a frame-index callback, OkHttp's
// event-listener factory, Honor push's extension callback, the transport runtime's store transactions).
// Nothing of the app constructs these kinds and the library classes they were written against are not
// in the tree, so this file stays on excluded-sources.txt.

import I2.n_2
import S0.B_2
import com.hihonor.push.sdk.RemoteNotificationContent
import l1.r_2
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal._UtilJvmKt
import s4.i_2

/**
 * frameNanoTime times k.e is divided by 1,000,000 with Long truncation, then passed to B_2.h with
 * 0 and k.j - 1. Example: 2,500,000 ns with k.e 3 gives 7,500,000 / 1,000,000 = 7.
 */
fun CallbackAdapter.a(frameNanoTime: Long): Long {
    val k = target as r_2
    val posDivisor = k.j
    return B_2.h(frameNanoTime * k.e / 1_000_000, 0L, posDivisor - 1)
}

/**
 * The target must be an EventListener. It and the call go to _UtilJvmKt.b, whose result is
 * returned.
 */
fun CallbackAdapter.create(call: Call): EventListener {
    return _UtilJvmKt.b(target as EventListener, call)
}

fun CallbackAdapter.onFinish(result: RemoteNotificationContent?) {
    com.hihonor.push.sdk.c_2.a(target as com.hihonor.push.sdk.c_2, result)
}

fun CallbackAdapter.execute(): Any? {
    when (kind) {
        // Kind 6: i_2.z reads the log_event_dropped query with a callback built from flowWorker,
        // map and builder. The transaction is marked successful only if that read does not throw.
        6 -> {
            val flowWorker = (target as s4.c_2) as i_2
            val defaultValue = o4.a_2.e
            val builder = n_2(13)
            builder.c = null
            builder.d = ArrayList()
            builder.e = null
            builder.f = ""
            val map = HashMap<Any?, Any?>()
            val database = flowWorker.s()
            database.beginTransaction()

            val snapshots: o4.a_2
            try {
                snapshots = i_2.z(
                    database.rawQuery(
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        arrayOf<String>()
                    ),
                    com.huawei.hms.maps.auth.auth.a_2(flowWorker, map, builder, 8)
                ) as o4.a_2

                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            return snapshots
        }

        7 -> {
            val flowWorker = (target as s4.d_2) as i_2
            // Example: c.a() of 10,000 and e.d of 3,000 select rows with timestamp_ms below 7,000.
            val cutoffTimestamp = flowWorker.c.a() - flowWorker.e.d
            val database = flowWorker.s()
            database.beginTransaction()

            try {
                // Counts are reported per transport_name with MESSAGE_TOO_OLD before the delete
                // and in the same transaction, so they describe the rows removed below.
                database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                    arrayOf(cutoffTimestamp.toString())
                ).use { result ->
                    while (result.moveToNext()) {
                        val count = result.getInt(0)
                        val transportName = result.getString(1)
                        flowWorker.w(
                            count,
                            o4.c_2.MESSAGE_TOO_OLD,
                            transportName
                        )
                    }
                }

                // delete returns the number of rows removed. The transaction is marked successful
                // only after it, and that count is returned while finally still ends the
                // transaction.
                val removed = "events".let { tableName ->
                    database.delete(tableName, "timestamp_ms < ?", arrayOf(cutoffTimestamp.toString()))
                }.let { removedRows ->
                    database.setTransactionSuccessful()
                    removedRows
                }

                return removed
            } finally {
                database.endTransaction()
            }
        }

        8 -> {
            val flowWorker = (target as r4.h_2).i as i_2
            val database = flowWorker.s()

            database.beginTransaction()
            try {
                // Both statements share one transaction, so clearing log_event_dropped and
                // stamping last_metrics_upload_ms with c.a() commit together or not at all.
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement(
                    "UPDATE global_log_event_state SET last_metrics_upload_ms=${flowWorker.c.a()}"
                ).execute()

                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }

            return null
        }

        else -> {
            // Each entry of u(f1.c_2(12)) on the target's b goes to c.a with 1 and false. The
            // loop's cast requires Iterable<l4.j>.
            val flowWorker = target as r4.i_2
            for (transportContextEntry in (flowWorker.b as i_2).u(f1.c_2(12)) as Iterable<l4.j>) {
                flowWorker.c.a(transportContextEntry, 1, false)
            }

            return null
        }
    }
}
