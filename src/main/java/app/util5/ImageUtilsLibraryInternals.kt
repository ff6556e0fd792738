/*
 * Standalone helpers grouped in one file. They cover bit-level parsing of an audio configuration,
 * where readEscapedValue supplies the entry count for skipLayoutConfig. They also cover stream
 * copying and closing, a binary search over longs, the next start time of scheduled work, and
 * reflection proxies for annotations and the WebView provider factory. The rest are emoji font
 * provider lookup, EdgeEffect calls split by SDK level, and a lazily created shared service
 * client. Only getServiceClient shares state, through the volatile fields. Every other function
 * works solely on its arguments.
 */
package app.util5

// Members of ImageUtils that are decompiled library internals (media3 bit-field readers, androidx exifinterface stream helpers, concurrent-futures await, WorkManager backoff, emoji2 font config, kotlin-reflect annotation proxies, WebView provider factory, EdgeEffect compat, a shared service client). Nothing of the app calls them and the library classes they were written against are not in the tree, so this file stays on excluded-sources.txt.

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
import androidx.concurrent.futures.await
import callbacks.ClassMapComputation
import checks.ArgumentChecks
import com.google.common.util.concurrent.ListenableFuture
import common.Checks
import app.http.SourceResponseBody
import compat.SignatureReader
import computations.MapComputation
import edge.EdgeEffectApi21
import edge.EdgeEffectApi31
import emoji.EmojiFontConfig
import emoji.EmojiFontLoader
import emoji.SignatureReaderApi28
import exif.ExifInputStream
import exif.ExifOutputStream
import fonts.FontQuery
import math.SafeMath
import media.BitReader
import okio.Buffer
import properties.PropertyModel
import proxies.AnnotationProxyHandler
import services.ServiceClient
import services.ServiceHolder
import support.ContextProvider
import java.io.Closeable
import java.io.FileDescriptor
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Collections

@Volatile
@JvmField
var sharedHolder: ServiceHolder? = null

/**
 * Volatile so the unlocked first read in getServiceClient sees a fully built client.
 */
@Volatile
@JvmField
var sharedClient: ServiceClient? = null

/**
 * On SDK 31 and later it returns the distance the platform reports as consumed. Older versions
 * pull the effect and report the whole delta as consumed.
 */
fun pullEdgeEffect(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
    if (Build.VERSION.SDK_INT >= 31) {
        return EdgeEffectApi31.onPullDistance(effect, deltaDistance, displacement)
    }
    EdgeEffectApi21.onPull(effect, deltaDistance, displacement)
    return deltaDistance
}

/**
 * use closes the body even when reading throws; readAll loads the whole source into memory.
 */
