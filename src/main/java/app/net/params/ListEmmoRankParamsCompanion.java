/*
 * Supplies ListEmmoRankParamsSerializer.INSTANCE whenever a serializer for rank list parameters is
 * needed.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class ListEmmoRankParamsCompanion {
    public final KSerializer serializer() {
        return ListEmmoRankParamsSerializer.INSTANCE;
    }
}
