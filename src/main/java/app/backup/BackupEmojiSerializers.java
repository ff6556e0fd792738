package app.backup;

import serialization.KSerializer;

public final class BackupEmojiSerializers {
    public final KSerializer serializer() {
        // Returns the shared LocalBackupAssetSerializer.instance rather than building a serializer
        // per call.
        return LocalBackupAssetSerializer.instance;
    }
}
