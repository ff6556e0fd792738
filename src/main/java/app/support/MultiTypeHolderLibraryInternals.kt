/*
 * Extension members on MultiTypeHolder, most of which cast the holder's target to the one type
 * their role needs and act on it: image memory-cache keys, reads and writes, image format flags, a
 * disk-cache snapshot read, a no-argument reflective constructor call, a billing dialog result,
 * remote-call callbacks, an audio-sink error, coordinator-layout insets and a swipe-dismiss
 * action. The cache members work as one sequence. mapKey builds the CacheKey, readFromMemoryCache
 * looks it up and writeToMemoryCache stores a decode result under it, and both cache accesses hold
 * the memory cache's lock. Each member assumes the holder was built for its role, and a target of
 * another type fails the cast with a ClassCastException.
 */
package app.support

// Members of MultiTypeHolder that are decompiled library internals (Coil memory-cache keys and reads/writes, image
// format flags, OkHttp disk-cache snapshot, Gson object constructor, Play Billing result, Retrofit call callbacks,
// media3 audio-sink error, CoordinatorLayout insets, SwipeDismissBehavior accessibility action, accessibility
// node provider, seed bytes, and the constructors those roles use). Nothing of the app reaches them and the
// library classes they were written against are not in the tree, so this file stays on excluded-sources.txt.

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.work.impl.WorkDatabase
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.material.behavior.SwipeDismissBehavior
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.security.SecureRandom
import java.util.Objects
import kotlin.math.abs
import kotlin.math.min
import app.accessibility.CommandArgs
import app.accessibility.LegacyHolder
import app.accessibility.ModernHolder
import app.accessibility.NullEffect
import app.activityresult.ActivityResult
import app.audio.AudioEventRunnable
import app.audio.AudioSink
import app.builder.SyncResult
import app.builder.SyncResultImpl
import app.cache2.CacheKey
import app.cache2.CacheValue
import app.cache2.CacheValue2
import app.cache2.WeakCacheValue
import app.call.CallResponse
import app.call.RemoteCall
import app.call.ResultSink
import app.capability.DensityUtils
import app.collections.MapCopies
import app.continuation.ContinuationHelper
import app.crypto.CustomSecureRandom
import app.decode.DecodeResult
import app.disk.CacheRequest
import app.disk.CacheResult
import app.disk.DiskStore
import app.extra.ExtraInfo
import app.format.ImageInfo
import app.format.MimeTypeUtils
import app.holder.Helper
import app.image.BitmapSource
import app.image.Fetcher
import app.image.Image
import app.image.ImageExtras
import app.image.ImageLoaderConfig
import coil3.request.CachePolicy
import image.request.DecoderKeys
import coil3.request.ImageRequest
import image.request.RequestOptions
import app.image.size.Pixels
import app.image.size.Precision
import app.image.size.Scale
import app.image.size.Size
import app.key.Keyer
import app.lru.LruCache
import app.media.MediaLog
import app.random.RandomProvider
import app.reflect.ReflectTypeMember
import app.reflection.ConstructorDescriber
import app.segment.SegmentSource
import app.ui.EditTextStyler
import app.util.kotlinsupport.Pair2

// Was a constructor of MultiTypeHolder:
// constructor(config: ImageLoaderConfig, helper: Helper) {
//     this.kind = 18
//     this.target = config
// }

// Was a constructor of MultiTypeHolder:
// constructor(workDatabase: WorkDatabase) {
//     this.kind = 7
//     this.target = workDatabase
// }

// Was a constructor of MultiTypeHolder:
// /**
//  * Both collection constructors use kind 17 and wrap their input in a SyncResultImpl(4).
//  */
// constructor(infos: Array<ExtraInfo>) {
//     this.kind = 17
//     val result: SyncResult = SyncResultImpl(4)
//     result.addArray(infos)
//     this.target = result
// }

// Was a constructor of MultiTypeHolder:
// constructor(list: ArrayList<*>) {
//     this.kind = 17
//     val result: SyncResult = SyncResultImpl(4)
//     result.addAll(list)
//     this.target = result
// }

