/*
 * Gives callers the shared PullDiaryParamsSerializer instance as this type's KSerializer.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class PullDiaryParamsCompanion {
    public final KSerializer serializer() {
        return PullDiaryParamsSerializer.INSTANCE;
    }
}
