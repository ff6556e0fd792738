package app.util

import accessibility.CommandArgs
import accessibility.ViewCommand
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.TypedValue
import android.view.View
import app.cache2.CacheKey
import app.cache2.WeakEntry
import app.diary.ui.CallbackFunction
import billing.OverrideCallback
import billing.ServiceActions
import billing.ServiceBridge
import app.binding.TitleIconItemBinding
import codec.CodecList
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.internal.play_billing.zzp
import com.google.android.gms.internal.play_billing.zzr
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dividers.DividerSizeProvider
import emmo.diary.app.view.PalWorldLoadingView
import errors.UnexpectedBranchException
import extractor.InputSource
import filter.JsonConstants
import flexlayout.DividerHost
import flexlayout.DividerInfo
import flexlayout.LayoutUtils
import imaging.RequestListener
import coil3.request.SuccessResult
import media.FrameProcessorListener
import media.ProcessingError
import mediautil.Checks
import mediautil.MediaUtil
import mediautil.ParsableBytes
import memory.Loader
import pipeline.InputState
import pipeline.ProcessingPipeline
import pipeline.TrackerTask
import pools.CharArrayPools
import pools.PoolLimits
import state.StateHolder
import activityaction.PendingActionRunnable
import viewutil.ViewUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

/**
 * Multi-purpose holder: [kind] selects the role, [data] holds the backing object and
 * [size] an integer whose meaning depends on the role.
 */
