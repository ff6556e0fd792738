package emmo.diary.app.activity

import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import emmo.app.common.expand.hideKeyboard
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.CursorColorAdapter
import emmo.diary.app.adapter.TitleBgAdapter
import emmo.diary.app.model.Diary
import emmo.diary.app.view.DiaryDatePicker
import emmo.diary.app.view.KeyboardListenerView
import emmo.diary.app.view.TimeTagPickerView
import emmo.diary.app.view.TodoSpan
import java.util.Calendar
import java.util.Date
import kotlin.math.max

class DiaryEditActivity : EMMOUnlockActivity(),
    View.OnClickListener,
    TextWatcher,
    CursorColorAdapter.OnCursorColorSelectListener,
    TitleBgAdapter.OnTitleBgSelectListener,
    KeyboardListenerView.KeyboardStateChangedListener {

    private lateinit var llSticker: LinearLayout
    private var mAttachShow = false
    private lateinit var mLlAttach: LinearLayout
    private var mEmjCurrPage = 0
    private var mEmjTotalPage = 0

    private lateinit var mDatePicker: DiaryDatePicker
    internal var mDate = Date().time
    private lateinit var mTimeTagPicker: TimeTagPickerView
    private var mAlign = 2

    private lateinit var mBtnAlign: ImageView
    private lateinit var mEtContent: EditText
    internal var mIsSaved = false
    private var mDiary: Diary? = null

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_save -> {
                saveDiary()
            }
            R.id.diary_editor_ll_date -> showDatePickBlock()
            R.id.diary_editor_img_emj,
            R.id.diary_editor_btn_circle_menu_close,
            R.id.diary_editor_ll_select_emj -> {
                hideSoftInput()
                toggleSelectEmjView()
            }
            R.id.diary_editor_btn_attach -> {
                mAttachShow = !mAttachShow
                if (mLlAttach.visibility == View.VISIBLE) {
                    mLlAttach.visibility = View.GONE
                    showSoftInput(mEtContent)
                } else {
                    hideSoftInput()
                    // The panel becomes visible 88 ms after hideSoftInput is called, not
                    // immediately.
                    mLlAttach.postDelayed({ mLlAttach.visibility = View.VISIBLE }, 88)
                }
            }
            R.id.diary_editor_btn_photo -> addPhotoAttach()
            R.id.diary_editor_btn_video -> addVideoAttach()
            R.id.diary_editor_btn_free_sticker -> {
                addFreeSticker()
            }
            R.id.diary_editor_btn_audio -> {
                // Audio recording is only available to VIP users; others are sent to VipActivity.
                if (!F.isVip()) {
                    switchActivity(VipActivity::class.java, null)
                } else {
                    showRecordAudioDialog()
                }
            }
            R.id.diary_editor_date_pick, R.id.diary_editor_btn_date_pick_cancel -> hideDatePickBlock()
            R.id.diary_editor_btn_date_pick_confirm -> {
                hideDatePickBlock()
                mDate = mDatePicker.selectDate
                updateDateInfo()
            }
            R.id.diary_editor_btn_align -> {
                // Toggle between centred and left alignment. mAlign records the choice: 1 means
                // left, and 2 means centre, which is the default.
                if (mEtContent.gravity == Gravity.CENTER) {
                    mAlign = 1
                    mEtContent.gravity = Gravity.LEFT
                    mBtnAlign.setImageResource(R.mipmap.ic_jy)
                } else {
                    mAlign = 2
                    mEtContent.gravity = Gravity.CENTER
                    mBtnAlign.setImageResource(R.mipmap.ic_jz)
                }
            }
            R.id.diary_editor_btn_insert_time -> {
                val now = Calendar.getInstance()
                val nHour24 = now.get(Calendar.HOUR_OF_DAY)
                val nMinute = now.get(Calendar.MINUTE)
                // Pad the hour and minute to two digits. For example, 9:05 becomes 【09:05】
                // followed by a newline.
                val timeStr = "【${if (nHour24 < 10) "0$nHour24" else nHour24.toString()}:${if (nMinute < 10) "0$nMinute" else nMinute.toString()}】\n"
                // selectionStart is negative when the field has no cursor; in that case the time
                // tag is appended at the end.
                val insertPos = if (mEtContent.selectionStart >= 0) mEtContent.selectionStart else mEtContent.length()
                mEtContent.text.insert(insertPos, timeStr)

            }
            R.id.dairy_editor_ll_time_tag,
            R.id.dairy_editor_btn_time_tag_cancel -> {
                hideTimeTagBlock()
            }
            R.id.dairy_editor_btn_time_tag_confirm -> {
                hideTimeTagBlock()
                val nHour24 = mTimeTagPicker.getHour()
                val nMinute = mTimeTagPicker.getMinute()
                val timeStr = "【${if (nHour24 < 10) "0$nHour24" else nHour24.toString()}:${if (nMinute < 10) "0$nMinute" else nMinute.toString()}】\n"
                val insertPos = mEtContent.selectionStart
                mEtContent.text.insert(insertPos, timeStr)
            }
            R.id.diary_editor_btn_draw -> {
                // drawing board is not handled here
            }
            R.id.diary_editor_btn_sticker -> {
                llSticker.visibility = View.VISIBLE
                clearToolBox()
                hideKeyboard()
            }
            R.id.diary_editor_btn_todo -> {
                mEtContent.removeTextChangedListener(this)
                val curSelEnd = mEtContent.selectionEnd
                val line = getCurrentCursorLine(mEtContent)
                val text = mEtContent.text
                // find the start offset of the cursor's line
                var pos = 0
                // Each pass moves pos just past the next newline. For line 3 it skips two newlines
                // and lands on the first character of the third line.
                for (i in 0 until line - 1) {
                    pos = text.indexOf("\n", pos) + 1
                }
                var handled = false
                if (pos < text.length) {
                    val next1 = pos + 1
                    val spans =
                        text.getSpans<TodoSpan>(pos, next1, TodoSpan::class.java)
                    if (spans.isNotEmpty()) {
                        text.replace(pos, next1, "")

                        mEtContent.setSelection(max(curSelEnd - 1, 0))
                        handled = true
                    }
                }
                if (!handled) {
                    text.replace(pos, pos, " ")
                    insertTodo(false, pos, pos + 1)
                    mEtContent.setSelection(curSelEnd + 1)
                }
                mEtContent.addTextChangedListener(this)
            }
            R.id.diary_editor_btn_emj_pre -> {
                // Emoji pages are kept within 1..mEmjTotalPage, and the pager is rebuilt even when
                // the page is unchanged.
                if (mEmjCurrPage > 1) mEmjCurrPage--
                initEmjPager()
            }
            R.id.diary_editor_btn_emj_next -> {
                if (mEmjCurrPage < mEmjTotalPage) mEmjCurrPage++
                initEmjPager()
            }
            R.id.btn_back -> {
                // Offer to save a draft only for unsaved, non-empty text in a diary with no id; a
                // null or 0 id both count as new.
                if (!mIsSaved && mEtContent.length() > 0 && (mDiary?.id
                        ?: 0L) == 0L
                ) showSaveDraftBlock() else showConfirmExitBlock()
            }
            R.id.diary_editor_btn_confirm_exit -> {
                hideConfirmExitBlock()
                finish()
            }
            R.id.diary_editor_ll_confirm_exit,R.id.diary_editor_btn_continue_edit -> {
                hideConfirmExitBlock()
            }
            R.id.diary_editor_ll_save_draft,R.id.diary_editor_btn_save_drafts_no -> {
                hideSaveDraftBlock()
                // Declining the draft clears the stored draft with an empty string before closing.
                mIsSaved = true
                putString("diary_draft", "")
                finish()
            }
            R.id.diary_editor_ll_location_permission_no -> {
                showSoftInputFromWindowNow(mEtContent)
                hidePermissionBlock()
            }
            R.id.diary_editor_ll_location_permission_yes -> {
                hidePermissionBlock()
                requestLocationPermission(true)
            }
            R.id.imv_close_sticker -> {
                llSticker.visibility = View.GONE
                showSoftInputFromWindowNow(mEtContent)
                showSoftInput(mEtContent)
            }
            R.id.diary_editor_btn_save_drafts_yes -> {
                saveDraft()
                mIsSaved = true
                finish()
            }
        }
    }
}
