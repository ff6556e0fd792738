/*
 * Supplies PWTransformDTOSerializer.INSTANCE as the serializer for transform data.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PWTransformDTOCompanion {
    public final KSerializer serializer() {
        return PWTransformDTOSerializer.INSTANCE;
    }
}
