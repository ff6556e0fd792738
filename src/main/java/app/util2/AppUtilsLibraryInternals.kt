/*
 * Gathers helpers on AppUtils and View for several jobs: building an ActionParams map from
 * key/value pairs, recoloring a view's background, reading a tagged color, splitting a
 * SegmentTable into Segment objects for a time range, mapping a media type to a MIME filter,
 * linking a future with its completer, and reading a finished ListenableFuture. The two segment
 * helpers work together. emitRangeSegments finds the first index for the range and hands each
 * index to emitSegment. emitSegment turns one table row into a Segment that ends at the next row's
 * time. tintBackgroundColor passes clearChildTagLists as the corner-update callback of the
 * drawable it builds.
 */
package app.util2

// Members of AppUtils that are decompiled library internals (androidx concurrent-futures, Guava, media3 subtitle segments, PickVisualMedia types, a pooling-container release walk with the view background tint built on it, WorkManager data pairs). Nothing of the app that compiles calls them and the library classes they were written against are not in the tree, so this file stays on excluded-sources.txt.

import android.app.AppOpsManager
import android.app.AppOpsManager.MODE_ALLOWED
import android.app.AppOpsManager.MODE_IGNORED
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.concurrent.futures.l_2
import androidx.concurrent.futures.m_2
import androidx.concurrent.futures.o_2
import androidx.concurrent.futures.q_2
import androidx.core.view.allViews
import app.AppBootstrap
import app.backup.BackupStepException
import app.backup.LocalBackupManifest
import app.backup.LocalBackupPayload
import app.backup.runOrWrap
import app.callback.Consumer2
import androidx.core.content.ContextCompat
import app.compat.OpPackageCompat
import app.content.AssetRef
import app.content.EmmoContent
import app.diary.ui.BlendMode
import app.error.ExhaustiveException
import app.holder.ListenerHolder
import app.media.AnyMedia
import app.media.ImageMedia
import app.media.MediaType
import app.media.VideoMedia
import app.timeline.Range
import app.timeline.Segment
import app.timeline.SegmentTable
import app.ui.ViewBackgroundDrawable
import app.util.key.ActionParams
import app.util.key.KeyValuePair
import com.google.common.base.Preconditions.checkState
import com.google.common.util.concurrent.ListenableFuture
import com.huawei.hms.locationSdk.A_2
import emmo.diary.app.R
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.Calendar
import java.util.Objects
import java.util.concurrent.CancellationException

/**
 * Each pair is put into the map in order, so a later pair wins on a repeated key: (a,1) followed
 * by (a,2) leaves a mapped to 2.
 */
fun AppUtils.Companion.pairsToMap(vararg pairs: KeyValuePair): ActionParams {
    return ActionParams(mutableMapOf(*pairs.map { it.key to it.value }.toTypedArray()))
}

fun View.clearChildTagLists() {
    // allViews yields the view itself and every descendant, so each of them ends up with a
    // ListenerHolder stored under the same tag id.
    for (child in allViews) {
        var holder = child.getTag(2131363489) as ListenerHolder?
        if (holder == null) {
            holder = ListenerHolder()
            child.setTag(2131363489, holder)
        }
        val listeners = holder.listeners
        // lastIndex is -1 for an empty list, so the walk goes on to the next view only when the
        // holder is empty.
        val last = listeners.lastIndex
        // Fails as soon as any listener is registered
        if (-1 < last) {
            throw A_2.e(last, listeners)
        }
    }
}

/**
 * Only a GradientDrawable background serves as the shape source. Any other background is treated
 * as absent, and the new drawable falls back to a rectangle with zero radius.
 */
fun View.tintBackgroundColor(color: Int) {
    val source =
        background as? GradientDrawable
    // Below Android Q, the existing GradientDrawable is mutated before setColor so that drawables
    // sharing its constant state keep their color. The tint list is cleared so it cannot override
    // the new color.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        backgroundTintList = null
        background = (source?.mutate() as? GradientDrawable ?: GradientDrawable()).apply {
            setColor(color)
        }
        return
    }
    val drawable = ViewBackgroundDrawable(
        view = this,
        initialColor = color,
        radius = source?.cornerRadius ?: 0f,
        updateCorner = { clearChildTagLists() }
    ).apply {
        shape = source?.shape ?: GradientDrawable.RECTANGLE
        if (source != null) {
            // cornerRadii is read inside a try because a NullPointerException from the getter
            // counts as having no per-corner radii, which leaves the single radius passed above.
            val radii = try {
                source.cornerRadii
            } catch (e: NullPointerException) {
                null
            }
            if (radii != null) {
                setCornerRadii(radii)
            }
        }
    }
    (background as? ViewBackgroundDrawable)?.releaseRenderNode()
    backgroundTintList = null
    background = drawable
}

