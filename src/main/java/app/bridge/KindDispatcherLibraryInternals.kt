/*
 * A single class serves several callback interfaces and picks its behaviour from the integer kind
 * fixed at construction. apply carries the main data paths: kind 4 rebuilds a Cue from a Bundle,
 * and kind 5 flattens a Cue into a Bundle under the same keys kind 4 reads. Other kinds of apply
 * unwrap a duration, map work specs to work infos, read a cue's z-index or wrap a clock. onError
 * and invoke route by kind to logging or to listener calls, while accept and isTagMatch ignore
 * kind. Nothing but kind is held between calls.
 */
package app.bridge

// Members of KindDispatcher that are decompiled library internals (media3 shader error logging, Cue bundling,
// metadata tag matching, player and analytics listeners, WorkManager WorkSpec to WorkInfo mapping, an HMS maps
// cache switch). Nothing of the app constructs the kinds that reach them and the library classes they were
// written against are not in the tree, so this file stays on excluded-sources.txt.

import app.ui.listeners2.GridSpanAdapter
import adapter.ItemSelectableCallback
import analytics.AnalyticsCollector
import analytics.AnalyticsListener
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.content.Day
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.maps.adv.cache.CacheSwitch
import consumer.ValueConsumer
import effect.ShaderErrorListener
import emmo.diary.app.view.MonthDiaryView
import function.ValueFunction
import mapping.Mapper
import media.MediaEntry
import message.MessageUtil
import metadata.FramePredicate
import player.PlayerListener
import player.ProcessingException
import playback.PlaybackFailure
import playback.PlaybackTimeoutException
import schedule.RunTimeCalculator
import strings.StringUtil
import text.Cue
import text.CustomSpanBundler
import text.HorizontalTextInVerticalContextSpan
import text.RubySpan
import text.TextEmphasisSpan
import text.VoiceSpan
import timing.TimedEntry
import util.Clock
import util.ListenerEvent
import util.MediaUtil
import work.PeriodicityInfo
import work.WorkData
import work.WorkInfo
import work.WorkState
import workspec.WorkSpec
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

/**
 * kind is the only field; onError, apply and invoke each send any unmatched value to their else
 * branch.
 */
class KindDispatcherLibraryInternals(val kind: Int) : ShaderErrorListener, Mapper, ValueFunction, ValueConsumer, FramePredicate, ListenerEvent {
    override fun onError(n: ProcessingException) {
        when (kind) {
            // Kind 15 logs under one tag and message; every other kind logs under the second.
            15 -> MediaUtil.logError("BaseGlShaderProgram", "Exception caught by default BaseGlShaderProgram errorListener.", n)
            else -> MediaUtil.logError("DebugViewShaderProgram", "Exception caught by errorListener.", n)
        }
    }
 
    override fun accept(o: Any?) {
        // The non-null cast throws if o is null or not a Boolean.
        CacheSwitch.update(o as Boolean)
    }
 
