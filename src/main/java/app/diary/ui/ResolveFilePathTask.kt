/*
 * Loads a large thumbnail for the file's path through ThumbnailRenderer and returns it untyped, so
 * callers must cast it.
 */
package app.diary.ui

import app.view.thumbnail.ThumbnailRenderer
import emmo.diary.app.view.DiaryView
import java.io.File

suspend fun resolveFilePathTask(view: DiaryView, finalFile: File) : Any? {
    return ThumbnailRenderer.loadThumbnailBitmapLarge(view.context, finalFile.path, false);
}
