/*
 * Wraps a no-argument callback as a one-argument function. The argument is only cast, so a wrong
 * type throws before the callback runs, and null passes only when mode is not 0.
 */
package app.diary.ui

import android.view.View

/**
 * 把无参回调适配为单参回调：忽略参数，只触发 [callbackBinding]。
 * [mode] 为 0 时参数是 [View]，否则是 [String]。
 */
class CallbackFunction(
    private val mode: Int,
    private val callbackBinding: () -> Unit,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                value as View
                callbackBinding.invoke()
            }

            else -> {
                value as String?
                callbackBinding.invoke()
            }
        }
    }
}
