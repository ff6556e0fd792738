/*
 * Runs a PendingActionRunnable by its kind, where target is the object that receives the call and
 * data is the payload, each cast to the type that kind expects. Most kinds hand an error, a
 * bitmap, a format, a metrics event or a result to a callback reached through target. Raw
 * exceptions are wrapped with PlaybackFailure.from on the way. Three kinds do more: 12 applies
 * export metadata and steps a transformer session through its states, 13 applies a playback update
 * once every pending acknowledgement has arrived, and 23 posts an audio config to a renderer's
 * event handler. A payload that does not match its kind throws ClassCastException.
 */
package activityaction

// Branches of PendingActionRunnable that are decompiled library internals (media3 transformer/ExoPlayer
// and audio pipeline, MediaMetrics reporting, coroutine resume, Huawei location/maps SDK). Nothing of the app
// posts these kinds and the library classes they were written against are not in the tree, so this file
// stays on excluded-sources.txt.

import analytics.EventAction
import androidx.lifecycle.lifecycleScope
import analytics.MetricsReporter
import android.graphics.Bitmap
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.os.Handler
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DiaryDetailBinding
import app.binding.ReplyPageBinding
import app.content.AttachAttr
import app.content.CommentRecord
import app.content.InsAttachWrapper
import app.diary.net.PlaybackCounters
import app.diary.net.PlaybackState
import app.diary.net.PlayerCore
import app.diary.net.PlayerException
import app.diary.net.PlayerInternal
import app.diary.net.PlayerListener
import app.diary.net.PlayerMessage
import app.diary.net.PlaylistTimeline
import app.diary.net.SourceHolder
import app.diary.ui.CallbackDispatcher
import app.holder.AppLogger
import app.support.MultiTypeHolder
import app.sync2.DiaryDetailViewModel
import app.sync2.MoodViewModel
import app.world.flower.DiaryDetailRefreshCoroutine
import audio.EncoderSession
import audio.ErrorReporter
import audio.ErrorSource
import audio.FormatHolder
import audio.FrameProcessor
import audio.PendingTask
import audio.Pipeline
import audio.ResultForwarder
import audio.Task
import audio.TaskRunner
import audiooutput.AudioConfig
import audiooutput.AudioRenderer
import audiooutput.EventTask
import collect.ListBuilder
import collect.SequenceList
import com.huawei.hms.location.HWLocation
import com.huawei.hms.maps.model.IndoorBuilding
import com.huawei.hms.maps.provider.cache.bad
import com.huawei.location.lite.common.http.SubmitEx
import com.huawei.location.lite.common.http.callback.IHttpCallback
import common.Checks
import common.EventQueue
import common.IntPair
import common.MediaException
import common.PlatformUtil
import core.ClipConfig
import core.MediaTimeline
import core.PlaybackFailure
import kotlin.coroutines.CoroutineContext
import coroutines.CoroutineLauncher
import coroutines.ResumeHandle
import dispatch.TaskDispatcher
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.activity.world.EmmoDetailActivity
import emmo.diary.app.entity.db.Diary
import hash.HashUtils
import io.objectbox.query.Query
import listeners2.MultiTypeListener
import media.PlaybackInfoUpdate
import mediasource.PeriodId
import tracker.TrackerHolder
import transformer.EditedItem
import transformer.ExportResult
import transformer.ExportTask
import transformer.Exporter
import transformer.FrameSink
import transformer.ItemSequence
import transformer.TransformerSession
import java.util.Arrays

/**
 * Builds the runnable from an error source and an error, passing the kind first.
 */
fun PendingActionRunnable(source: ErrorSource, error: Exception, time: Long, kind: Int) = PendingActionRunnable(kind, source, error)

/**
 * Serves kind 22: target must be an AppLogger and data a PlaybackCounters, and an event is sent
 * for the period the listener owner's collector is currently reading.
 */
