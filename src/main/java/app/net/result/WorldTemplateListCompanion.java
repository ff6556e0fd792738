/*
 * Returns the single WorldTemplateListSerializer instance for world template lists.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class WorldTemplateListCompanion {
    public final KSerializer serializer() {
        return WorldTemplateListSerializer.INSTANCE;
    }
}
