/*
 * Extension members and constructors that give a PrimitiveBuffer one of several roles, where what
 * data and size mean depends on the constructor or caller that filled them. The type-based
 * constructor picks the payload: a growable LongArray for add, addAll and get; an IntArray stack
 * for push, pop and peekOr; an 8-byte ParsableBytes for readVarint; a weak-entry map for
 * registerWeak and purgeStaleEntries; or an interned String table. The Context constructor sets up
 * divider sizing for render. Other members cast data to a pipeline, a codec list, a bottom sheet,
 * a billing bridge or a loading view, so each must only be called on a buffer whose data already
 * holds that type, or the cast throws ClassCastException.
 */
package app.util

// Members of PrimitiveBuffer that are decompiled library internals (media3 transformer input tracking, extractor varint
// reading and codec listing, flexbox divider sizing, material bottom-sheet accessibility command, play-billing override
// call, coil listener, pooled primitive stacks). No app caller reaches them and the library types they were written
// against are not in the tree, so this file stays excluded.

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Collections
import java.lang.ref.WeakReference
import viewutil.ViewUtils
import memory.Loader
import com.alibaba.fastjson.JSON
import app.cache2.WeakEntry
import app.cache2.CacheKey
import android.util.TypedValue
import android.content.Context
import accessibility.CommandArgs
import android.graphics.drawable.Drawable
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.View
import billing.OverrideCallback
import billing.ServiceActions
import billing.ServiceBridge
import coil3.request.SuccessResult
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.internal.play_billing.zzp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import emmo.diary.app.view.PalWorldLoadingView
import extractor.InputSource
import flexlayout.DividerHost
import flexlayout.DividerInfo
import flexlayout.LayoutUtils
import media.ProcessingError
import mediautil.Checks
import mediautil.MediaUtil
import mediautil.ParsableBytes
import pipeline.InputState
import pipeline.ProcessingPipeline
import pipeline.TrackerTask
import pools.CharArrayPools
import pools.PoolLimits
import state.StateHolder
import activityaction.PendingActionRunnable

val PrimitiveBuffer.isReady: Boolean
    get() = true

/**
 * Coil success callback: only when size equals the view's restartCount does it swap the left icon
 * for the bottom frame and restart the animation; any other count leaves the view as it is.
 */
fun PrimitiveBuffer.setSize(result: SuccessResult) {
    val pb = data as PalWorldLoadingView
    val restartCount = pb.restartCount
    if (this.size == restartCount) {
        val binding = pb.binding
        binding.leftIcon.visibility = View.GONE
        binding.bottomFrame.visibility = View.VISIBLE
        pb.restartAnimation()
    }
}

/**
 * The error is not handled here: it is wrapped with the pipeline in a PendingActionRunnable and
 * scheduled on the pipeline's own executor.
 */
fun PrimitiveBuffer.submit(n: ProcessingError) {
    val wrapper = data as ProcessingPipeline
    val r = PendingActionRunnable(7, wrapper, n)
    wrapper.executor.execute(r)
}

/**
 * Loads the codec list lazily on first use, passing size as the MediaCodecList kind, and caches
 * the array in data; later calls index the cached array, so index must be below getCodecCount().
 */
fun PrimitiveBuffer.getCodecInfo(index: Int): MediaCodecInfo {
    if ((data as Array<MediaCodecInfo>?) == null) {
        data = MediaCodecList(/* kind= */ size).codecInfos
    }
    return (data as Array<MediaCodecInfo>)[index]
}

fun PrimitiveBuffer.onRangeChanged(startNote: Int, endNote: Int) {}
fun PrimitiveBuffer.onFrameChanged(frame: Long, add: Boolean) {}

fun PrimitiveBuffer.onScale(value: Float) {
}

/**
 * Amortised append: a full array is first copied into one twice as long (32 slots become 64), so
 * the write at size always lands inside the array.
 */
fun PrimitiveBuffer.add(value: Long) {
    val count = size
    val array = data as LongArray
    if (count == array.size) {
        data = array.copyOf(count * 2)
    }
    (data as LongArray)[size++] = value
}

/**
 * Grows at most once per call, to whichever is larger, double the capacity or the exact need: with
 * capacity 32, size 30 and 40 new values, newSize is 70, which beats 64, so the copy has 70 slots.
 */
