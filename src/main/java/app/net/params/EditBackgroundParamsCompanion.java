/*
 * Forwards to EditBackgroundParams.Companion and returns whichever KSerializer it supplies for
 * that class.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class EditBackgroundParamsCompanion {
    public final KSerializer serializer() {
        return EditBackgroundParams.Companion.serializer();
    }


}
