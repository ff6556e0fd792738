/*
 * Shows a fade-in menu with take-photo, choose-from-gallery and cancel buttons, and tints its
 * rounded background with the theme color. The three buttons share one click handler. It forwards
 * the first two to an optional OnAvatarActionListener, then plays feedback and dismisses for every
 * button. The listener should be set before showing, since a click with no listener only
 * dismisses.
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

class AvatarActionDialog(context: Context) : BaseDialog(context, R.style.DialogTheme),
    View.OnClickListener {

    override fun initView() {
        mainView = findViewById<View>(R.id.main)
        // Assumes the main view's background is a GradientDrawable; any other drawable type makes
        // this cast throw.
        val backgroundDrawable = mainView.background as GradientDrawable
        backgroundDrawable.setColor(F.mThemeType.lighten(0.1f,0.9))
    }

    override fun initEffectsType(): EffectsType? {
        return EffectsType.Fadein
    }

    override fun setListener() {
        super.setListener()
        val menuButtonHolds = intArrayOf(
            R.id.avatar_action_btn_take_photo,
            R.id.avatar_action_btn_select_from_gallery,
            R.id.avatar_action_btn_cancel
        )
        for (id in menuButtonHolds) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    /**
     * Cancel falls into the else branch, so it only gets the feedback and dismissal below.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avatar_action_btn_take_photo -> if (mListener != null) {
                mListener!!.onTakePhoto()
            }

            R.id.avatar_action_btn_select_from_gallery -> if (mListener != null) {
                mListener!!.onSelectFromGallery()
            }

            else -> {}
        }
        vibratorAndSound()
        dismiss()
    }

    /**
     * Vibration and sound are switched independently by the F.mSetVibrate and F.mSetSound flags,
     * so either, both or neither may run.
     */
    private fun vibratorAndSound() {
        if (F.mSetVibrate) VibrateHelp.vSimple(mContext, 38)
        if (F.mSetSound) SoundPoolUtil.getInstance(mContext).play(2)
    }

    private var mListener: OnAvatarActionListener? = null

    fun setOnAvatarActionListener(listener: OnAvatarActionListener) {
        mListener = listener
    }

    interface OnAvatarActionListener {
        fun onTakePhoto()

        fun onSelectFromGallery()
    }

    override fun getLayoutResID(): Int {
        return R.layout.avatar_action_dialog
    }
}
