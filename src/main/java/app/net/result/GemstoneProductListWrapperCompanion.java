/*
 * Supplies GemstoneProductListWrapperSerializer.INSTANCE as the serializer for gemstone product
 * list wrappers.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class GemstoneProductListWrapperCompanion {
    public final KSerializer serializer() {
        return GemstoneProductListWrapperSerializer.INSTANCE;
    }
}