fun PrimitiveBuffer.addAll(values: LongArray) {
    val newSize = size + values.size
    val array = data as LongArray
    if (newSize > array.size) {
        data = array.copyOf(Math.max(array.size * 2, newSize))
    }
    System.arraycopy(values, 0, data as LongArray, size, values.size)
    size = newSize
}

/**
 * An explicit divider size stored in data wins. Otherwise the drawable's thickness across the flex
 * direction is used: its height for horizontal layouts, its width for vertical ones.
 */
fun PrimitiveBuffer.render(
    viewportSize: DividerHost,
    result: DividerInfo,
    dividerDrawable: Drawable
): Int {
    val last = data as Int?
    if (last != null) {
        return last
    }
    // -1 is what Drawable reports when it has no intrinsic size; the 1dp pixel value that the
    // Context constructor put in size is then used instead.
    val size = if (LayoutUtils.isHorizontal(result.direction)) dividerDrawable.intrinsicHeight else dividerDrawable.intrinsicWidth
    return if (size == -1) this.size else size
}

fun PrimitiveBuffer.hasFeature(
    feature: String,
    mimeType: String,
    capabilities: MediaCodecInfo.CodecCapabilities
) =
    capabilities.isFeatureSupported(feature)

fun PrimitiveBuffer.onReset() {
}

fun PrimitiveBuffer.onFinish() {
}

fun PrimitiveBuffer.isRequired(name: String, capabilities: MediaCodecInfo.CodecCapabilities) =
    capabilities.isFeatureRequired(name)

/**
 * Accessibility command: moves the bottom sheet to the state held in size and returns true to
 * report the action as handled.
 */
fun PrimitiveBuffer.perform(view: View, arguments: CommandArgs?): Boolean {
    val behavior = data as BottomSheetBehavior<*>
    behavior.state = size
    return true
}

/**
 * Checks the range against size rather than the array length, so the spare capacity past the last
 * add is never read.
 */
fun PrimitiveBuffer.get(index: Int): Long {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("Invalid index $index, size is $size")
    }
    return (data as LongArray)[index]
}

/**
 * Marks the input numbered size as ended, then decides under the tracker's lock whether the stream
 * is finished or a waiting input should be serviced.
 */
fun PrimitiveBuffer.markDone() {
    val wrapper = data as ProcessingPipeline
    val index = size
    val tracker = wrapper.inputTracker
    synchronized(tracker) {
        // The index must be a known input and a primary input must be set; otherwise checkState
        // throws before any state changes.
        Checks.checkState(MediaUtil.contains(tracker.inputs, index))
        val primary = tracker.primaryIndex
        var allEnded = false
        Checks.checkState(primary != -1)
        (tracker.inputs.get(index) as InputState).ended = true
        // allEnded becomes true only if the scan reaches the end with no input still running; the
        // first unfinished input stops it as false.
        var i = 0
        while (true) {
            if (i >= tracker.inputs.size()) {
                allEnded = true
                break
            }
            if (!(tracker.inputs.valueAt(i) as InputState).ended) {
                break
            }
            i++
        }
        tracker.allInputsEnded = allEnded
        // An empty primary queue first moves the primary role on if this input held it. Only then,
        // if every input has ended, is end of stream signalled, and the early return skips the
        // posting below.
        if ((tracker.inputs.get(tracker.primaryIndex) as InputState).frames.isEmpty()) {
            if (index == tracker.primaryIndex) {
                tracker.selectNextPrimary()
            }
            if (allEnded) {
                tracker.listener.signalEndOfStream()
                return
            }
        }
        // Reads primaryIndex again, after any reselection above. A non-primary input whose queue
        // just reached one frame gets a TrackerTask posted to the tracker's handler.
        if (index != tracker.primaryIndex && (tracker.inputs.get(index) as InputState).frames.size == 1) {
            tracker.handler.post(TrackerTask(tracker, 1), true)
        }
    }
}

/**
 * True once data holds any StateHolder, null meaning detached.
 */
fun PrimitiveBuffer.isAttached(): Boolean = (data as StateHolder?) != null

/**
 * Shares the lazily filled codec array with getCodecInfo, so whichever of the two is called first
 * loads the list.
 */
fun PrimitiveBuffer.getCodecCount(): Int {
    if ((data as Array<MediaCodecInfo>?) == null) {
        data = MediaCodecList(/* kind= */ size).codecInfos
    }
    return (data as Array<MediaCodecInfo>).size
}

