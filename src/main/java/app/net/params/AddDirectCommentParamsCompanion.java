/*
 * Hands out AddDirectCommentParamsSerializer.INSTANCE whenever a KSerializer for these parameters
 * is requested.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class AddDirectCommentParamsCompanion {
    public final KSerializer serializer() {
        return AddDirectCommentParamsSerializer.INSTANCE;
    }
}
