package app.world.flower

import android.view.View
import app.binding.EditorPagerBinding

/**
 * Click on the search bar's clear icon (kind 3): empties the search text, which hides the icon again
 * through the screen's text watcher.
 */
class SearchBindingHandler(private val binding: EditorPagerBinding, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.text.setText("")
    }
}
