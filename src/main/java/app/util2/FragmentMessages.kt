package app.util2

import android.widget.Toast
import androidx.fragment.app.Fragment

/** Shows a message posted by the fragment's view model as a short toast. */
fun dispatchKeyword(fragment: Fragment, message: String) {
    if (message.isEmpty() || fragment.context == null) return
    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
}
