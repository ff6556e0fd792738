package listeners2

import android.widget.Toast
import app.AppBootstrap

/** Error callback of the user-list loaders (kind 21): shows the server's or the network's message, if any. */
class ErrorListener(private val kind: Int) : (String?) -> Unit {
    override fun invoke(message: String?) {
        if (!message.isNullOrBlank()) Toast.makeText(AppBootstrap.getContext(), message, Toast.LENGTH_SHORT).show()
    }
}

typealias ResultHandler = ErrorListener
