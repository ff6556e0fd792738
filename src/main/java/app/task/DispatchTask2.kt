package app.task

import app.diary.ui.BlendMode
import app.diary.ui.Drop
import app.diary.ui.WorldLifecycleCoroutine
import app.sync2.DiarySearchViewModel
import app.sync2.ExportViewModel
import app.util2.AppUtils
import app.util.PrimitiveBuffer
import app.helpers.ArrayUtils
import app.drawing.GraphicsUtils
import app.task2.TaskRunner
import app.jobs.JobHelper
import app.jobs.JobSchedulers
import app.holder.ImageConfigBuilder
import app.colorpicker.ColorPickerDialog
import app.colorpicker.PageSelectRunnable
import app.sizing.ExecutorHost
import app.graphics.DrawableLoadCallback
import app.cache2.CacheHolder
import app.lru.BoundedCache
import app.gamerank.BannerView
import app.doodle.PaintData
import app.binding.EditorPanelBinding
import app.binding.ListScreenBinding5
import app.login.callbacks.JoinActivityCallback
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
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
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.activity.diary.DiaryMonthOverviewActivity
import emmo.diary.app.activity.diary.SearchDiaryActivity
import emmo.diary.app.activity.diary.StickerCategorySortActivity
import emmo.diary.app.activity.pal.EmmoPalChatSetActivity
import emmo.diary.app.activity.pal.EmmoPalPreferenceActivity
import emmo.diary.app.activity.pal.EmmoPalSetActivity
import emmo.diary.app.activity.pal.FirstRechargeActivity
import emmo.diary.app.activity.pal.GemstoneActivity
import emmo.diary.app.view.SaveEmjPanel
import emmo.diary.app.view.WorldFlowerWateringView
import emmo.diary.app.view.WorldUniverseCanvasView
import emmo.diary.app.view.theme.ThemeConstraintLayout
import emmo.diary.app.view.theme.ThemeFrameLayout
import emmo.diary.app.view.theme.ThemeLinearLayout
import android.app.ActivityManager
import android.app.job.JobScheduler
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Xml
import android.view.View
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import okio.buffer
import org.xmlpull.v1.XmlPullParser

/**
 * Runs one of several small actions on [target], chosen by [kind].
 */
