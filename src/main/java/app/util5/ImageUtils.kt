package app.util5

import actions.ValueMapper
import ads.AdCallback
import ads.PendingCallbacks
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.util.Log
import android.webkit.WebView
import android.widget.EdgeEffect
import android.widget.ImageView
import androidx.concurrent.futures.await
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import callbacks.ClassMapComputation
import checks.ArgumentChecks
import com.google.common.util.concurrent.ListenableFuture
import common.Checks
import app.http.SourceResponseBody
import compat.SignatureReader
import computations.MapComputation
import content.BugSnagJs
import content.ContentEvent
import content.MoodImages
import edge.EdgeEffectApi21
import edge.EdgeEffectApi31
import emmo.diary.app.advert.impl.admob.AdmobFullscreenAdActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emoji.EmojiFontConfig
import emoji.EmojiFontLoader
import emoji.SignatureReaderApi28
import exif.ExifInputStream
import exif.ExifOutputStream
import filters.CategoryFilter
import fonts.FontQuery
import app.net.result.PWFurnitureListEntry
import app.net.result.PWPlacedItem
import app.net.result.PhotoType
import furniture.PlacedItemComparator
import furniture.PlacementType
import imaging.ImageConversions
import imaging.ImageLoaderImpl
import imaging.ImageLoaderProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import layout.RefreshAction
import app.holder.AppLogger
import math.SafeMath
import media.BitReader
import messages.ProgressMessage
import mood.MoodMapper
import okio.Buffer
import properties.PropertyModel
import proxies.AnnotationProxyHandler
import records.DiaryRecord
import requests.FailedOutcome
import coil3.request.ImageRequest
import requests.RequestTargets
import app.sync2.ItemFilter
import screens.LiveDataJob
import screens.ProgressCallback
import services.ServiceClient
import services.ServiceHolder
import sorting.ComparatorAdapter
import support.ContextProvider
import targets.ViewRequests
import java.io.Closeable
import java.io.File
import java.io.FileDescriptor
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Collections
import java.util.UUID

@Volatile
@JvmField
var sharedHolder: ServiceHolder? = null

@Volatile
@JvmField
var sharedClient: ServiceClient? = null

@Suppress("UNCHECKED_CAST")
fun handleRecyclerViewResult(viewModel: BillingViewModel, liveData: MutableLiveData) {
    val transform = ValueMapper(3)
    // UNDISPATCHED runs the job on the calling thread until its first suspension.
    viewModel.viewModelScope.launch(
        start = CoroutineStart.UNDISPATCHED,
        block = LiveDataJob(liveData, transform, null) as suspend CoroutineScope.() -> Unit
    )
}

@Suppress("UNCHECKED_CAST")
fun handleRecyclerViewResultBlock(viewModel: BillingViewModel, liveData: MutableLiveData) {
    val transform = ValueMapper(4)
    viewModel.viewModelScope.launch(
        start = CoroutineStart.UNDISPATCHED,
        block = LiveDataJob(liveData, transform, null) as suspend CoroutineScope.() -> Unit
    )
}

fun pullEdgeEffect(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
    if (Build.VERSION.SDK_INT >= 31) {
        // Before API 31 onPull reports nothing, so the whole delta counts as consumed.
        return EdgeEffectApi31.onPullDistance(effect, deltaDistance, displacement)
    }
    EdgeEffectApi21.onPull(effect, deltaDistance, displacement)
    return deltaDistance
}

suspend fun readToBuffer(response: SourceResponseBody): Buffer {
    // use closes the response even when reading fails.
    return response.use {
        val buffer = Buffer()
        response.source.readAll(buffer)
        buffer
    }
}

/**
 * Reads a value stored in up to three bit groups; a group filled with ones means
 * the next group is added on top of it.
 */
fun readEscapedValue(bits: BitReader, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
    // Widths above 31 would overflow the shift into the sign bit.
    ArgumentChecks.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31)
    val firstMax = (1 shl firstBits) - 1
    val secondMax = (1 shl secondBits) - 1
    // Result is discarded; this only throws if the largest encodable value would overflow an Int.
    // For 5, 8 and 16 bits, that value is 31 + 255 + 65536.
    SafeMath.checkedAdd(SafeMath.checkedAdd(firstMax, secondMax), 1 shl thirdBits)
    if (bits.bitsLeft() >= firstBits) {
        var value = bits.readBits(firstBits)
        // An all-ones group is not a value by itself. For 5 and 8 bits, reading 31 then 7 gives
        // 38. If there are too few bits left for the next group, the result is -1.
        if (value == firstMax) {
            if (bits.bitsLeft() < secondBits) {
                return -1
            }
            val extra = bits.readBits(secondBits)
            value += extra
            if (extra == secondMax) {
                if (bits.bitsLeft() < thirdBits) {
                    return -1
                }
                return bits.readBits(thirdBits) + value
            }
        }
        return value
    }
    return -1
}

