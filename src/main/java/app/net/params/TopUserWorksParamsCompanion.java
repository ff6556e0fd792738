/*
 * Supplies the KSerializer that TopUserWorksParams.Companion returns for that class.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class TopUserWorksParamsCompanion {
    public final KSerializer serializer() {
        return TopUserWorksParams.Companion.serializer();
    }
}
