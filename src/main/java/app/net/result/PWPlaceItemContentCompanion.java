/*
 * Delegates to PlaceItemContent.Companion.serializer() and returns the serializer it provides.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PWPlaceItemContentCompanion {
    public final KSerializer serializer() {
        return PlaceItemContent.Companion.serializer();
    }
}
