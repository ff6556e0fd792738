/*
 * Shows a shared emoji so the user can rename and rescore it, then hands the name and score to the
 * listener set with setOnSaveEmjListener. initView finds the views and sets the score range, and
 * setEmjWork then fills them from an EmjWork, so it needs initView to have run first. The name
 * watcher keeps OK enabled and tinted only while there is text. The seek bar keeps the score at 1
 * or more and mirrors it in the score label.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import emmo.diary.library.dialog.BaseDialog
import emmo.diary.library.dialog.effects.EffectsType
import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.EmjWork
import emmo.diary.app.util.SoundPoolUtil
import emmo.diary.app.util.VibrateHelp
import emmo.diary.app.view.indicatorseekbar.IndicatorSeekBar

/**
 * Saves a shared emoji to the user's own list: the name and score can be changed before saving.
 * OK is enabled only while the name is non-empty; close and OK both dismiss.
 */
class SaveEmjDialog(context: Context) : BaseDialog(context, R.style.DialogTheme), View.OnClickListener {

    private lateinit var mImgEmj: ImageView
    private lateinit var mEtName: EditText
    private lateinit var mTvScore: TextView
    private lateinit var mIsbScore: IndicatorSeekBar
    private lateinit var mBtnOk: ImageView

    private var mListener: OnSaveEmjListener? = null

    override fun initView() {
        mainView = findViewById(R.id.main)
        // The layout's loading overlay is hidden at start, and nothing in this class shows it
        // again.
        findViewById<View>(R.id.save_emj_loading_view).visibility = View.GONE
        mImgEmj = findViewById(R.id.save_emj_img_emj)
        mEtName = findViewById(R.id.save_emj_et_name)
        mTvScore = findViewById(R.id.save_emj_tv_score)
        mIsbScore = findViewById(R.id.save_emj_isb_score)
        mBtnOk = findViewById(R.id.save_emj_btn_ok)
        // Scores run from 1 to 10, as on the emoji's own page.
        mIsbScore.max = 10
        (mainView.background as? GradientDrawable)?.setColor(F.mThemeType.darken(0.1f))
        (findViewById<View>(R.id.save_emj_ll_score).background as? GradientDrawable)?.setColor(F.mThemeType.lighten(0.3f))
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the name field and buttons
        // stay above it.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** Fills the dialog from the shared emoji: its image, its decoded name and its score. */
    fun setEmjWork(emjWork: EmjWork?) {
        // With no emoji the views keep their layout defaults.
        if (emjWork == null) return
        ImageLoaderUtil.display(emjWork.emmoUrl30p(), mImgEmj)
        val name = F.decodeText(emjWork.emmoName)
        mEtName.setText(name)
        // Puts the cursor at the end of the name but no further than 16; a 20-character name puts
        // it at 16, while a 5-character name puts it at 5 instead of past the end.
        mEtName.setSelection(minOf(name.length, 16))
        // The stored score is clamped into the seek bar's range: 0 becomes 1, and 12 becomes 10.
        val score = emjWork.score.coerceIn(1, 10)
        mTvScore.text = score.toString()
        mIsbScore.progress = score
        // Only the enabled state is set here; the grey or black tint comes from the text watcher
        // below.
        mBtnOk.isEnabled = name.isNotEmpty()
    }

    override fun setListener() {
        super.setListener()
        mEtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Both the state and the tint are read from the field's current text, so an
                // emptied name greys out OK and disables it at once.
                mBtnOk.isEnabled = mEtName.text.isNotEmpty()
                mBtnOk.setColorFilter(Color.parseColor(if (mEtName.text.isNotEmpty()) "#000000" else "#A8A9A3"))
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        mIsbScore.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The bar itself can reach 0, so 0 is pushed back to 1; that set call comes back
                // here with progress 1, which updates the label, and returning stops 0 from ever
                // being shown.
                if (progress < 1) {
                    seekBar.progress = 1
                    return
                }
                // Only drags give feedback; progress set by code, as in setEmjWork, stays silent.
                if (fromUser) vibratorAndSound()
                mTvScore.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Both buttons share onClick, which tells them apart by id.
        for (id in intArrayOf(R.id.save_emj_btn_close, R.id.save_emj_btn_ok)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.save_emj_btn_ok) {
            // With no listener set, OK only closes the dialog.
            mListener?.onSaveEmj(mEtName.text.toString(), mIsbScore.progress)
        }
        // Either button gives feedback and then dismisses the dialog.
        vibratorAndSound()
        this.dismiss()
    }

    override fun initEffectsType(): EffectsType {
        return EffectsType.SlideBottom
    }

    fun setOnSaveEmjListener(listener: OnSaveEmjListener) {
        mListener = listener
    }

    interface OnSaveEmjListener {
        fun onSaveEmj(name: String, score: Int)
    }

    override fun getLayoutResID(): Int {
        return R.layout.save_emj_dialog
    }

    /**
     * The vibration and the sound each depend on their own setting in F; sound 2 is the second
     * sound SoundPoolUtil loads.
     */
    private fun vibratorAndSound() {
        if (F.mSetVibrate) {
            VibrateHelp.vSimple(mContext, 38)
        }
        if (F.mSetSound) {
            SoundPoolUtil.getInstance(mContext).play(2)
        }
    }
}
