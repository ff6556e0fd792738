/*
 * Delegates to DiarySyncUploadItem.Companion.serializer() for the serializer it returns.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class DiarySyncUploadItemCompanion {
    public final KSerializer serializer() {
        return DiarySyncUploadItem.Companion.serializer();
    }
}
