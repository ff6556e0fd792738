/*
 * Checks an unpacked backup directory step by step before it returns the decoded manifest and
 * payload. First the manifest is read and its format, version and counts are checked. Next,
 * data.json must match the manifest's byte count and SHA-256, and the files under assets/ must
 * match the manifest's asset list exactly. Each asset's path, size and hash are then checked; only
 * after that is the payload decoded, validated and compared with the manifest counts and asset
 * references. Each check runs under a named step, and the op callback runs at the start and before
 * each asset, and is also passed to each asset's hash.
 */
package app.util2

import app.backup.AssetPathUtil
import app.backup.BackupStepException
import app.backup.LocalBackupManifest
import app.backup.LocalBackupPayload
import app.backup.runOrWrap
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CancellationException

/** Reads and checks an unpacked local backup (manifest, data and assets); the restore reads it through here. */
object BackupArchiveReader {
    /**
     * Gives two lowercase hex digits per byte, with negative bytes read as unsigned: the bytes
     * 0x0a and 0xff give "0aff".
     */
    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

    // Runs one validation step, wrapping failures with the step name
    private inline fun <T> backupStep(step: String, block: () -> T): T {
        // CancellationException is rethrown unchanged so that cancellation does not become a step
        // failure. Any other Exception becomes a BackupStepException that names the step.
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw BackupStepException(step, e)
        }
    }

    // A path outside "assets/" names no archive file and is kept as it is; an asset path must be in the listing.
    private fun String.isRestorableBackupAssetRef(assetPaths: Set<String>): Boolean =
        !startsWith("assets/") || this in assetPaths

    /**
     * Throws IllegalArgumentException when the path is missing, is a directory or is longer than
     * maxBytes, before any bytes are read.
     */
    fun readLimitedFile(root: File, path: String, maxBytes: Long): ByteArray {
        val file = File(root, path)
        require(file.isFile && file.length() <= maxBytes)
        return file.readBytes()
    }

    /**
     * The limits are 16 MiB for the manifest, 256 MiB for data.json and 2 GiB for any asset path.
     * Any other path fails the require.
     */
    fun maxEntrySize(path: String): Long {
        if (path == "manifest.json") {
            return 16777216L
        }
        if (path == "data.json") {
            return 268435456L
        }
        require(AssetPathUtil.isAssetPath(path))
        return 2147483648L
    }

    fun readBackupDirectory(
        root: File,
        op: () -> Unit
    ): Pair<LocalBackupManifest, LocalBackupPayload> {
        op.invoke()
        val manifest = backupStep("decode_manifest") {
            LocalBackupPayload.json.decodeFromString(
                LocalBackupManifest.serializer(),
                readLimitedFile(root, "manifest.json", 16777216L).decodeToString()
            )
        }
        backupStep("manifest_format_version") {
            require(manifest.format == "emmo-json-backup" && manifest.version == 2)
        }
        runOrWrap("manifest_counts") {
            require(manifest.emotionCount >= 0 && manifest.diaryCount >= 0 && manifest.packCount >= 0)
        }

        // data.json is read with the same 256 MiB limit as in maxEntrySize and kept as raw bytes,
        // so its size and hash are checked before it is decoded.
        val dataBytes = readLimitedFile(root, "data.json", 268435456L)
        backupStep("payload_size_sha256") {
            require(
                dataBytes.size.toLong() == manifest.dataBytes &&
                    MessageDigest.getInstance("SHA-256").digest(dataBytes).toHex() == manifest.dataSHA256
            )
        }

        // Duplicate manifest paths are rejected before the inventory check, because a set
        // comparison would hide a repeated entry.
        runOrWrap("duplicate_asset_paths") {
            require(manifest.assets.map { it.path }.toSet().size == manifest.assets.size)
        }

        // A missing or unreadable assets directory gives an empty array, which then matches only a
        // manifest that lists no assets.
        val files = File(root, "assets").listFiles() ?: arrayOf<File>()
        val assetPaths = files.map { "assets/" + it.name }.toSet()
        backupStep("asset_inventory") {
            require(assetPaths == manifest.assets.map { it.path }.toSet())
        }

        for (asset in manifest.assets) {
            op.invoke()
            // An asset file is named after its own hash: an asset whose sha256 is ab12 needs a
            // path such as assets/ab12.png.
            backupStep("asset_path_format") {
                require(
                    AssetPathUtil.isAssetPath(asset.path) &&
                        asset.path.startsWith("assets/" + asset.sha256 + ".")
                )
            }
            val file = File(root, asset.path)
            backupStep("asset_size_sha256") {
                require(file.isFile && file.length() == asset.bytes && AppUtils.sha256Hex(file, op) == asset.sha256)
            }
        }

        // The payload is decoded only after every file check has passed.
        val payload = backupStep("decode_payload") {
            LocalBackupPayload.json.decodeFromString(LocalBackupPayload.serializer(), dataBytes.decodeToString())
        }
        backupStep("validate_payload") {
            payload.validate()
        }

        backupStep("payload_counts") {
            require(payload.emotions.size == manifest.emotionCount && payload.diaries.size == manifest.diaryCount && payload.packs.size == manifest.packCount)
        }

        // A null emotion url passes. Diary expression, attachment and sticker urls are checked
        // against the set of file paths found on disk, not against the manifest list.
        runOrWrap("asset_references") {
            check(payload.emotions.all { it.url?.isRestorableBackupAssetRef(assetPaths) ?: true } && payload.diaries.all { diary ->
                diary.expression.url.isRestorableBackupAssetRef(assetPaths) && diary.attachments.all { it.url.isRestorableBackupAssetRef(assetPaths) } && diary.stickers.all { it.url.isRestorableBackupAssetRef(assetPaths) }
            })
        }

        return manifest to payload
    }
}
