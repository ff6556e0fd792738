/*
 * Builds an ordered list of image sources for emj and returns the first one Coil loads
 * successfully, keeping the File when that was the source. The order is path (a URL, or a
 * non-empty file), then remoteUrl if it is http(s) and not already listed, then, for type 0, a
 * drawable chosen by a numeric path. Failed loads fall through to the next source, while
 * cancellation is rethrown. An exhausted list throws IllegalStateException.
 */
package app.diary.media

import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.ImageResult
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap
import emmo.diary.app.EmmoApplication
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * 依次尝试贴纸的图片来源（路径、远程地址、内置资源），返回第一个加载成功的位图。
 */
internal suspend fun loadStickerImage(application: EmmoApplication, emj: Emj): ResolvedSticker {
    val sources = arrayListOf<Any>()

    emj.path?.takeIf(String::isNotBlank)?.let { path ->
        when {
            path.startsWith("https://") || path.startsWith("http://") -> sources += path
            else -> File(path).takeIf { it.isFile && it.length() > 0L }?.let(sources::add)
        }
    }

    emj.remoteUrl?.trim()?.takeIf { it.startsWith("https://") || it.startsWith("http://") }?.takeIf { it !in sources }?.let(sources::add)

    if (emj.type == 0) {
        // For example, path "3" picks index 3 of level_drawables only if the array has at least
        // four entries; a resource id of 0 is skipped.
        val drawableArray = application.resources.obtainTypedArray(R.array.level_drawables)
        try {
            emj.path
                ?.toIntOrNull()
                ?.takeIf { drawableIndex -> drawableIndex in 0 until drawableArray.length() }
                ?.let { drawableIndex -> drawableArray.getResourceId(drawableIndex, 0) }
                ?.takeIf { resId: Int -> resId != 0 }
                ?.let { resId: Int -> sources += resId }
        } finally {
            drawableArray.recycle()
        }
    }

    for (source in sources) {
        currentCoroutineContext().ensureActive()
        try {
            // allowHardware(false) makes toBitmap return a software bitmap rather than a hardware
            // one.
            val result: ImageResult = application.imageLoader.execute(
                ImageRequest.Builder(application).data(source).allowHardware(false).build()
            )
            if (result is SuccessResult) {
                return ResolvedSticker(
                    result.image.toBitmap(),
                    (source as? File)
                )
            }
        } catch (error: CancellationException) {
            // Re-throw cancellation so the download coroutine doesn't continue in a cancelled scope
            throw error
        } catch (_: Exception) {}
    }

    throw IllegalStateException("No usable sticker image")
}
