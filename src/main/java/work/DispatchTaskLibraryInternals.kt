/*
 * Carries more branches of DispatchTask.run, picked by taskIndex, and each branch casts target and
 * argument to the types it needs. The branches stop work, notify executed listeners, fan out a
 * constraint state and cancel work by id or by tag. Others set up the audio manager, step a state
 * relay, map the network type and pass on a loaded font. An index with no branch returns doing
 * nothing, and a target of another type fails with ClassCastException.
 */
package work

// Kinds of DispatchTask.run that are decompiled library internals (WorkManager's processor and time limiter,
// constraint listeners and cancel-by-id/-by-tag, media3's audio-manager holder, state relay and
// network-type watcher, a font-loaded callback). No app caller builds these kinds and the library
// classes they were written against are not in the tree, so this file stays on excluded-sources.txt.

import android.content.Context
import android.content.IntentFilter
import android.graphics.Typeface
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import audio.AudioManagerHolder
import cancel.WorkCanceller
import constraint.ConstraintListener
import font.FontCallback
import function.StateTransform
import playback.AudioReadyTask
import playback.DisplayInfoCallback
import playback.HandlerWrapper
import playback.NetworkTypeWatcher
import playback.StateRunnable
import room.DbQueries
import scheduler.StopTimer
import workspec.MultiHandler
import sql.BoundQuery
import tracking.StateReceiver
import tracking.StateTracker
import util.StateRelay
import workspec.GenerationalId
import java.util.UUID

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal fun DispatchTask.runLibraryKind() {
        when (taskIndex) {
            1 -> {
                ((target as StopTimer).launcher as MultiHandler).stopWork(argument as StopToken, 3)
                return
            }
            0 -> {
                val processor = target as WorkProcessor
                val id = argument as GenerationalId
                // Listeners are called while the processor's lock is held, and each gets the
                // generational id and false.
                synchronized(processor.lock) {
                    for (listener in processor.outerListeners as ArrayList<ExecutionListener>) {
                        listener.onExecuted(id, false)
                    }
                }
                return
            }
            5 -> {
                // Each listener gets the tracker's currentState, read afresh for every listener.
                for (listener in target as List<ConstraintListener>) {
                    listener.onConstraintChanged((argument as StateTracker).currentState)
                }
                return
            }
            11 -> {
                val s = (argument as UUID).toString()
                // Here target is the handle and argument is the UUID, which is passed on in string
                // form.
                WorkCanceller.cancelById(target as WorkManagerHandle, s)
                return
            }
            12 -> {
                val queries = (target as WorkDatabase).u()
                // The query has one placeholder, bound below to a fixed tag, and it leaves out
                // rows whose state is 2, 3 or 5.
                val query = BoundQuery.acquire(
                    1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)"
                )
                query.bindString(1, "offline_ping_sender_work")
                val database: WorkDatabase = queries.database as WorkDatabase_Impl
                database.b()
                val cursor = DbQueries.query(database, query, false)
                // All ids are read before any cancel runs, and the finally block closes the cursor
                // and releases the query even when reading throws.
                val list = try {
                    val count = cursor.count
                    val ids = ArrayList<String>(count)
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getString(0))
                    }
                    ids
                } finally {
                    cursor.close()
                    query.release()
                }
                for (s in list) {
                    // Unlike index 11, the handle is in argument and the database is in target.
                    // Each matching id is cancelled on its own, and no match cancels nothing.
                    WorkCanceller.cancelById(argument as WorkManagerHandle, s)
                }
                return
            }
            16 -> {
                // The holder gets the audio service, or null when there is none, before onReady
                // runs.
                AudioManagerHolder.audioManager = (target as Context).getSystemService("audio") as AudioManager?
                (argument as AudioReadyTask).onReady()
                return
            }
            20 -> {
                val relay = target as StateRelay
                val oldState = relay.state
                // The transform maps the old state to the new one, which is read back from the
                // relay and posted in a StateRunnable.
                relay.state = (argument as StateTransform).apply(oldState)
                val newState = relay.state
                val runnable = StateRunnable(relay, newState, 1)
                val handler = relay.handler as HandlerWrapper
                // When the handler's looper thread is dead, the new state stays stored but nothing
                // is posted.
                if (handler.handler.looper.thread.isAlive) {
                    handler.post(runnable)
                }
                return
            }
            21 -> {
                val watcher = target as NetworkTypeWatcher
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // The receiver is built around the watcher and registered on the context in
                // argument for connectivity change broadcasts.
                val receiver = StateReceiver(watcher, 2)
                (argument as Context).registerReceiver(receiver, filter)
                return
            }
            22 -> {
                val watcher = (target as StateReceiver).owner as NetworkTypeWatcher
                val context = argument as Context
                val systemService = context.getSystemService("connectivity") as ConnectivityManager?
                // Map the active connection to a network type code
                val networkType = run {
                    if (systemService == null) {
                        return@run 0
                    }
                    val activeNetworkInfo = try {
                        systemService.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                        return@run 1
                    }
                    when (activeNetworkInfo.type) {
                        0, 4, 5 -> when (activeNetworkInfo.subtype) {
                            1, 2 -> 3
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                            13 -> 5
                            18 -> 2
                            20 -> if (Build.VERSION.SDK_INT >= 29) 9 else 0
                            else -> 6
                        }
                        1 -> 2
                        6 -> 5
                        9 -> 7
                        else -> 8
                    }
                }
                // On API 31 and up, a result of 5 is not reported here. A DisplayInfoCallback for
                // the watcher is registered on the watcher's executor and then unregistered, and
                // only a RuntimeException from that reports 5.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val callback = DisplayInfoCallback(watcher)
                        telephonyManager.registerTelephonyCallback(watcher.executor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        watcher.updateNetworkType(5)
                    }
                } else {
                    // Any other result, or any API level below 31, goes straight to the watcher.
                    watcher.updateNetworkType(networkType)
                }
                return
            }
            23 -> {
                (target as FontCallback).onFontLoaded(argument as Typeface)
                return
            }
        }
}
