/*
 * Acts as the identity for BackupSession: fold returns initial untouched, get finds nothing, plus
 * hands back the other context and minusKey returns itself.
 */
package coroutine.context

import java.io.Serializable

/**
 * 아무 요소도 포함하지 않는 빈 코루틴 컨텍스트.
 */
object EmptyCoroutineContext : BackupSession, Serializable {

    override fun <R> fold(operation: Function2<R, MediaLayout, R>, initial: R): R =
        initial

    override fun <E : MediaLayout> get(key: StoreFragment): E? =
        null

    override fun plus(context: BackupSession): BackupSession =
        context

    override fun minusKey(key: StoreFragment): BackupSession =
        this

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
