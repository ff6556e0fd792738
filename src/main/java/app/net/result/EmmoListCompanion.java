/*
 * Delegates to EmmoList.Companion.serializer() and returns the serializer it provides.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class EmmoListCompanion {
    public final KSerializer serializer() {
        return EmmoList.Companion.serializer();
    }
}
