/*
 * Each instance handles one callback type for DiaryListFragment. It casts the argument to what
 * that type expects and acts on the fragment or its MainViewModel. Like toggles launch
 * ToggleLikeAction in the view model scope, and works are pushed into the fragment's workListView.
 * A count is formatted into a text view, and a language change resets the view model's paging and
 * items before reloading.
 */
package app.world

import app.content.EmjWork

import android.view.View
import app.AppBootstrap
import app.content.AssetRef
import app.content.EmmoContent
import app.sync2.MainViewModel
import app.sync2.ToggleLikeAction
import app.view.thumbnail.ProviderFactory
import androidx.lifecycle.viewModelScope
import emmo.diary.app.R
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.util.Locale

class SettingsCallback(
    val fragment: DiaryListFragment,
    val type: Int
) : Function1<Any?, Unit> {

    /**
     * Type 0 toggles a like on Emmo work, 1 applies tags, 2 shows the world's work count, and any other
     * type switches language.
     */
    override fun invoke(p1: Any?) {
        val arg: Any? = p1
        when (type) {
            0 -> {
                // Non-Emmo items and items without work are ignored; an argument that is not an
                // AssetRef throws ClassCastException.
                val emmoContent = (arg as AssetRef) as? EmmoContent
                if (emmoContent != null) {
                    val work = emmoContent.work
                    if (work != null) {
                        val viewModel = fragment.viewModel
                        val factory = ProviderFactory(27)
                        viewModel.viewModelScope.launch(
                            block = ToggleLikeAction(viewModel, work, factory)
                        )
                    }
                }
            }

            1 -> {
                // A null list reaching a non-null helper throws on the !!, and refreshItems runs
                // even when there is no helper.
                val tags = arg as List<EmjWork>?
                val helper = fragment.workListView
                if (helper != null) {
                    helper.setWorks(tags!!)
                }
                fragment.refreshItems()
            }

            2 -> {
                // A null count throws NullPointerException.
                val count = (arg as Int?)!!
                fragment.binding.themeLinearLayout1.visibility = View.VISIBLE
                // US grouping is always used, so 12345 becomes "12,345" whatever the device
                // locale.
                val formatted = NumberFormat.getNumberInstance(Locale.US).format(count)
                val viewBinding = fragment.binding
                val countText = fragment.getString(R.string.storage_used, formatted)
                viewBinding.textView.text = countText
            }

            else -> {
                val languageId = arg as Int
                val viewModel: MainViewModel = fragment.viewModel
                // Picking the current language does nothing, so no reload happens.
                if (languageId != viewModel.language) {
                    viewModel.language = languageId
                    AppBootstrap.putInt2("worldLanguage", languageId)
                    // version is bumped, page set to 1, items cleared and billingClient reset
                    // before load, so the list restarts from an empty first page in the new
                    // language.
                    viewModel.version = viewModel.version + 1
                    viewModel.page = 1
                    viewModel.items.value = ArrayList()
                    viewModel.billingClient.reset()
                    viewModel.load(ProviderFactory(27))
                }
            }
        }
        return Unit
    }
}
