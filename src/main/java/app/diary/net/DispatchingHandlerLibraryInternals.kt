package app.diary.net

// Members of DispatchingHandler that are decompiled library internals (datatransport CCT upload, coroutine future adapter, InputConnectionCompat content commit, Huawei network/location callbacks, media3 listener events). The app constructs DispatchingHandler only with kinds 11, 15 and 16, so nothing of the app reaches them; the library classes they were written against are not in the tree, so this file stays on excluded-sources.txt.

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.activityresult.ResultCallback
import app.activityresult.ResultData
import app.advert.RewardCallback
import app.advert.RewardCallbacks
import app.base.BaseActivity
import emmo.diary.base.BaseBindingFragment
import app.base.BasePopupView
import app.binding.LongPressItemBinding
import app.compat.api31.ContentInfoBuilder31
import app.compat.view.ContentInfoBuilder
import app.compat.view.InsetsListener
import app.compat.view.LegacyContentInfoBuilder
import app.compat.view.ViewContentReceiver
import app.compat.view.WindowInsetsWrapper
import app.coroutines.DeferredTask
import app.coroutines.TaskHandle
import app.diary.draft.DiaryRepository
import app.ime.ContentCommitListener
import app.input.InputContentInfoImpl
import app.input.InputContentInfoWrapper
import app.media.MediaInfo
import app.media.PlaybackFailure
import app.media.PlaybackObserver
import app.media.PlaybackSnapshot
import app.media.TrackSelectionInfo
import app.media.stats.PlaybackAnalytics
import app.media.stats.SessionStats
import app.media.text.SubtitleCues
import app.media.util.ListenerEvent
import app.media.video.VideoFormatInfo
import app.sync2.ChatViewModel
import app.sync2.ItemListViewModel
import app.sync2.NoticeSettingsState
import app.task.CompletionForwarder
import app.transport.TransportBackend
import app.transport.http.HttpResult
import app.transport.json.BatchResponse
import app.transport.json.LogBatch
import app.transport.log.TransportLog
import app.transport.retry.RequestFunction
import app.ui.PermissionHelper
import app.ui.adapter.ItemAdapter
import app.ui.adapter.ItemLongClickListener
import app.util2.NotificationSettings
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.encoders.EncodingException
import com.huawei.hms.network.embedded.g7_2
import com.huawei.hms.network.embedded.t6_2
import com.huawei.location.gwi.CarGwiFileManager
import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean
import com.huawei.location.lite.common.util.filedownload.IDownloadSupport
import com.huawei.location.vdr.file.yn
import emmo.diary.app.R
import emmo.diary.app.activity.world.WorldFlowerDetailActivity
import emmo.diary.app.activity.world.WorldNotificationSettingActivity
import emmo.diary.app.advert.impl.admob.AdmobFullscreenAdActivity
import emmo.diary.app.view.galretec.ui.PuzzleActivity
import puzzle.OnPieceSelectedListener
import puzzle.PuzzleImageHolder
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

@Throws(IOException::class)
fun DispatchingHandler.sendRequest(request: DiaryRepository): HttpResult {
    val backend = target as TransportBackend
    val logTag = TransportLog.tag("CctTransportBackend")
    val loggable = Log.isLoggable(logTag, 4)
    val url = request.url as URL
    if (loggable) {
        Log.i(logTag, String.format("Making request to: %s", url))
    }
    val connection = url.openConnection() as HttpURLConnection
    // Connect timeout is 30 s. The read timeout comes from the backend.
    connection.connectTimeout = 30000
    connection.readTimeout = backend.readTimeout
    connection.doOutput = true
    // Redirects are not followed here. A 301, 302 or 307 is returned with its Location URL, so
    // the caller can decide whether to resend.
    connection.instanceFollowRedirects = false
    connection.requestMethod = "POST"
    connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
    // The body is gzip-compressed JSON, and the headers must say so.
    connection.setRequestProperty("Content-Encoding", "gzip")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.setRequestProperty("Accept-Encoding", "gzip")
    val apiKey = request.apiKey as String?
    if (apiKey != null) {
        connection.setRequestProperty("X-Goog-Api-Key", apiKey)
    }
    // Only body writing is inside this try. ConnectException and UnknownHostException are
    // IOExceptions, so they must be caught before IOException to map to 500 rather than 400.
    // Failures while reading the response propagate as IOException.
    try {
        connection.outputStream.use { output ->
            GZIPOutputStream(output).use { gzip ->
                backend.dataEncoder.encode(request.payload as LogBatch, BufferedWriter(OutputStreamWriter(gzip)))
            }
        }
    } catch (e: ConnectException) {
        TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
        return HttpResult(500, null, 0L)
    } catch (e: UnknownHostException) {
        TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
        return HttpResult(500, null, 0L)
    } catch (e: EncodingException) {
        TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
        return HttpResult(400, null, 0L)
    } catch (e: IOException) {
        TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
        return HttpResult(400, null, 0L)
    }
    val responseCode = connection.responseCode
    val statusTag = TransportLog.tag("CctTransportBackend")
    if (Log.isLoggable(statusTag, 4)) {
        Log.i(statusTag, String.format("Status Code: %d", responseCode))
    }
    TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
    TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
    // A status that is neither 200 nor a redirect is returned with no URL and no wait time.
    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
        if (responseCode != 200) {
            return HttpResult(responseCode, null, 0L)
        }
        connection.inputStream.use { input ->
            val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(input) else input
            stream.use {
                // Only the wait time from the parsed batch response is kept.
                val waitMillis = BatchResponse.parse(BufferedReader(InputStreamReader(it))).waitMillis
                return HttpResult(responseCode, null, waitMillis)
            }
        }
    }
    val location = connection.getHeaderField("Location")
    return HttpResult(responseCode, URL(location), 0L)
}

