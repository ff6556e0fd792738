/*
 * Forwards to DailyTaskModel.Companion.serializer() and returns its result unchanged.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class DailyTaskModelCompanion {
    public final KSerializer serializer() {
        return DailyTaskModel.Companion.serializer();
    }
}
