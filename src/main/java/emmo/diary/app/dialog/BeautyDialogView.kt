/*
 * Base class for the app's themed dialogs. It takes the content background and dim colors from
 * F.mThemeType, plays tap feedback when the dimmed area is touched, and offers a centered custom
 * toast to subclasses.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dovar.dtoast.DToast
import emmo.app.common.dialog.BaseBeautyDialogView
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.util.SoundPoolUtil
import emmo.diary.app.util.VibrateHelp

abstract class BeautyDialogView<VB: ViewBinding>(context: Context, attributeSet: AttributeSet ): BaseBeautyDialogView<VB>(context,attributeSet){
    override fun initContentBg(): Int {
        return F.mThemeType.lighten(0.3f)
    }
    override fun initDimColor(): Int {
        return F.mThemeType.lighten(0.1f,0.8)
    }
    /**
     * Only gives feedback; whether a dim tap also closes the dialog is left to the base class.
     */
    override fun onDimClick() {
        vibratorAndSound()
    }
    protected fun vibratorAndSound() {
        if (F.mSetVibrate) VibrateHelp.vSimple(context, 38)
        if (F.mSetSound) SoundPoolUtil.getInstance(context).play(2)
    }
    /**
     * Inflates a new toast layout on every call and fills its tips_msg text before centering it.
     */
    fun showToast(msg: String) {
        DToast.make(context)
            .setView(View.inflate(context, R.layout.center_toast, null))
            .setText(R.id.tips_msg, msg)
            .setGravity(Gravity.CENTER, 0, 0)
            .show()
    }
}
