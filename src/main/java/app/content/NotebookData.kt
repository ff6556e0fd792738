/*
 * Bundles a list of Pages with the Typeface that goes with them.
 */
package app.content

import android.graphics.Typeface

data class NotebookData(
    val pages: List<Page>,
    val font: Typeface
)