class PrimitiveBuffer : ViewCommand, zzr, RequestListener, DividerSizeProvider, FrameProcessorListener, CodecList {
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    constructor(context: Context, dividerSize: Int?) {
        kind = 9
        data = dividerSize
        val resources = context.resources
        // size keeps 1dp converted to whole pixels, the fallback divider thickness.
        size = ViewUtils.roundPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics))
    }

    constructor(o: Any?, size: Int, type: Int) {
        kind = type
        data = o
        this.size = size
    }

    constructor(capacity: Int) {
        kind = 8
        data = LongArray(capacity)
    }

    constructor(i: Int, o: Any?, type: Int) {
        kind = type
        size = i
        data = o
    }

    constructor(type: Int, marker: Byte) {
        kind = type
        when (type) {
            2 ->{
                data = ParsableBytes(8)
            }
            8 ->{
                data = LongArray(32)
            }
            11 -> {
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
                data = IntArray(10)
            }
            else -> {
                size = 4095
                data = arrayOfNulls<String>(4096)
                // The default branch builds the intern table and seeds it with "$ref" and the
                // default type key, so those two take their slots first.
                lookupOrIntern(0, 4, 1185263 /* "$ref".hashCode() */, "\$ref")
                val b = JsonConstants.defaultTypeKey
                lookupOrIntern(0, b.length, b.hashCode(), b)
            }
        }
    }

    constructor(size: Int, currency: CurrencyType) {
        kind = 5
        data = currency
        this.size = size
    }

    constructor(d: ArrayList<*>) {
        kind = 12
        size = 0
        data = d
    }

    constructor(first: Boolean, second: Boolean, third: Boolean) {
        kind = 14
        // size is 1 when any flag is set and 0 only when all three are false.
        size = if (!first && !second && !third) 0 else 1
    }

    @JvmField
    var kind = 0

    @JvmField
    var data: Any? = null

    @JvmField
    var size: Int = 0

    fun registerWeak(key: CacheKey?, v: Loader?, result: Map<*, *>?, expirationTime: Long) {
        val data = this.data as LinkedHashMap<CacheKey?, ArrayList<WeakEntry>>

        var values = data[key]
        if (values == null) {
            values = ArrayList()
            data[key] = values
        }
        val resourceRef = WeakEntry(WeakReference(v), result, expirationTime)
        if (values.isNotEmpty()) {
            val size = values.size
            for (i in 0 until size) {
                val current = values[i]
                // Entries stay ordered by descending expirationTime; an entry holding the same value is replaced.
                if (expirationTime >= current.expirationTime) {
                    // When the entry at the insertion point holds the same object, it is replaced
                    // rather than duplicated.
                    if (current.reference.get() === v) {
                        values[i] = resourceRef
                        break
                    }
                    values.add(i, resourceRef)
                    break
                }
            }
        } else {
            // First callback.
            values.add(resourceRef)
        }

        purgeStaleEntries()
    }

    override val isReady: Boolean
        get() = true


    fun appendText(text: String) {
        val textLen = text.length
        if (textLen == 0) return
        ensureCharCapacity(size, textLen)
        text.toCharArray(data as CharArray, size, 0, text.length)
        size += textLen
    }

    override fun setSize(result: SuccessResult) {
        val pb = data as PalWorldLoadingView
        val restartCount = pb.restartCount
        // Only a result whose count matches the current restart count changes the views; results
        // from an earlier restart are ignored.
        if (this.size == restartCount) {
            val binding = pb.binding
            binding.leftIcon.visibility = View.GONE
            binding.bottomFrame.visibility = View.VISIBLE
            pb.restartAnimation()
        }
    }

    override fun submit(n: ProcessingError) {
        val wrapper = data as ProcessingPipeline
        val r = PendingActionRunnable(7, wrapper, n)
        wrapper.executor.execute(r)
    }

    override fun getCodecInfo(index: Int): MediaCodecInfo {
        // The codec list is loaded on first use and cached in data; size is passed as the
        // MediaCodecList kind.
        if ((data as Array<MediaCodecInfo>?) == null) {
            data = MediaCodecList(/* kind= */ size).codecInfos
        }
        return (data as Array<MediaCodecInfo>)[index]
    }

    override fun onRangeChanged(startNote: Int, endNote: Int) {}
    override fun onFrameChanged(frame: Long, add: Boolean) {}

    override fun onScale(value: Float) {
    }

    fun add(value: Long) {
        val count = size
        val array = data as LongArray
        // A full array doubles, so 32 slots become 64 on the 33rd value.
        if (count == array.size) {
            data = array.copyOf(count * 2)
        }
        (data as LongArray)[size++] = value
    }

    fun addAll(values: LongArray) {
        val newSize = size + values.size
        val array = data as LongArray
        // Growth is at least doubling but never less than needed: 30 of 32 used plus 40 values
        // gives 70.
        if (newSize > array.size) {
            data = array.copyOf(Math.max(array.size * 2, newSize))
        }
        System.arraycopy(values, 0, data as LongArray, size, values.size)
        size = newSize
    }

    override fun render(
        viewportSize: DividerHost,
        result: DividerInfo,
        dividerDrawable: Drawable
    ): Int {
        // A fixed divider size, when given, overrides the drawable.
        val last = data as Int?
        if (last != null) {
            return last
        }
        // Horizontal layouts use the drawable's height, vertical ones its width.
        val size = if (LayoutUtils.isHorizontal(result.direction)) dividerDrawable.intrinsicHeight else dividerDrawable.intrinsicWidth
        // -1 means the drawable has no intrinsic size, so the one-dp pixel size from the
        // constructor is used instead.
        return if (size == -1) this.size else size
    }

    override fun hasFeature(
        feature: String,
        mimeType: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ) =
        capabilities.isFeatureSupported(feature)

    override fun onReset() {
    }

    /**
     * Returns the interned string for the given range of [text], using the slot picked by [hash].
     */
    fun lookupOrIntern(offset: Int, length: Int, hash: Int, text: String): String {
        // size is 4095 for the 4096-slot table, so this masks the hash to a slot; 1185263 and 4095
        // gives slot 1519.
        val slot = size and hash
        val table = data as Array<String?>
        val existing = table[slot]
        // Slots are not chained: on a collision with a different string the text is copied but
        // neither interned nor stored, and the first occupant keeps the slot.
        if (existing != null) {
            if (hash == existing.hashCode() && length == existing.length && text.startsWith(existing, offset)) {
                return existing
            }
            val chars = CharArray(length)
            text.toCharArray(chars, 0, offset, length + offset)
            return String(chars)
        }
        var value = text
        if (length != text.length) {
            val chars = CharArray(length)
            text.toCharArray(chars, 0, offset, length + offset)
            value = String(chars)
        }
        val interned = value.intern()
        table[slot] = interned
        return interned
    }

    fun bindButton(button: TitleIconItemBinding, onClick: () -> Unit) {
        // Only the first two CurrencyType constants have an icon; any other throws.
        val icon = when ((data as CurrencyType).ordinal) {
            0 -> 2131231251
            1 -> 2131231428
            else -> throw UnexpectedBranchException(false)
        }
        button.icon.setImageResource(icon)
        val text = size.toString()
        button.title.text = text
        val root = button.root
        val context = root.context
        root.contentDescription = describe(context)
        ViewUtils.setOnSingleClickListener(root, CallbackFunction(0, onClick))
    }

    /**
     * Every tenth call drops entries whose references have been cleared.
     */
    fun purgeStaleEntries() {
        // In this role size counts calls, not elements; the purge runs on the eleventh call since
        // the last one and the counter restarts at zero.
        if (size++ >= 10) {
            size = 0
            val iterator = (data as LinkedHashMap<CacheKey?, ArrayList<WeakEntry>>).values.iterator()
            while (iterator.hasNext()) {
                val list = iterator.next()
                // A list of zero or one entries is dropped whole when it is empty or its only
                // reference is cleared.
                if (list.size <= 1) {
                    if (list.firstOrNull()?.reference?.get() == null) {
                        iterator.remove()
                    }
                    continue
                }
                val count = list.size
                var removed = 0
                for (i in 0 until count) {
                    // Subtracting removed keeps the index on the same element after earlier
                    // removals shift the list left.
                    val index = i - removed
                    if (list[index].reference.get() == null) {
                        list.removeAt(index)
                        removed++
                    }
                }
                // A key whose entries were all cleared is removed so the map keeps no empty lists.
                if (list.isEmpty()) {
                    iterator.remove()
                }
            }
        }
    }

    override fun onFinish() {
    }

    fun ensureCharCapacity(count: Int, extra: Int) {
        val required = extra + count
        val array = data as CharArray
        // Growth also happens when the array fits exactly, so a spare slot always remains; count
        // 10 and extra 5 on a 15-char array grow it to 20.
        if (array.size <= required) {
            val doubled = count * 2
            data = array.copyOf(if (required < doubled) doubled else required)
        }
    }

    override fun isRequired(name: String, capabilities: MediaCodecInfo.CodecCapabilities) =
        capabilities.isFeatureRequired(name)

    override fun perform(view: View, arguments: CommandArgs?): Boolean {
        val behavior = data as BottomSheetBehavior<*>
        // size holds the target sheet state; the command always reports itself handled.
        behavior.state = size
        return true
    }

    fun get(index: Int): Long {
        // The bound is size, not the array length, because slots past size are spare capacity.
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("Invalid index $index, size is $size")
        }
        return (data as LongArray)[index]
    }

    override fun markDone() {
        val wrapper = data as ProcessingPipeline
        val index = size
        val tracker = wrapper.inputTracker
        // All tracker state is read and changed under the tracker lock, so the end flags and the
        // primary choice stay consistent.
        synchronized(tracker) {
            Checks.checkState(MediaUtil.contains(tracker.inputs, index))
            val primary = tracker.primaryIndex
            var allEnded = false
            Checks.checkState(primary != -1)
            (tracker.inputs.get(index) as InputState).ended = true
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
            // Once the primary input has no frames left, a finished primary hands over to the next
            // one, and end of stream is signalled only after every input has ended.
            if ((tracker.inputs.get(tracker.primaryIndex) as InputState).frames.isEmpty()) {
                if (index == tracker.primaryIndex) {
                    tracker.selectNextPrimary()
                }
                if (allEnded) {
                    tracker.listener.signalEndOfStream()
                    return
                }
            }
            if (index != tracker.primaryIndex && (tracker.inputs.get(index) as InputState).frames.size == 1) {
                tracker.handler.post(TrackerTask(tracker, 1), true)
            }
        }
    }

    fun isAttached(): Boolean = (data as StateHolder?) != null

    override fun getCodecCount(): Int {
        if ((data as Array<MediaCodecInfo>?) == null) {
            data = MediaCodecList(/* kind= */ size).codecInfos
        }
        return (data as Array<MediaCodecInfo>).size
    }

    override fun toString(): String {
        return when (kind) {
            // Only the char-buffer role prints its contents, the first size chars.
            16 -> String(data as CharArray, 0, size)
            else -> super.toString()
        }
    }

    fun describe(context: Context): String {
        // Same two-constant rule as bindButton; size fills the string's format argument.
        val resId = when ((data as CurrencyType).ordinal) {
            0 -> 2131953333
            1 -> 2131953329
            else -> throw UnexpectedBranchException(false)
        }
        val string = context.getString(resId, size)
        return string
    }

    fun peekOr(fallback: Int): Int {
        val top = size - 1
        // An empty stack returns fallback instead of throwing.
        return if (top >= 0) (data as IntArray)[top] else fallback
    }

    fun pop(): Int {
        return (data as IntArray)[--size]
    }

    fun push(value: Int) {
        var array = data as IntArray
        // A full stack doubles its array, 10 slots growing to 20.
        if (size >= array.size) {
            array = array.copyOf(array.size * 2)
            data = array
        }
        array[size++] = value
    }

    /**
     * Reads a variable-length integer whose leading bits give the number of extra bytes.
     */
    fun readVarint(input: InputSource): Long {
        val buffer = data as ParsableBytes
        val bytes = buffer.data
        var i = 0
        input.readFully(bytes, 0, 1, false)
        val first = buffer.data[0].toInt() and 0xff
        // A zero first byte has no marker bit within eight bits, so it returns Long.MIN_VALUE and
        // is not decoded.
        if (first == 0) {
            return Long.MIN_VALUE
        }
        var mask = 128
        var extraBytes = 0
        // Each leading zero bit of the first byte adds one extra byte. For 0x40 the loop stops at
        // mask 64 with one extra byte; for 0x81 it stops at once with none.
        while ((first and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        // The marker bit is cleared so only the remaining bits of the first byte count; 0x81
        // yields 1.
        var value = first and mask.inv()
        input.readFully(buffer.data, 1, extraBytes, false)
        while (i < extraBytes) {
            val current = buffer.data
            i++
            value = (current[i].toInt() and 0xff) + (value shl 8)
        }
        // size accumulates the bytes consumed across calls, marker byte included.
        size = extraBytes + 1 + size
        return value.toLong()
    }

    /**
     * Returns the char array to the shared pool if the pool still has room for it.
     */
    fun releaseToPool() {
        val pool = CharArrayPools.charPool
        val array = data as CharArray
        synchronized(pool) {
            val total = pool.a
            // The pool keeps a running char total in a; an array that would reach the limit is not
            // pooled.
            if (array.size + total < PoolLimits.maxChars) {
                pool.a = total + array.size
                (pool.b as ArrayDeque<CharArray>).addLast(array)
            }
        }
    }

    override fun zza(completer: zzp): Any {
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
            val reason = zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION
            bridge.reportFailure(28, ServiceActions.overrideError, reason)
            zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", e)
            // The completer is completed on failure too, so the waiting caller still gets a result
            // of 0.
            completer.zzb(0)
        }
        return "billingOverrideService.getBillingOverride"
    }
}
