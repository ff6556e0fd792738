package emmo.diary.app.activity

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.Selection
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import emmo.app.common.util.L
import emmo.diary.app.R
import emmo.diary.app.adapter.CursorColorAdapter
import emmo.diary.app.adapter.TitleBgAdapter
import emmo.diary.app.model.FontStyle
import emmo.diary.app.util.FontHelper
import emmo.diary.app.view.KeyboardListenerView
import emmo.diary.app.view.circlemenu.CircleMenu
import java.util.Calendar
import java.util.Date

class DiaryEditActivity : EMMOUnlockActivity(), View.OnClickListener, TextWatcher,
    CursorColorAdapter.OnCursorColorSelectListener, TitleBgAdapter.OnTitleBgSelectListener,
    KeyboardListenerView.KeyboardStateChangedListener {
    private var lastCount: Int = 0

    private var mAttachShow = false
    private var deleteCount = 0
    /**
     * Defaults to the moment the activity is created.
     */
    var mDate: Long = Date().time
    private var beforeText: CharSequence? = null

    private var mSelectColor = Color.BLACK

    private var deleteStart = 0

    private lateinit var mEtContent: EditText

    private var lastStart = 0
    private lateinit var mEtTitle: EditText

    private lateinit var mBtnEmjNext: ImageView
    private lateinit var mBtnEmjPre: ImageView
    private lateinit var mCircleMenu: CircleMenu
    private lateinit var mLlSelectEmj: LinearLayout
    private lateinit var mTvHowDay: TextView
    private lateinit var mLlAttach: LinearLayout
    private lateinit var mLlToolBox: LinearLayout
    private lateinit var mRvCursorColor: RecyclerView
    private lateinit var mRvTitleBg: RecyclerView

    private var mEmjCurrPage = 0

    private var mTitleBgPos = 0

    private fun toggleSelectEmjView() {
        if (mLlSelectEmj.visibility == View.VISIBLE) {
            mCircleMenu.visibility = View.INVISIBLE
            mCircleMenu.visibility = View.GONE
            mBtnEmjPre.visibility = View.GONE
            mBtnEmjNext.visibility = View.GONE
            mLlSelectEmj.visibility = View.GONE
        } else {
            // Closes the other pop-up panels first so only the emoji picker shows.
            clearToolBox()
            val fadeIn = AnimationUtils.loadAnimation(
                this,
                R.anim.how_day_fade_in
            )
            fadeIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    mLlSelectEmj.visibility = View.VISIBLE
                    mTvHowDay.setText(if (isToday(mDate)) R.string.how_today else R.string.how_that_day)
                }

                // The circle menu appears only after the fade-in ends, and always reopens on page
                // 1.
                override fun onAnimationEnd(animation: Animation?) {
                    mCircleMenu.visibility = View.VISIBLE
                    mEmjCurrPage = 1
                    initEmjPager()
                    val rotate = AnimationUtils.loadAnimation(
                        this@DiaryEditActivity,
                        R.anim.circle_menu_rotate
                    )
                    mCircleMenu.startAnimation(rotate)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            mLlSelectEmj.startAnimation(fadeIn)
        }
    }

    /**
     * 清除所有弹出式的toolbox
     */
    fun clearToolBox() {
        mLlAttach.visibility = View.GONE
        mAttachShow = false
        mLlToolBox.visibility = View.GONE
        mRvCursorColor.visibility = View.GONE
        mRvTitleBg.visibility = View.GONE
        mEtTitle.clearFocus()
        mEtContent.clearFocus()
    }

    /**
     * Compares calendar year, month and day in the default time zone, not a 24-hour window.
     */
    private fun isToday(milliSec: Long): Boolean {
        val loadingTime = Calendar.getInstance()
        loadingTime.timeInMillis = milliSec
        val now = Calendar.getInstance() //现在时间

        return (loadingTime[Calendar.YEAR] == now[Calendar.YEAR]
                && loadingTime[Calendar.MONTH] == now[Calendar.MONTH]
                && loadingTime[Calendar.DAY_OF_MONTH] == now[Calendar.DAY_OF_MONTH])
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        L.d("beforeTextChanged-->" + mEtContent.text + ',' + s + "->" + start + "->" + count + "->" + after)
        // Stored as a String so it stays a snapshot after the editor's text changes.
        beforeText = s.toString()
        deleteStart = start
        deleteCount = count
    }


    override fun afterTextChanged(s: Editable?) {
        if (deleteCount > 0) {
            var deletedContent: CharSequence? = null
            if (beforeText != null) {
                // Copy the deleted slice from the pre-edit snapshot, because by now the live text
                // no longer holds it.
                deletedContent = beforeText!!.subSequence(deleteStart, deleteStart + deleteCount)
            }
            val content: String = deletedContent.toString()
            L.d("deletedContent:" + content)
            // A deleted space right after an ImageSpan removes that image too; only checked when
            // at least two characters precede the deletion point.
            if (content[0] == ' ' && deleteStart - 1 > 0) {
                if (!mEtContent.text.isEmpty()) {
                    val spans = mEtContent.text.getSpans(
                        deleteStart - 1,
                        deleteStart - 1,
                        ImageSpan::class.java
                    )
                    if (spans.isNotEmpty()) {
                        L.d("需要删除Span")
                        // Detached so the deletions below do not re-enter this callback with stale
                        // delete fields.
                        mEtContent.removeTextChangedListener(this)
                        mEtContent.text.removeSpan(spans[0])
                        // If the character before the image placeholder is also a space, two
                        // characters go (the space and the placeholder); otherwise only the
                        // placeholder.
                        if (deleteStart - 2 >= 0 && mEtContent.text[deleteStart - 2] == ' ') {
                            mEtContent.text.delete(deleteStart - 2, deleteStart)
                        } else {
                            mEtContent.text.delete(deleteStart - 1, deleteStart)
                        }
                        mEtContent.addTextChangedListener(this)
                    }
                }
            }
        }

        // Colours only the text just inserted (range recorded in onTextChanged), exclusive at both
        // ends so typing beside it does not extend it.
        try {
            mEtContent.text.setSpan(
                ForegroundColorSpan(mSelectColor),
                lastStart,
                lastStart + lastCount,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        L.d("onTextChanged-->" + mEtContent.text + ',' + s + "->" + start + "->" + before + "->" + count)
        lastStart = start
        lastCount = count
    }

    /**
     * Returns a 1-based line number (offset on the first line gives 1), or -1 when there is no
     * selection.
     */
    private fun getCurrentCursorLine(editText: EditText): Int {
        val selectionStart = Selection.getSelectionStart(editText.text)
        val layout = editText.layout
        if (selectionStart != -1) {
            return layout.getLineForOffset(selectionStart) + 1
        }
        return -1
    }

    /**
     * 设置光标颜色变化
     */
    override fun onCursorColorSelect(color: Int) {
        vibratorAndSound()
        setTextCursorDrawableColor(color)
        mSelectColor = color

        val start = mEtContent.selectionStart
        val end = mEtContent.selectionEnd
        // A collapsed cursor only sets mSelectColor, which later typing picks up; a real selection
        // is recoloured now, inclusive so typing at its edges keeps the colour.
        if (start != end) {
            mEtContent.text.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    private fun setTextCursorDrawableColor(color: Int) {
        // textCursorDrawable exists only on API 29+; older versions keep the default cursor
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val textCursorDrawable: GradientDrawable = mEtContent.textCursorDrawable as GradientDrawable
            textCursorDrawable.setColor(color)
        }
    }

    /**
     * 设置字体
     */
    private fun applyFont(textView: TextView, fontStyle: FontStyle?) {
        if (fontStyle != null) {
            if (!TextUtils.isEmpty(fontStyle.getPath())) {
                FontHelper.applyFont(textView, fontStyle.getPath(), fontStyle.isOriginal())
            } else {
                // A style with an empty path falls back to the system serif face.
                textView.setTypeface(Typeface.SERIF)
            }
        }
    }

    /**
     * 标题背景变化
     */
    override fun onTitleBgSelect(position: Int) {
        vibratorAndSound()
        setTitleBgAtPos(position)
    }

    /**
     * 设置标题背景图形
     */
    private fun setTitleBgAtPos(position: Int) {
        mTitleBgPos = position
        mEtTitle.setBackgroundResource(
            resources.obtainTypedArray(R.array.label_bg).getResourceId(position, R.mipmap.label_0_)
        )
    }
}
