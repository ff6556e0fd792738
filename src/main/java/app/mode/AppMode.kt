package app.mode

/** The theme colours; AppBootstrap.defaultMode starts on the fifth. */
typealias AppMode = emmo.diary.app.constants.ThemeType