fun DispatchingHandler.attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
    val task: TaskHandle = target as DeferredTask
    task.onCompletion(CompletionForwarder(5, completer, task))
    // The returned string is only a label for the future.
    return "Deferred.asListenableFuture"
}

fun DispatchingHandler.commitContentFromIme(info: InputContentInfoWrapper, flags: Int, bundle: Bundle?): Boolean {
    val bundle2: Bundle?
    if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
        try {
            (info.impl as InputContentInfoImpl).requestPermission()
        } catch (e: Exception) {
            Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
            return false
        }
        val parcelable = (info.impl as InputContentInfoImpl).getInfo() as Parcelable
        // The extras are copied, so the caller's bundle is not changed.
        bundle2 = if (bundle == null) Bundle() else Bundle(bundle)
        bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
    } else {
        bundle2 = bundle
    }
    val contentInfo = info.impl as InputContentInfoImpl
    val data = ClipData(contentInfo.description, ClipData.Item(contentInfo.getContentUri()))
    // Source 2 marks the content as coming from the input method. API 31 and above use the
    // platform builder; older versions fill the compat builder fields.
    val builder: ContentInfoBuilder = if (Build.VERSION.SDK_INT >= 31) {
        ContentInfoBuilder31(data, 2)
    } else {
        val legacyBuilder = LegacyContentInfoBuilder()
        legacyBuilder.clip = data
        legacyBuilder.source = 2
        legacyBuilder
    }
    builder.setLinkUri(contentInfo.getLinkUri())
    builder.setExtras(bundle2)
    // True only when the receiver consumed everything, leaving nothing over.
    return ViewContentReceiver.receive(target as AppCompatEditText, builder.build()) == null
}

fun DispatchingHandler.create(t6: t6_2): g7_2 {
    return g7_2.a(target as g7_2, t6)
}

fun DispatchingHandler.invoke(obj: Any) {
    when (kind) {
        0 -> (obj as PlaybackObserver).onSnapshot(target as PlaybackSnapshot)
        1 -> (obj as PlaybackObserver).onTrackSelection(target as TrackSelectionInfo)
        2 -> (obj as PlaybackObserver).onSubtitleCues(target as SubtitleCues)
        3 -> (obj as PlaybackObserver).onSnapshot((target as PlayerHolder).player.snapshot)
        4 -> (obj as PlaybackObserver).onMediaInfo(target as MediaInfo)
        5 -> (obj as PlaybackObserver).onVideoFormat(target as VideoFormatInfo)
        7 -> (obj as SessionStats).failure = target as PlaybackFailure
        // Frame counts add onto the session totals rather than replacing them.
        8 -> {
            val stats = obj as SessionStats
            val counters = target as FrameCounters
            stats.droppedFrames += counters.dropped
            stats.renderedFrames += counters.rendered
        }

        else -> obj as SessionStats
    }
}

fun DispatchingHandler.isSupportDownloadFile(bean: DownLoadFileBean): Boolean {
    return when (kind) {
        17 -> CarGwiFileManager.a(target as CarGwiFileManager, bean)
        else -> yn.a(target as yn, bean)
    }
}

// The media3 analytics listener roles built DispatchingHandler through these two constructors.
fun DispatchingHandler(analytics: PlaybackAnalytics, target: Any, kind: Int) = DispatchingHandler(target, kind)

fun DispatchingHandler(analytics: PlaybackAnalytics, target: Any, l: Long) = DispatchingHandler(target, 9)
