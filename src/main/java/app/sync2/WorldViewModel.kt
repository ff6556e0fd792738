package app.sync2

/** The world's contact screen reads its list view model under this name. */
typealias WorldViewModel = DiaryListViewModel
