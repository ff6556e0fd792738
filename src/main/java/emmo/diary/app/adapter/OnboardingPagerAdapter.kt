/*
 * Shows a fixed pair of onboarding pages, each a full-size ImageView built in code; viewType and
 * position are ignored, so both pages bind the same drawable.
 */
package emmo.diary.app.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.R

/** The two first-run onboarding pages, an illustration each. */
class OnboardingPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // An anonymous holder is enough because binding reaches the ImageView through itemView.
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ImageView).setImageResource(R.drawable.ic_onboarding_action)
    }
}
