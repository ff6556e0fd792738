/*
 * Runs an EmojiPackSaveTask for movementId, wrapped in ActionRunnable, inside a transaction on
 * NoticeRouter.boxStore. boxStore must be set before invoke is called, or an IllegalStateException
 * is thrown.
 */
package app.sync2

import analytics.EmjRepository
import analytics.EmojiPackSaveTask
import app.diary.media.NoticeRouter
import emmo.diary.app.adapter.ActionRunnable

class CacheMutation(val movementId:Long, val style:Int) : (EmjRepository) -> Unit {
        override fun invoke( emjRepository: EmjRepository) {
            // Any style other than 0 passes 1 as the task's third argument.
            if (style == 0) {
                val task = EmojiPackSaveTask(emjRepository,movementId,0)
                val boxStore = NoticeRouter.boxStore
                    ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
                boxStore.runInTx(ActionRunnable(2, task))
            }else{
                val task = EmojiPackSaveTask(emjRepository,movementId,1)
                val boxStore = NoticeRouter.boxStore
                    ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
                boxStore.runInTx(ActionRunnable(2, task))
            }
        }
    }