    override fun apply(o: Any?): Any? {
        when (kind) {
            // Kind 2 returns the value unchanged apart from the checked cast.
            2 -> return o as MediaEntry
            4 -> {
                val b = o as Bundle
                // When custom span bundles are present, the text is copied into a SpannableString
                // and each span is re-attached at its saved start, end and flags. Without text,
                // the whole block yields null.
                var cs: CharSequence? = b.getCharSequence(Cue.FIELD_TEXT)?.let { text ->
                    val spans = b.getParcelableArrayList<Bundle>(Cue.FIELD_CUSTOM_SPANS)
                    if (spans != null) {
                        val recreatedSequence = SpannableString.valueOf(text)
                        for (spanBundle in spans) {
                            val start = spanBundle.getInt(CustomSpanBundler.FIELD_START)
                            val end = spanBundle.getInt(CustomSpanBundler.FIELD_END)
                            val flags = spanBundle.getInt(CustomSpanBundler.FIELD_FLAGS)
                            // A missing type reads as -1, and any unknown type gives null, so such
                            // spans are skipped rather than failing; codes 1 to 4 match those
                            // written by kind 5.
                            val type = spanBundle.getInt(CustomSpanBundler.FIELD_TYPE, -1)
                            val span = when (type) {
                                // Types 1, 2 and 4 require their params bundle and string fields;
                                // a missing one throws through !!.
                                1 -> { val d = spanBundle.getBundle(CustomSpanBundler.FIELD_PARAMS)!!; RubySpan(d.getString(RubySpan.FIELD_TEXT)!!, d.getInt(RubySpan.FIELD_POSITION)) }
                                2 -> { val d = spanBundle.getBundle(CustomSpanBundler.FIELD_PARAMS)!!; TextEmphasisSpan(d.getInt(TextEmphasisSpan.FIELD_MARK_SHAPE), d.getInt(TextEmphasisSpan.FIELD_MARK_FILL), d.getInt(TextEmphasisSpan.FIELD_POSITION)) }
                                3 -> HorizontalTextInVerticalContextSpan()
                                4 -> { val d = spanBundle.getBundle(CustomSpanBundler.FIELD_PARAMS)!!; VoiceSpan(d.getString(VoiceSpan.FIELD_NAME)!!) }
                                else -> null
                            }
                            span?.let { recreatedSequence.setSpan(it, start, end, flags) }
                        }
                        recreatedSequence
                    } else {
                        text
                    }
                }
                // Both alignments are optional and stay null when absent.
                val ala = b.getSerializable(Cue.FIELD_TEXT_ALIGNMENT) as Layout.Alignment?
                val bla = b.getSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
                // A cue carrying a bitmap has no text.
                var bmp: Bitmap? = b.getParcelable<Bitmap>(Cue.FIELD_BITMAP_PARCELABLE)
                // The parcelled bitmap is preferred; encoded bytes are decoded only when it is
                // absent.
                if (bmp == null) {
                    val bytes = b.getByteArray(Cue.FIELD_BITMAP_BYTES)
                    if (bytes != null) {
                        // The text is cleared whenever bytes are present, whatever decodeByteArray
                        // returns.
                        bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        cs = null
                    }
                } else {
                    cs = null
                }
                // Line and line type are taken only as a pair; if either key is absent, both fall
                // back to -Float.MAX_VALUE and Int.MIN_VALUE, the defaults used for the absent
                // numeric fields here.
                val ltp = if (b.containsKey(Cue.FIELD_LINE) && b.containsKey(Cue.FIELD_LINE_TYPE)) Pair(b.getFloat(Cue.FIELD_LINE), b.getInt(Cue.FIELD_LINE_TYPE)) else Pair(-Float.MAX_VALUE, Int.MIN_VALUE)
                val lit = if (b.containsKey(Cue.FIELD_LINE_ANCHOR)) b.getInt(Cue.FIELD_LINE_ANCHOR) else Int.MIN_VALUE
                val lin = if (b.containsKey(Cue.FIELD_POSITION)) b.getFloat(Cue.FIELD_POSITION) else -Float.MAX_VALUE
                val lp = if (b.containsKey(Cue.FIELD_POSITION_ANCHOR)) b.getInt(Cue.FIELD_POSITION_ANCHOR) else Int.MIN_VALUE
                // Text size and its type also come as a pair.
                val tp = if (b.containsKey(Cue.FIELD_TEXT_SIZE) && b.containsKey(Cue.FIELD_TEXT_SIZE_TYPE)) Pair(b.getFloat(Cue.FIELD_TEXT_SIZE), b.getInt(Cue.FIELD_TEXT_SIZE_TYPE)) else Pair(-Float.MAX_VALUE, Int.MIN_VALUE)
                val tsi = if (b.containsKey(Cue.FIELD_SIZE)) b.getFloat(Cue.FIELD_SIZE) else -Float.MAX_VALUE
                val tsf = if (b.containsKey(Cue.FIELD_BITMAP_HEIGHT)) b.getFloat(Cue.FIELD_BITMAP_HEIGHT) else -Float.MAX_VALUE
                val hasWindowColor = b.containsKey(Cue.FIELD_WINDOW_COLOR)
                // Window colour defaults to Color.BLACK when absent.
                val cb = if (hasWindowColor) b.getInt(Cue.FIELD_WINDOW_COLOR) else Color.BLACK
                // The flag counts only when the colour key is also present, e.g. a true flag with
                // no colour gives false.
                val hof = b.getBoolean(Cue.FIELD_WINDOW_COLOR_SET, false) && hasWindowColor
                val texti = if (b.containsKey(Cue.FIELD_VERTICAL_TYPE)) b.getInt(Cue.FIELD_VERTICAL_TYPE) else Int.MIN_VALUE
                // Shear and z-index default to 0, not to the minimum markers.
                val lsv = if (b.containsKey(Cue.FIELD_SHEAR_DEGREES)) b.getFloat(Cue.FIELD_SHEAR_DEGREES) else 0f
                val sp = if (b.containsKey(Cue.FIELD_Z_INDEX)) b.getInt(Cue.FIELD_Z_INDEX) else 0
                // Argument order matters: tp.second (size type) precedes tp.first (size), unlike
                // the order used for the line pair.
                return Cue(cs, ala, bla, bmp, ltp.first, ltp.second, lit, lin, lp, tp.second, tp.first, tsi, tsf, hof, cb, texti, lsv, sp)
            }
            5 -> {
                val b = o as Cue
                val b2 = Bundle()
                // Spans are bundled only when the text exists and is Spanned; plain text is stored
                // alone.
                if (b.text != null) {
                    b2.putCharSequence(Cue.FIELD_TEXT, b.text)
                    if (b.text is Spanned) {
                        val sp = b.text as Spanned
                        val sl = ArrayList<Bundle>()
                        // Each known span class gets the type code kind 4 reads back (1 ruby, 2
                        // emphasis, 3 horizontal-in-vertical, 4 voice); spans of any other class
                        // are not written.
                        sp.getSpans(0, sp.length, RubySpan::class.java).forEach { type ->
                            sl.add(CustomSpanBundler.bundleSpan(sp, type, 1, Bundle().apply { putString(RubySpan.FIELD_TEXT, type.text); putInt(RubySpan.FIELD_POSITION, type.position) }))
                        }
                        sp.getSpans(0, sp.length, TextEmphasisSpan::class.java).forEach { type ->
                            sl.add(CustomSpanBundler.bundleSpan(sp, type, 2, Bundle().apply { putInt(TextEmphasisSpan.FIELD_MARK_SHAPE, type.markShape); putInt(TextEmphasisSpan.FIELD_MARK_FILL, type.markFill); putInt(TextEmphasisSpan.FIELD_POSITION, type.position) }))
                        }
                        sp.getSpans(0, sp.length, HorizontalTextInVerticalContextSpan::class.java).forEach { type ->
                            sl.add(CustomSpanBundler.bundleSpan(sp, type, 3, null))
                        }
                        sp.getSpans(0, sp.length, VoiceSpan::class.java).forEach { type ->
                            sl.add(CustomSpanBundler.bundleSpan(sp, type, 4, Bundle().apply { putString(VoiceSpan.FIELD_NAME, type.name) }))
                        }
                        // The list key is written only when at least one span was collected, so
                        // kind 4 then keeps the text as is.
                        if (!sl.isEmpty()) b2.putParcelableArrayList(Cue.FIELD_CUSTOM_SPANS, sl)
                    }
                }
                b2.putSerializable(Cue.FIELD_TEXT_ALIGNMENT, b.textAlignment)
                b2.putSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT, b.multiRowAlignment)
                // Every numeric field is written unconditionally, so a bundle from here has each
                // key kind 4 tests with containsKey, e.g. an unset window colour is still stored,
                // with its flag false.
                b2.putFloat(Cue.FIELD_LINE, b.line)
                b2.putInt(Cue.FIELD_LINE_TYPE, b.lineType)
                b2.putInt(Cue.FIELD_LINE_ANCHOR, b.lineAnchor)
                b2.putFloat(Cue.FIELD_POSITION, b.position)
                b2.putInt(Cue.FIELD_POSITION_ANCHOR, b.positionAnchor)
                b2.putInt(Cue.FIELD_TEXT_SIZE_TYPE, b.textSizeType)
                b2.putFloat(Cue.FIELD_TEXT_SIZE, b.textSize)
                b2.putFloat(Cue.FIELD_SIZE, b.size)
                b2.putFloat(Cue.FIELD_BITMAP_HEIGHT, b.bitmapHeight)
                b2.putBoolean(Cue.FIELD_WINDOW_COLOR_SET, b.windowColorSet)
                b2.putInt(Cue.FIELD_WINDOW_COLOR, b.windowColor)
                b2.putInt(Cue.FIELD_VERTICAL_TYPE, b.verticalType)
                b2.putFloat(Cue.FIELD_SHEAR_DEGREES, b.shearDegrees)
                b2.putInt(Cue.FIELD_Z_INDEX, b.zIndex)
                // The bitmap is written as PNG bytes under the bytes key, which kind 4 decodes;
                // checkState fails if compress returns false.
                if (b.bitmap != null) b2.putByteArray(Cue.FIELD_BITMAP_BYTES, ByteArrayOutputStream().also { s ->
                    MediaUtil.checkState(requireNotNull(b.bitmap).compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, s))
                }.toByteArray())
                return b2
            }
            else -> {
                return when(kind) {
                    // A duration equal to -9223372036854775807 is returned as 0; any other value
                    // passes through.
                    6 -> (o as TimedEntry).durationUs.let { if (it == -9223372036854775807L) 0L else it }
                    // A null list maps to null. Each spec becomes a WorkInfo whose UUID is parsed
                    // from its string id and whose tags are copied into a new HashSet. Only the
                    // first progress entry is used, or WorkData.EMPTY when there is none. A
                    // PeriodicityInfo is attached only for a non-zero interval. The next run time
                    // is computed only for ENQUEUED specs, and others get Long.MAX_VALUE.
                    7 -> (o as List<WorkSpec>?)?.map { i ->
                        WorkInfo(
                            UUID.fromString(i.id), i.state, HashSet(i.tags), i.output,
                            if (i.progress.isNotEmpty()) i.progress[0] as WorkData else WorkData.EMPTY,
                            i.runAttemptCount, i.generation, i.constraints, i.initialDelay, if (i.intervalDuration != 0L) PeriodicityInfo(i.intervalDuration, i.flexDuration) else null,
                            if (i.state == WorkState.ENQUEUED) RunTimeCalculator.nextRunTime(i.state == WorkState.ENQUEUED && i.runAttemptCount > 0, i.runAttemptCount, i.backoffPolicy, i.backoffDelayDuration, i.lastEnqueueTime, i.periodCount, i.intervalDuration != 0L, i.initialDelay, i.flexDuration, i.intervalDuration, i.nextScheduleTimeOverride) else Long.MAX_VALUE,
                            i.stopReason
                        )
                    }
                    // Any kind not listed in apply, e.g. 0, reaches the AnalyticsCollector branch
                    // and needs o to be a Clock.
                    11 -> (o as Cue).zIndex
                    else -> AnalyticsCollector(o as Clock)
                }
            }
        }
    }
 
    /**
     * Ignores kind and matches either of two fixed four-value sequences; the last value may differ
     * when majorVersion is 2. For example, (3, 67, 79, 77, 77) and (2, 67, 79, 77, 0) match, but
     * (3, 67, 79, 77, 0) does not.
     */
    override fun isTagMatch(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean =
        (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) ||
            (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2))
 
    override fun invoke(o: Any?) {
        when(kind) {
            18 -> {
                val listener = o as PlayerListener
                // Kind 18 reports a failure to the listener: a PlaybackTimeoutException wrapped in
                // a PlaybackFailure built from the fixed arguments shown.
                val k = PlaybackTimeoutException(1)
                listener.onPlayerError(PlaybackFailure(2, 1003, k))
            }
            19 -> {
                val listener = o as PlayerListener
                listener.onRefresh()
            }
            else -> o as AnalyticsListener
        }
    }

}
