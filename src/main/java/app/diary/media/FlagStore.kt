package app.diary.media

import app.sync.ActionFunction
import emmo.diary.app.view.dialog.FlagReader

/** Boolean flags in the app's key-value store: [first] reads a flag, [second] writes one (key, value). */
class FlagStore(val first: FlagReader, val second: ActionFunction) {
    fun readBoolean(key: String): Boolean = first(key)
}
