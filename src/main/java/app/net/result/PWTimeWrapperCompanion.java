/*
 * Returns the single PWTimeWrapperSerializer instance for time wrapper payloads.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PWTimeWrapperCompanion {
    public final KSerializer serializer() {
        return PWTimeWrapperSerializer.INSTANCE;
    }
}
