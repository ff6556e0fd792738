/*
 * Gives back DailyTaskListSerializer.INSTANCE as the serializer for daily task lists.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class DailyTaskListCompanion {
    public final KSerializer serializer() {
        return DailyTaskListSerializer.INSTANCE;
    }
}
