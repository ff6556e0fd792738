/*
 * Handles a click by reading one of several private Unit properties chosen by kind; each getter
 * casts target to the type its kind expects and does the work. Kinds 9 and 11 copy the player's
 * current selection parameters into a builder, reset part of them, apply the result and close the
 * menu window. Kind 10 opens a submenu chosen by the clicked row's position, kind 13 empties a
 * search bar, and kind 15 switches a password field between masked and plain text. A kind with no
 * branch does nothing.
 */
package app.diary.ui

// Members of ClickHandler that are decompiled library internals (media3 player control track-selection and
// settings menus, Material end-icon and date-picker clicks). Nothing of the app calls them and the library classes
// they were written against are not in the tree, so this file stays on excluded-sources.txt.

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.method.PasswordTransformationMethod
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.TextView
import app.activityresult.ActivityStack
import app.animation.ClickTarget
import app.animation.HistoryFilterHolder
import app.animation.IconItemHolder
import app.animation.PostListAdapterHolder
import app.binding.OptionItemBinding
import app.binding.OptionRowBinding
import app.coroutine.base.Callback2
import app.coroutine.base.ConfigProvider
import app.diary.media.UserSessionManager
import app.diary.prompt.DiaryPalBubbleController
import app.diary.prompt.DiaryPalPrompt
import app.diary.prompt.DiaryPalPromptContext
import app.diary.prompt.PromptResponse
import app.diary.prompt.SpeechBubbleDrawable
import app.galretec.callbacks.CropButtonClickListener
import app.galretec.callbacks.PuzzleSetupFunction
import app.galretec.callbacks.ViewSetupFunction
import app.event.HistoryGroupEvent
import app.input.PasswordField
import app.input.SearchBar
import app.input.SearchBar2
import app.prefs.AppPrefs
import app.selection.SelectionParameters
import app.selection.SelectionParametersBuilder
import app.sync2.DiaryViewModel2
import app.util.ArrayUtils
import ads.nativead.NativeAdController
import app.util2.AppUtils
import app.world.DiaryListFragment
import app.world.DiaryListViewModel2
import emmo.diary.app.R
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.setting.PrivacySettingActivity
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.adapter.PickerSectionAdapter
import emmo.diary.app.adapter.PostListAdapter
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.EmmoCheckBox
import emmo.diary.app.view.PalFirstLetterView
import emmo.diary.app.view.PalWorldLoadingView
import emmo.diary.app.view.adapter.HistoryGroupAdapter
import emmo.diary.app.view.dialog.SingleChoiceDialog
import emmo.diary.app.view.galretec.ui.EasyPhotosActivity
import emmo.diary.app.view.galretec.ui.PuzzleActivity
import emmo.diary.app.view.world.TippingStatsView
import java.util.Calendar
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

/**
 * target and kind are fixed at construction and must match: a target that is not the type the
 * kind's getter casts to throws ClassCastException on the first click.
 */
class ClickHandlerLibraryInternals(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch only reads a property, and the read runs its getter, which is where the work
        // happens; the Unit value is thrown away.
        when (kind) {
            9 -> value9
            10 -> value10
            11 -> value11
            13 -> value13
            15 -> value15
            17 -> value17
        }
    }

    private val value9: Unit
        get() {
            val viewHolder = target as HistoryFilterHolder
            val adapter = viewHolder.owner
            val player = adapter.player
            // With no player, or a player that does not support command 29, nothing changes and
            // the menu stays open.
            if (player == null || !(player as Callback2).supportsCommand(29)) return
            val parameters = (adapter.player as ConfigProvider).currentParameters() as SelectionParameters
            // The builder starts from the current parameters, so only the settings reset below
            // differ from what the player already uses.
            val builder = SelectionParametersBuilder(parameters)
            // Type 1 loses its overrides and is enabled again, even if it was disabled before.
            builder.clearOverrides(1)
            builder.setTypeDisabled(1, false)
            (adapter.player as ConfigProvider).applyParameters(builder.build())
            // Subtitle slot 1 of the menu adapter gets a fixed string, so the menu shows that text
            // the next time it opens.
            adapter.menuAdapter.subtitles[1] =
                adapter.resources.getString(
                    R.string.sticker_history_filter_not_valid,
                )
            adapter.menuWindow.dismiss()
        }

    private val value10: Unit
        get() {
            val holder = target as IconItemHolder
            val position = holder.bindingAdapterPosition
            val adapter = holder.owner
            val anchor = adapter.anchorView
            // Rows 0 and 1 open the primary and secondary option lists as submenus at the same
            // anchor; any other row, including RecyclerView.NO_POSITION (-1) for an unbound
            // holder, only closes the menu.
            if (position == 0) {
                adapter.showSubmenu(adapter.primaryOptions, anchor)
            } else if (position == 1) {
                adapter.showSubmenu(adapter.secondaryOptions, anchor)
            } else {
                adapter.menuWindow.dismiss()
            }
        }

    private val value11: Unit
        get() {
            val viewHolder = target as HistoryFilterHolder
            val adapter = viewHolder.owner
            val player = adapter.player
            if (player == null || !(player as Callback2).supportsCommand(29)) return
            val parameters = (adapter.player as ConfigProvider).currentParameters() as SelectionParameters
            val builder = SelectionParametersBuilder(parameters)
            // Unlike kind 9, this does not touch the disabled flag, and it also resets preferred
            // languages, roles and selection flags; no subtitle is changed.
            builder.clearOverrides(3)
            builder.resetPreferredLanguages()
            builder.resetPreferredRoles()
            builder.resetSelectionFlags()
            (adapter.player as ConfigProvider).applyParameters(builder.build())
            adapter.menuWindow.dismiss()
        }

    private val value13: Unit
        get() {
            val searchBar = target as SearchBar
            val editor = searchBar.editText
            // Without an attached edit text the click is ignored; clearing the text in place keeps
            // the same Editable, and the clear icon is then refreshed to match the empty field.
            if (editor != null) {
                editor.text?.clear()
                searchBar.refreshClearIcon()
            }
        }

    private val value15: Unit
        get() {
            val passwordField = target as PasswordField
            val editor = passwordField.editText
            if (editor != null) {
                // The selection end is saved before the transformation method is swapped and put
                // back afterwards, so the cursor stays where it was; a negative value means there
                // is no selection and is not restored.
                val cursor = editor.selectionEnd
                // Text that is masked becomes plain when the method is removed; any other method,
                // or none, becomes masked.
                if (passwordField.editText?.transformationMethod is PasswordTransformationMethod) {
                    passwordField.editText?.transformationMethod = null
                } else {
                    passwordField.editText?.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                if (cursor >= 0) {
                    passwordField.editText?.setSelection(cursor)
                }
                // Refreshes the toggle icon so it shows the new masked or plain state.
                passwordField.refreshToggleIcon()
            }
        }

    private val value17: Unit
        get() {
            (target as com.google.android.material.datepicker.j).k()
            throw NullPointerException()
        }
}
