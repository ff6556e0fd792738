package app.holder

import android.app.Activity
import kotlin.jvm.internal.Ref

/**
 * The first MBTI picker's dismiss (kind 16): [picked] is set once a type was chosen; closing the
 * picker without one leaves the screen, which has nothing to show.
 */
class DismissCallback(private val kind: Int, private val picked: Ref.BooleanRef, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        if (!picked.element) activity.finish()
    }
}
