package app.diary.media

import app.AppBootstrap
import emmo.diary.app.entity.db.MyObjectBox
import java.io.File

/** Opens the store of [uid] ("user_<uid>/objectbox" in the data directory) in place of the open one. */
fun NoticeRouter.switchUser(uid: String) = synchronized(NoticeRouter) {
    if (NoticeRouter.currentUserId == uid && NoticeRouter.boxStore?.isClosed == false) return
    closeStore()
    NoticeRouter.boxStore = MyObjectBox.builder().directory(File(AppBootstrap.dataDir, "user_$uid/objectbox")).build()
    NoticeRouter.currentUserId = uid
}

/** Opens the store of the signed-in [session]'s user; nothing without a session. */
fun NoticeRouter.bindSession(session: Session?) {
    if (session != null) switchUser(session.userId)
}
