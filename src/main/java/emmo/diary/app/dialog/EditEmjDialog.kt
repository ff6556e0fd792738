/*
 * Shows a slide-up dialog for editing an emoji entry's name and a score from 1 to 10. setEmjWork
 * fills the image, name field and seek bar from an Emj, and typing keeps the OK button enabled
 * only while the name is non-empty. Closing or confirming vibrates and plays a sound if the
 * settings allow, then hides the keyboard and dismisses. Only OK passes the typed name and current
 * progress to OnEditEmjListener, and the border, thumb and score strip take their colours from the
 * current theme.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.nostra13.universalimageloader.core.DisplayImageOptions

import emmo.diary.library.dialog.BaseDialog
import emmo.diary.library.dialog.effects.EffectsType
import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.library.util.NumberParser
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.util.EmjUtil
import emmo.diary.app.util.SoundPoolUtil
import emmo.diary.app.util.VibrateHelp
import emmo.diary.app.view.indicatorseekbar.IndicatorSeekBar
import emmo.diary.app.view.indicatorseekbar.OnSeekChangeListener
import emmo.diary.app.view.indicatorseekbar.SeekParams

class EditEmjDialog(context: Context) : BaseDialog(context, R.style.DialogTheme), View.OnClickListener, OnSeekChangeListener {

    /**
     * Bound in initView; any method that touches these before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLoadingView: View
    private lateinit var mImgEmj: ImageView
    private lateinit var mEtName: EditText
    private lateinit var mTvScore: TextView
    private lateinit var mLlScore: View
    private lateinit var mIsbScore: IndicatorSeekBar
    private lateinit var mBtnOk: ImageView

    private var mListener: OnEditEmjListener? = null

    override fun initView() {
        mainView = findViewById(R.id.main)

        mLoadingView = findViewById(R.id.edit_emj_loading_view)
        mImgEmj = findViewById(R.id.edit_emj_img_emj)
        mEtName = findViewById(R.id.edit_emj_et_name)
        mLlScore = findViewById(R.id.edit_emj_ll_score)
        mTvScore = findViewById(R.id.edit_emj_tv_score)
        mIsbScore = findViewById(R.id.edit_emj_isb_score)
        mBtnOk = findViewById(R.id.edit_emj_btn_ok)
        // Caps the bar at 10; onSeeking raises anything below 1, which gives a range of 1 to 10.
        mIsbScore.max = 10

        // Border and thumb share one colour, the theme darkened by 10%, while the score strip
        // behind the bar is the theme lightened by 30%.
        val borderColor = F.mThemeType.darken(0.1f)
        (mainView.background as GradientDrawable).setColor(borderColor)

        //thumb
        val indicatorThumb:GradientDrawable =  mContext.resources.getDrawable(R.drawable.indicator_circle) as GradientDrawable
        indicatorThumb.setColor(borderColor)
        mIsbScore.setThumbDrawable(indicatorThumb)
        val indicatorBg = F.mThemeType.lighten(0.3f)
        (mLlScore.background as GradientDrawable).setColor(indicatorBg)
        showSoftInputFromWindow(mEtName)
    }

    fun setEmjWork(emj: Emj?) {
        if (emj != null) {
            // With type 0 the path is parsed as an index into the built-in emoji images. Any other
            // type is loaded as a file from storage, with a fallback image for an empty path or a
            // failed load.
            if (emj.type == 0) {
                mImgEmj.setImageResource(EmjUtil.getEmjImgInArray(mContext, NumberParser.parseInt(emj.path.toString())))
            } else {
                ImageLoaderUtil.displayFromSDCard(
                    emj.path,
                    mImgEmj,
                    DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.img_transparent)
                        .showImageForEmptyUri(R.mipmap.img_kx).showImageOnFail(R.mipmap.img_kx).cacheInMemory(true)
                        .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build())
            }
            mEtName.setText(emj.desc)
            // Places the cursor after the name but never past 16, so a 20-character name puts it
            // at 16; a null desc gives 0.
            var len = emj.desc?.length ?: 0
            if(len > 16){
                len = 16
            }
            mEtName.setSelection(len)
            mTvScore.text = emj.rate.toString()
            mIsbScore.setProgress(emj.rate)
            // Registered only after setProgress, so the initial value cannot trigger onSeeking's
            // vibration and sound; if setEmjWork is never called with an Emj, no seek listener is
            // set.
            mIsbScore.setOnSeekChangeListener(this)
            // OK starts disabled for a null or empty desc; the text watcher updates it once the
            // name changes.
            mBtnOk.isEnabled = !TextUtils.isEmpty(emj.desc)
        }
    }

    private fun showSoftInputFromWindow(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        this.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun hideSoftInput() {
        val imm =
            mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null if the window's view has not been created, which the check
        // below guards; the window itself must exist, or !! throws.
        val decorView = this@EditEmjDialog.window!!.peekDecorView()
        if (null != decorView) {
            imm.hideSoftInputFromWindow(decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun setListener() {
        super.setListener()
        mEtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Enabled state and tint are recomputed on every change: black for a non-empty
                // name, grey when empty.
                mBtnOk.isEnabled = mEtName.text.isNotEmpty()
                mBtnOk.setColorFilter(Color.parseColor(
                    if (mEtName.text.isNotEmpty()) "#000000" else "#A8A9A3"))
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        val ids = intArrayOf(R.id.edit_emj_btn_close, R.id.edit_emj_btn_ok)
        for (id in ids) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.edit_emj_btn_close -> {
            }
            R.id.edit_emj_btn_ok -> {
                // Reports the bar's progress, not mTvScore, though onSeeking keeps the two in
                // step.
                mListener?.onEditEmj(
                    mEtName.text.toString(), mIsbScore.getProgress()
                )
            }
        }
        // Feedback, keyboard hiding and dismissal run for both buttons; the keyboard is hidden
        // before dismiss, while the decor view is still available.
        vibratorAndSound()
        hideSoftInput()
        this.dismiss()
    }

    override fun initEffectsType(): EffectsType {
        return EffectsType.SlideBottom
    }

    fun setOnEditEmjListener(listener: OnEditEmjListener) {
        mListener = listener
    }

    interface OnEditEmjListener {
        fun onEditEmj(name: String, score: Int)
    }

    override fun getLayoutResID(): Int {
        return R.layout.edit_emj_dialog
    }

    // OnSeekChangeListener -----------------------
    override fun onSeeking(seekParams: SeekParams?) {
        if(seekParams == null)
            return
        // Scores run from 1 to 10: the far left end is taken as 1.
        if (seekParams.progress < 1) {
            seekParams.seekBar.progress = 1
            return
        }
        vibratorAndSound()
        mTvScore.text = seekParams.progress.toString()
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
    }

    private fun vibratorAndSound() {
        // Each kind of feedback is gated by its own global setting in F.
        if (F.mSetVibrate) {
            VibrateHelp.vSimple(mContext, 38)
        }
        if (F.mSetSound) {
            SoundPoolUtil.getInstance(mContext).play(2)
        }
    }
}
