package emmo.diary.app.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The blocking loading indicator screens show while a request runs; back does not close it. */
class DialogRefresher(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private var message: TextView? = null

    /** Shows [text] under the spinner. */
    fun setMessage(text: CharSequence) {
        val view = message ?: TextView(context).also { tv ->
            tv.setTextColor(Color.WHITE)
            setContentView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                addView(ProgressBar(context))
                addView(tv)
            })
            message = tv
        }
        view.text = text
    }

    companion object {
        /** Deferred show, for a dialog posted before its window was ready. */
        @JvmStatic
        fun refresh(dialog: DialogRefresher) {
            if (!dialog.isShowing) dialog.show()
        }
    }
}
