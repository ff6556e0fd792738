/*
 * Hands back EmjCommentParamsSerializer.INSTANCE, typed as a KSerializer, whenever asked for one.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class EmjCommentParamsCompanion {
    public final KSerializer serializer() {
        return EmjCommentParamsSerializer.INSTANCE;
    }
}
