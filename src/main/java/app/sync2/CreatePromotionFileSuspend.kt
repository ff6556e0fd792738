/*
 * Uploads the referenced file to a fresh random key under promotion/ and returns the nullable
 * upload result.
 */
package app.sync2

import app.diary.media.CosUploader
import com.tencent.cos.xml.model.CosXmlResult
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref

suspend fun createPromotionFile(file: Ref.ObjectRef<File>): CosXmlResult? {
    val path = file.element.path
    return CosUploader.uploadAwait(path, "promotion/${UUID.randomUUID()}")
}
