package app.world.input

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding.SearchScreenBinding

/** The friend search field (kind 5): the clear icon shows only while there is text. */
class SearchInputWatcher(private val binding: SearchScreenBinding, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        binding.secondImage.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
