/*
 * Returns the shared EmmoOrDiaryListSerializer instance for combined emmo or diary lists.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class EmmoOrDiaryListCompanion {
    public final KSerializer serializer() {
        return EmmoOrDiaryListSerializer.INSTANCE;
    }
}
