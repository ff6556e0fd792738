package emmo.diary.app.activity

import android.text.TextWatcher
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.F
import emmo.diary.app.adapter.CursorColorAdapter
import emmo.diary.app.adapter.TitleBgAdapter
import emmo.diary.app.view.KeyboardListenerView

/**
 * Editor screen that switches its bottom panels on keyboard and focus changes, and fades the
 * overlay blocks in and out over 300 ms.
 */
class DiaryEditActivity : EMMOUnlockActivity(), View.OnClickListener, TextWatcher, CursorColorAdapter.OnCursorColorSelectListener,
    TitleBgAdapter.OnTitleBgSelectListener, KeyboardListenerView.KeyboardStateChangedListener {
    private lateinit var mEtTitle: EditText
    private lateinit var mEtContent: EditText
    private lateinit var mLlToolBox: LinearLayout
    private lateinit var mRvCursorColor: RecyclerView
    private lateinit var mRvTitleBg: RecyclerView
    private lateinit var mLlConfirmExit: View
    private lateinit var mLlDatePick: View
    private lateinit var mLlSaveDraft: View
    private lateinit var mLlLocationPermission: View
    private lateinit var mLlTimeTagPick: View
    private lateinit var mLlAttach: LinearLayout
    private lateinit var llSticker: LinearLayout
    /**
     * True while the attachment panel is open. It is cleared when the keyboard opens and read when
     * the keyboard closes, so the toolbars stay put.
     */
    private var mAttachShow = false

    override fun onKeyboardStateChanged(state: Int) {
        // Only 1 (shown) and 2 (hidden) are handled; any other state value changes nothing.
        when (state) {
            // 键盘弹出
            1 -> {
                // Everything is hidden first, so that if neither field has focus, no toolbar is
                // left visible.
                mLlAttach.visibility = View.GONE
                llSticker.visibility = View.GONE
                mAttachShow = false
                mLlToolBox.visibility = View.GONE
                mRvCursorColor.visibility = View.GONE
                mRvTitleBg.visibility = View.GONE
                when {
                    mEtContent.hasFocus() -> {
                        mLlToolBox.visibility = View.VISIBLE
                        // The cursor color row appears only when F.mSetColorfulDaily is on, even
                        // though the content field is focused.
                        mRvCursorColor.visibility = if (F.mSetColorfulDaily) View.VISIBLE else View.GONE
                        mRvTitleBg.visibility = View.GONE
                    }
                    mEtTitle.hasFocus() -> {
                        mLlToolBox.visibility = View.GONE
                        mRvCursorColor.visibility = View.GONE
                        mRvTitleBg.visibility = View.VISIBLE
                    }
                }
            }
            // 键盘收起
            2 -> {
                // The early return also skips the three delayed hides below, so the toolbox stays
                // visible under the attachment panel.
                if (mAttachShow) {
                    // 显示附件框时不折叠
                    return
                }
                // 键盘隐藏后延迟折叠工具栏
                mLlToolBox.postDelayed({
                    mLlToolBox.visibility = View.GONE
                }, 10)
                mRvCursorColor.postDelayed({
                    mRvCursorColor.visibility = View.GONE
                }, 10)
                mRvTitleBg.postDelayed({
                    mRvTitleBg.visibility = View.GONE
                }, 10)
            }
        }
    }

    // 显示确认退出模块
    private fun showConfirmExitBlock() {
        hideSoftInput()
        clearToolBox()
        // The view is made visible before the fade starts; a GONE view would not draw the
        // animation.
        mLlConfirmExit.visibility = View.VISIBLE
        mLlConfirmExit.startAnimation(AlphaAnimation(0.0F, 1.0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(ConfirmExitShowListener())
        })
    }

    /**
     * Only clears fillAfter at the end. The block stays shown because its visibility was set to
     * VISIBLE before the fade.
     */
    private inner class ConfirmExitShowListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) { }

        override fun onAnimationEnd(animation: Animation?) {
            animation?.fillAfter = false
        }

        override fun onAnimationRepeat(animation: Animation?) { }
    }

    // 隐藏确认退出模块
    private fun hideConfirmExitBlock() {
        // Visibility stays unchanged until the fade ends, so the fade-out can be seen; GONE is set
        // in onAnimationEnd.
        mLlConfirmExit.startAnimation(AlphaAnimation(1F, 0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) { }

                override fun onAnimationEnd(animation: Animation?) {
                    // fillAfter only holds the final alpha while the animation runs. It is dropped
                    // once the view's own visibility takes over.
                    animation?.fillAfter = false
                    mLlConfirmExit.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) { }
            })
        })
    }

    // 显示确认日期模块
    private fun showDatePickBlock() {
        hideSoftInput()
        clearToolBox()
        mLlDatePick.visibility = View.VISIBLE
        mLlDatePick.startAnimation(AlphaAnimation(0.0F, 1.0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(DatePickShowListener())
        })
    }

    private inner class DatePickShowListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) { }

        override fun onAnimationEnd(animation: Animation?) {
            animation?.fillAfter = false
        }

        override fun onAnimationRepeat(animation: Animation?) { }
    }

    // 隐藏确认日期模块
    private fun hideDatePickBlock() {
        mLlDatePick.startAnimation(AlphaAnimation(1F, 0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) { }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlDatePick.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) { }
            })
        })
    }

    // 显示保存草稿模块
    private fun showSaveDraftBlock() {
        hideSoftInput()
        clearToolBox()
        mLlSaveDraft.visibility = View.VISIBLE
        mLlSaveDraft.startAnimation(AlphaAnimation(0.0F, 1.0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(SaveDraftShowListener())
        })
    }

    private inner class SaveDraftShowListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) { }

        override fun onAnimationEnd(animation: Animation?) {
            animation?.fillAfter = false
        }

        override fun onAnimationRepeat(animation: Animation?) { }
    }

    // 显示权限模块
    private fun showPermissionBlock() {
        // Unlike the other show methods, this one does not call clearToolBox.
        hideSoftInput()
        mLlLocationPermission.visibility = View.VISIBLE
        mLlLocationPermission.startAnimation(AlphaAnimation(0.0F, 1.0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(PermissionShowListener())
        })
    }

    private inner class PermissionShowListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) { }

        override fun onAnimationEnd(animation: Animation?) {
            animation?.fillAfter = false
        }

        override fun onAnimationRepeat(animation: Animation?) { }
    }

    // 隐藏保存草稿模块
    private fun hideSaveDraftBlock() {
        mLlSaveDraft.startAnimation(AlphaAnimation(1F, 0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) { }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlSaveDraft.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) { }
            })
        })
    }

    // 隐藏权限模块
    private fun hidePermissionBlock() {
        mLlLocationPermission.startAnimation(AlphaAnimation(1F, 0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) { }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlLocationPermission.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) { }
            })
        })
    }

    // 显示时段标签模块
    private fun showTimeTagBlock() {
        hideSoftInput()
        clearToolBox()
        mLlTimeTagPick.visibility = View.VISIBLE
        mLlTimeTagPick.startAnimation(AlphaAnimation(0.0F, 1.0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(TimeTagShowListener())
        })
    }

    private inner class TimeTagShowListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) { }

        override fun onAnimationEnd(animation: Animation?) {
            animation?.fillAfter = false
        }

        override fun onAnimationRepeat(animation: Animation?) { }
    }

    // 隐藏时段标签模块
    private fun hideTimeTagBlock() {
        mLlTimeTagPick.startAnimation(AlphaAnimation(1F, 0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) { }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlTimeTagPick.visibility = View.GONE
                    // 重新聚焦内容输入框并弹出键盘
                    mEtContent.requestFocus()
                    showSoftInput(mEtContent)
                }

                override fun onAnimationRepeat(animation: Animation?) { }
            })
        })
    }
}
