/*
 * One class that implements many callback interfaces at once and picks its behaviour from the
 * interface method called and, for some methods, from `kind`, with two untyped payloads, `first`
 * and `second`, cast on each call. Its methods cover codec scoring, forwarding a format change to
 * a source listener, loading a batch of stored events with their metadata from SQLite, one pass of
 * playback-metrics updates, deleting events by id or counting dropped ones, resuming a waiting
 * continuation, recording pending track formats, cancellation, and kind-selected delegation to
 * static helpers. A payload whose type does not match the method called throws ClassCastException
 * at the cast.
 */
package app.diary.ui

// Members of CallbackDispatcher that are decompiled library internals (media3 codec selection, playback metrics and
// listener events, Google datatransport event store, HMS map clients, an androidx fragment cancel hook). Nothing of
// the app calls them and the library classes they were written against are not in the tree, so this file stays on
// excluded-sources.txt.

import android.database.sqlite.SQLiteDatabase
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.PlaybackMetrics
import android.os.SystemClock
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray
import android.view.View
import androidx.lifecycle.viewModelScope
import awaiting.PendingResume
import audiosink.AudioInitError
import audiosink.AudioWriteError
import builders.SendContextBuilder
import callbacks.BindingCallback
import cancellation.CancelListener
import codec.DecoderError
import codec.DecoderInitError
import com.huawei.hms.maps.adv.model.incidentdetail.IncidentDetailClient
import com.huawei.hms.maps.adv.model.opencountries.TrafficCountryClient
import com.huawei.hms.maps.foundation.client.baa
import com.huawei.hms.maps.foundation.client.bad
import com.huawei.hms.maps.provider.cache.baf
import com.huawei.hms.maps.provider.cache.bai
import com.huawei.hms.maps.provider.client.tile.bac
import com.huawei.hms.maps.provider.util.bal
import com.huawei.hms.maps.provider.util.baq
import com.youth.banner.listener.OnBannerListener
import common.Haptics
import common.ResultWrapper
import coroutines.Launcher
import databinding.DiaryDetailBinding
import databinding.FriendSearchBinding
import databinding.ListDialogBinding
import databinding.PanelBinding
import databinding.StatsBinding
import databinding.TimelineBinding
import datasource.ContentTypeError
import datasource.FileError
import datasource.HttpError
import datasource.HttpStatusError
import datasource.UdpError
import dispatch.QueuedAction
import drm.DispatchTarget
import drm.DrmSessionError
import drm.KeysExpiredError
import drm.MissingSchemeError
import dropreason.DropReason
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.activity.world.WorldSearchFriendActivity
import emmo.diary.app.view.FloatingActivityCarousel
import emmo.diary.app.view.dialog.PagedListDialog
import errors.ErrorInfo
import eventstore.DatabaseFunction
import eventstore.EventStore
import eventstore.MetadataEntry
import eventstore.StoredEventEntry
import formats.PendingFormat
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import listeners.ItemListener
import mediacodec.CodecLoader
import mediacodec.CodecRequest
import mediacodec.CodecResult
import mediacodec.CodecScorer
import mediacodec.CodecSupport
import mediacommon.DrmData
import mediacommon.DrmSchemes
import mediacommon.EventFlagSet
import mediacommon.ParseError
import mediacommon.TrackDescription
import mediacommon.TrackFormat
import mediautil.BatchDoneEvent
import mediautil.ListenerEvent
import mediautil.MediaUtil
import mediautil.NetworkTypeWatcher
import mediautil.ValueSink
import metrics.EventCollector
import metrics.EventMoment
import metrics.MetricsApi
import metrics.MetricsApiCompat
import metrics.MetricsReporter
import model.ActivityItem
import playerimpl.PlayerCore
import playerimpl.RendererError
import priority.SendPriority
import refresh.LoadMoreListener
import refresh.RefreshListener
import refreshview.RefreshView
import screens.StatsFragment
import screens.StatsLoadCallback
import screens.TimelineFragment
import sendcontext.SendContext
import signals.SignalHandle
import source.LoadData
import source.SourceEventListener
import sync.GuardedSection
import units.PixelConverter
import upload.EventUploader
import app.sync2.DiaryDetailViewModel
import viewmodels.FriendSearchTask
import viewmodels.FriendSearchViewModel
import viewmodels.StatsViewModel
import viewmodels.TimelineViewModel
import windowinsets.InsetsListener
import windowinsets.WindowInsetsWrapper