class DispatchTask2(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * Each kind casts target to one fixed type, and a target of any other type throws
     * ClassCastException. Actions return Unit, and the other kinds return the computed value.
     */
    override fun invoke(): Any? {
        if (kind == 0) {
            val task = target as Task
            TaskRunner.run(task)
            return Unit
        }
        if (kind == 1) {
            val args = target as ExtraInfo
            val context = args.context
            if (Build.VERSION.SDK_INT >= 34) {
                // Pending jobs are cancelled before the scheduled state is reset. Rescheduling
                // then starts with nothing still queued.
                JobSchedulers.forWorkNamespace(context).cancelAll()
            }
            val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
            val pendingJobs = JobHelper.getPendingJobs(context, jobScheduler)
            // A null or empty pending list skips cancellation.
            if (pendingJobs != null && !pendingJobs.isEmpty()) {
                for (info in pendingJobs) {
                    JobHelper.cancelJob(jobScheduler, info.id)
                }
            }
            val database = args.database
            database.workSpecDao().resetScheduledState()
            SchedulerRunner.schedule(args.configuration, database, args.schedulers)
            return Unit
        }
        if (kind == 2) {
            val view = target as ThemeConstraintLayout
            return AppUtils.isForceDarkApplied(view, view.themeMode, view.overrideFlag)
        }
        if (kind == 3) {
            return AppUtils.isForceDarkApplied(
                target as ThemeFrameLayout,
                (target as ThemeFrameLayout).themeMode,
                (target as ThemeFrameLayout).sectionSurface,
            )
        }
        if (kind == 4) {
            val view = target as ThemeLinearLayout
            return AppUtils.isForceDarkApplied(view, view.themeMode, view.overrideFlag)
        }
        if (kind == 5) {
            return AppUtils.isForceDarkApplied(target as View, BlendMode.LIGHTEN, true)
        }
        if (kind == 6) {
            (target as SaveEmjPanel).dismiss()
            return Unit
        }
        if (kind == 7) {
            val paths =
                mapOf(
                    "Ellipse_12" to floatArrayOf(239f, 15f, 55f, 0f),
                    "Ellipse_15" to floatArrayOf(232f, 116f, 139f, 2.04f),
                    "Ellipse_14" to floatArrayOf(23f, 87.055f, 133.055f, 2.66f),
                    "Ellipse_16" to floatArrayOf(98f, 125f, 152f, 4.49f),
                    "Ellipse_13" to floatArrayOf(59f, 24f, 75f, 7.39f),
                )
            // Drops are added in document order. A path whose id is absent from the table is not
            // read further.
            return buildList {
                (target as WorldFlowerWateringView).resources.openRawResource(R.raw.icon_world_flower).use { stream ->
                    val parser = Xml.newPullParser()
                    parser.setInput(stream, "UTF-8")
                    while (parser.next() != XmlPullParser.END_DOCUMENT) {
                        if (parser.eventType == XmlPullParser.START_TAG && parser.name == "path") {
                            // Only paths listed in the table above are kept.
                            val params = paths[parser.getAttributeValue(null, "id")]
                            if (params != null) {
                                val path = GraphicsUtils.createPath(parser.getAttributeValue(null, "d"))
                                add(Drop(path, params[0], params[1], params[2], params[3]))
                            }
                        }
                    }
                }
            }
        }
        if (kind == 8) {
            val target = target as WorldUniverseCanvasView
            val jobs = target.jobs
            // The job list is copied before the new job is added, so the coroutine receives only
            // the earlier jobs.
            val previousJobs = jobs.toList()
            val owner = target.contentLayout.findViewTreeLifecycleOwner()
            if (owner != null) {
                jobs.add(
                    owner.lifecycleScope.launch(
                        block = WorldLifecycleCoroutine(previousJobs, owner, target),
                    ),
                )
            } else {
                // Without a lifecycle owner, no coroutine is launched and the animations are
                // updated directly.
                target.updateFlowerAnimations()
            }
            return Unit
        }
        if (kind == 9) {
            val target = target as ExportViewModel
            // The source is closed before the output file is deleted. A null source or file is
            // skipped.
            val source = target.source
            if (source != null) {
                source.close()
            }
            val outputFile = target.outputFile
            if (outputFile != null) {
                outputFile.delete()
            }
            return Unit
        }
        if (kind == 10) {
            (target as JoinActivityCallback).invoke()
            return Unit
        }
        if (kind == 11) {
            (target as Ref.BooleanRef).element = true
            return Unit
        }
        if (kind == 12) {
            return ArrayUtils.fromPair(target as Pair<*, *>)
        }
        if (kind == 13) {
            val builder = target as ImageConfigBuilder
            val context = builder.context as Context
            // The cache takes 20% of the memory class, or 15% on a low-RAM device. If the lookup
            // throws, the 20% default stays.
            var percent = 0.2
            try {
                if (ContextCompat.getSystemService(context, ActivityManager::class.java)!!.isLowRamDevice) {
                    percent = 0.15
                }
            } catch (_: Exception) {
            }
            require(percent in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
            val weakCache = PrimitiveBuffer(11)
            // 256 is the fallback when the memory class cannot be read. The size is then 0.2 * 256
            // * 1048576 ≈ 53.7 million bytes.
            var memoryClass = 256
            try {
                val activityManager =
                    ContextCompat.getSystemService(
                        context,
                        ActivityManager::class.java,
                    )!!
                // When this application-info flag bit is set, largeMemoryClass is used instead of
                // memoryClass.
                memoryClass =
                    if ((context.applicationInfo.flags and 1048576) != 0) {
                        activityManager.largeMemoryClass
                    } else {
                        activityManager.memoryClass
                    }
            } catch (_: Exception) {
            }
            return CacheHolder(
                BoundedCache((percent * (memoryClass * 1048576L)).toLong(), weakCache),
                weakCache,
            )
        }
        if (kind == 14) {
            val dialog = target as ColorPickerDialog
            val pagerLayout = dialog.colorPresetPager
            val currentColor = dialog.currentColor
            val colorPresets = pagerLayout.colors
            // (size + 12) / 12 equals size / 12 + 1. For example, 11 colours give 1 and 12 give 2.
            // The count is taken before the add so a change in page count can be detected.
            val pageCount = (colorPresets.size + 12) / 12
            colorPresets.add(currentColor)
            pagerLayout.saveColors()
            val nextPageCount = (colorPresets.size + 12) / 12
            val colorPager = pagerLayout.pager
            // When the page count is unchanged, a data refresh is enough. Otherwise the adapter is
            // rebuilt and the previous page is reselected after layout.
            if (nextPageCount == pageCount) {
                val adapter = colorPager.adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
            } else {
                val currentItem = colorPager.currentItem
                pagerLayout.updateAdapter()
                colorPager.post(PageSelectRunnable(currentItem, pagerLayout))
            }
            return Unit
        }
        if (kind == 15) {
            val options = BitmapFactory.Options()
            val request = target as BitmapFactoryDecoder
            // Exceptions from the upstream source are held by ExceptionCatchingSource rather than
            // passed through BitmapFactory. That is why each read is followed by a rethrow check.
            val upstreamSource = request.source.source()
            val exceptionCatchingSource = ExceptionCatchingSource(upstreamSource)
            val source = exceptionCatchingSource.buffer()
            options.inJustDecodeBounds = true
            // peek() reads without consuming, so the bounds pass and the EXIF read both leave the
            // full stream for the final decode.
            BitmapFactory.decodeStream(source.peek().inputStream(), null, options)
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
            var preferredConfig: Bitmap.Config? = request.options.bitmapConfig
            val rotation = exifInfo.rotationDegrees
            // The flipped or rotated bitmap is later drawn into a new bitmap through a Canvas. A
            // missing or hardware config is replaced with ARGB_8888 for that reason.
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
            // RGB_565 has no alpha channel, so it is only chosen for JPEG sources.
            if (request.options.allowRgb565 &&
                preferredConfig == Bitmap.Config.ARGB_8888 &&
                options.outMimeType == "image/jpeg"
            ) {
                preferredConfig = Bitmap.Config.RGB_565
            }
            // A source decoded as RGBA_F16 keeps that config unless a hardware bitmap was
            // requested.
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
            if (outWidth > 0 && outHeight > 0) {
                // A 90 or 270 degree rotation swaps the final width and height. The target size is
                // therefore computed against the rotated dimensions.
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
                // highestOneBit rounds each ratio down to a power of two. For a 4000x3000 source
                // and an 800x600 target, 4000/800 = 5 becomes 4, and 3000/600 = 5 also becomes 4.
                val widthFactor = Integer.highestOneBit(srcWidth / dstWidth)
                val heightFactor = Integer.highestOneBit(srcHeight / dstHeight)
                var sampleSize =
                    when (request.options.scale) {
                        Scale.FILL -> Math.min(widthFactor, heightFactor)
                        Scale.FIT -> Math.max(widthFactor, heightFactor)
                    }
                // When the source is smaller than the target, the integer division gives 0 and
                // highestOneBit(0) is 0, so the sample size is raised to 1.
                if (sampleSize < 1) {
                    sampleSize = 1
                }
                options.inSampleSize = sampleSize
                // This is the scale still needed after sampling. For 4000 wide sampled by 4 down
                // to 1000, with a target of 800, it is 0.8.
                val sampledWidth = dstWidth / (srcWidth / sampleSize.toDouble())
                val sampledHeight = dstHeight / (srcHeight / sampleSize.toDouble())
                val effectiveScale =
                    when (request.options.scale) {
                        Scale.FILL -> Math.max(sampledWidth, sampledHeight)
                        Scale.FIT -> Math.min(sampledWidth, sampledHeight)
                    }
                val finalScale =
                    if (request.options.precision == Precision.INEXACT && effectiveScale > 1.0) {
                        1.0
                    } else {
                        effectiveScale
                    }
                options.inScaled = finalScale != 1.0
                if (finalScale != 1.0) {
                    if (finalScale > 1.0) {
                        // Int.MAX_VALUE is used as the density base so the integer ratio keeps the
                        // most precision. For a scale of 2.0, inDensity is 1073741824 (rounded
                        // from 1073741823.5) against a target of 2147483647.
                        options.inDensity = (0x7fffffff / finalScale).roundToInt()
                        options.inTargetDensity = 0x7fffffff
                    } else {
                        options.inDensity = 0x7fffffff
                        // For a scale of 0.5, the target density is 1073741824 (rounded from
                        // 1073741823.5) against an inDensity of 2147483647.
                        options.inTargetDensity = (0x7fffffff * finalScale).roundToInt()
                    }
                }
            } else {
                options.inSampleSize = 1
                options.inScaled = false
            }
            var decodedBitmap =
                source.use {
                    BitmapFactory.decodeStream(it.inputStream(), null, options)
                }
            exceptionCatchingSource.exception?.let { throw it }
            if (decodedBitmap == null) {
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            val context = request.options.context
            // The bitmap density is set to the display density so that the BitmapDrawable below
            // reports its pixel size unscaled.
            decodedBitmap.setDensity(context.resources.displayMetrics.densityDpi)
            if (exifInfo.isFlipped ||
                rotation >
                0
            ) {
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
                // Rotating about the centre can move the bounds off the origin. For 400x200
                // rotated 90 degrees, the rect maps to left 100, top -100, and the translation
                // below moves it back to 0,0.
                matrix.mapRect(mappedBounds)
                val translateX = mappedBounds.left
                if (translateX != 0f || mappedBounds.top != 0f) {
                    matrix.postTranslate(-translateX, -mappedBounds.top)
                }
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
                // The source bitmap is recycled once it has been drawn into the transformed copy.
                decodedBitmap.recycle()
                decodedBitmap = transformedBitmap
            }
            // The result is flagged as sampled when it was subsampled or density-scaled.
            return DecodeResult(
                BitmapDrawable(context.resources, decodedBitmap).asImage(),
                options.inSampleSize > 1 || options.inScaled,
            )
        }
        if (kind == 16) {
            val binding = target as EditorPanelBinding
            binding.dialog.outlineAdapter.notifyDataSetChanged()
            binding.dialog.refresh()
            return Unit
        }
        if (kind == 17) {
            return (target as StickerStoreActivity).finish()
        }
        if (kind == 18) {
            return (target as DiaryMonthOverviewActivity).finish()
        }
        if (kind == 19) {
            val target = target as SearchDiaryActivity
            (target.viewModel as DiarySearchViewModel).search(
                (target.bindingHolder.binding as ListScreenBinding5).editText.text.toString(),
            )
            return Unit
        }
        if (kind == 20) {
            (target as StickerCategorySortActivity).refreshCategories()
            return Unit
        }
        if (kind == 21) {
            // The copy is changed, not the original PaintData paint. It fills without blending or
            // anti-aliasing.
            val paint =
                Paint(
                    (target as PaintData).paint,
                )
            paint.setStyle(Paint.Style.FILL)
            paint.setXfermode(null)
            paint.setAntiAlias(false)
            return paint
        }
        if (kind == 22) {
            val request = target as MovieDecoder
            val upstreamSource = GraphicsUtils.wrapSource(request.source, true)
            val movie =
                upstreamSource.use {
                    Movie.decodeStream(it.source().inputStream())
                }
            // A movie that is null or has a zero width or height is treated as a decode failure.
            if (movie != null && movie.width() > 0 && movie.height() > 0) {
                val requestOptions = request.options
                // MovieDrawable draws frames into its own bitmap, so a hardware config is replaced
                // with ARGB_8888. An opaque movie may use RGB_565 when allowed.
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
                // A repeat count of -2 leaves the drawable's default. -1 and above are passed on,
                // and anything below -1 is rejected.
                if (requestOptions.repeatCount != -2) {
                    val repeatCount = requestOptions.repeatCount
                    if (repeatCount < -1) {
                        throw IllegalArgumentException("Invalid repeatCount: $repeatCount")
                    }
                    movieDrawable.setRepeatCount(repeatCount)
                }
                val startCallback = requestOptions.animationStartCallback
                val endCallback = requestOptions.animationEndCallback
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
        if (kind == 23) {
            ArrayUtils.showToast((target as BannerView).context, 2131952426)
            return Unit
        }
        if (kind == 24) {
            return target
        }
        if (kind == 25) {
            return (target as EmmoPalChatSetActivity).finish()
        }
        if (kind == 26) {
            return (target as EmmoPalPreferenceActivity).finish()
        }
        if (kind == 27) {
            return (target as EmmoPalSetActivity).finish()
        }
        if (kind == 28) {
            return (target as FirstRechargeActivity).finish()
        }
        // Every kind not matched above, including negative values, ends here.
        return (target as GemstoneActivity).getOnBackPressedDispatcher().onBackPressed()
    }
}
