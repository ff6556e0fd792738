/*
 * Producer that returns an empty list for any context, shared through its companion instance.
 */
package app.prefs2

import android.content.Context

/** 默认空迁移：返回空列表。 */
class ContextNoOpAction : Function1<Context, List<*>> {
    override fun invoke(
        p1: Context
    ): List<*> {
        return emptyList<Any>()
    }
    companion object {
        val instance = ContextNoOpAction()
    }
}
