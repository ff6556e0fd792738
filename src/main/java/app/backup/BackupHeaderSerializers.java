package app.backup;

import serialization.KSerializer;

public final class BackupHeaderSerializers {
    /**
     * Returns the shared LocalBackupExtrasSerializer.INSTANCE rather than building a serializer
     * per call.
     */
    public final KSerializer serializer() {
        return LocalBackupExtrasSerializer.INSTANCE;
    }
}
