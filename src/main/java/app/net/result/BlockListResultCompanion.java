/*
 * Returns the single BlockListResultSerializer instance used to read and write this result.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class BlockListResultCompanion {
    public final KSerializer serializer() {
        return BlockListResultSerializer.INSTANCE;
    }
}
