/*
 * Pins one user's ObjectBox session: the uid from AppBootstrap and the store in
 * NoticeRouter.boxStore are read once at construction, and construction throws
 * IllegalStateException when no store is set. requireOpen and withStore compare these pinned
 * values with the current ones before doing any work, snapshot reads the store directly, and
 * equality and hashing use the same two values.
 */
package app.backup

import app.AppBootstrap
import app.diary.media.NoticeRouter
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import io.objectbox.BoxStore

/**
 * 绑定在创建时的 userId 与 BoxStore 上的账户快照。
 *
 * 当前用户或 [NoticeRouter.boxStore] 发生变化、或 store 已关闭时，[withStore] 不会执行传入的代码。
 */
class Account {
    val userId: String = AppBootstrap.getCurrentUid()
    // 创建时的 BoxStore 实例。
    val store: BoxStore = NoticeRouter.boxStore
        ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")

    /**
     * Throws IllegalStateException if the uid has changed, if boxStore now holds a different
     * instance (an identity check, not equals), or if the store is closed.
     */
    fun requireOpen() {
        check(AppBootstrap.getCurrentUid() == userId && NoticeRouter.boxStore === store && !store.isClosed)
    }

    fun <T : Any> withStore(block: () -> T): T {
        requireOpen()
        val result = synchronized(NoticeRouter) {
            val s = NoticeRouter.boxStore
            // 用户已切换或 store 已关闭时不执行 block，随后因结果为空而抛出异常。
            if (s != null && NoticeRouter.currentUserId == userId && !s.isClosed) {
                // Checked again once the lock is held, so a switch made while waiting for the lock
                // is still caught.
                requireOpen()
                block()
            } else {
                null
            }
        }
        // block cannot return null (T : Any), so null only comes from the skipped branch, and
        // requireNotNull then throws IllegalArgumentException.
        return requireNotNull(result)
    }

    /** This account's packs, diaries and emotions that are not deleted. */
    fun snapshot(): Triple<List<EmjPack>, List<Diary>, List<Emj>> = Triple(
        store.boxFor(EmjPack::class.java).all.filter { !it.isDelete },
        store.boxFor(Diary::class.java).all.filter { !it.isDelete },
        store.boxFor(Emj::class.java).all.filter { !it.isDelete },
    )

    override fun equals(other: Any?) = this === other || other is Account &&
        userId == other.userId && store == other.store

    override fun hashCode(): Int = 31 * userId.hashCode() + store.hashCode()

    override fun toString() = "Account(userId=$userId, store=$store)"
}
