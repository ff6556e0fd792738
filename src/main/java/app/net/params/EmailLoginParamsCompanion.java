/*
 * Gives callers the shared EmailLoginParamsSerializer instance each time a KSerializer is
 * requested.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class EmailLoginParamsCompanion {
    public final KSerializer serializer() {
        return EmailLoginParamsSerializer.INSTANCE;
    }
}
