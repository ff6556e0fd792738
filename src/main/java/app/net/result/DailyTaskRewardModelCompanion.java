/*
 * Supplies DailyTaskRewardModelSerializer.INSTANCE as the serializer for daily task rewards.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class DailyTaskRewardModelCompanion {
    public final KSerializer serializer() {
        return DailyTaskRewardModelSerializer.INSTANCE;
    }
}
