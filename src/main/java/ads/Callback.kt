/*
 * Holds the listener functions for one fullscreen ad request; onReward may be null.
 */
package ads

data class Callback(
    val onShow: () -> Unit,
    val onComplete: () -> Unit,
    val onFail: (String?) -> Unit,
    val onReward: (() -> Unit)?
)
