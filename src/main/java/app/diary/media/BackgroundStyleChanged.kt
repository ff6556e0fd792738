package app.diary.media

import app.ui2.DiaryPage

/**
 * Event carrying the newly chosen background style.
 */
data class BackgroundStyleChanged(val newStyle: DiaryPage) : AppEvent()