/**
 * Reads the top of the stack without popping; on an empty stack (size 0) it returns fallback.
 */
fun PrimitiveBuffer.peekOr(fallback: Int): Int {
    val top = size - 1
    return if (top >= 0) (data as IntArray)[top] else fallback
}

fun PrimitiveBuffer.pop(): Int {
    return (data as IntArray)[--size]
}

/**
 * Doubles the stack only when it is full: the 11th push onto IntArray(10) copies it into 20 slots.
 */
fun PrimitiveBuffer.push(value: Int) {
    var array = data as IntArray
    if (size >= array.size) {
        array = array.copyOf(array.size * 2)
        data = array
    }
    array[size++] = value
}

/**
 * Reads a variable-length integer whose leading bits give the number of extra bytes.
 */
fun PrimitiveBuffer.readVarint(input: InputSource): Long {
    val buffer = data as ParsableBytes
    val bytes = buffer.data
    var i = 0
    // Only the first byte is read at first; its marker bit says how many more bytes follow.
    input.readFully(bytes, 0, 1, false)
    val first = buffer.data[0].toInt() and 0xff
    // A zero first byte has no marker bit at all, so Long.MIN_VALUE is returned and size is left
    // unchanged.
    if (first == 0) {
        return Long.MIN_VALUE
    }
    var mask = 128
    var extraBytes = 0
    // Counts the zero bits above the first set bit. For 0x40, bit 128 is clear and bit 64 is set,
    // giving one extra byte; for 0x81 the loop never runs, so the value is 1 with no extra bytes.
    while ((first and mask) == 0) {
        mask = mask shr 1
        extraBytes++
    }
    // The marker bit is cleared and the rest of the first byte becomes the high part of the value.
    var value = (first and mask.inv()).toLong()
    input.readFully(buffer.data, 1, extraBytes, false)
    // Each extra byte is shifted in below the value so far, big-endian: 0x40 followed by 0x05
    // gives (0 shl 8) + 5 = 5.
    while (i < extraBytes) {
        val current = buffer.data
        i++
        value = (current[i].toLong() and 0xff) + (value shl 8)
    }
    // size adds up the bytes consumed, marker byte included, across successive reads.
    size = extraBytes + 1 + size
    return value.toLong()
}

/**
 * Returns the char array to the shared pool if the pool still has room for it.
 */
fun PrimitiveBuffer.releaseToPool() {
    val pool = CharArrayPools.charPool
    val array = data as CharArray
    // The length check and both updates happen under the pool's lock, so concurrent releases
    // cannot push the total past the limit.
    synchronized(pool) {
        val total = pool.a
        // The array's length is added to the running total in pool.a and the array is queued on
        // pool.b only while the sum stays below PoolLimits.maxChars; otherwise the array is simply
        // not kept.
        if (array.size + total < PoolLimits.maxChars) {
            pool.a = total + array.size
            (pool.b as ArrayDeque<CharArray>).addLast(array)
        }
    }
}

/**
 * size chooses the action name sent to the override service: 2 to 6 map to the listed names, and
 * any other value falls back to QUERY_PRODUCT_DETAILS_ASYNC. The returned string only labels the
 * call.
 */
fun PrimitiveBuffer.zza(completer: zzp): Any {
    val bridge = data as ServiceBridge
    val type = size
    try {
        bridge.overrideService!!.zza(
            bridge.context.packageName,
            when (type) {
                2 -> "LAUNCH_BILLING_FLOW"
                3 -> "ACKNOWLEDGE_PURCHASE"
                4 -> "CONSUME_ASYNC"
                5 -> "IS_FEATURE_SUPPORTED"
                6 -> "START_CONNECTION"
                else -> "QUERY_PRODUCT_DETAILS_ASYNC"
            },
            OverrideCallback(completer)
        )
    } catch (e: Exception) {
        // Any exception from the service call is reported through the bridge, logged, and the
        // completer is still completed with 0, so whoever waits on it is not left hanging.
        val reason = zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION
        bridge.reportFailure(28, ServiceActions.overrideError, reason)
        zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", e)
        completer.zzb(0)
    }
    return "billingOverrideService.getBillingOverride"
}