fun resolveImagePath(path: String, fallback: String): String {
    if (path.length > 0) {
        // Remote URLs are returned without any check; a local path must name a non-empty existing
        // file.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path
        }
        val file = File(path)
        if (file.exists() && file.length() > 0L) {
            return path
        }
    }
    if (fallback.length > 0) {
        return fallback
    }
    // With both empty, the empty path is returned.
    return path
}

fun skipConfigHeader(bits: BitReader) {
    bits.skipBits(3)
    bits.skipBits(8)
    val hasFirstField = bits.readBit()
    val hasSecondField = bits.readBit()
    if (hasFirstField) {
        bits.skipBits(5)
    }
    if (hasSecondField) {
        bits.skipBits(6)
    }
}

fun skipLayoutConfig(bits: BitReader) {
    val layoutType = bits.readBits(2)
    var azimuthBits = 6
    if (layoutType == 0) {
        bits.skipBits(6)
        return
    }
    var elevationBits = 5
    // If bits run out, readEscapedValue returns -1, so count becomes 0 and no entries are skipped.
    val count = readEscapedValue(bits, 5, 8, 16) + 1
    if (layoutType == 1) {
        bits.skipBits(count * 7)
        return
    }
    if (layoutType == 2) {
        val precise = bits.readBit()
        // The precise flag widens both angle fields by two bits and drops the scale of 5.
        val angleScale = if (precise) 1 else 5
        if (precise) {
            elevationBits = 7
        }
        if (precise) {
            azimuthBits = 8
        }
        var index = 0
        while (index < count) {
            var azimuth: Int
            if (bits.readBit()) {
                bits.skipBits(7)
                azimuth = 0
            } else {
                if (bits.readBits(2) == 3 && bits.readBits(elevationBits) * angleScale != 0) {
                    bits.skipBit()
                }
                azimuth = bits.readBits(azimuthBits) * angleScale
                if (azimuth != 0 && azimuth != 180) {
                    bits.skipBit()
                }
                bits.skipBit()
            }
            // A mirrored entry covers the following index as well.
            if (azimuth != 0 && azimuth != 180 && bits.readBit()) {
                index++
            }
            index++
        }
    }
}

fun startsWith(bytes: ByteArray, prefix: ByteArray?): Boolean {
    // A null prefix never matches; an empty prefix always does.
    if (prefix != null && bytes.size >= prefix.size) {
        for (index in prefix.indices) {
            if (bytes[index] != prefix[index]) {
                return false
            }
        }
        return true
    }
    return false
}

fun getDecision(event: ContentEvent, progressMessage: ProgressMessage): Boolean {
    if (event is BugSnagJs) {
        // Messages of type 1 are never updated.
        if (!event.text.isBlank() && progressMessage.type != 1) {
            val text = event.text
            if (progressMessage.id == text) {
                progressMessage.address = if (event.sendZeroWidthSpace) "1" else "0"
                val value = event.alternateForeground
                // A negative value is stored as 0.
                progressMessage.setThumbnail((if (value >= 0) value else 0).toString())
                return true
            }
        }
    }
    return false
}

@Throws(IOException::class)
fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
    if (transform != null) {
        builder.append(transform.invoke(element))
        return
    }
    // A null element is appended as "null".
    if (element == null || element is CharSequence) {
        builder.append(element as CharSequence?)
        return
    }
    // A Char is appended as a character, not as its code.
    if (element is Char) {
        builder.append(element)
        return
    }
    builder.append(element.toString())
}

suspend fun <V> awaitResult(future: ListenableFuture<V>): V {
    return future.await()
}

fun sharedFactory(sortedArray: LongArray, key: Long): Int {
    var high = sortedArray.size - 1
    var low = 0
    while (low <= high) {
        // The unsigned shift keeps the midpoint right even if low + high overflows.
        val mid = (low + high) ushr 1
        val midValue = sortedArray[mid]
        if (key > midValue) {
            low = mid + 1
            continue
        }
        if (key >= midValue) {
            return mid
        }
        high = mid - 1
    }
    // A missing key gives -(insertion point + 1). For [10, 20, 30] and key 25, the result is -3.
    return -(low + 1)
}

