/*
 * Packs a backup directory into a zip (mode 0) or unpacks and validates one (any other mode),
 * streaming entry by entry from disk. Both paths call an ExportStep callback w between files and
 * between chunks. Every limit is checked with require, so a violation throws
 * IllegalArgumentException and stops the task. Packing writes the assets sorted by
 * FileOrderComparator(2), followed by manifest.json and data.json. Unpacking checks each entry's
 * name, size, path containment, uniqueness and CRC-32, then compares the number of entries against
 * a count read beforehand by ActionTask(24, ...).
 */
package app.backup

import ads.ActionTask
import app.util2.AppUtils
import java.io.File
import java.util.concurrent.CancellationException
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/** 备份 zip 的打包（mode 0）与解包（其余 mode），逐条目流式读写磁盘，免占满内存。 */
class ZipTask(
    val source: File,
    val target: File,
    val context: kotlin.coroutines.CoroutineContext,
    val scope: Account,
    val mode: Int,
) : () -> Unit {

    @Suppress("CyclomaticComplexity", "LongMethod", "NestedBlockDepth")
    override fun invoke() {
        when (mode) {
            0 -> {
                /* source=rootDir, target=zipFile */
                val rootDir = source
                val zipFile = target
                val w = ExportStep(0, context, scope)
                val seeds = listOf(File(rootDir, "manifest.json"), File(rootDir, "data.json"))
                // Only direct children of assets are listed; a missing assets directory leaves
                // just the two seed files.
                val files = (File(rootDir, "assets").listFiles() ?: emptyArray<File>()).sortedWith(FileOrderComparator(2)) + seeds
                // 条目数上限
                require(files.size <= 100000)
                var runningUncompressed = 0L
                ZipOutputStream(zipFile.outputStream().buffered()).use { z ->
                    for (file in files) {
                        w()
                        val entryName = file.relativeTo(rootDir).invariantSeparatorsPath
                        // The per-entry limit from AppUtils.maxSizeFor is checked here and
                        // enforced again during the copy.
                        require(file.length() <= AppUtils.maxSizeFor(entryName))
                        // 未压缩总量上限 20 GiB
                        require(file.length() <= 21474836480L - runningUncompressed)
                        runningUncompressed += file.length()
                        z.putNextEntry(ZipEntry(entryName))
                        file.inputStream().use { input ->
                            AppUtils.copyWithLimit(input, z, AppUtils.maxSizeFor(entryName), w)
                        }
                        z.closeEntry()
                    }
                }
            }
            else -> {
                /* source=zipFile, target=outDir */
                val zipFile = source
                val outDir = target
                val w = ExportStep(5, context, scope)
                /* 先读中央目录得到条目总数，解包完成后核对。 */
                val totalEntries = try {
                    ActionTask(24, zipFile, w).invoke()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    throw BackupStepException("zip_central_directory", e)
                }
                val entryCount = (totalEntries as Number).toInt()
                // mkdirs returns false when outDir already exists, so unpacking needs a fresh
                // directory.
                require(outDir.mkdirs())
                ZipFile(zipFile).use { zip ->
                    var written = 0L
                    val allowedNames = linkedSetOf<String>()
                    val entries = zip.entries()
                    while (entries.hasMoreElements()) {
                        w()
                        val entry = entries.nextElement()
                        // Limits: manifest.json 16 MiB, data.json 256 MiB, each asset 2 GiB; any
                        // other name must pass isAssetPath.
                        val perEntryLimit = when (entry.name) {
                            "manifest.json" -> 16777216L
                            "data.json" -> 268435456L
                            else -> {
                                require(AssetPathUtil.isAssetPath(entry.name))
                                2147483648L
                            }
                        }
                        // Duplicate names and directory entries are rejected.
                        require(allowedNames.add(entry.name) && !entry.isDirectory)
                        // ZipEntry reports -1 for an unknown size, so this also rejects entries
                        // without a declared size.
                        require(entry.size in 0..perEntryLimit)
                        // 未压缩总量上限 20 GiB
                        require(entry.size <= 21474836480L - written)
                        val target = File(outDir, entry.name)
                        // The resolved file must lie strictly inside outDir, which rejects names
                        // such as "../x".
                        require(target.canonicalPath.startsWith(outDir.canonicalPath + File.separator))
                        if (!target.parentFile.isDirectory) {
                            require(target.parentFile.mkdirs())
                        }
                        val crc = CRC32()
                        var entryWritten = 0L
                        zip.getInputStream(entry).use { inputStream ->
                            target.outputStream().use { output ->
                                val buffer = ByteArray(262144)
                                while (true) {
                                    w()
                                    val read = inputStream.read(buffer)
                                    if (read < 0) break
                                    // Data longer than the declared size fails at the first excess
                                    // chunk.
                                    require(read.toLong() <= entry.size - entryWritten)
                                    output.write(buffer, 0, read)
                                    crc.update(buffer, 0, read)
                                    entryWritten += read
                                }
                            }
                        }
                        // Short data or a CRC mismatch fails after writing; the written file stays
                        // on disk.
                        require(entryWritten == entry.size && crc.value == entry.crc)
                        written += entryWritten
                    }
                    // Each name is added to allowedNames only once, so this compares distinct
                    // entries with the count read earlier.
                    require(allowedNames.size == entryCount)
                }
            }
        }
    }
}
