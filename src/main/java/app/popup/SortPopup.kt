package app.popup

/** The feed's sort menu (the holder of its popup window). */
typealias SortPopup = popup.PopupHolder
