/*
 * Handles a view click in one of two ways, chosen by the action code given at construction. Action
 * 0 configures and launches a picker tied to the owning fragment; if any step throws, it falls
 * back to the view model's resolver. Every other action reads the view model's wallpaper editor
 * state. If the state has changed, it publishes the draft state and launches a coroutine in the
 * view model's scope to save it, guarded by the isFirst flag.
 */
package diary.fontsettings

import coroutines.CoroutineLauncher
import androidx.lifecycle.viewModelScope
import android.view.View
import picker.PickerEngine
import app.sync2.WallpaperDraftSaver
import app.sync2.WallpaperEditorState
import java.lang.ref.WeakReference

class ClickHandler(
    val owner: HomeWallpaperFragment,
    val action: Int
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (action) {
            0 -> {
                val fragment = owner

                try {
                    val engine = PickerEngine.getInstance()
                    if (h8.a_2.p != engine) {
                        h8.a_2.p = engine
                    }
                    E.o_2.e()
                    // Picker opened from the fragment, result delivered with request code 7301
                    val pageOptions = E.o_2('\u0000', 5)
                    // A weak reference lets the fragment be collected even while these options
                    // still point to it.
                    pageOptions.e = WeakReference(fragment)
                    pageOptions.c = 2
                    h8.a_2.b = false
                    h8.a_2.a = 1
                    h8.a_2.l = false
                    h8.a_2.k = false
                    h8.a_2.i = false
                    h8.a_2.m = false
                    pageOptions.x(7301)
                    return

                } catch (ex: Exception) {
                    // An exception from any setup step above ends here instead of escaping the
                    // click callback.
                    fragment.viewModel.obtainResolver()


                }
            }
            else -> {
                val viewModel = owner.viewModel

                // isFirst is set to true below, so repeated clicks launch no further save while it
                // stays true.
                if (!viewModel.isFirst) {
                    // With `?.`, a null state counts the same as an unchanged one, and nothing is
                    // saved.
                    val current = viewModel.wallpaperState.value as WallpaperEditorState?

                    if (current?.changed == true) {
                        // The flag is set before the save is launched, so a click that arrives
                        // while the save runs is ignored.
                        viewModel.isFirst = true
                        viewModel.publishDraftState()

                        CoroutineLauncher.launch(
                            viewModel.viewModelScope,
                            null,
                            null,
                            WallpaperDraftSaver(viewModel, null),
                            3
                        )
                    }
                }
            }
        }
    }
}
