package app.diary.ui

import app.diary.media.Session
import app.net.result.MessageRecord

/** A notice waiting for, or shown in, the banner, with the session it arrived in. */
data class NoticeSession(val notice: MessageRecord, val session: Session)
