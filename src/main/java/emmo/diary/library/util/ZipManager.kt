/*
 * Extracts a zip archive into a folder and packs a folder's files into a zip. unzip resolves each
 * entry against the canonical target and rejects any entry that escapes it. zip stores paths
 * relative to the source folder with forward slashes.
 */
package emmo.diary.library.util

import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

object ZipManager {
    /** Unpacks [zip] into [targetDir], keeping its folders. Entries that would land outside targetDir fail. */
    fun unzip(zip: File, targetDir: File) {
        val root = targetDir.canonicalFile
        ZipFile(zip).use { zf ->
            for (entry in zf.entries()) {
                val out = File(root, entry.name).canonicalFile
                // Comparing canonical paths, with a separator appended to the root, catches ../
                // entries and also a sibling such as /data/outx when the root is /data/out. An
                // entry that resolves to the root itself fails as well.
                if (!out.path.startsWith(root.path + File.separator)) throw IOException("Bad zip entry: ${entry.name}")
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    zf.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                }
            }
        }
    }

    /** Packs the files under [sourceDir] into [zip], named relative to sourceDir. */
    fun zip(sourceDir: File, zip: File) {
        zip.parentFile?.mkdirs()
        ZipOutputStream(zip.outputStream()).use { out ->
            sourceDir.walkTopDown().filter { it.isFile }.forEach { file ->
                out.putNextEntry(ZipEntry(file.relativeTo(sourceDir).invariantSeparatorsPath))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
    }
}
