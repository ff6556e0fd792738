/*
 * Returns MessageListParamsSerializer.INSTANCE, the serializer named in MessageListParams'
 * missing-field check.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class MessageListParamsCompanion {
    public final KSerializer serializer() {
        return MessageListParamsSerializer.INSTANCE;
    }


}
