package app.sync2

import app.diary.media.Session

/** The best score the server holds for game [gameCode], fetched under [session]. */
data class GameBestScoreSnapshot(val gameCode: String, val session: Session, val score: Long)
