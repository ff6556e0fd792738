/*
 * Stores one JSON snapshot of a world's placed items per world id in a directory. Save, load and
 * delete all find the file through fileFor, and all of them hold one lock shared by every
 * instance.
 */
package analytics

import app.net.result.PWPlacedItemListWrapper
import kotlinx.serialization.json.Json
import java.io.File
import java.util.UUID

class SnapshotStore(
    @JvmField val directory: File,
    @JvmField val json: Json,
) {

    fun saveSnapshot(worldId: String, snapshot: PWPlacedItemListWrapper) {
        synchronized(lock) {
            // This check sits outside the runCatching that swallows write errors, so a blank id or
            // a mismatched worldInfo.id throws IllegalArgumentException to the caller.
            require(!worldId.isBlank() && snapshot.worldInfo.id == worldId)
            // Written to a temp file first, then moved into place; write failures are swallowed.
            runCatching {
                directory.mkdirs()
                val temp = File.createTempFile("snapshot-", ".tmp", directory)
                runCatching {
                    temp.writeText(
                        json.encodeToString(PWPlacedItemListWrapper.serializer(), snapshot),
                    )
                    // On failure the temp file is deleted and the error is rethrown, and the outer
                    // runCatching then drops it.
                    check(temp.renameTo(fileFor(worldId)))
                }.getOrElse { throwable ->
                    temp.delete()
                    throw throwable
                }
                temp.delete()
            }
        }
    }

    fun loadSnapshot(worldId: String): PWPlacedItemListWrapper? {
        synchronized(lock) {
            val snapshot: PWPlacedItemListWrapper? = runCatching {
                val file = fileFor(worldId)
                json.decodeFromString(
                    PWPlacedItemListWrapper.serializer(),
                    file.readText(),
                )
            }.getOrNull()
            // A missing file, an unparsable file, or one whose stored world id differs from the
            // requested id all yield null.
            return snapshot?.takeIf { it.worldInfo.id == worldId }
        }
    }

    fun deleteSnapshot(worldId: String?) {
        synchronized(lock) {
            if (worldId == null) {
                // A null id clears every file in the directory. When the directory is missing,
                // listFiles returns null and nothing is deleted.
                directory.listFiles()?.forEach(File::delete)
            } else {
                fileFor(worldId).delete()
            }
        }
    }

    /**
     * The name is a name-based UUID of the UTF-8 key followed by "-v2.json", so every save for one
     * world id targets the same path.
     */
    fun fileFor(worldKey: String): File =
        File(
            directory,
            "${UUID.nameUUIDFromBytes(worldKey.toByteArray(Charsets.UTF_8))}" + "${"-"}${"v2"}" + ".json",
        )

    companion object {
        // Shared by all instances.
        @JvmField
        val lock = Any()
    }
}
