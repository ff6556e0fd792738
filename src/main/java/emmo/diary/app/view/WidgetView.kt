/*
 * Inflates the app_widget_layout_4 layout into this LinearLayout and adds no behaviour of its own.
 */
package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import emmo.diary.app.R

class WidgetView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private lateinit var mContext: Context

    init {
        mContext = context
        View.inflate(context, R.layout.app_widget_layout_4, this)
    }
}
