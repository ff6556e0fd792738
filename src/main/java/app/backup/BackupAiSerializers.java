/*
 * Hands out the shared LocalBackupPackSerializer instance instead of building one per call.
 */
package app.backup;

import kotlinx.serialization.KSerializer;

public final class BackupAiSerializers {
    public final KSerializer serializer() {
        return LocalBackupPackSerializer.INSTANCE;
    }
}
