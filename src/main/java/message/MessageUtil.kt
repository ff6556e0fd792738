package message

import android.widget.Toast
import app.AppBootstrap

/** Short messages shown as toasts on the application context. */
class MessageUtil private constructor() {
    fun show(text: CharSequence) {
        Toast.makeText(AppBootstrap.application, text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        @JvmStatic
        val instance = MessageUtil()
    }
}