suspend fun readToBuffer(response: SourceResponseBody): Buffer {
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
    // Each width must be at most 31 so that 1 shl n fits in an Int. checkedAdd rejects widths
    // whose combined maximum firstMax + secondMax + 2^thirdBits would overflow.
    ArgumentChecks.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31)
    val firstMax = (1 shl firstBits) - 1
    val secondMax = (1 shl secondBits) - 1
    SafeMath.checkedAdd(SafeMath.checkedAdd(firstMax, secondMax), 1 shl thirdBits)
    // Returns -1 whenever too few bits remain for the group being read. Example with widths 5, 8
    // and 16: a first group of 10 returns 10. A first group of 31 adds an 8-bit group; if that
    // group is 255, a 16-bit group x follows and the result is 31 + 255 + x.
    if (bits.bitsLeft() >= firstBits) {
        var value = bits.readBits(firstBits)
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

/**
 * Skips 3 and then 8 fixed bits, reads two presence flags, then skips 5 bits if the first flag is
 * set and 6 bits if the second is.
 */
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

/**
 * Layout type 0 skips 6 bits. Type 1 skips 7 bits per entry. Type 2 parses each entry. Type 3
 * reads nothing beyond the count. Example: an escaped value of 2 gives 3 entries, so type 1 skips
 * 21 bits.
 */
fun skipLayoutConfig(bits: BitReader) {
    val layoutType = bits.readBits(2)
    var azimuthBits = 6
    if (layoutType == 0) {
        bits.skipBits(6)
        return
    }
    var elevationBits = 5
    val count = readEscapedValue(bits, 5, 8, 16) + 1
    if (layoutType == 1) {
        bits.skipBits(count * 7)
        return
    }
    if (layoutType == 2) {
        val precise = bits.readBit()
        // The precise flag selects 7-bit elevation and 8-bit azimuth at scale 1. Without it,
        // widths are 5 and 6 bits and values are multiplied by 5, so a raw azimuth of 36 means
        // 180.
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
            // A set first bit skips 7 bits and sets azimuth to 0, so no mirror flag is read for
            // that entry.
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

/**
 * Returns false for a null prefix or an array shorter than the prefix; an empty prefix matches any
 * array.
 */
fun startsWith(bytes: ByteArray, prefix: ByteArray?): Boolean {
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

/**
 * A transform takes priority. Otherwise a CharSequence or null is appended as is (null appends
 * "null"), a Char is appended as a character, and anything else goes through toString.
 */
@Throws(IOException::class)
fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
    if (transform != null) {
        builder.append(transform.invoke(element))
        return
    }
    if (element == null || element is CharSequence) {
        builder.append(element as CharSequence?)
        return
    }
    if (element is Char) {
        builder.append(element)
        return
    }
    builder.append(element.toString())
}

/**
 * Suspends until the future completes and returns its value.
 */
suspend fun <V> awaitResult(future: ListenableFuture<V>): V {
    return future.await()
}

/**
 * Binary search over an ascending array. It returns the match index, or -(insertion point + 1).
 * The ushr halving keeps low + high from going negative. Example: in [10, 20, 30], key 20 gives 1
 * and key 25 gives -3.
 */
fun sharedFactory(sortedArray: LongArray, key: Long): Int {
    var high = sortedArray.size - 1
    var low = 0
    while (low <= high) {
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
    // The override applies only to periodic work. Once a period has run, the start is pushed to at
    // least 900000 ms after the last enqueue. Example: enqueue at 0 with override 60000 gives
    // 900000.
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
        // Policy 2 grows the delay linearly; any other policy doubles it per attempt through
        // scalb. Example with 30000 ms and attempt 3: linear gives 90000 and doubling gives
        // 120000.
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
        // In the first period, a flex shorter than the interval moves the start to the last part
        // of the interval. Example: enqueue 0, initial delay 0, interval 3600000 and flex 900000
        // give 2700000.
        if (flexDuration != intervalDuration && periodCount == 0) {
            return intervalDuration - flexDuration + start
        }
        return start
    }
    // An enqueue time of -1 yields Long.MAX_VALUE, the result for one-time work with no enqueue
    // time.
    if (lastEnqueueTime == -1L) {
        return Long.MAX_VALUE
    }
    return lastEnqueueTime + initialDelay
}

/**
 * Returns null without a handler; Proxy.newProxyInstance requires type to be an interface.
 */
fun <T> createInstance(type: Class<T>, handler: InvocationHandler?): T? {
    if (handler == null) {
        return null
    }
    // proxy is defined in the class loader of this file
    val classLoader = object {}.javaClass.classLoader
    return type.cast(Proxy.newProxyInstance(classLoader, arrayOf<Class<*>>(type), handler))
}

/**
 * An ErrnoException is logged and not rethrown.
 */
fun closeFileDescriptor(descriptor: FileDescriptor) {
    try {
        Os.close(descriptor)
    } catch (e: ErrnoException) {
        Log.e("ExifInterfaceUtils", "Error closing fd.", e)
    }
}

/**
 * Runtime exceptions propagate; checked exceptions from close are swallowed.
 */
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

/**
 * An IntArray is widened into a new LongArray, a LongArray is returned as the same instance, and
 * any other value gives null.
 */
fun toLongArray(value: Serializable?): LongArray? {
    if (value is IntArray) {
        val result = LongArray(value.size)
        for (index in value.indices) {
            result[index] = value[index].toLong()
        }
        return result
    }
    if (value is LongArray) {
        return value
    }
    return null
}

/**
 * Copies until end of stream and leaves both streams open.
 */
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

/**
 * Reads in chunks of at most 8192 bytes. It throws when a read returns fewer bytes than asked,
 * even if more would arrive later. Example: 10000 bytes are read as 8192 and then 1808.
 */
@Throws(IOException::class)
fun copyBytes(input: ExifInputStream, output: ExifOutputStream, length: Int) {
    var remaining = length
    val buffer = ByteArray(8192)
    while (remaining > 0) {
        val toRead = Math.min(remaining, 8192)
        val read = input.read(buffer, 0, toRead)
        if (read != toRead) {
            throw IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.")
        }
        remaining -= read
        output.write(buffer, 0, read)
    }
}

/**
 * Returns the number of bytes copied, 0 for an empty stream.
 */
@Throws(IOException::class)
fun copyWithCount(input: InputStream, output: OutputStream): Long {
    val buffer = ByteArray(8192)
    var read = input.read(buffer)
    var total = 0L
    while (read >= 0) {
        output.write(buffer, 0, read)
        total += read.toLong()
        read = input.read(buffer)
    }
    return total
}

/**
 * SDK 28 and later use the API 28 signature reader. Only the first provider owned by a system app
 * is used. The result is null when there is no such provider or its package lookup fails.
 */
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
            val certificateSets = Collections.singletonList(certificates)
            FontQuery(certificateSets, authority, packageName, "emojicompat-emoji-font")
        } catch (e: PackageManager.NameNotFoundException) {
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
            null
        }
    } else {
        null
    }
    return if (fontQuery != null) EmojiFontConfig(EmojiFontLoader(context, fontQuery)) else null
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> createAnnotationInstance(
    annotationClass: Class<T>,
    values: Map<String, Any>?,
    methods: List<Method>,
): T {
    // Both lazies are handed to the proxy handler unevaluated; each computes at most once, on
    // first access.
    val computedFromValues = lazy(MapComputation(values, 19))
    val computedFromClass = lazy(ClassMapComputation(10, annotationClass, values))
    return Proxy.newProxyInstance(
        annotationClass.classLoader,
        arrayOf<Class<*>>(annotationClass),
        AnnotationProxyHandler(annotationClass, values, computedFromClass, computedFromValues, methods),
    ) as T
}

@Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class,
)
/**
 * SDK 28 and later use WebView's public class loader. Earlier versions call the static getFactory
 * method by reflection and use its class's loader, wrapping reflection failures in
 * RuntimeException.
 */
fun createProviderFactoryHandler(): InvocationHandler {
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
    // The class is loaded without running its initializer, and its static factory method supplies
    // the handler.
    return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, webViewClassLoader)
        .getDeclaredMethod("createWebViewProviderFactory")
        .invoke(null) as InvocationHandler
}

/**
 * Below SDK 31 there is no distance API, so 0 is returned.
 */
fun getEdgeEffectDistance(effect: EdgeEffect): Float {
    if (Build.VERSION.SDK_INT >= 31) {
        return EdgeEffectApi31.getDistance(effect)
    }
    return 0.0f
}

fun PropertyModel.hasNoGetter(): Boolean {
    return getter == null
}

/**
 * Double-checked creation locked on the ServiceClient class. Only the application context is kept,
 * and every caller gets the same client.
 */
fun getServiceClient(context: Context): ServiceClient {
    val applicationContext = context.applicationContext
    val current = sharedClient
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
