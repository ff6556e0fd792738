package app.theme

/** The theme list's entries; ColorPickerPresenter reads them under this name. */
typealias ThemeStyle = theme.AppTheme
