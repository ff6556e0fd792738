package app.diary.media

import theme.BackgroundStyle

/**
 * Event carrying the newly chosen background style.
 */
data class BackgroundStyleChanged(val newStyle: BackgroundStyle) : AppEvent()
