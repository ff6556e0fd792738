/*
 * Returns whichever KSerializer SaveItemContentParams.Companion supplies for the
 * SaveItemContentParams class.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class SaveItemContentParamsCompanion {
    public final KSerializer serializer() {
        return SaveItemContentParams.Companion.serializer();
    }
}
