/*
 * Routes app-widget broadcasts into coroutine blocks: option changes, deletions, updates and
 * trigger actions are each wrapped in a block and handed to ViewFinder.runOnHandler together with
 * the Default dispatcher. onReceive filters incoming intents itself, turns debug-update and
 * locale-change broadcasts into an onUpdate call, and leaves other actions to AppWidgetProvider.
 * onEnabled and onDisabled start and stop an hourly refresh job under one unique work name, so
 * both must use the same string. The overrides are final, so subclasses only supply the
 * CalendarWidget.
 */
package widget2

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.core.handler.ViewFinder
import app.diary.ui2.CalendarWidget
import emmo.diary.app.widget.WidgetRefreshWorker
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import widget.WidgetUpdater
import widgetblocks.ActionTriggeredBlock
import widgetblocks.DeletedBlock
import widgetblocks.OptionsChangedBlock
import widgetblocks.UpdateWidgetBlock
import widgetblocks.UpdatedBlock
import widgetstate.hasActiveWidgets

/**
 * Glance widget receiver that hands its widget events to coroutine blocks and
 * schedules an hourly refresh worker while widgets exist.
 */
internal abstract class GlanceAppWidgetReceiver : AppWidgetProvider() {

    companion object {
        /**
         * Launches [UpdateWidgetBlock] for the given [widget] in the provided [scope],
         * using the specified [context].
         */
        fun launchUpdate(
            widget: GlanceAppWidgetReceiver,
            scope: CoroutineScope,
            context: Context,
        ) {
            // UpdateWidgetBlock is passed as the coroutine body, so it runs in the caller's scope
            // rather than on this receiver's dispatcher.
            scope.launch(block = UpdateWidgetBlock(context, widget))
        }
    }

    /**
     * Returns the [CalendarWidget] instance managed by this receiver.
     */
    abstract fun getGlanceWidget(): CalendarWidget

    /** The coroutine dispatcher on which the widget blocks run. */
    val scope: CoroutineDispatcher = Dispatchers.Default

    final override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        ViewFinder.runOnHandler(
            this,
            scope,
            OptionsChangedBlock(this, context, appWidgetId, newOptions),
        )
    }

    final override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        ViewFinder.runOnHandler(
            this,
            scope,
            DeletedBlock(this, context, appWidgetIds),
        )
    }

    final override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // The hourly job is cancelled only when hasActiveWidgets reports none, so it stays
        // scheduled while any widget is still placed.
        if (!hasActiveWidgets(context)) {
            WorkManager.getInstance(context).cancelUniqueWork("emmo-widget-hourly-refresh")
        }
    }

    final override fun onEnabled(context: Context) {
        super.onEnabled(context)
        val request = PeriodicWorkRequestBuilder<WidgetRefreshWorker>(1, TimeUnit.HOURS).build()
        // UPDATE keeps a single job under the unique name and updates its request when widgets are
        // enabled again, rather than queueing a second worker.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "emmo-widget-hourly-refresh",
            ExistingPeriodicWorkPolicy.UPDATE,
            request,
        )
        WidgetUpdater.scheduleUpdate(context, true, true)
    }

    final override fun onReceive(context: Context, intent: Intent) {
        try {
            val action = intent.action
            if (action != null) {
                // DEBUG_UPDATE and LOCALE_CHANGED do nothing in the when and fall out of it into
                // the update code below, while every other branch returns.
                when (action) {
                    "androidx.glance.appwidget.action.DEBUG_UPDATE" -> {
                        // Handled via fall-through to update logic
                    }
                    "android.intent.action.LOCALE_CHANGED" -> {
                        // Handled via fall-through to update logic to reflect the locale change
                    }
                    "ACTION_TRIGGER_LAMBDA" -> {
                        val actionKey = intent.getStringExtra("EXTRA_ACTION_KEY")
                            ?: throw IllegalStateException("Intent is missing ActionKey extra")
                        // -1 is the default returned when the extra is absent, so it stands for a
                        // missing widget id.
                        val appWidgetId = intent.getIntExtra("EXTRA_APPWIDGET_ID", -1)
                        if (appWidgetId == -1) {
                            throw IllegalStateException("Intent is missing AppWidgetId extra")
                        }
                        ViewFinder.runOnHandler(
                            this,
                            scope,
                            ActionTriggeredBlock(this, context, appWidgetId, actionKey),
                        )
                        return
                    }
                    else -> {
                        // Standard widget actions go through AppWidgetProvider, which calls back
                        // into the final overrides here, such as onUpdate.
                        super.onReceive(context, intent)
                        return
                    }
                }
                val insets = AppWidgetManager.getInstance(context)
                // Built from the runtime class, so the ids looked up belong to the concrete
                // subclass.
                val componentName = ComponentName(
                    context.packageName,
                    javaClass.canonicalName ?: throw IllegalStateException("no canonical name"),
                )
                // An explicit appWidgetIds extra limits the update to those widgets; without it,
                // every widget of this component is refreshed.
                val widgetIds = if (intent.hasExtra("appWidgetIds")) {
                    intent.getIntArrayExtra("appWidgetIds")!!
                } else {
                    insets.getAppWidgetIds(componentName)
                }
                onUpdate(context, insets, widgetIds)
            } else {
                super.onReceive(context, intent)
            }
        } catch (e: CancellationException) {
            // Cancellation is not logged
            return
        } catch (e: Throwable) {
            // Other errors are logged and not rethrown, so they do not escape onReceive.
            Log.e("GlanceAppWidget", "Error in Glance App Widget", e)
        }
    }

    final override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        ViewFinder.runOnHandler(
            this,
            scope,
            UpdatedBlock(this, context, appWidgetIds),
        )
    }
}