// Was a constructor of MultiTypeHolder:
// /**
//  * Kind 28 picks ModernHolder on API 26 and above and LegacyHolder below that. Every other kind
//  * gets a configured render node.
//  */
// constructor(kind: Int) {
//     this.kind = kind
//     when (kind) {
//         28 -> {
//             this.target = if (Build.VERSION.SDK_INT >= 26) {
//                 ModernHolder(this)
//             } else {
//                 LegacyHolder(this)
//             }
//         }
//         else -> {
//             val node = EditTextStyler.createRenderNode()
//             EditTextStyler.configureRenderNode(node)
//             this.target = node
//         }
//     }
// }

fun MultiTypeHolder.Companion.getImageSupportFlags(format: ImageInfo): Int {
    // Returns a packed flag word whose first field is 4 for the listed formats, 1 for any other
    // image MIME type, and 0 for a missing or non-image type. AVIF gets 4 only from API 34 and
    // HEIF/HEIC only from API 26, so image/avif on API 33 falls out of the when and gets 1.
    val mimeType = format.mimeType
    if (mimeType != null && MimeTypeUtils.isImage(mimeType)) {
        when (mimeType) {
            "image/avif" -> {
                if (Build.VERSION.SDK_INT >= 34) return DensityUtils.pack(4, 0, 0, 0)
            }
            "image/heif", "image/heic" -> {
                if (Build.VERSION.SDK_INT >= 26) return DensityUtils.pack(4, 0, 0, 0)
            }
            "image/jpeg",
            "image/png",
            "image/bmp",
            "image/webp",
            -> return DensityUtils.pack(4, 0, 0, 0)
        }
        // Reached by every other image type, and by AVIF or HEIF/HEIC below their API levels.
        return DensityUtils.pack(1, 0, 0, 0)
    } else {
        return DensityUtils.pack(0, 0, 0, 0)
    }
}

fun MultiTypeHolder.construct(): Any {
    // The target must be a Constructor that takes no arguments, since newInstance is called with
    // none.
    val constructor = target as Constructor<*>
    try {
        return constructor.newInstance()
    } catch (e: InstantiationException) {
        throw RuntimeException(
            "Failed to invoke constructor '" + ConstructorDescriber.describe(constructor) + "' with no args",
            e,
        )
    } catch (e: InvocationTargetException) {
        // Uses the constructor's own exception as the cause, so the RuntimeException carries what
        // the constructor threw rather than the reflection wrapper.
        throw RuntimeException(
            "Failed to invoke constructor '" + ConstructorDescriber.describe(constructor) + "' with no args",
            e.cause,
        )
    } catch (e: IllegalAccessException) {
        throw RuntimeException(
            "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
            e,
        )
    }
}

@Throws(IOException::class)
fun MultiTypeHolder.openSnapshot(): CacheResult? {
    // The target is a segment source whose cache is the DiskStore and whose entry holds the key to
    // read back.
    val c1: SegmentSource = target as SegmentSource
    val diskCache = c1.cache as DiskStore
    // complete(true) and the get run under the store's lock, so no other locked store operation
    // can come between them.
    val snapshot = synchronized(diskCache.lock) {
        c1.complete(true)
        diskCache.get((c1.entry as CacheRequest).key)
    }

    // A null snapshot, meaning no readable entry for the key, yields null rather than an empty
    // result.
    if (snapshot != null) {
        return CacheResult(snapshot)
    } else {
        return null
    }
}

fun MultiTypeHolder.getNullEffect(id: Int): NullEffect? {
    return null
}

fun MultiTypeHolder.getNullAnimator(id: Int): NullEffect? {
    return null
}

