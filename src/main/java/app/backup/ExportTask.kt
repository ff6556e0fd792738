/*
 * Exports an account to a zip at a Uri. It creates a staging directory and snapshots the account
 * store. It then converts packs, emotions and diaries, copying each referenced local file into a
 * content-named asset under the staging directory. Next it validates and encodes the payload,
 * writes data.json plus a manifest carrying the payload's SHA-256 and size, zips the directory and
 * writes the zip to the Uri. The emotion and diary passes share four pieces of state: the
 * staged-path cache, the asset table, the skip counter and the progress counter. Each stage's
 * non-cancellation failure is rethrown as a BackupStepException naming that stage, and the staging
 * directory is always removed.
 */
package app.backup

import android.net.Uri
import app.AppBootstrap
import app.diary.media.DiaryUtils
import app.util2.AppUtils
import app.diary.page.NetDiaryRecord
import app.diary.page.NetEmjRecord
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import kotlinx.serialization.json.JsonElement
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ExportTask(
    val account: Account,
    val source: CoroutineScope,
    val producer: (Int, Int) -> Unit,
    val target: Uri,
) : suspend () -> Int {
    companion object {
        /**
         * Cancellation is checked first, so a cancelled job fails with CancellationException even
         * if the account is also closed.
         */
        fun checkOperation(context: CoroutineContext, account: Account) {
            context.ensureActive()
            account.requireOpen()
        }

        /**
         * Returns a valid URL from pickValidUrl when one exists. Otherwise it copies the local
         * file into the staging folder and returns its asset path, "assets/<sha256>.<ext>". Repeat
         * calls for the same canonical path return the cached path without copying again.
         */
        fun stageAsset(
            map: LinkedHashMap<String, String>,
            file: File,
            map2: LinkedHashMap<String, LocalBackupAsset>,
            context: CoroutineContext,
            account: Account,
            path: String?,
            url: String?,
        ): String {
            DiaryUtils.pickValidUrl(path, url)?.let { return it }
            checkOperation(context, account)
            // With no usable URL, a null or blank path is a RestoreException, which
            // stageAssetOrSkip counts as one skipped asset.
            if (path == null || path.isBlank()) {
                throw RestoreException()
            }
            val sourceFile = File(path)
            // getExternalFilesDir can return null when external storage is unavailable, so
            // filterNotNull may leave only filesDir.
            val roots = arrayOf(
                AppBootstrap.getApplication().filesDir,
                AppBootstrap.getApplication().getExternalFilesDir(null),
            ).filterNotNull()
            if (roots.isEmpty()) {
                throw RestoreException()
            }
            // Only files inside the app's own storage may be staged.
            for (root in roots) {
                // The appended separator keeps a sibling such as "/x/files2/a.jpg" from matching
                // root "/x/files", and it also rejects the root directory itself.
                if (sourceFile.canonicalPath.startsWith(root.canonicalPath + File.separator)) {
                    // Missing, unreadable and zero-length files are rejected as RestoreException,
                    // so they count as skips rather than failing the export.
                    if (!sourceFile.isFile || !sourceFile.canRead() || sourceFile.length() == 0L) {
                        throw RestoreException()
                    }
                    return map[sourceFile.canonicalPath] ?: run {
                        // Files over 2 GiB (2147483648 bytes) fail with IllegalArgumentException
                        // instead of RestoreException, so they are not counted as skips and the
                        // error propagates.
                        require(sourceFile.length() <= 1024L * 1024L * 1024L * 2L)
                        val normalizeExt = sourceFile.extension.lowercase(Locale.ROOT)
                        // The extension is lowercased and kept only if it is 1–16 letters or
                        // digits. "JPG" gives "jpg", while an empty or odd extension such as
                        // "jpeg!" gives "bin".
                        val ext = normalizeExt.takeIf { it.matches(Regex("[a-z0-9]{1,16}")) } ?: "bin"
                        // The one scratch name can be reused because every successful call renames
                        // or deletes it before returning.
                        val resource = File(file, "resource")
                        // The copy is capped at the same 2 GiB and is given a step that checks
                        // cancellation and the account.
                        sourceFile.inputStream().use { inputStream ->
                            resource.outputStream().use { outputStream ->
                                AppUtils.copyWithLimit(
                                    inputStream,
                                    outputStream,
                                    1024L * 1024L * 1024L * 2L,
                                    ExportStep(2, context, account),
                                )
                            }
                        }
                        // The digest is taken from the staged copy, so the asset name matches the
                        // bytes actually stored.
                        val sha256Hex = AppUtils.sha256Hex(resource, ExportStep(3, context, account))
                        val assetPath = "assets/$sha256Hex.$ext"
                        // Two source files with identical content, for example a.jpg and b.jpg,
                        // map to one assets/<hash>.jpg entry. The second copy is deleted rather
                        // than stored twice.
                        if (!map2.containsKey(assetPath)) {
                            map2.put(
                                assetPath,
                                LocalBackupAsset(
                                    assetPath,
                                    sha256Hex,
                                    resource.length(),
                                ),
                            )
                            // The rename needs the assets directory that invoke creates first. A
                            // failed rename throws IllegalStateException.
                            check(resource.renameTo(File(file, assetPath)))
                        } else {
                            resource.delete()
                        }
                        // Caching by canonical path means different spellings of the same file
                        // resolve to one entry.
                        map.put(sourceFile.canonicalPath, assetPath)
                        assetPath
                    }
                }
            }
            // A path outside every app storage root is refused as a RestoreException.
            throw RestoreException()
        }

        fun stageAssetOrSkip(
            skipped: Ref.IntRef,
            map: LinkedHashMap<String, String>,
            file: File,
            map2: LinkedHashMap<String, LocalBackupAsset>,
            context: CoroutineContext,
            account: Account,
            path: String?,
            url: String?,
        ): String? {
            // Only RestoreException becomes null plus one skip. Cancellation and all other
            // exceptions pass through to the caller.
            return try {
                stageAsset(map, file, map2, context, account, path, url)
            } catch (e: RestoreException) {
                skipped.element++
                null
            }
        }

        // The form DiaryEntryMapper calls, whose maps are typed per mode.
        @JvmName("stageAssetOrSkipAny")
        @Suppress("UNCHECKED_CAST")
        fun stageAssetOrSkip(
            skipped: Ref.IntRef,
            map: LinkedHashMap<String, Any?>,
            file: File,
            map2: LinkedHashMap<String, Any?>,
            context: CoroutineContext,
            account: Account,
            path: String?,
            url: String?,
        ): String? = stageAssetOrSkip(
            skipped, map as LinkedHashMap<String, String>, file, map2 as LinkedHashMap<String, LocalBackupAsset>,
            context, account, path, url,
        )
    }

    // Runs one export step, wrapping failures with the step name
    private inline fun <T> backupStep(step: String, block: () -> T): T {
        // CancellationException is caught before Exception because it is a subclass. This way
        // cancellation is rethrown as is and never reported as a step failure.
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw BackupStepException(step, e)
        }
    }

    /**
     * Returns the number of assets skipped by stageAssetOrSkip.
     */
    override suspend fun invoke(): Int {
        // The staging directory is created outside the try/finally, so a failed creation leaves
        // nothing to delete and is reported as "export_staging".
        val staging: File = try {
            createTempBackupDir()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw BackupStepException("export_staging", e)
        }
        // The current context is captured once and used by every cancellation and account check in
        // the export.
        val context = coroutineContext
        try {
            // The assets directory must exist before stageAsset renames staged copies into it.
            File(staging, "assets").mkdirs()
            val staged = LinkedHashMap<String, String>()
            val skipped = Ref.IntRef()
            val assets = LinkedHashMap<String, LocalBackupAsset>()
            // The snapshot is taken inside withStore. Its first element is the pack list, its
            // second the diaries and its third the emojis.
            val snapshot: Triple<Any?, List<Any?>, List<Emj>> = try {
                account.withStore { account.snapshot() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw BackupStepException("export_snapshot", e)
            }
            val packs: List<LocalBackupPack> = backupStep("export_packs") { exportPacks(snapshot) }
            // Pack uuids are handed to the emotion mapper only.
            val packIds = packs.map { it.uuid }.toSet()
            val diaryExtras = LinkedHashMap<String, JsonElement>()
            val emotionExtras = LinkedHashMap<String, JsonElement>()
            val diaries = snapshot.second
            val emojis = snapshot.third
            // Total counts both passes, and progress is one shared counter, so reports run over a
            // single range. For example, 10 diaries and 5 emojis give 15.
            val total = diaries.size + emojis.size
            val progress = Ref.IntRef()
            // Emotions are exported before diaries with the same staged, assets and skipped state.
            // A file referenced by both is therefore copied once.
            val emotions: List<NetEmjRecord> = try {
                exportEmotions(
                    snapshot, source, emotionExtras, producer, progress, total,
                    context, account, skipped, assets, staging, staged, packIds,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw BackupStepException("export_emotions", e)
            }
            // Maps each emoji path to its remote URL. For duplicate paths, associateBy keeps the
            // last emoji's URL.
            val emojiNames = emojis.associateBy({ it.path }, { it.remoteUrl })
            val diaryList: List<NetDiaryRecord> = backupStep("export_diaries") {
                exportDiaries(
                    snapshot, emojiNames, diaryExtras, producer, progress, total,
                    context, account, skipped, assets, staging, staged,
                )
            }
            val payload = LocalBackupPayload(diaryList, emotions, packs, LocalBackupExtras(diaryExtras, emotionExtras))
            try {
                payload.validate()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw BackupStepException("export_validate_payload", e)
            }
            // The payload is encoded once, and the same bytes are both hashed into the manifest
            // and written as data.json, so digest and size match the file.
            val bytes = try {
                LocalBackupPayload.json.encodeToString(LocalBackupPayload.serializer(), payload)
                    .toByteArray(Charsets.UTF_8)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw BackupStepException("export_encode_payload", e)
            }
            // The digest is rendered as two lowercase hex digits per byte, so the 32-byte SHA-256
            // becomes 64 characters, and byte 0x0a is written "0a".
            val manifest = LocalBackupManifest(
                System.currentTimeMillis(),
                diaryList.size,
                emotions.size,
                packs.size,
                MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) },
                bytes.size.toLong(),
                assets.values.toList(),
            )
            // The manifest records the asset list collected across both passes.
            backupStep("export_write_payload") {
                File(staging, "data.json").writeBytes(bytes)
                File(staging, "manifest.json").writeText(
                    LocalBackupPayload.json.encodeToString(LocalBackupManifest.serializer(), manifest),
                )
            }
            // The archive is created inside the staging directory, so the final cleanup removes it
            // too.
            val zipFile = File(staging, "backup.zip")
            backupStep("export_archive") {
                staging.zipTreeWithLimit(zipFile) { checkOperation(context, account) }
            }
            // This check runs after archiving, so a cancel or account close at that point stops
            // the export before the target Uri is written.
            checkOperation(context, account)
            backupStep("export_write_target") {
                target.writeZip(zipFile) { checkOperation(context, account) }
            }
            // A nonzero result means the export finished but some referenced files were left out.
            return skipped.element
        } finally {
            // Runs on success, failure and cancellation, removing staged copies, the JSON files
            // and the zip.
            staging.deleteRecursively()
        }
    }

    /** The snapshot's packs in the backup's pack format; the default pack, which is stored without a uuid, stays out. */
    @Suppress("UNCHECKED_CAST")
    private fun exportPacks(snapshot: Triple<Any?, List<Any?>, List<Emj>>): List<LocalBackupPack> =
        (snapshot.first as List<EmjPack>).filter { !it.uuid.isNullOrEmpty() }.map { p ->
            LocalBackupPack(
                uuid = p.uuid ?: "",
                name = p.recordName ?: "",
                colorHex = p.color ?: "",
                index = p.index,
                createDateValue = p.createTime,
                updateDateValue = p.updateTime,
                isDelete = if (p.isDelete) 1 else 0,
                serverId = p.serverId ?: "",
                serverVersion = p.serverVersion.toString(),
            )
        }

    /** The snapshot's emotions as records, their files staged; extras go to [emotionExtras]. */
    @Suppress("UNCHECKED_CAST")
    private fun exportEmotions(
        snapshot: Triple<Any?, List<Any?>, List<Emj>>, source: CoroutineScope, emotionExtras: LinkedHashMap<String, JsonElement>,
        producer: (Int, Int) -> Unit, progress: Ref.IntRef, total: Int, context: CoroutineContext, account: Account,
        skipped: Ref.IntRef, assets: LinkedHashMap<String, LocalBackupAsset>, staging: File, staged: LinkedHashMap<String, String>,
        packIds: Set<String>,
    ): List<NetEmjRecord> = DiaryEntryMapper(
        snapshot, source, emotionExtras as LinkedHashMap<String, Any?>, producer, progress, total, context, account,
        skipped, staged as LinkedHashMap<String, Any?>, staging, assets as LinkedHashMap<String, Any?>, packIds,
    )() as List<NetEmjRecord>

    /** The snapshot's diaries as records, their files staged; extras go to [diaryExtras]. */
    @Suppress("UNCHECKED_CAST")
    private fun exportDiaries(
        snapshot: Triple<Any?, List<Any?>, List<Emj>>, emojiUrls: Map<String?, String?>, diaryExtras: LinkedHashMap<String, JsonElement>,
        producer: (Int, Int) -> Unit, progress: Ref.IntRef, total: Int, context: CoroutineContext, account: Account,
        skipped: Ref.IntRef, assets: LinkedHashMap<String, LocalBackupAsset>, staging: File, staged: LinkedHashMap<String, String>,
    ): List<NetDiaryRecord> = DiaryEntryMapper(
        snapshot, LinkedHashMap(emojiUrls as Map<String, Any?>), diaryExtras as LinkedHashMap<String, Any?>, producer, progress,
        total, context, account, skipped, staged as LinkedHashMap<String, Any?>, staging, assets as LinkedHashMap<String, Any?>,
    )() as List<NetDiaryRecord>
}
