package app.diary.ui2

import android.content.Context
import android.os.Build
import android.util.Log
import java.util.concurrent.CancellationException

// Glance's GlanceAppWidget deletion/update internals that R8 had inlined into CalendarWidget, moved here word for
// word; CalendarWidget now extends androidx.glance.appwidget.GlanceAppWidget, which carries them. Stays excluded.
private class CalendarWidgetLibraryInternals(val widget: CalendarWidget) {

    val store: F0.r_2 = F0.s_2.a
    val tracer: G0.i_2? = G0.i_2.a

    suspend fun delete(context: Context, glanceId: Int) {
        store.a(z0.J_2(z0.d_2(glanceId), null))
        try {
            // Nothing extra runs when a widget is deleted.
        } catch (e: CancellationException) {
            // Allow
        } catch (e: Throwable) {
            Log.e("GlanceAppWidget", "Error in user-provided deletion callback", e)
        } finally {
            // This runs whether the try block completes or throws, and is skipped only when tracer
            // is null.
            tracer?.let { G0.f_2.a.a(context, it, L8.l3_2.j(glanceId)) }
        }
    }

    companion object {
        suspend fun update(widget: CalendarWidget, context: Context, glanceId: Int) {
            // Only on API 29 and later, and only while the flag read by get() is true.
            if (Build.VERSION.SDK_INT >= 29 && z0.H0_2.a.get()) {
                z0.I0_2.a.a("GlanceAppWidget::update", 0)
            }
            widget.store.a(
                z0.L_2(
                    widget,
                    context,
                    null,
                    z0.d_2(glanceId),
                ),
            )
        }
    }
}
