/*
 * Supplies WorldTemplateSerializer.INSTANCE as the serializer for world templates.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class WorldTemplateCompanion {
    public final KSerializer serializer() {
        return WorldTemplateSerializer.INSTANCE;
    }
}
