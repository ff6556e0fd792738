/*
 * Returns the shared FirstRechargeRewardStatusSerializer instance for first recharge reward
 * status.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class FirstRechargeRewardStatusCompanion {
    public final KSerializer serializer() {
        return FirstRechargeRewardStatusSerializer.INSTANCE;
    }
}