private fun PendingActionRunnable.drainQueue() {
    val dispatcher = target as AppLogger
    val counters = data as PlaybackCounters
    synchronized(counters) {

    }
    val listener = dispatcher.listener as PlayerListener
    val deviceInfo = PlatformUtil.DEVICE_INFO
    val collector = listener.owner.analyticsCollector
    collector.sendEvent(collector.eventTimeFor(collector.periodQueue.readingPeriodId as PeriodId), 1013, EventAction(21))
}

fun PendingActionRunnable.runLibraryKind() {
    // Used only by kind 13: index walks the source holders, and changed decides whether a position
    // change is reported.
    var index = 0
    var changed = true
    when (kind) {
    // Kinds 1, 3, 4 and 6 wrap the raw exception with PlaybackFailure.from before it reaches a
    // listener.
    1 -> {
        val owner = target as ErrorReporter
        val error = data as Exception
        val failure = PlaybackFailure.from(error)
        owner.listener.onError(failure)
    }
    2 -> {
        val owner = target as FrameProcessor
        val format = (data as FormatHolder).format
        // Only the format's rate reaches output.configure.
        owner.output.configure(format.rate)
    }
    3 -> {
        val owner = target as EncoderSession
        val error = data as Exception
        val failure = PlaybackFailure.from(error)
        owner.callback.onError(failure)
    }
    4 -> {
        val owner = target as EncoderSession
        val failure = PlaybackFailure.from(data as MediaException)
        owner.callback.onError(failure)
    }
    5 -> {
        val owner = target as EncoderSession
        val pair = data as IntPair
        // The pair's two ints go to onStatus in order.
        owner.callback.onStatus(pair.first, pair.second)
    }
    6 -> {
        val owner = target as EncoderSession
        val failure = PlaybackFailure.from(data as InterruptedException)
        owner.callback.onError(failure)
    }
    7 -> {
        val owner = target as ResultForwarder
        val error = data as PlaybackFailure
        // Failures that HashUtils.isKnown accepts pass through unchanged; any other failure is
        // wrapped first.
        val failure = if (!HashUtils.isKnown(error)) PlaybackFailure.from(error) else error
        owner.callback.onError(failure)
    }
    8 -> {
        val owner = target as Task
        // owner.owner must be a Pipeline, and the error goes to that pipeline's callback.
        val pipeline = owner.owner as Pipeline
        pipeline.callback.onError(data as PlaybackFailure)
    }
    9 -> {
        val owner = target as TaskRunner
        val task = data as PendingTask
        // An Exception from the task goes to owner.onFailure instead of propagating; an Error is
        // not caught.
        try {
            task.run()
        } catch (e: Exception) {
            owner.onFailure(e)
        }
    }
    10 -> {
        val owner = target as TrackerHolder
        val result = data as ExportResult
        // The owner and result are wrapped in one listener and queued with event id -1.
        val listener = MultiTypeListener(owner, result)
        (owner.events as EventQueue).send(-1, listener)
    }
    11 -> {
        (target as FrameSink).onBitmap(data as Bitmap)
    }
    12 -> {
        val owner = target as ExportTask
        // The builder is turned into a list and appended to the session's effects.
        val items = (data as ListBuilder).build()
        val holder = owner.metadata
        val tag = holder.tag as String?
        val value = holder.value as String?
        val session = owner.parent.transformer as TransformerSession
        (session.settings.effects as ListBuilder).addAll(items)
        val settings = session.settings
        // Only a non-null tag or value overwrites the settings, so null keeps the earlier value.
        if (tag != null) {
            settings.tag = tag
        }
        if (value != null) {
            settings.value = value
        }
        session.pendingResult = null
        // The session state chooses the path: 1 rebuilds the composition and moves to 2, 2 clears
        // the exporter and moves to 3, 3 moves to 4, 5 moves to 6, 6 sets settings.flags to 1 and
        // starts, and any other state just starts.
        val state = session.state
        if (state != 1) {
            if (state == 2) {
                session.exporter = null
                session.state = 3
                val timeout = Exporter.DEFAULT_TIMEOUT
                throw NullPointerException()
            }
            if (state != 3) {
                if (state != 5) {
                    if (state != 6) {
                        TransformerSession.start(session)
                    } else {
                        settings.flags = 1
                        TransformerSession.start(session)
                    }
                } else {
                    session.state = 6
                    val composition = session.composition!!
                    val firstSequence = composition.sequences[0] as ItemSequence
                    val firstItem = firstSequence.items[0] as EditedItem
                    throw NullPointerException()
                }
            } else {
                session.state = 4
                throw NullPointerException()
            }
        } else {
            session.state = 2
            val composition = session.composition!!
            val builder = composition.copy()
            val sequences = ArrayList<ItemSequence>()
            var sequenceIndex = 0
            while (true) {
                val sequenceList = composition.sequences
                if (sequenceIndex >= sequenceList.size) {
                    break
                }
                // Every item of every sequence is copied through buildUpon with enabled forced
                // true; only the first item of each sequence has its clipping start recomputed.
                val sequenceItems = (sequenceList[sequenceIndex] as ItemSequence).items
                val editedItems = ArrayList<EditedItem>()
                for (itemIndex in 0 until sequenceItems.count) {
                    val item = sequenceItems[itemIndex] as EditedItem
                    val itemBuilder = item.buildUpon()
                    if (itemIndex == 0) {
                        val mediaEntry = item.mediaItem
                        val clipBuilder = mediaEntry.clipping.toBuilder()
                        val start = mediaEntry.clipping.startMs
                        // Adds msToUs(0L) to msToUs(start) and converts back with usToMs;
                        // checkArgument then rejects a negative result.
                        val clippedStart = PlatformUtil.usToMs(PlatformUtil.msToUs(0L) + PlatformUtil.msToUs(start))
                        Checks.checkArgument(clippedStart >= 0L)
                        clipBuilder.startMs = clippedStart
                        val clipConfig = ClipConfig(clipBuilder)
                        val entryBuilder = mediaEntry.buildUpon()
                        entryBuilder.clipping = clipConfig.build()
                        itemBuilder.mediaItem = entryBuilder.build()
                    }
                    itemBuilder.enabled = true
                    val mediaItem = itemBuilder.mediaItem
                    val enabled = itemBuilder.enabled
                    val looping = itemBuilder.looping
                    val duration = itemBuilder.duration
                    val extras = itemBuilder.extras
                    val rate = itemBuilder.rate
                    // The constructor takes rate before extras, unlike the order the builder
                    // fields are read in.
                    editedItems.add(EditedItem(mediaItem, enabled, looping, duration, rate, extras))
                }
                val itemsHolder = MultiTypeHolder(editedItems)
                sequences.add(ItemSequence(itemsHolder))
                sequenceIndex++
            }
            // A composition with no sequences fails here with this message.
            Checks.require(!sequences.isEmpty(), "The composition must contain at least one EditedMediaItemSequence.")
            builder.sequences = SequenceList.copyOf(sequences)
            builder.build()
            val exporter = session.exporter!!
            // The exporter must be in state 1 and is moved to 2.
            Checks.checkState(exporter.state == 1)
            exporter.state = 2
            throw NullPointerException()
        }
    }
    13 -> {
        val player = target as PlayerCore
        val update = data as PlaybackInfoUpdate
        // Each update acknowledges some pending operations: for example, 3 pending minus 2
        // acknowledged leaves 1. The discontinuity is recorded even then, so it carries into the
        // update that brings the count to 0.
        val remaining = player.pendingAcks - update.operationAcks
        player.pendingAcks = remaining
        val discontinuity = update.positionDiscontinuity
        if (discontinuity) {
            player.discontinuityReason = update.discontinuityReason
            player.hasDiscontinuity = true
        }
        if (remaining == 0) {
            val info = update.playbackInfo as PlaybackState
            val timeline = info.timeline
            // A timeline that goes from non-empty to empty resets the masking index to -1 and the
            // masking position to 0.
            if (!player.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                player.maskingIndex = -1
                player.maskingPosition = 0L
            }
            if (!timeline.isEmpty()) {
                // Each child timeline goes to the source holder at the same index; checkState
                // fails if the counts differ.
                val list = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
                Checks.checkState(list.size == player.sourceHolders.size)
                while (index < list.size) {
                    (player.sourceHolders[index] as SourceHolder).timeline = list[index] as MediaTimeline
                    index++
                }
            }
            val hadDiscontinuity = player.hasDiscontinuity
            // The position keeps this initial value unless a real discontinuity sets it.
            var position = -9223372036854775807L
            if (hadDiscontinuity) {
                // The same period with the same requested position as the current state counts as
                // no change.
                if (info.periodId == player.playbackState.periodId && info.requestedPosition == player.playbackState.position) {
                    changed = false
                }
                if (changed) {
                    // For a non-ad period in a non-empty timeline, the requested position is
                    // shifted by the period offset: requested 5000 with offset 1000 gives 6000.
                    // Otherwise the requested position is used as is.
                    if (!timeline.isEmpty() && !info.periodId.isAd()) {
                        val periodId = info.periodId
                        val requested = info.requestedPosition
                        val uid = periodId.periodUid
                        val period = player.period
                        timeline.fillPeriod(uid, period)
                        position = requested + period.offset
                    } else {
                        position = info.requestedPosition
                    }
                }
            } else {
                changed = false
            }
            // The flag is cleared after use, so the next update starts without a pending
            // discontinuity.
            player.hasDiscontinuity = false
            player.updatePlaybackInfo(info, 1, changed, player.discontinuityReason, position, -1, false)
            return
        }
    }
    14 -> {
        val message = data as PlayerMessage
        target as PlayerInternal
        try {
            synchronized(message) {

            }
            // The message is marked processed even when its handler throws; a PlayerException is
            // logged and rethrown inside a RuntimeException.
            try {
                message.target.handleMessage(message.type, message.payload)
            } finally {
                message.markProcessed(true)
            }
        } catch (e: PlayerException) {
            Checks.warn("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
            throw RuntimeException(e)
        }
    }
    15 -> {
        PlayerView.a(target as PlayerView, data as Bitmap)
    }
    // Kinds 16 to 20 each send one type of media metrics event to the same MetricsReporter
    // session.
    16 -> {
        (target as MetricsReporter).session.reportTrackChangeEvent(data as TrackChangeEvent)
    }
    17 -> {
        (target as MetricsReporter).session.reportNetworkEvent(data as NetworkEvent)
    }
    18 -> {
        (target as MetricsReporter).session.reportPlaybackErrorEvent(data as PlaybackErrorEvent)
    }
    19 -> {
        (target as MetricsReporter).session.reportPlaybackMetrics(data as PlaybackMetrics)
    }
    20 -> {
        (target as MetricsReporter).session.reportPlaybackStateEvent(data as PlaybackStateEvent)
    }
    21 -> {
        (target as ResumeHandle).resumeOn(data as TaskDispatcher, Unit)
    }
    22 -> {
        drainQueue()
    }
    23 -> {
        val config = data as AudioConfig
        val dispatcher = ((target as MultiTypeHolder).target as AudioRenderer).eventDispatcher
        // Without a handler the config is dropped; with one, a kind-9 EventTask carries it to that
        // handler's thread.
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(EventTask(9, dispatcher, config))
        }
    }
    // Kinds 27 and 28 call a static method with target and payload. Every unlisted kind, including
    // 24 to 26, reaches the else branch and throws ClassCastException unless target is a SubmitEx.
    27 -> {
        com.huawei.hms.locationSdk.c0_2.a(target as com.huawei.hms.locationSdk.c0_2, data as HWLocation)
    }
    28 -> {
        bad.a(target as bad, data as IndoorBuilding)
    }
    else -> {
        SubmitEx.a(target as SubmitEx, data as IHttpCallback)
    }
    }
}
