/*
 * Gives callers SearchEmmoParamsSerializer.INSTANCE whenever a search parameters serializer is
 * needed.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class SearchEmmoParamsCompanion {
    public final KSerializer serializer() {
        return SearchEmmoParamsSerializer.INSTANCE;
    }
}
