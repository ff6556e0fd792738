/*
 * Returns the one DailyTaskModelWrapperSerializer instance for daily task model wrappers.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class DailyTaskModelWrapperCompanion {
    public final KSerializer serializer() {
        return DailyTaskModelWrapperSerializer.INSTANCE;
    }
}
