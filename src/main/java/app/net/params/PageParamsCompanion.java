/*
 * Returns PageParamsSerializer.INSTANCE, the serializer that PageParams reports missing fields
 * against.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class PageParamsCompanion {
    public final KSerializer serializer() {
        return PageParamsSerializer.INSTANCE;
    }
}
