/*
 * Serves five kinds of DispatchTask2.invoke, picked by kind. Each kind casts target to the input
 * type it expects, so a target of the wrong type fails with ClassCastException. Kind 0 runs a Task
 * through TaskRunner, and kind 1 cancels scheduled jobs and reschedules work from the database;
 * both return Unit. Kind 13 builds a CacheHolder whose BoundedCache is sized from the device
 * memory class. Kind 15 decodes a still image with sampling, density scaling and EXIF flip and
 * rotation, and kind 22 decodes an animated Movie; both return a DecodeResult. Any other kind
 * returns null.
 */
package app.task

// Kinds of DispatchTask2.invoke that are decompiled library internals (okhttp's task runner, WorkManager's job reset and
// reschedule, coil's memory-cache sizing, BitmapFactory decoder and Movie decoder). No app caller
// builds these kinds and the library classes they were written against are not in the tree, so this
// file stays on excluded-sources.txt.

import app.util.PrimitiveBuffer
import app.task2.TaskRunner
import app.drawing.GraphicsUtils
import app.jobs.JobHelper
import app.jobs.JobSchedulers
import app.holder.ImageConfigBuilder
import app.sizing.ExecutorHost
import app.graphics.DrawableLoadCallback
import app.cache2.CacheHolder
import app.lru.BoundedCache
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import coil3.asImage
import coil3.decode.BitmapFactoryDecoder
import coil3.decode.DecodeResult
import coil3.decode.ExceptionCatchingSource
import coil3.decode.ExifData
import coil3.decode.ExifInterfaceInputStream
import coil3.decode.ExifUtils
import coil3.gif.MovieDecoder
import coil3.gif.MovieDrawable
import coil3.gif.animatedTransformation
import coil3.gif.animationEndCallback
import coil3.gif.animationStartCallback
import coil3.gif.repeatCount
import coil3.request.allowRgb565
import coil3.request.bitmapConfig
import coil3.request.colorSpace
import coil3.request.maxBitmapSize
import coil3.request.premultipliedAlpha
import coil3.size.Precision
import coil3.size.Scale
import android.app.ActivityManager
import android.app.job.JobScheduler
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import kotlin.math.roundToInt
import okio.buffer

