/*
 * Handles diary-edit-screen events through one Function1 entry point. The branch is chosen by the
 * action code fixed at construction, and the argument is cast to the type that branch expects: a
 * View, WeatherEntity, Calendar, String, Int, Throwable, EMPal, callback or list of sticker
 * groups. Branches act on the activity's binding, view model and history manager, and on the
 * shared StickerCatalog. Some branches create new instances to chain follow-ups: action 3 installs
 * action 16 as the recording-finish handler, and action 13 gives action 15 to the permission
 * dialog. Any code outside 0–17 falls through to the sticker-category rebuild, and every branch
 * returns Unit.
 */
package app.diary.edit

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.AppBootstrap
import app.content.Remote as RemoteSource
import app.content.WeatherEntity
import app.diary.media.UserSessionManager
import app.diary.ui.CheckboxToggleSpan
import app.net.result.EMPal
import app.net.result.StickerStoreGroup
import app.reflect.ActivityNavigator
import app.sticker.StickerCatalog
import app.sticker.StickerCategoryModel
import app.sync2.DispatchingFunction2
import app.util2.AppUtils
import app.util2.CommonUtils
import app.view.thumbnail.ProviderFactory
import app.view.thumbnail.TagSpan
import emmo.diary.app.R
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.diary.StickerCategorySortActivity
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.PermissionDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch

