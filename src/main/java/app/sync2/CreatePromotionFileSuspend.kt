package app.sync2

import app.diary.media.CosUploader
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref

suspend fun createPromotionFile(file: Ref.ObjectRef<File>): String {
    val path = file.element.path
    // A random UUID under promotion/ gives each upload its own remote key.
    return CosUploader.uploadAwait(path, "promotion/${UUID.randomUUID()}")
}