/**
 * An Int stored under the color tag wins. Otherwise one of two color resources is resolved: the
 * first when the icon tag holds Boolean true, and the second for any other tag value, including
 * none.
 */
val View.taggedColor: Int
    get() {
        return getTag(R.id.app_settings_color) as? Int ?: ContextCompat.getColor(
            context, if (getTag(R.id.app_settings_icon) as? Boolean == true) {
                2131099677
            } else {
                2131099684
            }
        )
    }

/**
 * Emits the row at index as a Segment that runs from its time up to the next row's time; with
 * times 0, 100 and 250, index 1 gives start 100 and size 150. Rows with no entries or a
 * non-positive length are skipped. A non-empty last row throws because it has no end time.
 */
fun AppUtils.Companion.emitSegment(table: SegmentTable, index: Int, emit: Consumer2<Segment>) {
    val time = table.timeAt(index)
    val entries = table.entriesAt(time)
    if (entries.isNotEmpty()) {
        if (index == table.count() - 1) {
            throw IllegalStateException()
        }
        val endTime = table.timeAt(index + 1)
        val size = endTime - table.timeAt(index)
        if (size > 0) {
            emit.accept(Segment(entries, time, size))
        }
    }
}

fun AppUtils.Companion.emitRangeSegments(
    table: SegmentTable,
    range: Range,
    emit: Consumer2<Segment>
) {
    // The start index is 0 for an unset start; otherwise it is the indexAfter result, with -1
    // meaning past the end. It steps back one when the previous row begins exactly at the start:
    // with times 0, 100 and 250, start 100 and an indexAfter result of 2, the index becomes 1.
    val startIndex = with(table) {
        if (range.startTime == TIME_UNSET) return@with 0
        var found = table.indexAfter(range.startTime)
        if (found == -1) found = table.count()
        if (found > 0 && table.timeAt(found - 1) == range.startTime) found -= 1
        return@with found
    }

    var clippedBeforeStart = false
    // When the start falls inside a row, the part from the start up to the next row's time is
    // emitted first, and the row is marked as clipped. With rows at 100 and 250, start 150 gives
    // Segment(entries, 150, 100).
    if (range.startTime != TIME_UNSET && startIndex < table.count()) {
        val entries = table.entriesAt(range.startTime)
        val originStart = table.timeAt(startIndex)
        if (entries.isNotEmpty() && range.startTime < originStart) {
            clippedBeforeStart = true
            emit.accept(Segment(entries, range.startTime, originStart - range.startTime))
        }
    }

    for (index in startIndex until table.count()) {
        emitSegment(table, index, emit)
    }

    // includeEarlier wraps around to the rows before the start. A clipped row is left out of the
    // loop and emitted last, as only its part before the start. In the example above, row 0 is
    // emitted and then Segment(entries, 100, 50).
    if (range.includeEarlier) {
        val boundary = if (clippedBeforeStart) startIndex - 1 else startIndex
        for (index in 0 until boundary) {
            emitSegment(table, index, emit)
        }
        if (clippedBeforeStart) {
            val originTime = table.timeAt(boundary)
            val entries = table.entriesAt(range.startTime)
            emit.accept(Segment(entries, table.timeAt(boundary), range.startTime - originTime))
        }
    }
}

/**
 * AnyMedia maps to null, and a MediaType of any other class throws ExhaustiveException.
 */
fun AppUtils.Companion.mimeTypeOf(type: MediaType): String? {
    return when (type) {
        is ImageMedia -> "image/*"
        is VideoMedia -> "video/*"
        is AnyMedia -> null
        else -> throw ExhaustiveException(false)
    }
}

/**
 * The completer and future are linked both ways before the resolver runs. completer.b holds the
 * future, and completer.a starts as the resolver's class; it is replaced by the tag from
 * attachCompleter when that tag is non-null. An exception from attachCompleter is stored on
 * future.c rather than thrown, so the future is returned either way.
 */
fun AppUtils.Companion.createFuture(resolver: m_2): o_2 {
    val completer = l_2()
    completer.c = q_2()
    val future = o_2(completer)
    completer.b = future
    completer.a = resolver.javaClass
    try {
        val tag = resolver.attachCompleter(completer)
        if (tag != null) {
            completer.a = tag
            return future
        }
    } catch (e: Exception) {
        future.c.setException(e)
    }
    return future
}

/**
 * The future must already be done, or checkState throws IllegalStateException. An
 * InterruptedException from get makes the loop retry, and finally sets the thread's interrupt flag
 * again so the interruption is not lost. Other exceptions from get pass through.
 */
fun <A> AppUtils.Companion.getUninterruptibly(future: ListenableFuture<A>): A {
    checkState(future.isDone, "Future was expected to be done: %s", future)
    var interrupted = false
    try {
        while (true) {
            return try {
                future.get()
            } catch (ie: InterruptedException) {
                interrupted = true
                continue
            }
        }
    } finally {
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }
}