internal fun DispatchTask2.invokeLibraryKind(): Any? {
        if (kind == 0) {
            val task = target as Task
            TaskRunner.run(task)
            return Unit
        }
        if (kind == 1) {
            val args = target as ExtraInfo
            val context = args.context
            // On API 34 and above, the jobs held through JobSchedulers.forWorkNamespace are
            // cancelled in bulk. The loop below reaches only the jobs that
            // JobHelper.getPendingJobs lists for the system job scheduler.
            if (Build.VERSION.SDK_INT >= 34) {
                JobSchedulers.forWorkNamespace(context).cancelAll()
            }
            val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
            val pendingJobs = JobHelper.getPendingJobs(context, jobScheduler)
            // A null or empty pending list skips cancellation; otherwise each listed job is
            // cancelled by its id.
            if (pendingJobs != null && !pendingJobs.isEmpty()) {
                for (info in pendingJobs) {
                    JobHelper.cancelJob(jobScheduler, info.id)
                }
            }
            val database = args.database
            // Jobs are cancelled before the scheduled state is reset, and both steps come before
            // SchedulerRunner.schedule. Scheduling therefore starts with no earlier live jobs and
            // no work spec still marked as scheduled.
            database.workSpecDao().resetScheduledState()
            SchedulerRunner.schedule(args.configuration, database, args.schedulers)
            return Unit
        }
        if (kind == 13) {
            val builder = target as ImageConfigBuilder
            val context = builder.context as Context
            // This is the share of the memory class given to the cache: 0.2, or 0.15 on a low-RAM
            // device. If the ActivityManager lookup throws, including the !! on a null service,
            // the value stays 0.2.
            var percent = 0.2
            try {
                if (ContextCompat.getSystemService(context, ActivityManager::class.java)!!.isLowRamDevice) {
                    percent = 0.15
                }
            } catch (_: Exception) {
            }
            require(percent in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
            // The same weakCache instance goes into both BoundedCache and CacheHolder, so the two
            // share it.
            val weakCache = PrimitiveBuffer(11)
            // Memory class in megabytes, kept at 256 when the lookup below fails.
            var memoryClass = 256
            try {
                val activityManager =
                    ContextCompat.getSystemService(
                        context,
                        ActivityManager::class.java,
                    )!!
                // The bit tested in applicationInfo.flags selects largeMemoryClass; otherwise
                // memoryClass is used.
                memoryClass =
                    if ((context.applicationInfo.flags and 1048576) != 0) {
                        activityManager.largeMemoryClass
                    } else {
                        activityManager.memoryClass
                    }
            } catch (_: Exception) {
            }
            // Cache size in bytes is percent × memoryClass × 1048576, truncated. With memoryClass
            // 256 that gives 53687091 at 0.2 and 40265318 at 0.15.
            return CacheHolder(
                BoundedCache((percent * (memoryClass * 1048576L)).toLong(), weakCache),
                weakCache,
            )
        }
        if (kind == 15) {
            val options = BitmapFactory.Options()
            val request = target as BitmapFactoryDecoder
            val upstreamSource = request.source.source()
            val exceptionCatchingSource = ExceptionCatchingSource(upstreamSource)
            val source = exceptionCatchingSource.buffer()
            // The first pass decodes only the header, filling outWidth, outHeight, outMimeType and
            // outConfig without allocating pixels.
            options.inJustDecodeBounds = true
            // peek reads ahead without consuming the buffer, so the later full decode still starts
            // at the first byte.
            BitmapFactory.decodeStream(source.peek().inputStream(), null, options)
            // ExceptionCatchingSource records errors from the upstream read, and they are rethrown
            // here after each pass, so a failed read surfaces as its own exception.
            exceptionCatchingSource.exception?.let { throw it }
            options.inJustDecodeBounds = false
            val defaultPaint = ExifUtils.PAINT
            val outMimeType = options.outMimeType
            // EXIF orientation is only read for these formats.
            val exifInfo =
                if (outMimeType != null &&
                    (
                        outMimeType == "image/jpeg" ||
                            outMimeType == "image/webp" ||
                            outMimeType == "image/heic" ||
                            outMimeType == "image/heif"
                    )
                ) {
                    val exifInterface =
                        ExifInterface(
                            ExifInterfaceInputStream(source.peek().inputStream()),
                        )
                    ExifData(exifInterface.isFlipped, exifInterface.rotationDegrees)
                } else {
                    ExifData.NONE
                }
            exceptionCatchingSource.exception?.let { throw it }
            options.inMutable = false
            if (Build.VERSION.SDK_INT >= 26 &&
                request.options.colorSpace != null
            ) {
                options.inPreferredColorSpace = request.options.colorSpace
            }
            options.inPremultiplied = request.options.premultipliedAlpha
            // The orientation fix redraws the bitmap through a software Canvas. When the image is
            // flipped or rotated, a null or hardware config therefore becomes ARGB_8888.
            var preferredConfig: Bitmap.Config? = request.options.bitmapConfig
            val rotation = exifInfo.rotationDegrees
            if (exifInfo.isFlipped ||
                rotation > 0
            ) {
                if (preferredConfig ==
                    null ||
                    GraphicsUtils.isHardware(preferredConfig)
                ) {
                    preferredConfig = Bitmap.Config.ARGB_8888
                }
            }
            // RGB_565 replaces ARGB_8888 only for JPEG, a format with no alpha channel, and only
            // when the request allows it.
            if (request.options.allowRgb565 &&
                preferredConfig == Bitmap.Config.ARGB_8888 &&
                options.outMimeType == "image/jpeg"
            ) {
                preferredConfig = Bitmap.Config.RGB_565
            }
            // A half-float source stays RGBA_F16 unless HARDWARE was chosen, overriding any 565 or
            // 8888 choice made above.
            if (Build.VERSION.SDK_INT >= 26 &&
                options.outConfig ==
                Bitmap.Config.RGBA_F16 &&
                preferredConfig !=
                Bitmap.Config.HARDWARE
            ) {
                preferredConfig = Bitmap.Config.RGBA_F16
            }
            options.inPreferredConfig = preferredConfig
            val outWidth = options.outWidth
            val outHeight = options.outHeight
            // Sizing runs only when the bounds pass found positive dimensions; otherwise the image
            // decodes at full size with no scaling.
            if (outWidth > 0 && outHeight > 0) {
                // At 90 or 270 degrees the shown image has its axes swapped, so the target size is
                // computed from the rotated dimensions.
                val swapDimensions =
                    rotation ==
                        90 ||
                        rotation == 270
                val srcWidth =
                    if (swapDimensions) {
                        outHeight
                    } else {
                        outWidth
                    }
                val srcHeight =
                    if (swapDimensions) {
                        outWidth
                    } else {
                        outHeight
                    }
                // Width and height come packed into one long: width in the high 32 bits.
                val dstSize =
                    ExecutorHost.computeSampleSize(
                        srcWidth,
                        srcHeight,
                        request.options.size,
                        request.options.scale,
                        request.options.maxBitmapSize,
                    )
                val dstWidth = (dstSize shr 32).toInt()
                val dstHeight = (dstSize and 0xffffffffL).toInt()
                // The integer ratio is rounded down to a power of two: 4000 / 1200 = 3 gives 2. A
                // target larger than the source gives 0, which is raised to 1 below.
                val widthFactor = Integer.highestOneBit(srcWidth / dstWidth)
                val heightFactor = Integer.highestOneBit(srcHeight / dstHeight)
                // A factor chosen this way never samples a side below its target. FILL takes the
                // smaller factor and FIT the larger, so FIT samples harder.
                var sampleSize =
                    when (request.options.scale) {
                        Scale.FILL -> Math.min(widthFactor, heightFactor)
                        Scale.FIT -> Math.max(widthFactor, heightFactor)
                    }
                if (sampleSize < 1) {
                    sampleSize = 1
                }
                options.inSampleSize = sampleSize
                // This is the scale left after sampling. For 4000x3000 sampled by 2 into a
                // 1200x900 target, both ratios are 0.6, so effectiveScale is 0.6.
                val sampledWidth = dstWidth / (srcWidth / sampleSize.toDouble())
                val sampledHeight = dstHeight / (srcHeight / sampleSize.toDouble())
                val effectiveScale =
                    when (request.options.scale) {
                        Scale.FILL -> Math.max(sampledWidth, sampledHeight)
                        Scale.FIT -> Math.min(sampledWidth, sampledHeight)
                    }
                // With INEXACT precision the decode is never upscaled: any scale above 1.0 becomes
                // 1.0.
                val finalScale =
                    if (request.options.precision == Precision.INEXACT && effectiveScale > 1.0) {
                        1.0
                    } else {
                        effectiveScale
                    }
                // BitmapFactory scales by inTargetDensity / inDensity. Putting 0x7fffffff on one
                // side keeps the ratio exact to many digits; for 0.6 the target density is
                // 1288490188.
                options.inScaled = finalScale != 1.0
                if (finalScale != 1.0) {
                    if (finalScale > 1.0) {
                        options.inDensity = (0x7fffffff / finalScale).roundToInt()
                        options.inTargetDensity = 0x7fffffff
                    } else {
                        options.inDensity = 0x7fffffff
                        options.inTargetDensity = (0x7fffffff * finalScale).roundToInt()
                    }
                }
            } else {
                options.inSampleSize = 1
                options.inScaled = false
            }
            // use closes the buffered source, and the upstream beneath it, once the full decode
            // returns.
            var decodedBitmap =
                source.use {
                    BitmapFactory.decodeStream(it.inputStream(), null, options)
                }
            exceptionCatchingSource.exception?.let { throw it }
            if (decodedBitmap == null) {
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            val context = request.options.context
            // Tagging the bitmap with the display density keeps BitmapDrawable from rescaling it,
            // so its intrinsic size matches its pixel size.
            decodedBitmap.setDensity(context.resources.displayMetrics.densityDpi)
            if (exifInfo.isFlipped ||
                rotation >
                0
            ) {
                // The flip and the rotation both pivot on the bitmap centre, and the mapped bounds
                // show how far to shift the result back to the origin. For example, 400x300
                // rotated 90 degrees maps to left 50 and top -50, so the matrix adds a shift of
                // (-50, 50).
                val matrix = Matrix()
                val pivotX = decodedBitmap.getWidth() / 2f
                val pivotY = decodedBitmap.getHeight() / 2f
                if (exifInfo.isFlipped) {
                    matrix.postScale(-1f, 1f, pivotX, pivotY)
                }
                if (rotation > 0) {
                    matrix.postRotate(rotation.toFloat(), pivotX, pivotY)
                }
                val mappedBounds =
                    RectF(
                        0f,
                        0f,
                        decodedBitmap.getWidth().toFloat(),
                        decodedBitmap.getHeight().toFloat(),
                    )
                matrix.mapRect(mappedBounds)
                val translateX = mappedBounds.left
                if (translateX != 0f || mappedBounds.top != 0f) {
                    matrix.postTranslate(-translateX, -mappedBounds.top)
                }
                // At 90 and 270 degrees the new bitmap swaps width and height. It keeps the source
                // config, or uses ARGB_8888 if that config is null.
                val transformedBitmap =
                    if (rotation == 90 ||
                        rotation == 270
                    ) {
                        Bitmap.createBitmap(
                            decodedBitmap.getHeight(),
                            decodedBitmap.getWidth(),
                            decodedBitmap.getConfig() ?: Bitmap.Config.ARGB_8888,
                        )
                    } else {
                        Bitmap.createBitmap(
                            decodedBitmap.getWidth(),
                            decodedBitmap.getHeight(),
                            decodedBitmap.getConfig() ?: Bitmap.Config.ARGB_8888,
                        )
                    }
                Canvas(transformedBitmap).drawBitmap(decodedBitmap, matrix, defaultPaint)
                // The decoded bitmap is recycled once drawn, so only the corrected copy is
                // returned.
                decodedBitmap.recycle()
                decodedBitmap = transformedBitmap
            }
            // The second value marks the result as reduced whenever it was sampled or
            // density-scaled.
            return DecodeResult(
                BitmapDrawable(context.resources, decodedBitmap).asImage(),
                options.inSampleSize > 1 || options.inScaled,
            )
        }
        if (kind == 22) {
            val request = target as MovieDecoder
            // use closes the wrapped source once Movie.decodeStream returns, whether or not the
            // decode worked.
            val upstreamSource = GraphicsUtils.wrapSource(request.source, true)
            val movie =
                upstreamSource.use {
                    Movie.decodeStream(it.source().inputStream())
                }
            // A null movie, or one with no width or height, falls through to the
            // IllegalStateException at the end.
            if (movie != null && movie.width() > 0 && movie.height() > 0) {
                val requestOptions = request.options
                // The config is RGB_565 for an opaque movie when allowed, ARGB_8888 in place of a
                // hardware config, and the requested config otherwise.
                val movieDrawable =
                    MovieDrawable(
                        movie,
                        if (movie.isOpaque &&
                            requestOptions.allowRgb565
                        ) {
                            Bitmap.Config.RGB_565
                        } else if (GraphicsUtils.isHardware(requestOptions.bitmapConfig)) {
                            Bitmap.Config.ARGB_8888
                        } else {
                            requestOptions.bitmapConfig
                        },
                        requestOptions.scale,
                    )
                // A repeatCount of -2 leaves the drawable's own setting. -1 and non-negative
                // values are passed on, and anything below -1 is rejected.
                if (requestOptions.repeatCount != -2) {
                    val repeatCount = requestOptions.repeatCount
                    if (repeatCount < -1) {
                        throw IllegalArgumentException("Invalid repeatCount: $repeatCount")
                    }
                    movieDrawable.setRepeatCount(repeatCount)
                }
                val startCallback = requestOptions.animationStartCallback
                val endCallback = requestOptions.animationEndCallback
                // The callback wrapper is registered only when at least one of the two callbacks
                // is set.
                if (startCallback != null || endCallback != null) {
                    movieDrawable.registerAnimationCallback(
                        DrawableLoadCallback(
                            startCallback,
                            endCallback,
                        ),
                    )
                }
                // No animated transformation can be applied here; a set one fails the cast.
                if (requestOptions.animatedTransformation != null) {
                    throw ClassCastException()
                }
                movieDrawable.setAnimatedTransformation(null)
                return DecodeResult(
                    movieDrawable.asImage(),
                    false,
                )
            }
            throw IllegalStateException("Failed to decode GIF.")
        }
        // Kinds not handled above return null.
        return null
}