fun calculateNextStart(
    isBackedOff: Boolean,
    runAttemptCount: Int,
    backoffPolicy: Int,
    backoffDelayDuration: Long,
    lastEnqueueTime: Long,
    periodCount: Int,
    isPeriodic: Boolean,
    initialDelay: Long,
    flexDuration: Long,
    intervalDuration: Long,
    nextScheduleTimeOverride: Long,
): Long {
    // An override applies only to periodic work. After the first period it is never earlier than
    // 15 minutes past the last enqueue.
    if (nextScheduleTimeOverride != Long.MAX_VALUE && isPeriodic) {
        if (periodCount != 0) {
            // 15 minutes after the last enqueue at the earliest
            val earliest = lastEnqueueTime + 900000L
            if (nextScheduleTimeOverride < earliest) {
                return earliest
            }
        }
        return nextScheduleTimeOverride
    }
    if (isBackedOff) {
        // Policy 2 grows linearly. Any other policy doubles per attempt: 30000 ms on attempt 3
        // gives 30000 * 2^2 = 120000 ms.
        val delay: Long = if (backoffPolicy == 2) {
            backoffDelayDuration * runAttemptCount
        } else {
            Math.scalb(backoffDelayDuration.toFloat(), runAttemptCount - 1).toLong()
        }
        // backoff delay is capped at 5 hours
        return lastEnqueueTime + if (delay > 18000000L) 18000000L else delay
    }
    if (isPeriodic) {
        val start = if (periodCount == 0) {
            lastEnqueueTime + initialDelay
        } else {
            lastEnqueueTime + intervalDuration
        }
        // Only the first period is shifted so it falls in the flex window. With a 60 min interval
        // and 15 min flex, it runs 45 min after start.
        if (flexDuration != intervalDuration && periodCount == 0) {
            return intervalDuration - flexDuration + start
        }
        return start
    }
    // -1 means never enqueued, so the result is never due.
    if (lastEnqueueTime == -1L) {
        return Long.MAX_VALUE
    }
    return lastEnqueueTime + initialDelay
}

fun <T> createInstance(type: Class<T>, handler: InvocationHandler?): T? {
    // Without a handler no proxy is made.
    if (handler == null) {
        return null
    }
    // proxy is defined in the class loader of this file
    val classLoader = object {}.javaClass.classLoader
    return type.cast(Proxy.newProxyInstance(classLoader, arrayOf<Class<*>>(type), handler))
}

fun closeFileDescriptor(descriptor: FileDescriptor) {
    try {
        Os.close(descriptor)
    } catch (e: ErrnoException) {
        Log.e("ExifInterfaceUtils", "Error closing fd.", e)
    }
}

fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            // ignored
        }
    }
}

fun toLongArray(value: Serializable?): LongArray? {
    if (value is IntArray) {
        val result = LongArray(value.size)
        for (index in value.indices) {
            result[index] = value[index].toLong()
        }
        return result
    }
    // A LongArray is returned as the same instance; an IntArray gets a widened copy.
    if (value is LongArray) {
        return value
    }
    return null
}

@Throws(IOException::class)
fun copyStream(input: InputStream, output: OutputStream) {
    val buffer = ByteArray(8192)
    while (true) {
        val read = input.read(buffer)
        if (read == -1) {
            return
        }
        output.write(buffer, 0, read)
    }
}

@Throws(IOException::class)
fun copyBytes(input: ExifInputStream, output: ExifOutputStream, length: Int) {
    var remaining = length
    val buffer = ByteArray(8192)
    while (remaining > 0) {
        val toRead = Math.min(remaining, 8192)
        val read = input.read(buffer, 0, toRead)
        // Any short read counts as failure, even if the stream could supply the rest later.
        if (read != toRead) {
            throw IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.")
        }
        remaining -= read
        output.write(buffer, 0, read)
    }
}

@Throws(IOException::class)
fun copyWithCount(input: InputStream, output: OutputStream): Long {
    val buffer = ByteArray(8192)
    var read = input.read(buffer)
    var total = 0L
    // A read of 0 bytes loops again; only -1 ends the copy.
    while (read >= 0) {
        output.write(buffer, 0, read)
        total += read.toLong()
        read = input.read(buffer)
    }
    return total
}

