/*
 * Supplies the KSerializer that EditUserWorldParams.Companion returns for that parameters class.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class EditUserWorldParamsCompanion {
    public final KSerializer serializer() {
        return EditUserWorldParams.Companion.serializer();
    }
}
