/*
 * Delegates to BucketConfigResult.Companion.serializer() and returns whatever serializer it gives.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class BucketConfigResultCompanion {
    public final KSerializer serializer() {
        return BucketConfigResult.Companion.serializer();
    }
}
