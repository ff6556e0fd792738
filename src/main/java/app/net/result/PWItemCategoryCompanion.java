/*
 * Returns the shared PWItemCategorySerializer instance for item category entries.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PWItemCategoryCompanion {
    public final KSerializer serializer() {
        return PWItemCategorySerializer.INSTANCE;
    }
}
