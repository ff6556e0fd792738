package app.util.kotlinsupport

import app.codec.FoldState

/**
 * Which sheet the notebook preview shows: the built document, its fold format and the sheet index.
 * While the key stays equal the sheet view is left as it is.
 */
data class SheetKey(val document: Any, val format: FoldState, val index: Int)
