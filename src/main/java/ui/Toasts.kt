/*
 * Shows a short toast with the given text in the given context.
 */
package ui

import android.content.Context
import android.widget.Toast

/** Shows [message] briefly. */
fun showToast(context: Context, message: CharSequence) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
