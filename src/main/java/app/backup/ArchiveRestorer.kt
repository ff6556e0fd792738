/*
 * Restores a backup preview into an account by reading and checking the archive's contents
 * directory, copying each asset it references under "assets/" into the emoji, attachment or
 * sticker directory, and then merging the payload into the account's store. Copies are listed in
 * one collection and deduplicated in a map keyed by archive path and target directory. The merge
 * resolves paths through that map and records which copies it used. Every copy is deleted if
 * anything fails before the merge succeeds; after the merge, only unused copies are deleted and
 * app state is refreshed.
 */
package app.backup

import app.AppBootstrap
import app.util2.BackupArchiveReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Runs as a suspend function, and itemFilter is passed to the database merge unchanged.
 */
class ArchiveRestorer(
    val preview: Preview,
    val account: Account,
    val itemFilter: (Int, Int) -> Unit,
) : suspend () -> RestoreResult {
    override suspend fun invoke(): RestoreResult {
        // The context is captured here so that the non-suspending copy and merge tasks can receive
        // it.
        val context = coroutineContext
        val contentDir = File(preview.directory, "contents")
        val readResult =
            try {
                // Cancellation is rethrown as it is, and any other failure becomes a
                // "verify_archive" step error; nothing has been copied yet, so there is nothing to
                // clean up.
                BackupArchiveReader.readBackupDirectory(contentDir, ExportStep(context, account, 7))
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                throw BackupStepException("verify_archive", exception)
            }
        val payload = readResult.second as LocalBackupPayload
        val copiedAssetFiles = ArrayList<File>()
        // Copied assets are removed on failure only until the database merge has succeeded.
        var committed = false
        try {
            // assetMap maps (archive path, target directory) to the copied file's path, and the
            // resolver fills usedAssets during the merge.
            val assetMap = LinkedHashMap<Pair<String, String>, String>()
            val usedAssets = LinkedHashSet<String>()
            // A null emotion url becomes "", which copyAsset skips because it lacks the "assets/"
            // prefix.
            payload.emotions.forEach { emj ->
                copyAsset(
                    assetMap,
                    copiedAssetFiles,
                    contentDir,
                    context,
                    account,
                    emj.url.orEmpty(),
                    AppBootstrap.emojiDir,
                )
            }
            payload.diaries.forEach { diary ->
                copyAsset(
                    assetMap,
                    copiedAssetFiles,
                    contentDir,
                    context,
                    account,
                    diary.expression.url,
                    AppBootstrap.emojiDir,
                )
                diary.attachments.forEach { attachment ->
                    copyAsset(
                        assetMap,
                        copiedAssetFiles,
                        contentDir,
                        context,
                        account,
                        attachment.url,
                        AppBootstrap.attachDir,
                    )
                }
                diary.stickers.forEach { sticker ->
                    copyAsset(
                        assetMap,
                        copiedAssetFiles,
                        contentDir,
                        context,
                        account,
                        sticker.url,
                        AppBootstrap.stickerDir,
                    )
                }
                // Per-diary extra JSON is looked up by uuid; when extras are missing, this is null
                // and nothing is copied.
                val extra =
                    payload.extras
                        ?.diaries
                        ?.get(diary.uuid) as JsonObject?
                listOf("images", "stickerPhotos").forEach { key ->
                    val array = extra?.get(key) as? JsonArray
                    // A key whose value is not a JSON array is skipped through the safe cast.
                    array?.forEach { value ->
                        copyAsset(
                            assetMap,
                            copiedAssetFiles,
                            contentDir,
                            context,
                            account,
                            value.jsonPrimitive.content,
                            AppBootstrap.stickerDir,
                        )
                    }
                }
            }
            // Case 0 of DatabaseMergeTask runs inside withStore and turns non-cancellation
            // failures into "merge_database" errors.
            val result =
                account.withStore(
                    DatabaseMergeTask(
                        account, payload, itemFilter, assetMap, usedAssets, context, 0,
                    ),
                ) as RestoreResult
            // Set straight after the merge so that the finally block no longer deletes files the
            // database may now reference.
            committed = true
            // Example: if copies A, B and C were made and the resolver marked A and C, only B is
            // deleted; the match is on the path string that copyAsset stored.
            val unusedAssets: List<File> = copiedAssetFiles.filter { !usedAssets.contains(it.path) }
            unusedAssets.forEach(File::delete)
            // NonCancellable lets the main-thread refresh run even if the caller is cancelled
            // after the commit.
            withContext(
                NonCancellable + Dispatchers.Main,
                CurrentAccountCheck(account),
            )
            return RestoreResult(result.restored, result.skipped)
        } finally {
            // Any exception before the commit, including cancellation and a failed path check,
            // removes every copy, even a partly written one.
            if (!committed) {
                copiedAssetFiles.forEach(File::delete)
            }
        }
    }

    companion object {
        @JvmStatic
        @Throws(BackupStepException::class)
        fun copyAsset(
            assetMap: LinkedHashMap<Pair<String, String>, String>,
            tempFiles: ArrayList<File>,
            contentDir: File,
            context: CoroutineContext,
            account: Account,
            zipPath: String,
            targetDir: String,
        ) {
            // Paths without the prefix are not copied, and the resolver later returns them
            // unchanged.
            if (!zipPath.startsWith("assets/")) {
                return
            }

            // This failure is thrown without being wrapped as a step error.
            require(LocalBackupPayload.isValidAssetPath(zipPath))

            // Only one copy is made per (path, directory) pair; the same archive path sent to two
            // directories produces two copies.
            assetMap.getOrPut(Pair(zipPath, targetDir)) {
                val fileName = File(zipPath).name
                // Example: "assets/x/smile.png" becomes "backup-<random UUID>-smile.png", so files
                // that share a name never collide.
                val target = File(targetDir, "backup-${UUID.randomUUID()}-$fileName")
                if (!target.parentFile!!.isDirectory) {
                    // If mkdirs returns false, the check fails with IllegalStateException.
                    check(target.parentFile!!.mkdirs())
                }
                // The file is registered before copying so that cleanup also removes a partial
                // file.
                tempFiles += target
                val task =
                    BackupCopyTask(
                        contentDir,
                        zipPath,
                        target,
                        context,
                        account,
                    )

                try {
                    task()
                } catch (exception: CancellationException) {
                    throw exception
                } catch (exception: Exception) {
                    throw BackupStepException(
                        "restore_asset",
                        exception,
                    )
                }
                // The path is stored in the map only after a successful copy; if the copy throws,
                // getOrPut stores nothing.
                target.path
            }
        }
    }
}
