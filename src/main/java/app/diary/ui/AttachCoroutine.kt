package app.diary.ui

import android.content.Context
import app.content.AttachAttr
import app.view.thumbnail.ThumbnailRenderer
import emmo.diary.app.view.DiaryView

/**
 * Resolves the attachment file of [attr] and hands it to [ThumbnailRenderer].
 * Dispatches by attachment type: images (1), videos (2), audio (else).
 */
suspend fun attachCoroutine(attr: AttachAttr, view: DiaryView): Any? =
    when (attr.type) {
        1 -> ThumbnailRenderer.loadThumbnailBitmap(
            view.context,
            view.resolveAttachmentFile(attr, "attach_img"),
            view.layoutLocked
        )
        // Videos use the large thumbnail loader, while images use the regular one.
        2 -> ThumbnailRenderer.loadThumbnailBitmapLarge(
            view.context,
            view.resolveAttachmentFile(attr, "attach_video"),
            view.layoutLocked
        )
        else -> ThumbnailRenderer.buildDurationThumbnail(
            view.context,
            view.resolveAttachmentFile(attr, "attach_audio"),
            attr.duration.let { if (view.layoutLocked && it > 0.0) it else null }
        )
    }
