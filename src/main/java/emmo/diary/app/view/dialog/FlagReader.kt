package emmo.diary.app.view.dialog

import app.AppBootstrap

/** Reads a boolean flag from the app's key-value store; an unset flag reads false. */
class FlagReader : (String) -> Boolean {
    override fun invoke(key: String): Boolean = AppBootstrap.getBoolean2(key, false)
}
