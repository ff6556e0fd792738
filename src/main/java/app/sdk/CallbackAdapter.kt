package app.sdk

import F9.o_2
import G3.h_2
import G3.j
import H3.e_2
import H3.g_2
import I2.n_2
import S0.B_2
import android.view.View
import billing.BillingManager
import com.hihonor.push.sdk.BaseExtensionService
import com.hihonor.push.sdk.RemoteNotificationContent
import databinding.FragmentGardenBinding
import garden.GardenFragment
import l1.f_2
import l1.r_2
import listing.ItemListFragment
import listing.PagedListFragment
import app.net.result.PlantedFlower
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal._UtilJvmKt
import s4.i_2
import settings.SettingsFragment
import util.Extensions
import viewmodel.GardenViewModel
import viewmodel.ListViewModel

/**
 * Implements several callback interfaces over one target. Each callback casts target to the type
 * it expects, and kind picks the branch where one method serves several targets. A mismatched
 * target throws ClassCastException.
 */
class CallbackAdapter(
    val target: Any,
    val kind: Int
) : e_2, EventListener.Factory,
    t6.e_2, f_2, f.b_2<f.a_2>, t4.b_2<Any?>, j,
    BaseExtensionService.IExtensionCallback {

    override fun e(adapter: g_2, view: View, i: Int) {
        val context = view.context
        Extensions.performClickFeedback(context)
        val o = adapter.c(i)
        (target as o_2).b(o, view, i)
    }

    override fun a(frameNanoTime: Long): Long {
        val k = target as r_2
        val posDivisor = k.j
        // Multiplies before dividing to keep precision, then passes the result to B_2.h with the
        // bounds 0 and j - 1; 2_000_000 with e = 30 gives 60.
        return B_2.h(frameNanoTime * k.e / 1_000_000, 0L, posDivisor - 1)
    }

    override fun create(call: Call): EventListener {
        return _UtilJvmKt.b(target as EventListener, call)
    }

    override fun c(refreshLayout: q6.d_2) {
        when (kind) {
            2 -> {
                val fragment = target as ItemListFragment
                (fragment.getViewModel() as ListViewModel).loadItems(fragment.category, true)
            }

            else -> (target as PagedListFragment).refresh()
        }
    }

    override fun f(result: f.a_2) {
        val activityResult = result
        when (kind) {
            5 -> {
                val notifier =
                    target as SettingsFragment
                // -1 matches Activity.RESULT_OK; 96 is checked on its own and also calls
                // onCustomResult.
                val granted = activityResult.b == -1
                notifier.getSettingsViewModel().onPermissionResult(granted)
                if (activityResult.b == 96) {
                    notifier.getSettingsViewModel().onCustomResult()
                }
            }

            else -> {
                // Any result other than -1 is ignored, as are a missing intent or extra.
                if (activityResult.b != -1) {
                    return
                }
                val intent = activityResult.c
                if (intent != null) {
                    val flower =
                        Extensions.getParcelableExtraCompat(
                            intent,
                            "plantedFlower",
                            PlantedFlower::class.java
                        )
                    if (flower != null) {
                        val k = target as GardenFragment
                        k.hasPlantedFlower = true
                        val vm =
                            k.getViewModel() as GardenViewModel
                        vm.plantedFlower.j(flower)
                        val current = vm.plantedFlowers
                        val added =
                            P5.l_2.c0(flower)
                        val existing = current.d()
                            .orEmpty()
                        // Drops any entry with the same id before appending, so flower.id appears
                        // once, at the end of the list.
                        val updated = existing.filterNot {
                            it.id == flower.id
                        } + added
                        current.j(updated)

                        val fragment = k.getBinding() as FragmentGardenBinding
                        val container = fragment.flowerContainer
                        val layoutListener =
                            View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                                // Runs once the container has been laid out
                                GardenFragment.showPlantedFlower(k, flower)
                            }
                        // Shows the flower now only if layout is complete; otherwise waits for the
                        // container's next layout change.
                        if (container.isLaidOut && !container.isLayoutRequested) {
                            GardenFragment.showPlantedFlower(k, flower)
                        } else {
                            container.addOnLayoutChangeListener(layoutListener)
                        }
                    }
                }
            }
        }
    }

    override fun b(result: h_2, permission: String) {
        // A code of 0 counts as success; any other code goes to onConsumeFailed.
        val granted = result.a == 0
        val bond = target as BillingManager
        if (granted) {
            bond.onConsumeSuccess()
            // onConsumed is optional and runs between onConsumeSuccess and afterConsume.
            bond.pendingPurchase?.onConsumed?.invoke()
            bond.afterConsume()
        } else {
            BillingManager.onConsumeFailed(bond)
        }
    }

    fun d(result: h_2) {
        val granted = result.a == 0
        (target as (Boolean) -> Unit).invoke(granted)
    }

    override fun onFinish(result: RemoteNotificationContent?) {
        com.hihonor.push.sdk.c_2.a(target as com.hihonor.push.sdk.c_2, result)
    }

    override fun execute(): Any? {
        when (kind) {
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
                // Query and mapping run in one transaction; if either throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back.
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
                // Cutoff is c.a() minus e.d; 10_000 minus 3_000 gives 7_000, and events with
                // earlier timestamps are counted, then deleted.
                val cutoffTimestamp = flowWorker.c.a() - flowWorker.e.d
                val database = flowWorker.s()
                database.beginTransaction()

                try {
                    // Counts are reported per transport as MESSAGE_TOO_OLD before the delete, in
                    // the same transaction, so they match the rows removed.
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

                    // Returns the deleted row count; success is marked only after the delete
                    // returns.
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

                // Clearing the dropped counts and stamping the upload time commit together or not
                // at all.
                database.beginTransaction()
                try {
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
                val flowWorker = target as r4.i_2
                for (transportContextEntry in (flowWorker.b as i_2).u(f1.c_2(12)) as Iterable<l4.j>) {
                    flowWorker.c.a(transportContextEntry, 1, false)
                }

                return null
            }
        }
    }
}