/**
 * Only call, execute, invoke and reportTileIds read `kind`; every other override uses `first` and
 * `second` whatever `kind` holds.
 */
class CallbackDispatcherLibraryInternals(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : baa.bab,
    CodecScorer, ListenerEvent, BatchDoneEvent,
    baf.baa, bai.baa, ValueSink,
    GuardedSection,
    CancelListener,
    DatabaseFunction {
    /**
     * Fixes kind 4 with the loader as `first` and the result as `second`; the request is not kept,
     * and invoke's kind 4 branch reads the result back from `second`.
     */
    constructor(owner: CodecLoader, request: CodecRequest, result: CodecResult) : this(4, owner, result)

    /**
     * A codec that supports the string in `first` together with the description in `second` scores
     * 0; any other codec scores Int.MAX_VALUE.
     */
    override fun codecPriority(info: MediaCodecInfo): Int {
        val description = second as TrackDescription
        return if (CodecSupport.isFormatSupported(info, first as String, description)) 0 else Int.MAX_VALUE
    }

    override fun accept(value: Any?) {
        val listener = value as SourceEventListener
        val target = first as DispatchTarget
        // Forwards the window index and period id of the target in `first`, with the load data in
        // `second`, to each listener passed in.
        listener.onFormatChanged(target.windowIndex, target.periodId, second as LoadData)
    }

    /**
     * Loads up to loadBatchSize events for the context's own priority first, then tops up from the
     * other priorities in enum order until the batch is full.
     */
    override fun apply(value: Any?): Any? {
        val database = value as SQLiteDatabase
        val store = first as EventStore
        val config = store.config
        val batchSize = config.loadBatchSize
        val context = second as SendContext
        val events = store.loadEvents(database, context, batchSize)
        // Fill the batch with events of the other priorities.
        for (priority in SendPriority.values()) {
            if (priority != context.priority) {
                // The remainder is recomputed on each pass because the list grows. Example: a
                // batch size of 100 and 70 events found gives 30 for the next priority; if that
                // fills it, the loop breaks at 0.
                val remaining = config.loadBatchSize - events.size
                if (remaining <= 0) {
                    break
                }
                // Each top-up context copies the backend name and extras and changes only the
                // priority.
                val builder: SendContextBuilder = SendContext.builder()
                builder.setBackendName(context.backendName)
                if (priority == null) {
                    throw NullPointerException("Null priority")
                }
                builder.priority = priority
                builder.extras = context.extras
                events.addAll(store.loadEvents(database, builder.build(), remaining))
            }
        }
        val metadataById = HashMap<Long, MutableSet<MetadataEntry>>()
        // The ids are joined with commas into one IN clause; ids 3 and 7 give "event_id IN (3,7)".
        val where = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            where.append((events[i] as StoredEventEntry).id)
            if (i < events.size - 1) {
                where.append(',')
            }
        }
        where.append(')')
        val cursor = database.query(
            "event_metadata", arrayOf("event_id", "name", "value"), where.toString(),
            null, null, null, null
        )
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                // A set is created for an event id on its first metadata row and reused for that
                // id's later rows.
                var entries = metadataById[eventId]
                if (entries == null) {
                    entries = HashSet()
                    metadataById[eventId] = entries
                }
                entries.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }
        // Attach the loaded metadata to each event that has any.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val entry = iterator.next() as StoredEventEntry
            if (!metadataById.containsKey(entry.id)) {
                continue
            }
            val builder = entry.event.toBuilder()
            val id = entry.id
            for (metadata in metadataById[id]!!) {
                builder.addMetadata(metadata.key, metadata.value)
            }
            val event = builder.build()
            iterator.set(StoredEventEntry(id, entry.context, event))
        }
        return events
    }

    /**
     * First copies the recorded event time of each flag in the set into a SparseArray, then
     * updates sessions flag by flag, then reports timeline, DRM, error, format, network and state
     * changes.
     */
    override fun updatePlaybackMetrics(listener: Any?, events: EventFlagSet) {
        val collector = first as EventCollector
        val playerCore = second as PlayerCore
        val reporter = listener as MetricsReporter
        val eventTimes = collector.eventTimes
        val times = SparseArray<EventMoment>(events.flags.size())
        for (i in 0 until events.flags.size()) {
            val flag = events.flagAt(i)
            val eventTime = eventTimes.get(flag) as EventMoment
            times.append(flag, eventTime)
        }
        if (events.flags.size() != 0) {
            for (i in 0 until events.flags.size()) {
                val flag = events.flagAt(i)
                val eventTime = times.get(flag) as EventMoment
                // Flag 0 swaps the timeline under the session manager's lock. Sessions that are no
                // longer valid for the new timeline, or that finished at this event time, are
                // removed; created ones report their end, clearing the current session first when
                // they were it.
                if (flag == 0) {
                    val sessions = reporter.sessionManager
                    synchronized(sessions) {
                        // The listener is asserted non-null before anything changes, so a null
                        // listener throws here.
                        sessions.listener!!
                        val previousTimeline = sessions.timeline
                        sessions.timeline = eventTime.timeline
                        val iterator = sessions.sessionsById.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next()
                            if (session.isStillValid(previousTimeline, sessions.timeline) && !session.isFinishedAt(eventTime)) {
                                continue
                            }
                            iterator.remove()
                            if (session.isCreated) {
                                if (session.sessionId == sessions.currentSessionId) {
                                    sessions.clearCurrent(session)
                                }
                                sessions.listener.onSessionFinished(eventTime, session.sessionId)
                            }
                        }
                        sessions.refreshSessions(eventTime)
                    }
                } else if (flag == 11) {
                    reporter.sessionManager.updateOnDiscontinuity(eventTime, reporter.pendingDiscontinuityReason)
                } else {
                    reporter.sessionManager.updateSessions(eventTime)
                }
            }
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The timeline update, like the DRM type below, is reported only while a metrics
            // builder exists.
            if (events.flags.get(0)) {
                val eventTime = times.get(0) as EventMoment
                if (reporter.metricsBuilder != null) {
                    reporter.onTimelineUpdate(eventTime.timeline, eventTime.periodId)
                }
            }
            if (events.flags.get(2) && reporter.metricsBuilder != null) {
                // First DRM data of a selected track, if any.
                val groups = playerCore.getCurrentTracks().groups.listIterator(0)
                var drmData: DrmData? = null
                search@ while (groups.hasNext()) {
                    val group = groups.next()
                    for (i in 0 until group.length) {
                        if (group.trackSelected[i]) {
                            drmData = group.mediaGroup.formats[i].drmInitData
                            if (drmData != null) {
                                break@search
                            }
                        }
                    }
                }
                if (drmData != null) {
                    val builder = reporter.metricsBuilder as PlaybackMetrics.Builder
                    var drmType = 1
                    // The first scheme that matches one of the three known UUIDs decides the type;
                    // when none matches, the type stays 1.
                    for (i in 0 until drmData.schemeCount) {
                        val uuid = drmData.schemes[i].uuid
                        if (uuid == DrmSchemes.WIDEVINE_UUID) {
                            drmType = 3
                            break
                        } else if (uuid == DrmSchemes.PLAYREADY_UUID) {
                            drmType = 2
                            break
                        } else if (uuid == DrmSchemes.CLEARKEY_UUID) {
                            drmType = 6
                            break
                        }
                    }
                    MetricsApi.setDrmType(builder, drmType)
                }
            }
            if (events.flags.get(1011)) {
                // Flag 1011 only increments a counter here.
                reporter.estimateEventCount++
            }
            // A pending error is turned into a code and sub-code, sent through the executor, then
            // cleared and marked as pending report, so each error is reported once.
            val error = reporter.pendingError
            if (error != null) {
                // afterIoError is read only for content-type and parse causes, where it chooses 10
                // over 11.
                val afterIoError = reporter.lastIoErrorKind == 4
                val code = error.errorCode
                // Error code and sub-code reported for the pending player error.
                val errorInfo: ErrorInfo = if (code == 1001) {
                    ErrorInfo(20, 0)
                } else {
                    var rendererError = false
                    var formatSupport = 0
                    if (error is RendererError) {
                        rendererError = error.kind == 1
                        formatSupport = error.formatSupport
                    }
                    val cause = error.cause!!
                    if (cause is IOException) {
                        // IO causes are tried in order: HTTP status, which keeps the response code
                        // as sub-code (a 404 gives 5 and 404), then content-type or parse, then
                        // the remaining cases.
                        if (cause is HttpStatusError) {
                            ErrorInfo(5, cause.responseCode)
                        } else if (cause !is ContentTypeError && cause !is ParseError) {
                            val isHttpError = cause is HttpError
                            if (!isHttpError && cause !is UdpError) {
                                if (code == 1002) {
                                    ErrorInfo(21, 0)
                                } else if (cause is DrmSessionError) {
                                    val drmCause = cause.cause!!
                                    if (drmCause is MediaDrm.MediaDrmStateException) {
                                        val subCode = MediaUtil.errorCodeFromDiagnostics(drmCause.diagnosticInfo)
                                        // The category found from the diagnostic info picks the
                                        // code, and the parsed value becomes the sub-code;
                                        // unlisted categories give 27.
                                        val errorCode = when (MediaUtil.drmErrorCategory(subCode)) {
                                            6002 -> 24
                                            6003 -> 28
                                            6004 -> 25
                                            6005 -> 26
                                            else -> 27
                                        }
                                        ErrorInfo(errorCode, subCode)
                                    } else if (drmCause is MediaDrmResetException) {
                                        ErrorInfo(27, 0)
                                    } else if (drmCause is NotProvisionedException) {
                                        ErrorInfo(24, 0)
                                    } else if (drmCause is DeniedByServerException) {
                                        ErrorInfo(29, 0)
                                    } else if (drmCause is KeysExpiredError) {
                                        ErrorInfo(23, 0)
                                    } else if (drmCause is MissingSchemeError) {
                                        ErrorInfo(28, 0)
                                    } else {
                                        ErrorInfo(30, 0)
                                    }
                                } else if (cause is FileError && cause.cause is FileNotFoundException) {
                                    val rootCause = cause.cause!!.cause
                                    // A file-not-found whose root cause is an errno of EACCES
                                    // gives 32; any other gives 31.
                                    if (rootCause is ErrnoException && rootCause.errno == OsConstants.EACCES) {
                                        ErrorInfo(32, 0)
                                    } else {
                                        ErrorInfo(31, 0)
                                    }
                                } else {
                                    ErrorInfo(9, 0)
                                }
                            } else if (NetworkTypeWatcher.getInstance(reporter.context).getNetworkType() == 1) {
                                ErrorInfo(3, 0)
                            } else {
                                val networkCause = cause.cause
                                if (networkCause is UnknownHostException) {
                                    ErrorInfo(6, 0)
                                } else if (networkCause is SocketTimeoutException) {
                                    ErrorInfo(7, 0)
                                } else if (isHttpError && (cause as HttpError).kind == 1) {
                                    ErrorInfo(4, 0)
                                } else {
                                    ErrorInfo(8, 0)
                                }
                            }
                        } else {
                            ErrorInfo(if (afterIoError) 10 else 11, 0)
                        }
                    } else if (rendererError && (formatSupport == 0 || formatSupport == 1)) {
                        ErrorInfo(35, 0)
                    } else if (rendererError && formatSupport == 3) {
                        ErrorInfo(15, 0)
                    } else if (rendererError && formatSupport == 2) {
                        ErrorInfo(23, 0)
                    } else if (cause is DecoderInitError) {
                        val subCode = MediaUtil.errorCodeFromDiagnostics(cause.diagnosticInfo)
                        ErrorInfo(13, subCode)
                    } else if (cause is DecoderError) {
                        ErrorInfo(14, cause.errorCode)
                    } else if (cause is OutOfMemoryError) {
                        ErrorInfo(14, 0)
                    } else if (cause is AudioInitError) {
                        ErrorInfo(17, cause.errorCode)
                    } else if (cause is AudioWriteError) {
                        ErrorInfo(18, cause.errorCode)
                    } else if (cause is MediaCodec.CryptoException) {
                        val cryptoError = cause.errorCode
                        // Crypto exceptions use the same category mapping as the DRM state case,
                        // with the raw error code as sub-code.
                        val errorCode = when (MediaUtil.drmErrorCategory(cryptoError)) {
                            6002 -> 24
                            6003 -> 28
                            6004 -> 25
                            6005 -> 26
                            else -> 27
                        }
                        ErrorInfo(errorCode, cryptoError)
                    } else {
                        ErrorInfo(22, 0)
                    }
                }
                // Every event sent here stamps its time as elapsed realtime minus the reporter's
                // start time.
                val errorEvent = MetricsApiCompat.newErrorEventBuilder()
                    .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs)
                    .setErrorCode(errorInfo.code)
                    .setSubErrorCode(errorInfo.subCode)
                    .setException(error)
                    .build()
                reporter.executor.execute(QueuedAction(18, reporter, errorEvent))
                reporter.reportPending = true
                reporter.pendingError = null
            }
            // Formats of track types that are no longer selected are cleared only when at least
            // one type is still selected.
            if (events.flags.get(2)) {
                // Clear the formats of track types that are no longer selected.
                val tracks = playerCore.getCurrentTracks()
                val hasVideo = tracks.isTypeSelected(2)
                val hasAudio = tracks.isTypeSelected(1)
                val hasText = tracks.isTypeSelected(3)
                if (hasVideo || hasAudio || hasText) {
                    if (!hasVideo && reporter.videoFormat != null) {
                        reporter.videoFormat = null
                        reporter.reportFormatChange(1, elapsedRealtime, null)
                    }
                    if (!hasAudio && reporter.audioFormat != null) {
                        reporter.audioFormat = null
                        reporter.reportFormatChange(0, elapsedRealtime, null)
                    }
                    if (!hasText && reporter.textFormat != null) {
                        reporter.textFormat = null
                        reporter.reportFormatChange(2, elapsedRealtime, null)
                    }
                }
            }
            // A pending video format is applied only once its height is known (not -1); otherwise
            // it stays pending for a later pass.
            if (reporter.isPendingValid(reporter.pendingVideoFormat)) {
                val format = reporter.pendingVideoFormat.format as TrackFormat
                if (format.height != -1) {
                    if (reporter.videoFormat != format) {
                        reporter.videoFormat = format
                        reporter.reportFormatChange(1, elapsedRealtime, format)
                    }
                    reporter.pendingVideoFormat = null
                }
            }
            // Audio and text formats are applied with no such check, and their pending slots are
            // always cleared once valid.
            if (reporter.isPendingValid(reporter.pendingAudioFormat)) {
                val format = reporter.pendingAudioFormat.format as TrackFormat
                if (reporter.audioFormat != format) {
                    reporter.audioFormat = format
                    reporter.reportFormatChange(0, elapsedRealtime, format)
                }
                reporter.pendingAudioFormat = null
            }
            if (reporter.isPendingValid(reporter.pendingTextFormat)) {
                val format = reporter.pendingTextFormat.format as TrackFormat
                if (reporter.textFormat != format) {
                    reporter.textFormat = format
                    reporter.reportFormatChange(2, elapsedRealtime, format)
                }
                reporter.pendingTextFormat = null
            }
            // Maps the watcher's network type to the reported value; unlisted values give 1, and
            // an event is sent only when the value changes.
            val networkType = when (NetworkTypeWatcher.getInstance(reporter.context).getNetworkType()) {
                0 -> 0
                1 -> 9
                2 -> 2
                3 -> 4
                4 -> 5
                5 -> 6
                7 -> 3
                9 -> 8
                10 -> 7
                else -> 1
            }
            if (networkType != reporter.networkType) {
                reporter.networkType = networkType
                val networkEvent = MetricsApi.newNetworkEventBuilder()
                    .setNetworkType(networkType)
                    .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs)
                    .build()
                reporter.executor.execute(QueuedAction(17, reporter, networkEvent))
            }
            // The seeking flag lasts only while the player state is 2.
            if (playerCore.getPlaybackState() != 2) {
                reporter.isSeeking = false
            }
            playerCore.verifyThread()
            // A fatal error is set only when the player has an error and flag 10 is present, and
            // it is cleared as soon as the player has none.
            if (playerCore.playbackInfo.playbackError == null) {
                reporter.hasFatalError = false
            } else if (events.flags.get(10)) {
                reporter.hasFatalError = true
            }
            // Reported state derived from the player state.
            val playbackState = playerCore.getPlaybackState()
            val newState = if (reporter.isSeeking) {
                5
            } else if (reporter.hasFatalError) {
                13
            } else if (playbackState == 4) {
                11
            } else if (playbackState == 2) {
                val current = reporter.playbackState
                // In state 2, a reported state of 0, 2 or 12 stays 2; from any other reported
                // state the play-when-ready and suppression checks decide.
                if (current != 0 && current != 2 && current != 12) {
                    if (!playerCore.getPlayWhenReady()) {
                        7
                    } else {
                        playerCore.verifyThread()
                        if (playerCore.playbackInfo.suppressionReason != 0) 10 else 6
                    }
                } else {
                    2
                }
            } else if (playbackState == 3) {
                if (playerCore.getPlayWhenReady()) {
                    playerCore.verifyThread()
                    if (playerCore.playbackInfo.suppressionReason != 0) 9 else 3
                } else {
                    4
                }
            } else if (playbackState == 1 && reporter.playbackState != 0) {
                12
            } else {
                reporter.playbackState
            }
            // A state event is sent only when the derived state differs from the one last
            // reported.
            if (reporter.playbackState != newState) {
                reporter.playbackState = newState
                reporter.reportPending = true
                val stateEvent = MetricsApiCompat.newStateEventBuilder()
                    .setState(reporter.playbackState)
                    .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs)
                    .build()
                reporter.executor.execute(QueuedAction(20, reporter, stateEvent))
            }
            // Flag 1028 releases sessions at the end of the pass, after all reporting.
            if (events.flags.get(1028)) {
                val sessions = reporter.sessionManager
                val eventTime = times.get(1028) as EventMoment
                sessions.releaseSessions(eventTime)
            }
        }
    }

    /**
     * Each listed kind calls the static `m` of its class with `first` as that class and `second`
     * as bad; any other kind goes to bac.
     */
    override fun call(): Any? = when (kind) {
        2 -> com.huawei.hms.maps.provider.client.customlayer.baa.m(first as com.huawei.hms.maps.provider.client.customlayer.baa, second as bad)
        5 -> com.huawei.hms.maps.provider.client.customstyle.baa.m(first as com.huawei.hms.maps.provider.client.customstyle.baa, second as bad)
        6 -> com.huawei.hms.maps.provider.client.layerstyle.baa.m(first as com.huawei.hms.maps.provider.client.layerstyle.baa, second as bad)
        11 -> IncidentDetailClient.m(first as IncidentDetailClient, second as bad)
        12 -> TrafficCountryClient.m(first as TrafficCountryClient, second as bad)
        13 -> com.huawei.hms.maps.foundation.client.sysparam.baa.m(first as com.huawei.hms.maps.foundation.client.sysparam.baa, second as bad)
        14 -> com.huawei.hms.maps.provider.client.brandstyle.baa.m(first as com.huawei.hms.maps.provider.client.brandstyle.baa, second as bad)
        15 -> com.huawei.hms.maps.provider.client.dataversion.baa.m(first as com.huawei.hms.maps.provider.client.dataversion.baa, second as bad)
        16 -> com.huawei.hms.maps.provider.client.mapstyle.baa.m(first as com.huawei.hms.maps.provider.client.mapstyle.baa, second as bad)
        17 -> com.huawei.hms.maps.provider.client.tile.baa.m(first as com.huawei.hms.maps.provider.client.tile.baa, second as bad)
        else -> bac.m(first as bac, second as bad)
    }

    /**
     * Kind 24 deletes the event ids in `second`; every other kind records dropped-event counts per
     * key in `second`.
     */
    override fun execute(): Any? {
        when (kind) {
            24 -> {
                val store = (first as EventUploader).eventStore as EventStore
                @Suppress("UNCHECKED_CAST")
                val ids = second as Iterable<Long>
                // An empty id collection runs no statement.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    store.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val uploader = first as EventUploader
                for (entry in (second as HashMap<*, *>).entries) {
                    // Each map value is read as an Int count and recorded with the same drop
                    // reason under its string key.
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (uploader.healthStore as EventStore).recordDroppedEvent(count, reason, key)
                }
                return null
            }
        }
    }

    /**
     * Kind 4 resumes the waiting continuation with the codec result, and only while it is still
     * active; every other kind records a pending format for the reporter.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            4 -> {
                val pending = value as PendingResume
                val result = second as CodecResult
                val continuation = pending.continuation
                if (continuation.isStillActive()) {
                    continuation.resumeWith(ResultWrapper.success(result))
                }
            }
            else -> {
                val reporter = value as MetricsReporter
                val eventTime = first as EventMoment
                val periodId = eventTime.periodId
                // Without a period id nothing is recorded; with one, the load data must carry a
                // format, or the assertion throws.
                if (periodId != null) {
                    val loadData = second as LoadData
                    val format = loadData.format!!
                    val sessionId = reporter.sessionManager.getSessionId(eventTime.timeline, periodId)
                    val pendingFormat = PendingFormat(format, sessionId)
                    // Track types 0 and 2 both fill the video slot; types other than 0 to 3 are
                    // ignored.
                    when (loadData.trackType) {
                        0, 2 -> reporter.pendingVideoFormat = pendingFormat
                        1 -> reporter.pendingAudioFormat = pendingFormat
                        3 -> reporter.pendingTextFormat = pendingFormat
                    }
                }
            }
        }
    }

    /**
     * Cancels the signal in `first` before running the action in `second`.
     */
    override fun onCancel() {
        (first as SignalHandle).cancel()
        (second as androidx.fragment.app.i_2).run()
    }

    /**
     * Kind 19 passes `second` as a Map to bal; any other kind passes it as a List to baq.
     */
    override fun reportTileIds() {
        when (kind) {
            19 -> bal.a(first as bal, second as Map<*, *>)
            else -> baq.a(first as baq, second as List<*>)
        }
    }
}
