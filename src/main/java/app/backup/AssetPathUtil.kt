/*
 * Recognises asset paths of the form assets/, 64 lowercase hex digits, a dot and a 1–16 character
 * lowercase extension, and exposes the payload serializer.
 */
package app.backup

object AssetPathUtil {
    fun isAssetPath(path: String): Boolean =
        java.util.regex
            .Pattern
            .compile("assets/[0-9a-f]{64}\\.[a-z0-9]{1,16}")
            .matcher(path)
            .matches()

    fun serializer(): kotlinx.serialization.KSerializer<LocalBackupPayload> =
        LocalBackupPayloadSerializer
}
