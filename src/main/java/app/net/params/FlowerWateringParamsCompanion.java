/*
 * Supplies the KSerializer that FlowerWateringParams.Companion returns for the
 * FlowerWateringParams class.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class FlowerWateringParamsCompanion {
    public final KSerializer serializer() {
        return FlowerWateringParams.Companion.serializer();
    }


}