@Suppress("UNCHECKED_CAST")
fun MultiTypeHolder.readFromMemoryCache(
    request: ImageRequest,
    key: CacheKey,
    size: Size,
    scale: Scale,
): CacheValue? {
    // A request whose policy disallows reads skips the cache, and so does a loader with no memory
    // cache.
    if (!request.memoryCachePolicy.readEnabled) return null
    val memoryCache = (target as ImageLoaderConfig).memoryCache()
    val cached: CacheValue? = if (memoryCache != null) {
        // The strong lookup, the weak lookup and any removal all run under one lock, so they see
        // one consistent state.
        synchronized(memoryCache.lock) {
            // Strong entries first, then the weakly held ones.
            val strongEntry =
                ((memoryCache.strongCache.cache as LruCache).map as LinkedHashMap<Any?, Any?>)[key] as CacheValue2?
            var value: CacheValue? = if (strongEntry != null) {
                CacheValue(strongEntry.image, strongEntry.extras)
            } else {
                null
            }
            // The weak list is scanned only on a strong miss. The first entry whose image has not
            // been collected wins, and cleanUpIfNecessary runs after the scan whether or not one
            // was found.
            if (value == null) {
                val weakCache = memoryCache.weakCache
                var weakValue: CacheValue? = null
                val entries = (weakCache.entries as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                if (entries != null) {
                    val count = entries.size
                    for (i in 0 until count) {
                        val entry = entries[i] as WeakCacheValue
                        val image = entry.imageRef.get() as Image?
                        val candidate = if (image != null) CacheValue(image, entry.extras) else null
                        if (candidate != null) {
                            weakValue = candidate
                            break
                        }
                    }
                    weakCache.cleanUpIfNecessary()
                }
                value = weakValue
            }
            // A hit whose image is not shareable is removed from the cache but is still returned
            // to this caller.
            if (value != null && !value.image.isShareable()) {
                memoryCache.remove(key)
            }
            value
        }
    } else {
        null
    }

    if (cached != null) {
        val image = cached.image
        val bitmapImage = image as? BitmapSource

        // Verify that the cached bitmap's config is valid for the request.
        val valid = if (bitmapImage == null) {
            true
        } else {
            val config = bitmapImage.bitmap.config
            Helper.isValidConfig(request, config ?: Bitmap.Config.ARGB_8888)
        }
        if (valid) {
            // A key made for a specific size only matches that size.
            val cachedSize = key.extras["coil#size"] as String?
            if (cachedSize != null) {
                // The match is exact string equality of the Size's toString, with no pixel
                // tolerance.
                if (cachedSize != size.toString()) return null
            } else {
                // Sampled images and exact requests need a size check.
                val isSampled = (cached.extras["coil#is_sampled"] as? Boolean) ?: false
                val precision = request.precision
                // The size is checked when the cached image was sampled, or when the request has a
                // concrete size and its precision is not INEXACT.
                if (isSampled || size != Size.ORIGINAL && precision != Precision.INEXACT) {
                    val srcWidth = image.width
                    val srcHeight = image.height
                    val maxSize = if (image is BitmapSource) {
                        ImageExtras.getExtra(request, DecoderKeys.maxBitmapSize) as Size
                    } else {
                        Size.ORIGINAL
                    }

                    // Each target dimension is the smaller of the requested size and the maximum
                    // bitmap size, and a non-pixel dimension counts as unbounded (Int.MAX_VALUE).
                    val dstWidth = min(
                        (size.width as? Pixels)?.px ?: Int.MAX_VALUE,
                        (maxSize.width as? Pixels)?.px ?: Int.MAX_VALUE,
                    )
                    val dstHeight = min(
                        (size.height as? Pixels)?.px ?: Int.MAX_VALUE,
                        (maxSize.height as? Pixels)?.px ?: Int.MAX_VALUE,
                    )
                    val widthRatio = dstWidth.toDouble() / srcWidth
                    val heightRatio = dstHeight.toDouble() / srcHeight
                    // If either dimension is unbounded, FIT is used whatever scale was requested.
                    val effectiveScale =
                        if (dstWidth != Int.MAX_VALUE && dstHeight != Int.MAX_VALUE) scale else Scale.FIT
                    // FILL measures along the side with the larger ratio and FIT along the
                    // smaller. For example, a cached 200x100 image with a 100x100 target gives
                    // widthRatio 0.5 and heightRatio 1.0, so FIT uses the width, with difference
                    // 100 and multiplier 0.5.
                    val useWidth = when (effectiveScale) {
                        Scale.FILL -> widthRatio > heightRatio
                        Scale.FIT -> widthRatio < heightRatio
                    }
                    val difference = if (useWidth) abs(dstWidth - srcWidth) else abs(dstHeight - srcHeight)
                    val multiplier = if (useWidth) widthRatio else heightRatio

                    // A difference of at most 1px is accepted as a match.
                    if (difference > 1) {
                        // Past 1px, EXACT needs a multiplier of exactly 1.0, while INEXACT accepts
                        // any downscale (multiplier ≤ 1.0). In the 200x100 example EXACT misses
                        // and INEXACT returns the cached image.
                        when (precision) {
                            Precision.EXACT -> {
                                if (multiplier != 1.0) return null
                            }

                            Precision.INEXACT -> {
                                if (!(multiplier <= 1.0)) return null
                            }
                        }
                    }
                }
            }
            // Reached by a valid hit that passed the size rules. A bitmap whose config is invalid
            // for the request falls through to null.
            return cached
        }
    }

    return null
}

fun MultiTypeHolder.generateSeedBytes(): ByteArray {
    // A SecureRandom other than CustomSecureRandom gives 48 bytes from generateSeed. A
    // CustomSecureRandom instead fills 48 bytes from nextBytes.
    val k = (target as RandomProvider).random as SecureRandom
    if (k !is CustomSecureRandom) {
        return k.generateSeed(48)
    }
    val sSeed = ByteArray(48)
    k.nextBytes(sSeed)
    return sSeed
}

fun MultiTypeHolder.onResult(o: Any?) {
    val result = o as ActivityResult
    val activity = target as ProxyBillingActivityV2
    val data = result.data
    // The billing response code is read from the result's Intent. It is then sent, with that
    // Intent's extras, to the dialog result receiver when one is set.
    val responseCode = zzc.zzh(data, "ProxyBillingActivityV2").responseCode
    val receiver = activity.alternativeBillingOnlyDialogResultReceiver
    if (receiver != null) {
        receiver.send(responseCode, data?.extras)
    }
    val resultCode = result.resultCode
    // Logs unless the result code is -1 (Activity.RESULT_OK) and the billing code is 0. The
    // activity finishes in either case.
    if (resultCode != -1 || responseCode != 0) {
        zzc.zzn(
            "ProxyBillingActivityV2",
            "Alternative billing only dialog finished with resultCode " + resultCode +
                " and billing's responseCode: " + responseCode,
        )
    }
    activity.finish()
}

fun MultiTypeHolder.onSuccess(call: RemoteCall, response: CallResponse) {
    // Resumes the suspended caller held in the target with the response. onFailure resumes the
    // same kind of sink with the error instead.
    ContinuationHelper.resume(target as ResultSink, response)
}

fun MultiTypeHolder.onFailure(call: RemoteCall, error: Throwable) {
    ContinuationHelper.resumeWithException(target as ResultSink, error)
}

@Suppress("UNCHECKED_CAST")
fun MultiTypeHolder.mapKey(
    request: ImageRequest,
    data: Any,
    options: RequestOptions,
    fetcher: Fetcher?,
): CacheKey? {
    // Only DISABLED skips key creation, so a read-only or write-only policy still gets a key.
    if (request.memoryCachePolicy == CachePolicy.DISABLED) return null

    val extras = request.extras
    val key = request.key
    // An explicit request key wins and is paired with the request's extras unchanged.
    if (key != null) {
        return CacheKey(key, extras)
    }

    val c = (target as ImageLoaderConfig).components.keyers
    var mappedKey: String? = null
    // Keyers are tried in list order. The first one whose type matches and returns a non-null key
    // is used, and a matching keyer that returns null lets the search go on.
    for (i in 0 until c.size) {
        val pair = c[i] as Pair2<*, *>
        val k = pair.first as Keyer<Any>
        if ((pair.second as ReflectTypeMember<Any>).matches(data)) {
            mappedKey = k.key(data, options)
            if (mappedKey != null) break
        }
    }
    // When no keyer yields a key, the image gets no memory-cache key.
    if (mappedKey == null) return null

    // With a non-empty list extra, the requested size becomes part of the key.
    val sizes = ImageExtras.getExtra(request, DecoderKeys.transformations) as List<*>
    // A non-empty transformations list adds the requested size as coil#size, which
    // readFromMemoryCache later compares exactly.
    if (sizes.isNotEmpty()) {
        val newExtras = extras.toMutableMap()
        newExtras["coil#size"] = options.size.toString()
        return CacheKey(mappedKey, newExtras)
    }
    return CacheKey(mappedKey, extras)
}

fun MultiTypeHolder.onAudioSinkError(e: Exception) {
    // Logs the error, then posts event 5 with it to the dispatcher's handler. With no handler,
    // nothing is dispatched.
    MediaLog.logError("MediaCodecAudioRenderer", "Audio sink error", e)
    val eventDispatcher = (target as AudioSink).eventDispatcher
    val handler: Handler? = eventDispatcher.handler as Handler?
    handler?.post(AudioEventRunnable(5, eventDispatcher, e))
}

fun MultiTypeHolder.onCommand(id: Int, action: Int, bundle: Bundle?): Boolean {
    return false
}

fun MultiTypeHolder.writeToMemoryCache(
    key: CacheKey?,
    request: ImageRequest,
    result: DecodeResult,
): Boolean {
    // Short circuit if the cache/request doesn't support the write.
    if (key == null ||
        !request.memoryCachePolicy.writeEnabled ||
        !result.image.isShareable()
    ) {
        // Nothing is written for a null key, a policy without writes or a non-shareable image, and
        // false reports that the image was not cached.
        return false
    }
    // A loader without a memory cache also reports false.
    val memoryCache = (target as ImageLoaderConfig).memoryCache() ?: return false
    val extras = LinkedHashMap<String, Any?>()
    // This sampled flag is what readFromMemoryCache reads back to decide whether a size check is
    // needed.
    extras["coil#is_sampled"] = result.isSampled
    val diskCacheKey = result.diskCacheKey
    if (diskCacheKey != null) {
        extras["coil#disk_cache_key"] = diskCacheKey
    }
    val image = result.image
    val immutableExtras = MapCopies.toImmutableMap(extras)
    // Writes go only to the strong cache, under the same lock the read path takes.
    synchronized(memoryCache.lock) {
        val size = image.size
        // A negative image size throws IllegalStateException before anything is stored.
        check(size >= 0L) { "Image size must be non-negative: $size" }
        memoryCache.strongCache.set(key, image, immutableExtras, size)
    }
    return true
}

fun MultiTypeHolder.onApplyWindowInsets(
    view: View,
    o: WindowInsetsCompat,
): WindowInsetsCompat {
    val layout = target as CoordinatorLayout
    // Work is done only when the insets differ from the last ones stored, so repeated equal insets
    // return at once.
    if (!Objects.equals(layout.mLastInsets, o)) {
        layout.mLastInsets = o
        // A positive top inset turns on status-bar background drawing. The layout skips drawing
        // only when it has neither that nor a background.
        val z: Boolean = o.systemWindowInsetTop > 0
        layout.mDrawStatusBarBackground = z
        layout.setWillNotDraw(!z && layout.background == null)
        if (!o.isConsumed) {
            var insets = o
            val childCount: Int = layout.childCount
            // Unconsumed insets go to the behavior of each child that fits system windows, in
            // child order. Each one sees what the previous returned, until one consumes them.
            for (i in 0 until childCount) {
                val childAt: View = layout.getChildAt(i)
                val behavior = (childAt.layoutParams as CoordinatorLayout.LayoutParams).behavior
                if (childAt.fitsSystemWindows && behavior != null) {
                    insets = behavior.onApplyWindowInsets(layout, childAt, insets)
                    if (insets.isConsumed) break
                }
            }
        }
        layout.requestLayout()
    }
    // The incoming insets are returned unchanged, whatever the children consumed.
    return o
}

fun MultiTypeHolder.perform(view: View, arguments: CommandArgs?): Boolean {
    val behavior = target as SwipeDismissBehavior<*>
    // Returns false without moving the view when the behavior will not dismiss it.
    if (!behavior.canSwipeDismissView(view)) return false

    val isRtl: Boolean = view.layoutDirection == 1
    val direction = behavior.swipeDirection
    // Direction 0 in RTL, or 1 in LTR, slides the view left by its width, and any other case
    // slides it right. For example, a 300px view in LTR with direction 0 moves +300.
    val offset = if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
    view.offsetLeftAndRight(offset)
    view.alpha = 0.0f

    // The listener, if set, is told only after the view has been moved and made fully transparent.
    val listener = behavior.listener
    if (listener != null) listener.onDismiss(view)

    return true
}
