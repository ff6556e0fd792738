package titlebar

/** The left icon of EmmoTitleBar (attribute iconType: 1 close, 2 back, anything else none). */
enum class IconType { NONE, CLOSE, BACK }
