package app.backup;

import kotlinx.serialization.KSerializer;

public final class BackupHeaderSerializers {
    /**
     * Returns the shared LocalBackupExtras serializer rather than building a serializer
     * per call.
     */
    public final KSerializer serializer() {
        return LocalBackupExtras.Companion.serializer();
    }
}
