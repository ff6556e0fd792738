/*
 * A function object whose behaviour depends on type. With type 0 it treats the argument as an
 * EmjRepository and runs an ActionTask over items inside an ObjectBox transaction, returning Unit.
 * With any other type it treats the argument as an index and returns the isInvalidUuid check on
 * that item, read as a String.
 */
package app.sync2

import analytics.EmjRepository
import app.backup.LocalBackupPayload
import app.diary.media.NoticeRouter
import ads.ActionTask
import emmo.diary.app.adapter.ActionRunnable
import io.objectbox.BoxStore

internal class ObjectBoxAction(
    private val type: Int,
    private val items: ArrayList<*>,
) : (Any?) -> Any {
    override fun invoke(maybeEnv: Any?): Any {
        if (type == 0) {
            val repository = maybeEnv as EmjRepository
            var receiver = ActionTask(22, repository, items)
            val store: BoxStore = NoticeRouter.boxStore
                ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
            store.runInTx(ActionRunnable(2) { receiver.invoke() })
            return Unit
        } else {
            val index = maybeEnv as Int
            return LocalBackupPayload.SafeValidators.isInvalidUuid(items[index] as String)
        }
    }
}
