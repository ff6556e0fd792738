/*
 * Returns EmailBindParamsSerializer.INSTANCE as the serializer shared by all EmailBindParams
 * values.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class EmailBindParamsCompanion {
    public final KSerializer serializer() {
        return EmailBindParamsSerializer.INSTANCE;
    }
}
