/*
 * Returns the LocalBackupManifest companion serializer for callers needing a KSerializer.
 */
package app.backup;

import kotlinx.serialization.KSerializer;

public final class BackupPackSerializers {
    public final KSerializer serializer() {
        return LocalBackupManifest.Companion.serializer();
    }
}
