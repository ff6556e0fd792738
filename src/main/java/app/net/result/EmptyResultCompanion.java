/*
 * Delegates to EmptyResult.Companion.serializer() for the serializer of empty results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class EmptyResultCompanion {
    public final KSerializer serializer() {
        return EmptyResult.Companion.serializer();
    }
}
