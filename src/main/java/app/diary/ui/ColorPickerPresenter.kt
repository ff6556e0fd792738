/*
 * Routes list clicks, long presses and one error callback to per-screen actions: a single invoke
 * switches on dispatch and casts target and the three arguments to whatever that branch expects.
 * Most branches build a Bundle holding an id, or a Parcelable diary, and start an activity through
 * ActivityNavigator. The color branch updates the adapter's selection. The font and theme branches
 * check the VIP status before changing and persisting settings. A presenter built with a dispatch
 * value that does not match its target or argument types fails with ClassCastException only when
 * invoked.
 */
package app.diary.ui

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.content.AssetRef
import app.content.DiaryContent
import app.content.EmjWork
import app.content.EmmoContent
import app.content.FontStyle
import app.content.InsAttachWrapper
import app.content.User
import diary.fontsettings.FontSettingsFragment
import diary.fontsettings.WallpaperEditorHost
import app.diary.media.ConfigKeySets
import app.holder.AppLogger
import app.membership.VipPrompt
import app.AppBootstrap
import app.reflect.ActivityNavigator
import app.theme.ThemeStyle
import app.base.BaseFragment
import app.ui2.BackgroundStyleConfig
import app.ui2.BackgroundStyles
import app.ui2.DotsBackground
import app.ui2.LinesBackground
import app.ui2.SaveBackgroundJob
import app.ui2.SolidBackground
import app.sync2.EmojiViewModel
import app.sync2.FontStyleSaveJob
import app.sync2.ThemeSettingsViewModel
import app.warehouse.StickerMenuCallbacks
import app.world.CalendarFragment
import app.world.ContentListFragment
import app.world.DayGridFragment
import app.world.DiaryListFragment
import app.world.PlainPostsFragment
import app.world.SearchFragment
import app.world.SearchFragment2
import app.world.UserPostsFragment
import app.world.WeekFragment
import com.tencent.mmkv.MMKV
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.activity.diary.SearchDiaryActivity
import emmo.diary.app.activity.setting.warehouse.EmmoWarehouseDetailActivity
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.activity.world.EmmoDetailActivity
import emmo.diary.app.activity.world.WorldUserActivity
import emmo.diary.app.adapter.AvatarListAdapter
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.ColorSelectRecyclerView
import emmo.diary.app.view.dialog.ViewClickAction

/**
 * Click and callback handlers shared by several lists; [dispatch] selects the handler and
 * [target] is the object it works on.
 */
class ColorPickerPresenter(private val target: Any?, private val dispatch: Int) : (Any?, Any?, Any?) -> Any, ui.ItemLongClickCallback {

