/*
 * Binds check-in calendar days to item views. Each day's state picks the title, reward display,
 * background and animations. Each bind first resets the parts that recycled holders reuse: the
 * reward row's children, the line, the check image and any running animations. It then applies the
 * current state, so nothing carries over from an earlier day. Full-attendance days list every
 * reward in a row built at bind time; other days show only the first reward in the fixed icon and
 * subtitle. The spinning image3 and blinking image2 animations start for TODAY days at bind time,
 * restart on attach, and are cleared on detach and on recycling.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import androidx.core.graphics.ColorUtils
import androidx.core.content.ContextCompat
import app.binding.MediaItemBinding
import emmo.diary.app.R
import app.net.result.CheckInDay
import app.net.result.CheckInState
import app.net.result.Gem
import app.net.result.Gemstone
import app.net.result.Gift
import app.net.result.PalTemplate
import app.diary.ui.CallbackAdapter
import app.diary.ui.ClickDispatcher
import app.diary.media.DiaryUtils
import app.diary.media.FontCache

class CalendarRewardAdapter(val clickListener: (CheckInDay) -> Unit) :
    BaseBindingAdapter<CheckInDay, MediaItemBinding>() {

    companion object {
        /**
         * Maps a reward to its icon. A null reward gets the same orange gem icon as a Gem, so a
         * day without rewards still shows an icon.
         */
        fun getRewardIcon(reward: PalTemplate?): Int {
            return when (reward) {
                is Gem -> R.drawable.ic_gem_orange
                is Gemstone -> R.drawable.ic_gem
                is Gift -> R.drawable.ic_ticket
                null -> R.drawable.ic_gem_orange
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Builds the reward caption. Gem and Gemstone put their amount into a string resource. A
         * Gift uses its own name and falls back to the generic card string when that name is
         * blank. A null reward yields an empty label.
         */
        fun getRewardLabel(context: Context, reward: PalTemplate?): String {
            return when (reward) {
                is Gem -> context.getString(R.string.cal_reward_gem, reward.amount)
                is Gemstone -> context.getString(R.string.cal_reward_gemstone, reward.amount)
                is Gift -> reward.name().ifBlank { context.getString(R.string.cal_reward_card) }
                null -> ""
                else -> throw NoWhenBranchMatchedException()
            }
        }

        fun startAnimations(binding: MediaItemBinding) {
            // Clearing both views first makes every call restart the animations from their first
            // frame, whether it comes from a bind or from an attach.
            binding.image3.clearAnimation()
            binding.image2.clearAnimation()

            // The pivot is half the view's own size on each axis, so image3 spins around its
            // center.
            val rotation = RotateAnimation(
                0F, 360F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F
            ).apply {
                // One full turn takes 6000 ms. The linear interpolator keeps the speed even, so
                // the loop has no visible ease at each restart.
                duration = 6000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }
            binding.image3.startAnimation(rotation)

            // Fades image2 from 30% to full opacity over 800 ms. REVERSE then fades it back, so
            // one full blink takes 1600 ms.
            val blink = AlphaAnimation(0.3F, 1F).apply {
                duration = 800
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
            binding.image2.startAnimation(blink)
        }
    }

    override fun onBindViewHolder(holder: BindingHolder<MediaItemBinding>, position: Int, item: CheckInDay?) {
        // A null item returns at once and leaves the holder showing whatever it was last bound to.
        val item = item ?: return
        val binding = holder.binding

        val context = binding.root.context

        // Uses the second entry of the font list, so that list must hold at least two entries. An
        // empty path gives a null typeface, and the text views then use their default.
        val font = DiaryUtils.buildFontList(context)[1]
        val fontTypeface = if (font.path.isNotEmpty()) {
            FontCache.loadTypeface(context, font.path, font.isOriginal)
        } else null

        binding.title.typeface = fontTypeface
        binding.subtitle.typeface = fontTypeface

        // LOCKED days draw the title at alpha 102 of 255 (about 40%); every other state uses the
        // color fully opaque.
        val titleColor =
            ContextCompat.getColor(context, R.color.cal_reward_title).let { baseColor ->
                when (item.state) {
                    CheckInState.LOCKED ->
                        ColorUtils.setAlphaComponent(baseColor, 102)

                    else -> ColorUtils.setAlphaComponent(baseColor, 255)
                }
            }
        binding.title.setTextColor(titleColor)

        val isToday = item.state == CheckInState.TODAY || item.state == CheckInState.TODAY_CLAIMED
        // The first matching case wins. A TODAY day that is also full attendance shows the
        // full-attendance text, and MAKE_UP only applies when neither of those matches.
        binding.title.text = when {
            item.isFullAttendance -> context.getString(R.string.cal_reward_full)
            isToday -> context.getString(R.string.cal_reward_locked)
            item.state == CheckInState.MAKE_UP -> context.getString(R.string.cal_reward_makeup)
            else -> item.title
        }

        val rows = binding.row
        // Recycled holders keep the children added by an earlier bind, so the row is emptied
        // before anything is added.
        rows.removeAllViews()
        val rewards = item.rewards

        if (item.isFullAttendance) {
            binding.image1.visibility = View.GONE
            binding.subtitle.visibility = View.GONE

            rows.visibility = View.VISIBLE
            rewards.forEachIndexed { index, reward ->
                val itemContainer = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F
                    )
                }

                ImageView(context).apply {
                    setImageResource(getRewardIcon(reward))
                    // 32 dp turned into pixels. At density 2.0 the icon is 64 × 64 px.
                    layoutParams = LinearLayout.LayoutParams(
                        (32 * context.resources.displayMetrics.density).toInt(),
                        (32 * context.resources.displayMetrics.density).toInt()
                    )
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    itemContainer.addView(this)
                }

                TextView(context).apply {
                    text = getRewardLabel(context, reward)
                    textSize = 14F
                    setTextColor(ContextCompat.getColor(context, R.color.cal_reward_title))
                    gravity = Gravity.CENTER
                    typeface = fontTypeface
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // A 4 dp gap between icon and label, 8 px at density 2.0.
                        topMargin = (4 * context.resources.displayMetrics.density).toInt()
                    }
                    itemContainer.addView(this)
                }

                rows.addView(itemContainer)

                // Adds a "+" after every reward except the last. Three rewards (indices 0 to 2,
                // lastIndex 2) get two separators.
                if (index < rewards.lastIndex) {
                    TextView(context).apply {
                        text = "+"
                        textSize = 16F
                        setTextColor(ContextCompat.getColor(context, R.color.cal_reward_title))
                        typeface = fontTypeface
                        gravity = Gravity.CENTER
                        rows.addView(this)
                    }
                }
            }
        } else {
            // Every non-full-attendance day shows only the first reward. An empty reward list
            // gives the default icon and an empty subtitle.
            rows.visibility = View.GONE
            binding.image1.visibility = View.VISIBLE
            binding.subtitle.visibility = View.VISIBLE

            val firstReward = rewards.firstOrNull()
            binding.image1.setImageResource(
                when {
                    // Claimed days (CLAIMED, TODAY_CLAIMED) show a check mark instead of the
                    // reward icon.
                    item.state == CheckInState.CLAIMED || item.state == CheckInState.TODAY_CLAIMED ->
                        R.drawable.ic_check
                    else -> getRewardIcon(firstReward)
                }
            )
            binding.subtitle.text = getRewardLabel(context, firstReward)
        }

        val frame = binding.frame
        val line = binding.divider
        val check = binding.image2
        // The check image and the line are hidden and stopped here, so each state below only turns
        // on what it needs. This keeps a recycled TODAY view from leaking its check into another
        // state.
        check.clearAnimation()

        check.visibility = View.GONE
        line.visibility = View.GONE

        // Every state sets both the background and the alpha. A recycled LOCKED view at 0.35 alpha
        // is therefore always restored to 1 for the other states.
        when (item.state) {
            CheckInState.CLAIMED -> {
                frame.setBackgroundResource(R.drawable.bg_cal_day_c)
                frame.alpha = 1F
            }

            CheckInState.TODAY -> {
                frame.setBackgroundResource(R.drawable.bg_cal_day_t)
                frame.alpha = 1F

                line.visibility = View.VISIBLE
                line.setBackgroundResource(R.drawable.bg_cal_line_t)

                // This makes image2 visible for TODAY, and startAnimations below makes it blink.
                check.visibility = View.VISIBLE
            }

            CheckInState.TODAY_CLAIMED -> {
                frame.setBackgroundResource(R.drawable.bg_cal_day_c)
                frame.alpha = 1F
            }

            CheckInState.MAKE_UP -> {
                frame.setBackgroundResource(R.drawable.bg_cal_day_c)
                frame.alpha = 1F

                line.visibility = View.VISIBLE
                line.setBackgroundResource(R.drawable.bg_cal_line_l)
            }

            CheckInState.LOCKED -> {
                frame.setBackgroundResource(R.drawable.bg_cal_day_c)
                frame.alpha = 0.35F
            }
        }

        // image3 is visible only for TODAY, and only then are the animations started. Every other
        // state leaves both views still.
        binding.image3.let {
            it.clearAnimation()
            it.visibility = if (item.state == CheckInState.TODAY) View.VISIBLE else View.GONE

            when (item.state) {
                CheckInState.TODAY -> {
                    startAnimations(binding)
                }

                else -> {}
            }
        }

        // Each bind sets a new listener that carries this item, replacing the one from the
        // holder's previous item.
        val listener = ClickDispatcher(10, item, this)
        binding.root.setOnClickListener(listener)
    }

    /**
     * Detaching clears the animations, so they are restarted when the view returns. image3's
     * visibility serves as the check that the day is TODAY.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val binding = (holder as? BindingHolder<*>)?.binding as? MediaItemBinding ?: return
        if (binding.image3.visibility == View.VISIBLE) {
            startAnimations(binding)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Stops both animations while the view is off screen.
        val binding = (holder as? BindingHolder<*>)?.binding as? MediaItemBinding ?: return
        binding.image3.clearAnimation()
        binding.image2.clearAnimation()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Clears and hides both animated views so a recycled holder starts blank; the next bind
        // sets their visibility again from the day's state.
        val binding = (holder as? BindingHolder<*>)?.binding as? MediaItemBinding
        if (binding != null) {
            binding.image3.clearAnimation()
            binding.image2.clearAnimation()

            binding.image3.visibility = View.GONE
            binding.image2.visibility = View.GONE
        }
        super.onViewRecycled(holder)
    }
}
