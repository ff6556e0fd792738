/*
 * Adds run branches to DispatchTask, chosen by its kind. Each branch casts target to the type that
 * kind expects, so a mismatched target throws ClassCastException. Kind 19 does the most work:
 * under the lock of the listener's meter object, it records a new network type, fills in a country
 * code when it is missing, reports the elapsed sample and resets its counters. The other kinds
 * each make one call on a button, a side sheet, a store or a B_2, q0_2 or F_2 target. Any unlisted
 * kind releases c0_2's GL objects provider and logs a failure instead of throwing it.
 */
package app.dispatch

// Kinds of DispatchTask.run that are decompiled library internals (Material button and side-sheet
// internals, the ObjectBox store close, media3's bandwidth meter network-type update and its
// multi-input video graph and effect pipeline). No app caller builds these kinds and the library
// classes they were written against are not in the tree, so this file stays on excluded-sources.txt.

import C3.j
import P0.q0_2
import S0.s_2
import W0.A_2
import W0.B_2
import W0.D_2
import W0.F_2
import W0.c0_2
import W0.p0_2
import android.content.Context
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.sidesheet.SideSheetBehavior
import io.objectbox.BoxStore
import java.util.Locale

/**
 * source is ignored: every task built here is kind 26 on target.
 */
internal fun newDispatchTask(target: B_2, source: A_2) = DispatchTask(target, 26)

internal fun DispatchTask.runLibraryKind() {
        when (kind) {
            4 -> MaterialButton.a(target as MaterialButton)
            // If the listener is no longer available, get() returns null and nothing happens.
            19 -> {
                (target as s_2).let { observerTask ->
                    val listener = observerTask.a.get() as h1.f_2?
                    if (listener != null) {
                        val networkType = observerTask.c.b()
                        val meter = listener.a
                        // All reads and writes of the meter's fields happen under the meter's own
                        // monitor.
                        synchronized(meter) {
                            val current = meter.n
                            // Nothing happens unless n is 0 or e is set, and the type has changed
                            // or o is still null; repeating the same type once o is set does
                            // nothing.
                            if ((current == 0 || meter.e) && (current != networkType || meter.o == null)) {
                                meter.n = networkType
                                // For network types 0, 1 and 8 only n is recorded, and everything
                                // below is skipped.
                                if (networkType != 1 && networkType != 0 && networkType != 8) {
                                    if (meter.o == null) {
                                        // 优先取网络国家码，取不到时用系统区域
                                        val context = meter.a
                                        val telephonyManager =
                                            context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                                        val networkCountryIso = telephonyManager?.networkCountryIso
                                        // When there is no telephony manager or its ISO code is
                                        // empty, the default locale's country is used instead.
                                        meter.o = if (telephonyManager != null && !TextUtils.isEmpty(networkCountryIso)) {
                                            a.a_2.C(networkCountryIso)
                                        } else {
                                            a.a_2.C(Locale.getDefault().country)
                                        }
                                    }
                                    meter.l = meter.a(networkType)
                                    val elapsedRealtime = SystemClock.elapsedRealtime()
                                    // The elapsed milliseconds since h are passed only when g is
                                    // positive, otherwise 0, and the difference is cut to an Int.
                                    meter.b(
                                        if (meter.g > 0) (elapsedRealtime - meter.h).toInt() else 0,
                                        meter.i,
                                        meter.l,
                                    )
                                    // h restarts at now and the counters are zeroed, so the next
                                    // sample covers only time after this switch.
                                    meter.h = elapsedRealtime
                                    meter.i = 0L
                                    meter.k = 0L
                                    meter.j = 0L
                                    // The percentile object is emptied and its fields are reset to
                                    // -1 and 0.
                                    val percentile = meter.f
                                    percentile.a.clear()
                                    percentile.c = -1
                                    percentile.d = 0
                                    percentile.e = 0
                                }
                            }
                        }
                    }
                }
            }
            23 -> {
                target as D4.g_2
                target.c = false
                val behavior = target.e as SideSheetBehavior<*>
                val drawer = behavior.i
                // When the drawer is present and f() holds, target.a gets target.b; otherwise the
                // behavior's s is called only while the sheet is settling.
                if (drawer != null && drawer.f()) {
                    target.a(target.b)
                } else if (behavior.h == SideSheetBehavior.STATE_SETTLING) {
                    behavior.s(target.b)
                }
            }
            25 -> {
                // Static t is cleared right after D runs for the given name.
                BoxStore.D(target as String, true)
                BoxStore.t = null
            }
            26 -> {
                target as B_2
                target.h.n()
            }
            27 -> {
                (target as q0_2).r()
            }
            28 -> {
                target as F_2
                val onEntityReady = D_2(target, 2)
                (target.c as p0_2).f(onEntityReady, true)
            }
            else -> {
                // The release call is wrapped so an exception is logged under "MultiInputVG"
                // instead of being thrown.
                val graph = target as c0_2
                try {
                    graph.c.u0(S0.a_2.G())
                } catch (e: Exception) {
                    S0.a_2.C("MultiInputVG", "Error releasing GlObjectsProvider", e)
                }
            }
        }
}
