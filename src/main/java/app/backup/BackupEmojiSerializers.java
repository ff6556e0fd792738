/*
 * Returns the LocalBackupAsset companion serializer for callers needing a KSerializer.
 */
package app.backup;

import kotlinx.serialization.KSerializer;

public final class BackupEmojiSerializers {
    public final KSerializer serializer() {
        return LocalBackupAsset.Companion.serializer();
    }
}