/** Dispatches one of several diary edit callbacks, selected by [action]. */
class DiaryEditCallback2(private val activity: DiaryEditActivity, private val action: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        if (action == 0) {
            val it = p1 as View
            ActivityNavigator.hideKeyboard(activity)
            activity.bindingHolder.binding.emojiPanel.hide()
            return Unit
        }
        if (action == 1) {
            val weatherEntity = p1 as WeatherEntity?
            if (weatherEntity != null) { activity.bindingHolder.binding.diaryView.weather = weatherEntity }
            return Unit
        }
        if (action == 2) {
            val it = p1 as Calendar
            activity.bindingHolder.binding.diaryView.date = it.timeInMillis
            return Unit
        }
        if (action == 3) {
            val view = p1 as View
            // Each time the menu opens, the recorder's finish handler is reset to a fresh
            // action-16 instance, which receives the recording's string result.
            activity.bindingHolder.binding.audioDialog.mOnRecordFinish = { DiaryEditCallback2(activity, 16)(it) }

            // Options menu anchored to the toolbar icon
            val popup = ItemListDialog(activity.mContext)
            // Only the keyboard item stays enabled while the diary is locked.
            popup.submitItems(listOf(
                EmmoBubbleItem(R.drawable.ic_keyboard, AppUtils.getFormattedString(R.string.key_board)),
                EmmoBubbleItem(R.drawable.ic_time, AppUtils.getFormattedString(R.string.add_current_time), enabled = !activity.isLocked),
                EmmoBubbleItem(R.drawable.ic_mic, AppUtils.getFormattedString(R.string.add_audio), enabled = !activity.isLocked),
                EmmoBubbleItem(R.drawable.ic_mood, AppUtils.getFormattedString(R.string.mood), enabled = !activity.isLocked),
            ))
            popup.onSelect = DispatchingFunction2(1, activity, popup)
            popup.showAnchoredTo(activity.bindingHolder.binding.deleteIcon)
            return Unit
        }
        if (action == 16) {
            val str = p1 as String
            activity.bindingHolder.binding.audioDialog.dismiss()
            // launch returns at once, so the keyboard is requested before the attachment insertion
            // finishes.
            activity.lifecycleScope.launch { activity.bindingHolder.binding.diaryView.insertAudioAttachment(str) }
            ActivityNavigator.showKeyboard(activity, activity.bindingHolder.binding.diaryView.contentEditText)
            return Unit
        }
        if (action == 4) {
            val it = p1 as View
            // Insert the current time at the cursor, or at the end if the cursor is invalid
            val contentEditText = activity.bindingHolder.binding.diaryView.contentEditText
            val text: Editable? = contentEditText.text
            if (text != null) {
                // Uses a 24-hour clock in the default time zone, so 2:05 pm inserts " [14:05] "
                // with a space on each side.
                val currentTimeText = " [" + SimpleDateFormat("HH:mm").format(Date()) + "] "
                // selectionStart is -1 when the field has no cursor; with 10 characters of text
                // this falls back to inserting at offset 10.
                val cursor: Int? = contentEditText.selectionStart.takeIf { it >= 0 && it <= text.length }
                text.insert(cursor ?: text.length, currentTimeText)
            }
            return Unit
        }
        if (action == 5) {
            val view = p1 as View
            // Toggle a checkbox tag at the start of the current line
            val diaryView = activity.bindingHolder.binding.diaryView
            val editText = diaryView.contentEditText

            // The tag is a square scaled from the text size, e.g. 40px text at scale 1.5 gives a
            // 60px box.
            val tagSize = (editText.textSize * diaryView.textSizeScale).toInt()

            // The non-null assertion throws if the drawable cannot be loaded.
            val tagDrawable = AppBootstrap.application.getDrawable(R.drawable.ic_tag_box)!!
            tagDrawable.setBounds(0, 0, tagSize, tagSize)
            val tagSpan = TagSpan(tagDrawable).apply { checked = false }
            val clickableSpan = CheckboxToggleSpan(diaryView, tagSpan, null)

            val sb = editText.text
            // An invalid start falls back to the end of the text, and an invalid end falls back to
            // the start.
            val min = editText.selectionStart.takeIf { it >= 0 && it <= sb.length } ?: sb.length
            val max = editText.selectionEnd.takeIf { it >= 0 && it <= sb.length } ?: min

            // Before layout exists, the line start is found from the last newline before min: in
            // "ab\ncd" with min 4 it is 3, and with min 0 lastIndexOf returns -1, giving 0. A
            // laid-out line start can follow a soft wrap rather than a newline.
            val startOfLine = editText.layout?.let { it.getLineStart(it.getLineForOffset(min)) } ?: (sb.lastIndexOf('\n', min - 1) + 1)

            // When the line start equals the text length (an empty last line), there is no
            // character to inspect, so a tag is always inserted.
            if (startOfLine < sb.length) {
                // Only the first character of the line is checked for an existing tag.
                val checkSpans = sb.getSpans(startOfLine, startOfLine + 1, TagSpan::class.java)
                if (checkSpans.isNotEmpty()) {
                    // Line already has a tag: remove it and shift the cursor back
                    sb.replace(startOfLine, startOfLine + 1, "")
                    // Removing one character moves a later cursor back by one: line start 3 and
                    // end 6 give 5, while an end of 3 stays 3.
                    val newCursor = if (max > startOfLine) max - 1 else max
                    editText.setSelection(newCursor)
                    return Unit
                }
            }

            // A line that starts after a soft wrap is split with a newline, so the tag begins a
            // real line.
            val needNewline = startOfLine > 0 && sb[startOfLine - 1] != '\n'
            val prefix = if (needNewline) "\n " else " "
            // The tag span covers the single character after the optional newline
            val tagEnd = startOfLine + (if (needNewline) 1 else 0) + 1

            // The prefix is inserted before the span is applied, so the span offsets refer to the
            // updated text.
            sb.insert(startOfLine, prefix)

            editText.applyTagSpan(tagSpan, clickableSpan, tagEnd - 1, tagEnd)
            // The cursor shifts by the inserted length, e.g. end 8 plus "\n " becomes 10.
            val newCursor = (max + prefix.length)
            editText.setSelection(newCursor)
            return Unit
        }
        if (action == 6) {
            val view = p1 as View
            ActivityNavigator.hideKeyboard(activity)
            return Unit
        }
        if (action == 7) {
            val view = p1 as View
            // The work only runs after the activity's confirmation step approves it.
            activity.confirmThenRun { ProviderFactory(21)() }
            return Unit
        }
        if (action == 8) {
            val colorStr = p1 as String
            // Vibration happens before the selection check, so feedback is given even when nothing
            // is colored.
            CommonUtils.vibrateDevice(activity.mContext)
            val contentEditText = activity.bindingHolder.binding.diaryView.contentEditText
            val selectionStart: Int = contentEditText.selectionStart
            val selectionEnd = contentEditText.selectionEnd
            // A collapsed cursor leaves the text unchanged; only a non-empty selection gets the
            // color.
            if (selectionStart != selectionEnd) {
                contentEditText.applyForegroundColor(selectionStart, selectionEnd, colorStr)
                return Unit
            }
            return Unit
        }
        if (action == 9) {
            val view = p1 as View
            CommonUtils.vibrateDevice(activity.mContext)
            // The store opens with the extra initial_category set to the string "2".
            activity.startActivity(Intent(activity, StickerStoreActivity::class.java).putExtra("initial_category", "2")); return Unit
        } else if (action == 10) {
            val view = p1 as View
            CommonUtils.vibrateDevice(activity.mContext)
            activity.startActivity(Intent(activity, StickerCategorySortActivity::class.java)); return Unit
        } else if (action == 11) {
            val view = p1 as View
            // Hides the shadow layout and returns focus and the keyboard to the content field.
            activity.bindingHolder.binding.shadowLayout.visibility = View.GONE
            ActivityNavigator.showKeyboard(activity, activity.bindingHolder.binding.diaryView.contentEditText)
            return Unit
        } else if (action == 12) {
            // The unchecked cast expects a no-argument callback, which runs only after
            // confirmation.
            val it = p1 as () -> Unit
            activity.confirmThenRun(it); return Unit
        } else if (action == 13) {
            val view = p1 as View
            ActivityNavigator.hideKeyboard(activity)
            // The unchecked cast succeeds because function types are erased at runtime; the
            // dialog's chosen value arrives in the action-15 branch.
            val permissionDialog = PermissionDialog(activity, DiaryEditCallback2(activity, 15) as (Int) -> Unit)
            permissionDialog.currentPermission = activity.viewModel.diaryPermission
            permissionDialog.show()
            return Unit
        } else if (action == 14) {
            (p1 as Throwable?)
            activity.isSaving = false
            return Unit
        } else if (action == 15) {
            val intValue: Int = p1 as Int
            // Stores the chosen permission, then refreshes the icon from the updated model.
            activity.viewModel.diaryPermission = intValue
            activity.updateMoodIcon()
            return Unit
        } else if (action == 17) {
            val pal = p1 as EMPal?
            activity.historyManager.hide()
            // The pal is dropped when the feature flag is false; an unset flag counts as enabled.
            val activePal = pal?.takeIf { AppBootstrap.getBoolean("EMMO.palFeature.isEnabled", true) }
            val companion = activity.bindingHolder.binding.diaryPal
            companion.animating = activePal != null
            if (activePal != null) {
                companion.body.setPal(activePal)
                val imePanelColor = ContextCompat.getColor(companion.context, R.color.input_panel_color)
                // If the skin color string fails to parse, the input panel color is used instead.
                companion.skinColor = runCatching { Color.parseColor(activePal.skin.colorType) }.getOrDefault(imePanelColor)
            }
            // INVISIBLE hides the companion but keeps its layout space.
            companion.visibility = if (companion.animating) View.VISIBLE else View.INVISIBLE
            companion.resetState()
            if (activePal != null) {
                val historyManager = activity.historyManager
                // A missing user id becomes an empty string, so the key still builds.
                val userId = UserSessionManager.currentUser.userId ?: ""
                val palId = activePal.id
                // Length-prefixed parts keep user and pal ids from running together
                val historyKey = "${userId.toByteArray(Charsets.UTF_8).size}:$userId.${palId.toByteArray(Charsets.UTF_8).size}:$palId"
                // History is reloaded only when the user–pal pair changes; the same pair keeps the
                // current prompt state.
                if (historyManager.promptKey != historyKey) {
                    historyManager.hide()
                    historyManager.promptKey = historyKey
                    val history = historyManager.loadHistory(historyKey)
                    historyManager.promptTracker.updateHistory(history)
                }
            }
            return Unit
        }

        // Fallback branch: the argument is taken as the remote sticker groups, cast without
        // checking.
        val groups = p1 as List<StickerStoreGroup>
        // The current history category object is kept if present, otherwise one comes from the
        // defaults; first throws if the defaults have none.
        val existingHistory = StickerCatalog.stickerCategories.firstOrNull { it.key == "history" } ?: StickerCatalog.defaultCategories().first { it.key == "history" }
        val defaultCategories = StickerCatalog.defaultCategories().filter { it.key != "history" }
        val remoteCategories = groups.sortedBy { it.sort }.map { cat ->
            val coverUrl = cat.stickers.filter { !it.imageUrl.isBlank() }.minByOrNull { it.sort }?.imageUrl ?: cat.coverUrl.takeIf { !it.isBlank() }
            val key = "remote:" + cat.id
            // Stickers are ordered by sort, and those with blank image URLs are dropped.
            val stickers = cat.stickers.sortedBy { it.sort }.filter { !it.imageUrl.isBlank() }.map { RemoteSource(it.imageUrl) }
            StickerCategoryModel(key, cat.title, R.drawable.ic_sticker, ArrayList<Any>(stickers), iconUrl = coverUrl)
        }
        // The list is rebuilt in order history, remote groups by sort, then defaults, before
        // applyCategoryOrder runs.
        StickerCatalog.stickerCategories.clear()
        StickerCatalog.stickerCategories.add(existingHistory)
        StickerCatalog.stickerCategories.addAll(remoteCategories)
        StickerCatalog.stickerCategories.addAll(defaultCategories)
        StickerCatalog.applyCategoryOrder()
        // Tabs are refreshed only after the shared list is complete.
        activity.refreshStickerTabs()
        return Unit
    }
}