fun createEmojiConfig(context: Context): EmojiFontConfig? {
    val signatureReader: SignatureReader =
        if (Build.VERSION.SDK_INT >= 28) SignatureReaderApi28() else SignatureReader()
    val packageManager = context.packageManager
    Checks.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
    val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    // the first provider that belongs to a system app
    var providerInfo: ProviderInfo? = null
    for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
        val info = resolveInfo.providerInfo ?: continue
        val applicationInfo = info.applicationInfo
        // Only a system app may supply the font, so an installed third-party provider is never
        // chosen.
        if (applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
            providerInfo = info
            break
        }
    }
    val fontQuery: FontQuery? = if (providerInfo != null) {
        try {
            val authority = providerInfo.authority
            val packageName = providerInfo.packageName
            val signatures = signatureReader.getSigningSignatures(packageManager, packageName)
            val certificates = ArrayList<ByteArray>()
            for (signature in signatures) {
                certificates.add(signature.toByteArray())
            }
            // All signing certificates of the provider form one accepted set.
            val certificateSets = Collections.singletonList(certificates)
            FontQuery(certificateSets, authority, packageName, "emojicompat-emoji-font")
        } catch (e: PackageManager.NameNotFoundException) {
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
            null
        }
    } else {
        null
    }
    // Null when no system provider exists or its package cannot be found.
    return if (fontQuery != null) EmojiFontConfig(EmojiFontLoader(context, fontQuery)) else null
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> createAnnotationInstance(
    annotationClass: Class<T>,
    values: Map<String, Any>?,
    methods: List<Method>,
): T {
    // Both maps are lazy, so they are computed only when the handler first needs them.
    val computedFromValues = lazy(MapComputation(values, 19))
    val computedFromClass = lazy(ClassMapComputation(10, annotationClass, values))
    return Proxy.newProxyInstance(
        annotationClass.classLoader,
        arrayOf<Class<*>>(annotationClass),
        AnnotationProxyHandler(annotationClass, values, computedFromClass, computedFromValues, methods),
    ) as T
}

fun resolveImageModel(context: Context, path: String, fallback: String, type: Int, timeMillis: Long): Any {
    // For type 0 the path holds a numeric mood id; an unparsable id logs and falls back to 0.
    if (type == 0) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        // Calendar.MONTH is zero-based: January is 0.
        val month = calendar.get(Calendar.MONTH)
        val moodId = try {
            Integer.parseInt(path)
        } catch (e: Exception) {
            AppLogger.instance.log("NumberParser: $e")
            0
        }
        return MoodImages.resolveMoodImage(context, moodId, month)
    }
    return resolveImagePath(path, fallback)
}

fun groupFurnitureItems(
    items: List<PWPlacedItem>,
    category: String,
    placement: PlacementType,
    includeAll: Boolean,
): ArrayList<PWFurnitureListEntry> {
    // Insertion order keeps groups in the sorted order of their first item.
    val groups = LinkedHashMap<String, MutableList<PWPlacedItem>>()
    val filtered = items.asSequence()
        .filter(ItemFilter(includeAll, 1))
        .filter(CategoryFilter(category, 2))
    val comparator = PlacedItemComparator()
    val sortComparator = ComparatorAdapter(comparator, 6)
    val sorted = filtered.toMutableList()
    sorted.sortWith(sortComparator)
    for (item in sorted) {
        // Text items each get their own entry; any other items with the same furniture id share
        // one.
        val key = if (item.furniture.type == PhotoType.TEXT) {
            "instance:" + item.instanceId
        } else {
            "furniture:" + item.furniture.id
        }
        groups.getOrPut(key) { ArrayList() }.add(item)
    }
    // Without includeAll, every entry is marked as placed, whatever placement was passed in.
    val targetPlacement = if (includeAll) placement else PlacementType.PLACED
    val entries = groups.values.map { group -> PWFurnitureListEntry(group.toList(), targetPlacement) }
    val result = ArrayList<PWFurnitureListEntry>()
    for (entry in entries) {
        // Entries reporting no items are dropped.
        if (entry.itemCount > 0) {
            result.add(entry)
        }
    }
    return result
}

@Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class,
)
fun createProviderFactoryHandler(): InvocationHandler {
    // On API 28+ the loader is public. Before that, it comes from the factory returned by the
    // hidden static getFactory.
    val webViewClassLoader: ClassLoader? = if (Build.VERSION.SDK_INT >= 28) {
        WebView.getWebViewClassLoader()
    } else {
        val factory: Any? = try {
            val declaredMethod = WebView::class.java.getDeclaredMethod("getFactory")
            declaredMethod.isAccessible = true
            declaredMethod.invoke(null)
        } catch (e: NoSuchMethodException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }
        factory!!.javaClass.classLoader
    }
    // Loaded with initialize=false, so static initializers run only when the method is invoked.
    return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, webViewClassLoader)
        .getDeclaredMethod("createWebViewProviderFactory")
        .invoke(null) as InvocationHandler
}

