/*
 * Fade-in chooser for the home background with three options (gallery, camera, no photo) plus
 * cancel. Every button goes through one onClick, which calls the matching listener method when a
 * listener is set, then plays optional feedback and closes. Cancel gets only those last two steps.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import emmo.diary.library.dialog.BaseDialog
import emmo.diary.library.dialog.effects.EffectsType
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.util.SoundPoolUtil
import emmo.diary.app.util.VibrateHelp

class IndexBgSelectDialog(context: Context) : BaseDialog(context, R.style.DialogTheme), View.OnClickListener {

    /**
     * Optional; without it the buttons only give feedback and close.
     */
    private var mListener: OnIndexBgSelectListener? = null

    override fun getLayoutResID(): Int {
        return R.layout.index_bg_select_dialog
    }

    override fun initEffectsType(): EffectsType {
        return EffectsType.Fadein
    }

    override fun initView() {
        //主布局
        mainView = findViewById<View>(R.id.main)

        //背景
        (mainView.background as GradientDrawable).setColor(F.mThemeType.lighten(0.1f, 0.9))
    }

    override fun setListener() {
        super.setListener()
        intArrayOf(
            R.id.index_bg_select_btn_from_gallery,
            R.id.index_bg_select_btn_capture_photo,
            R.id.index_bg_select_btn_not_use_photo,
            R.id.index_bg_select_btn_cancel,
        ).forEach { findViewById<View>(it).setOnClickListener(this) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.index_bg_select_btn_from_gallery -> mListener?.indexBgSelectFromGallery()
            R.id.index_bg_select_btn_capture_photo -> mListener?.indexBgCapturePhoto()
            R.id.index_bg_select_btn_not_use_photo -> mListener?.indexBgNotUseBgPhoto()
        }
        vibratorAndSound()
        dismiss()
    }

    interface OnIndexBgSelectListener {
        fun indexBgSelectFromGallery()
        fun indexBgCapturePhoto()
        fun indexBgNotUseBgPhoto()
    }

    //实现触动和声音效果
    private fun vibratorAndSound() {
        if (F.mSetVibrate) VibrateHelp.vSimple(mContext, 38)
        if (F.mSetSound) SoundPoolUtil.getInstance(mContext).play(2)
    }

    fun setOnIndexBgSelectListener(listener: OnIndexBgSelectListener) {
        mListener = listener
    }
}