// Constructors and members of PrimitiveBuffer for the flexbox divider, media3 ParsableBytes, coil weak
// memory cache, kotlinx JSON char buffer and fastjson symbol table roles.
fun PrimitiveBuffer(context: Context, dividerSize: Int?) = PrimitiveBuffer('\u0000', 9).apply {
    // data holds the optional explicit divider size, and size holds 1dp converted to whole pixels
    // for display metrics, which render uses when the drawable has no intrinsic size.
    data = dividerSize
    val resources = context.resources
    size = ViewUtils.roundPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics))
}

fun PrimitiveBuffer(type: Int, marker: Byte) = PrimitiveBuffer('\u0000', type).apply {
    // type decides what data and size hold, so the later members only work on buffers built with
    // the matching type.
    when (type) {
        2 ->{
            // Eight bytes fit readVarint's largest input: one marker byte plus at most seven extra
            // bytes.
            data = ParsableBytes(8)
        }
        8 ->{
            // Starts the LongArray used by add, addAll and get with 32 slots and size 0.
            data = LongArray(32)
        }
        11 -> {
            // An empty key-to-entries map for registerWeak; size serves as purgeStaleEntries' call
            // counter.
            data = LinkedHashMap<CacheKey?, ArrayList<WeakEntry>>()
        }
        12 -> {
            size = 1
            data =  Collections.singletonList<Any?>(null)
        }
        17, -> {
            size = 255
            data = null
        }
        18 ->{
            // Starts the IntArray stack used by push, pop and peekOr with 10 slots.
            data = IntArray(10)
        }
        else -> {
            // Symbol table with 4096 slots and size set to 4095, one less. "$ref" and the JSON
            // default type key are interned first, so they are always present.
            size = 4095
            data = arrayOfNulls<String>(4096)
            lookupOrIntern(0, 4, 1185263 /* "$ref".hashCode() */, "\$ref")
            val b = JSON.DEFAULT_TYPE_KEY
            lookupOrIntern(0, b.length, b.hashCode(), b)
        }
    }
}

/**
 * Adds a weak entry under key, creating the key's list on first use; every call then advances the
 * purge counter.
 */
fun PrimitiveBuffer.registerWeak(key: CacheKey?, v: Loader?, result: Map<*, *>?, expirationTime: Long) {
    val data = this.data as LinkedHashMap<CacheKey?, ArrayList<WeakEntry>>

    var values = data[key]
    if (values == null) {
        values = ArrayList()
        data[key] = values
    }
    // Only the loaded value is held weakly; result and expirationTime are kept strongly in the
    // entry.
    val resourceRef = WeakEntry(WeakReference(v), result, expirationTime)
    if (values.isNotEmpty()) {
        val size = values.size
        for (i in 0 until size) {
            val current = values[i]
            // Entries stay ordered by descending expirationTime; an entry holding the same value is replaced.
            if (expirationTime >= current.expirationTime) {
                if (current.reference.get() === v) {
                    values[i] = resourceRef
                    break
                }
                values.add(i, resourceRef)
                break
            }
        }
        // No entry was placed in the loop when every existing entry expires later than the new
        // one, so it goes at the end, keeping the descending order.
        if (values.none { it === resourceRef }) {
            values.add(resourceRef)
        }
    } else {
        // First callback.
        values.add(resourceRef)
    }

    purgeStaleEntries()
}



/**
 * Every tenth call drops entries whose references have been cleared.
 */
fun PrimitiveBuffer.purgeStaleEntries() {
    // size counts calls and is reset to 0 when a sweep runs.
    if (size++ >= 10) {
        size = 0
        val iterator = (data as LinkedHashMap<CacheKey?, ArrayList<WeakEntry>>).values.iterator()
        while (iterator.hasNext()) {
            val list = iterator.next()
            // A list with zero or one entry is dropped when it holds nothing or its only reference
            // has been cleared.
            if (list.size <= 1) {
                if (list.firstOrNull()?.reference?.get() == null) {
                    iterator.remove()
                }
                continue
            }
            val count = list.size
            var removed = 0
            for (i in 0 until count) {
                // Every removal shifts the later entries down, so the read index is the loop index
                // minus the removals so far; [dead, live, dead] removes at 0, then reads 1 - 1 = 0
                // (live), then removes at 2 - 1 = 1.
                val index = i - removed
                if (list[index].reference.get() == null) {
                    list.removeAt(index)
                    removed++
                }
            }
            // Keys whose entries were all cleared are removed too, so the map does not keep empty
            // lists.
            if (list.isEmpty()) {
                iterator.remove()
            }
        }
    }
}


