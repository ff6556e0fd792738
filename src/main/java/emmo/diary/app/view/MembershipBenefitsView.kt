package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.MembershipBenefitsCardBinding

/**
 * The membership benefits card: tier badge, title and the list of benefits, filled by the screen.
 */
class MembershipBenefitsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val binding: MembershipBenefitsCardBinding =
        MembershipBenefitsCardBinding.inflate(LayoutInflater.from(context), this, true)

    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