fun getEdgeEffectDistance(effect: EdgeEffect): Float {
    if (Build.VERSION.SDK_INT >= 31) {
        return EdgeEffectApi31.getDistance(effect)
    }
    // Before API 31 an edge effect reports no distance.
    return 0.0f
}

fun PropertyModel.hasNoGetter(): Boolean {
    return getter == null
}

fun showFullscreenAd(
    activity: Activity,
    adType: String,
    onShown: () -> Unit,
    onDismissed: () -> Unit,
    onFailed: (String?) -> Unit,
    onClicked: () -> Unit,
) {
    val requestId = UUID.randomUUID().toString()
    // Registered before the activity starts so it can look the callback up by request_id.
    PendingCallbacks.callbacks.put(requestId, AdCallback(onShown, onDismissed, onFailed, onClicked))
    try {
        activity.startActivity(
            Intent(activity, AdmobFullscreenAdActivity::class.java)
                .putExtra("request_id", requestId)
                .putExtra("ad_type", adType)
        )
    } catch (e: Exception) {
        val message = e.message
        // Removing it keeps a failed launch from leaving a stale entry; onFailed may receive a
        // null message.
        val callback = PendingCallbacks.callbacks.remove(requestId)
        callback?.onFailed?.invoke(message)
    }
}

fun loadDiaryMood(view: ImageView, diary: DiaryRecord) {
    val mood = diary.mood
    val (path, type) = MoodMapper.resolve(mood.type, 1, mood.value, mood.extra, null)
    loadImage(view, type, path, "", diary.time)
}

fun loadImage(view: ImageView, type: Int, path: String, fallback: String, time: Long) {
    val context = view.context
    val model = resolveImageModel(context, path, fallback, type, time)
    val imageLoader = ImageLoaderProvider.get(view.context)
    val builder = ImageRequest.Builder(view.context)
    builder.data = model
    RequestTargets.target(builder, view)
    val request = builder.build()
    (imageLoader as ImageLoaderImpl).enqueue(request)
}

fun loadDiaryImage(view: ImageView, diary: Diary) {
    val imageType = diary.imageType
    val imagePath = diary.imagePath
    loadImage(view, imageType, imagePath ?: "", "", diary.date)
}

fun loadEmojiImage(view: ImageView, emj: Emj, time: Long) {
    val imageType = emj.imageType
    val imagePath = emj.imagePath
    val path = imagePath ?: ""
    val imageUrl = emj.imageUrl
    loadImage(view, imageType, path, imageUrl ?: "", time)
}

suspend fun loadDiaryDrawable(view: ImageView, diary: Diary) {
    // Cancels any earlier request on this view so it cannot overwrite the result set below.
    ViewRequests.of(view).dispose()
    val imageLoader = ImageLoaderProvider.get(view.context)
    val builder = ImageRequest.Builder(view.context)
    val imageType = diary.imageType
    val imagePath = diary.imagePath
    builder.data = resolveImageModel(view.context, imagePath ?: "", "", imageType, diary.date)
    RequestTargets.applyOptions(builder)
    val request = builder.build()
    val result = (imageLoader as ImageLoaderImpl).execute(request)
    // The failure's own error is thrown, so callers see the loader's cause.
    if (result is FailedOutcome) {
        throw result.error
    }
    val image = requireNotNull(result.image)
    view.setImageDrawable(ImageConversions.toDrawable(image, view.resources))
}

fun trackEntryProgress(
    refresh: RefreshAction,
    simpleCount: Ref.IntRef,
    groupedCount: Ref.IntRef,
    onProgress: ProgressCallback,
    processedCount: Ref.IntRef,
    total: Int,
    images: List<*>?,
    allowSingle: Boolean,
): Boolean {
    refresh.invoke()
    var isSimple = false
    val size = images?.size ?: 0
    // An entry is simple with no images, or with exactly one when allowSingle is set.
    if (size == 0 || size == 1 && allowSingle) {
        isSimple = true
    }
    if (isSimple) {
        simpleCount.element++
    } else {
        groupedCount.element++
    }
    // Pre-increment, so the reported count includes this entry.
    onProgress.invoke(++processedCount.element, total)
    return isSimple
}

fun getServiceClient(context: Context): ServiceClient {
    // The shared client is built from the application context so it does not keep a caller's
    // activity alive.
    val applicationContext = context.applicationContext
    val current = sharedClient
    // Double-checked: the volatile read avoids locking once the client exists, and the second read
    // under the lock stops two threads from creating it.
    if (current == null) {
        synchronized(ServiceClient::class.java) {
            var created = sharedClient
            if (created == null) {
                created = ServiceClient(ContextProvider(applicationContext), 0)
                sharedClient = created
            }
            return created
        }
    }
    return current
}