    /** A list's long press, handed to [invoke] as (item, view, position). */
    override fun dispatch(emoji: Emj, view: View, position: Int) {
        // Long presses always pass an Emj as p1, and only branch 3 casts p1 to Emj, so a presenter
        // used here needs dispatch 3; other branches would throw on their own casts.
        invoke(emoji, view, position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Each branch returns Unit except branch 3, which returns true. Any dispatch value not
        // listed falls into the final else branch.
        return when (dispatch) {
            0 -> {
                val item = p1 as String
                val view = p2 as View
                val pos = p3 as Int
                val adapter = (target as ColorSelectRecyclerView).colorAdapter
                // A null item, or the color that is already selected, leaves the adapter untouched
                // and the listener uncalled; for example, tapping the selected color again does
                // nothing.
                val clickedColor = adapter.getItem(pos) as String?
                if (clickedColor != null && clickedColor != adapter.selectedColor) {
                    adapter.selectedColor = clickedColor
                    // Rebinding every item redraws both the previously selected swatch and the new
                    // one.
                    adapter.notifyDataSetChanged()
                    // The listener is optional and is called only after the adapter already holds
                    // the new selection.
                    target.onColorSelectedListener?.invoke(clickedColor)
                }
                Unit
            }
            2 -> {
                val item = p1 as Diary
                val view = p2 as View
                val pos = p3 as Int
                val bundle = Bundle()
                // The whole Diary object goes into the Bundle under "diary" as a Parcelable, not
                // just its id.
                bundle.putParcelable("diary", item)
                ActivityNavigator.start(target as SearchDiaryActivity, DiaryListActivity::class.java, bundle)
                Unit
            }
            3 -> {
                val item = p1 as Emj
                val view = p2 as View
                val pos = p3 as Int
                val message = "Detail adapter long click: " + item.desc
                AppLogger.v(message)
                val activity = target as EmmoWarehouseDetailActivity
                // Only a value of exactly true counts as edit mode, so a null LiveData value opens
                // the sticker menu instead of starting a drag.
                if ((activity.viewModel as EmojiViewModel).editMode.value == true) {
                    activity.dragHelper().startDrag(view)
                } else {
                    // The pressed view is stored on the activity before the menu is shown against
                    // it.
                    activity.anchorView = view
                    activity.stickerMenu.show(view, item, true, StickerMenuCallbacks(activity, 0))
                }
                true
            }
            4 -> {
                val error = p1 as Throwable
                (target as ViewClickAction).invoke(error)
                Unit
            }
            5 -> {
                val item = p1 as User
                val view = p2 as View
                val pos = p3 as Int
                // The adapter's context starts the profile screen, and only the user's id is
                // passed, under "user_id".
                val context = (target as AvatarListAdapter).context
                val bundle = Bundle()
                bundle.putString("user_id", item.userId)
                ActivityNavigator.start(context, WorldUserActivity::class.java, bundle)
                Unit
            }
            6 -> {
                val item = p1 as InsAttachWrapper
                val view = p2 as View
                val pos = p3 as Int
                val context = (target as RecyclerView).context
                val bundle = Bundle()
                // Only the wrapped diary is forwarded, under the same "diary" key that branch 2
                // uses.
                bundle.putParcelable("diary", item.diary)
                ActivityNavigator.start(context, DiaryListActivity::class.java, bundle)
                Unit
            }
            8 -> {
                val item = p1 as FontStyle
                val view = p2 as View
                val pos = p3 as Int
                val fragment = target as FontSettingsFragment
                val viewModel = fragment.viewModel as ThemeSettingsViewModel
                val selectedFontId = viewModel.selectedFontId
                val id = item.path
                // Clicking the selected font again while it is still being applied does nothing
                if (selectedFontId.value == id) {
                    val job = viewModel.applyJob
                    if (job != null && job.isActive) {
                        return Unit
                    }
                }
                // Every click that gets past the repeat check raises the counter, including clicks
                // that then stop at the VIP prompt. After three such clicks, a save launched on
                // the third click receives requestId 3.
                viewModel.requestCount++
                viewModel.applyJob?.cancel(null)
                // The selection is cleared before the VIP check, so a non-VIP user who picks a
                // paid font is left with no selected id.
                selectedFontId.value = null
                // Fonts whose path is listed in excludedNames skip the VIP check; every other font
                // requires isVip() to be true.
                if (!ConfigKeySets.excludedNames.contains(id)) {
                    if (!AppBootstrap.isVip()) {
                        VipPrompt.show(fragment.requireContext())
                        return Unit
                    }
                }
                val requestId = viewModel.requestCount
                // Keeping the job in applyJob lets the repeat-click check and the next click's
                // cancel find it. Because it runs in viewModelScope, it is cancelled when the view
                // model is cleared.
                viewModel.applyJob = viewModel.viewModelScope.launch {
                        FontStyleSaveJob(item, viewModel, requestId, pos).save()
                    }
                Unit
            }
            9 -> {
                val item = p1 as ThemeStyle
                val view = p2 as View
                val pos = p3 as Int
                val fragment = target as WallpaperEditorHost
                fragment.viewModel as ThemeSettingsViewModel
                // THEME_1 and THEME_2 are open to everyone. For any other theme, a non-VIP user
                // sees the prompt and the method returns before any setting changes.
                if (item != ThemeStyle.THEME_1 && item != ThemeStyle.THEME_2) {
                    if (!AppBootstrap.isVip()) {
                        VipPrompt.show(fragment.requireContext())
                        return Unit
                    }
                }
                // The theme is stored by its enum ordinal, so reordering ThemeStyle entries
                // changes which theme a saved index restores.
                AppBootstrap.putInt("theme_index", item.ordinal)
                AppBootstrap.currentTheme = item
                val background = item.background()
                BackgroundStyles.state.value = background
                // Without an else, this when must cover every background type. Lines and dots keep
                // a foreground color and a background color, solid keeps one color, and the string
                // tags the kind.
                val config = when (background) {
                    is LinesBackground -> BackgroundStyleConfig("lines", lineColor = background.lineColor, backgroundColor = background.backgroundColor)
                    is DotsBackground -> BackgroundStyleConfig("dots", dotColor = background.dotColor, backgroundColor = background.backgroundColor)
                    is SolidBackground -> BackgroundStyleConfig("solid", backgroundColor = background.color)
                }
                // The config is encoded with the app's shared Json instance and written to the
                // default MMKV store under "background_style_config".
                val json = AppBootstrap.json.encodeToString(BackgroundStyleConfig.serializer(), config)
                MMKV.defaultMMKV().encode("background_style_config", json)
                // The save runs in GlobalScope, so leaving the fragment does not cancel it.
                GlobalScope.launch(block = SaveBackgroundJob(background, null))
                // The preview reads BackgroundStyles.current(), not the local background, to pick
                // up the state value set above.
                fragment.previewView().applyBackground(BackgroundStyles.current())
                Unit
            }
            10 -> {
                val item = p1 as AssetRef
                val view = p2 as View
                val pos = p3 as Int
                val fragment: BaseFragment<*, *> = target as PlainPostsFragment
                // Items must be EmmoContent or DiaryContent; any other AssetRef throws
                // NoWhenBranchMatchedException.
                when (item) {
                    is EmmoContent -> {
                        val work = item.work
                        // A work with isAd equal to 1 opens nothing; any other value opens its
                        // detail screen by emmo id.
                        if (work.isAd != 1) {
                            val context = fragment.requireContext()
                            val bundle = Bundle()
                            bundle.putString("emmo_id", work.emmoId)
                            ActivityNavigator.start(context, EmmoDetailActivity::class.java, bundle)
                        }
                    }
                    is DiaryContent -> {
                        val context = fragment.requireContext()
                        val bundle = Bundle()
                        // Diary entries open their detail screen by id, under "diary_id".
                        bundle.putString("diary_id", item.diary.getId())
                        ActivityNavigator.start(context, DiaryDetailActivity::class.java, bundle)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            11 -> {
                val item = p1 as AssetRef
                val view = p2 as View
                val pos = p3 as Int
                // The safe cast means DiaryContent and other items are silently ignored here, and
                // a null work is skipped as well.
                val emmoContent = item as? EmmoContent
                if (emmoContent != null) {
                    val work = emmoContent.work
                    if (work != null && work.isAd != 1) {
                        val context = (target as DiaryListFragment).requireContext()
                        val bundle = Bundle()
                        bundle.putString("emmo_id", work.emmoId)
                        ActivityNavigator.start(context, EmmoDetailActivity::class.java, bundle)
                    }
                }
                Unit
            }
            12 -> {
                val item = p1 as User
                val view = p2 as View
                val pos = p3 as Int
                val context = (target as SearchFragment).requireContext()
                val bundle = Bundle()
                bundle.putString("user_id", item.userId)
                ActivityNavigator.start(context, WorldUserActivity::class.java, bundle)
                Unit
            }
            13 -> {
                val item = p1 as EmjWork
                val view = p2 as View
                val pos = p3 as Int
                // Branches 13 to 16 differ only in the fragment type used to obtain the context;
                // each opens an EmjWork by its emmo id.
                val context = (target as DayGridFragment).requireContext()
                val bundle = Bundle()
                bundle.putString("emmo_id", item.emmoId)
                ActivityNavigator.start(context, EmmoDetailActivity::class.java, bundle)
                Unit
            }
            14 -> {
                val item = p1 as EmjWork
                val view = p2 as View
                val pos = p3 as Int
                val context = (target as SearchFragment2).requireContext()
                val bundle = Bundle()
                bundle.putString("emmo_id", item.emmoId)
                ActivityNavigator.start(context, EmmoDetailActivity::class.java, bundle)
                Unit
            }
            15 -> {
                val item = p1 as EmjWork
                val view = p2 as View
                val pos = p3 as Int
                val context = (target as CalendarFragment).requireContext()
                val bundle = Bundle()
                bundle.putString("emmo_id", item.emmoId)
                ActivityNavigator.start(context, EmmoDetailActivity::class.java, bundle)
                Unit
            }
            16 -> {
                val item = p1 as EmjWork
                val view = p2 as View
                val pos = p3 as Int
                val context = (target as WeekFragment).requireContext()
                val bundle = Bundle()
                bundle.putString("emmo_id", item.emmoId)
                ActivityNavigator.start(context, EmmoDetailActivity::class.java, bundle)
                Unit
            }
            // This is the same handling as branch 10, with a UserPostsFragment target.
            17 -> {
                val item = p1 as AssetRef
                val view = p2 as View
                val pos = p3 as Int
                val fragment: BaseFragment<*, *> = target as UserPostsFragment
                when (item) {
                    is EmmoContent -> {
                        val work = item.work
                        if (work.isAd != 1) {
                            val context = fragment.requireContext()
                            val bundle = Bundle()
                            bundle.putString("emmo_id", work.emmoId)
                            ActivityNavigator.start(context, EmmoDetailActivity::class.java, bundle)
                        }
                    }
                    is DiaryContent -> {
                        val context = fragment.requireContext()
                        val bundle = Bundle()
                        bundle.putString("diary_id", item.diary.getId())
                        ActivityNavigator.start(context, DiaryDetailActivity::class.java, bundle)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            else -> {
                val item = p1 as AssetRef
                val view = p2 as View
                val pos = p3 as Int
                val fragment: BaseFragment<*, *> = target as ContentListFragment
                when (item) {
                    is EmmoContent -> {
                        val work = item.work
                        if (work.isAd != 1) {
                            val context = fragment.requireContext()
                            val bundle = Bundle()
                            bundle.putString("emmo_id", work.emmoId)
                            ActivityNavigator.start(context, EmmoDetailActivity::class.java, bundle)
                        }
                    }
                    is DiaryContent -> {
                        val context = fragment.requireContext()
                        val bundle = Bundle()
                        bundle.putString("diary_id", item.diary.getId())
                        ActivityNavigator.start(context, DiaryDetailActivity::class.java, bundle)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
        }
    }
}
