/*
 * Reads the value held by SortType.lazySerializer and casts it to KSerializer before returning it.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class SortTypeCompanion {
    public final KSerializer serializer() {
        return (KSerializer) SortType.lazySerializer.getValue();
    }


}
