/*
 * Binds daily task rows. Each row shows the task name with optional stage progress, a reward
 * summary, and a title button whose text, background and tap handler depend on the claim status
 * and the task code. A claimable reward gets an ItemClickListener2 of kind 1 and an unfinished
 * task one of kind 0. A completed task has its listener cleared, so a reused row does not keep an
 * old handler.
 */
package emmo.diary.app.adapter

import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.ItemRowBinding2
import emmo.diary.app.R
import app.util2.setClickAction
import app.world.flower.WorldCallbacks
import app.pal.ui.DailyCheckInHandler
import app.net.result.DailyTaskModel
import task.TaskCode
import app.net.result.ClaimStatus

class CardListAdapter(val listener: DailyCheckInHandler) : BaseBindingAdapter<DailyTaskModel, ItemRowBinding2>() {

    override fun onBindViewHolder(holder: BindingHolder<ItemRowBinding2>, position: Int, item: DailyTaskModel?) {
        val binding = holder.binding
        if (item == null) return

        val claimStatus = ClaimStatus.fromCode(item.status)
        val taskCode = TaskCode.findByCode(item.taskCode)

        val taskName = item.name
        // Stage type "1" appends progress. For example, name "Write" with completeTimes 2 and
        // stageTimes 5 shows "Write (2/5)". Any other stageType shows the bare name.
        binding.content.text = if (item.stageType == "1") {
            "$taskName (${item.completeTimes}/${item.stageTimes})"
        } else {
            taskName
        }

        // More than one reward picks the circle_center icon, while zero or one reward picks
        // batch_nfc_text_tag; resolveRewards() is evaluated again on the next statement.
        val iconRes = if (item.resolveRewards().size > 1) R.drawable.circle_center else R.drawable.batch_nfc_text_tag

        binding.icon.setImageResource(iconRes)

        // Each reward becomes text through a new WorldCallbacks built from this binding, and the
        // parts are joined with the ideographic comma "、".
        var displayRewards = item.resolveRewards().joinToString("、", transform = { WorldCallbacks(binding, 8)(it) as CharSequence })

        // No rewards yields an empty join, so the text falls back to reward_points_template filled
        // with item.amount.
        if (displayRewards.isEmpty()) {
            displayRewards = binding.root.context.getString(R.string.reward_points_template, item.amount)
        }

        // Whichever reward text was chosen is then wrapped in np_live_program_template for the
        // subtitle.
        binding.subtitle.text = binding.root.context.getString(R.string.np_live_program_template, displayRewards)

        // This when must cover every ClaimStatus value, so adding a status requires a new branch
        // here.
        when (claimStatus) {
            ClaimStatus.UN_COLLECT -> {
                binding.title.text = binding.root.context.getString(R.string.glance_text_claiming)
                binding.title.setBackgroundResource(R.drawable.short_bar3)
                binding.title.setClickAction(ItemClickListener2(this, item, 1))
            }
            ClaimStatus.COMPLETE -> {
                binding.title.text = binding.root.context.getString(R.string.solo_progress_complete)
                binding.title.setBackgroundResource(R.drawable.short_bar1)
                // Clearing the listener matters because rows are reused: a row that earlier showed
                // a claimable task would otherwise still fire the claim handler.
                binding.title.setOnClickListener(null)
            }
            ClaimStatus.NORMAL -> {
                // Maps the task code to the button label, listing every TaskCode. A code that
                // findByCode cannot resolve arrives as null and shows rock_music.
                val status = when (taskCode) {
                    TaskCode.EMMO_DIARY -> binding.title.context.getString(R.string.home_write)
                    TaskCode.INT,
                    TaskCode.LONG2,
                    TaskCode.DOUBLE,
                    TaskCode.PROFILE,
                    TaskCode.WORLD,
                    TaskCode.ANIM,
                    TaskCode.LONG,
                    TaskCode.STRING,
                    TaskCode.BOOLEAN -> binding.title.context.getString(R.string.glance_text_claiming)
                    TaskCode.TRAVEL -> binding.title.context.getString(R.string.menu_account)
                    TaskCode.APP -> binding.title.context.getString(R.string.text_login)
                    TaskCode.DEVICE -> binding.title.context.getString(R.string.guide_alert_continue_with_google)
                    TaskCode.INSTALLER -> binding.title.context.getString(R.string.text_login)
                    TaskCode.GEO_INFO -> binding.title.context.getString(R.string.text_like)
                    TaskCode.SHARE -> binding.title.context.getString(R.string.text_share)
                    TaskCode.MEDIA -> binding.title.context.getString(R.string.title_voice_record)
                    TaskCode.BASE,
                    TaskCode.FLOAT,
                    TaskCode.BYTES -> binding.title.context.getString(R.string.guide_alert_continue_with_google)
                    TaskCode.SET -> binding.title.context.getString(R.string.warning_exceeded_daily_limit)
                    TaskCode.MAP -> binding.title.context.getString(R.string.text_comment)
                    null -> binding.title.context.getString(R.string.rock_music)
                }
                binding.title.text = status
                binding.title.setBackgroundResource(R.drawable.short_bar)
                // Kind 0 marks a tap on an unfinished task, as opposed to kind 1 for claiming
                // above.
                binding.title.setClickAction(ItemClickListener2(this, item, 0))
            }
        }
    }
}
