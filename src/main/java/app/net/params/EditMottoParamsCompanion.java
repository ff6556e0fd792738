/*
 * Hands out EditMottoParamsSerializer.INSTANCE whenever a serializer for motto edits is needed.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class EditMottoParamsCompanion {
    public final KSerializer serializer() {
        return EditMottoParamsSerializer.INSTANCE;
    }
}
