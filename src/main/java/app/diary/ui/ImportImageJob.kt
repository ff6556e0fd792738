/*
 * Copies an image given by Uri into the app image directory under its file name, then loads a
 * thumbnail span for it. It returns null when no usable name exists.
 */
package app.diary.ui

import app.view.thumbnail.PhotoSpan
import android.net.Uri
import app.AppBootstrap
import app.task.AppUtils
import app.view.thumbnail.ThumbnailRenderer
import emmo.diary.app.view.DiaryView
import java.io.File

internal suspend fun importGalleryImage(uri: Uri, diaryView: DiaryView): PhotoSpan? {
    // name keeps only the last path segment, so a reported name like a/b.jpg is stored as b.jpg
    // inside imageDir.
    val fileName = File(AppUtils.getFileName(AppBootstrap.application, uri) ?: "").name
    if (fileName.isEmpty() || fileName == "." || fileName == "..") return null
    val outputPath = File(
        AppBootstrap.imageDir,
        fileName
    ).absolutePath
    AppUtils.copyUriToLocalFile(AppBootstrap.application, uri, outputPath)
    return ThumbnailRenderer.loadThumbnailBitmap(diaryView.context, outputPath, false)
}
