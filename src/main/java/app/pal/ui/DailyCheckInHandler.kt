/*
 * Turns values and events from DailyCheckInActivity into screen updates and navigation, with the
 * constructor's kind fixing which branch every call takes. Kinds 1 to 4 refresh the day list,
 * balance, banner and task list, kind 5 shows the reward dialog, and kinds 0 and 6 open the
 * crystal record page or show a toast. Any other kind treats the value as a tapped task: its
 * status picks an action that either routes to another screen or asks the view model to claim the
 * reward. The value is only cast, so each kind must be given the type its branch expects.
 */
package app.pal.ui

import android.content.Intent
import android.view.View
import android.util.Log
import app.net.result.CheckInClaimSuccess
import app.net.result.ClaimStatus as Claim
import app.net.result.DailyTaskModel
import app.net.result.Gem
import app.net.result.Gemstone
import app.net.result.Gift
import app.net.result.PalTemplate
import app.net.result.TaskRoute as PermissionMode
import app.net.result.TaskClaim
import app.net.result.TaskNavigate
import app.net.result.Wallet
import app.diary.media.SocialModeManager
import app.diary.media.SyncState2
import app.util.ArrayUtils
import coil3.load
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.pal.DailyCheckInActivity
import emmo.diary.app.activity.pal.GemstoneRecordActivity
import emmo.diary.app.view.dialog.CheckInDrawResultDialog

/**
 * DailyCheckInActivity 的回调，由 [kind] 决定执行哪一个。
 */
class DailyCheckInHandler(
    val activity: DailyCheckInActivity,
    val kind: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // 打开水晶记录页
                val intent = Intent(activity, GemstoneRecordActivity::class.java)
                intent.putExtra("record_type", "CRYSTAL")
                activity.startActivity(intent)
            }

            1 -> activity.checkInDayAdapter.submitList(value as List<Nothing>)

            2 -> {
                val wallet = value as Wallet
                activity.bindingHolder.binding.tvBalance.text = wallet.crystal.toString()
            }

            3 -> {
                val banners = value as List<Nothing>
                // The banner is stopped before new data is set. Looping, swiping and the indicator
                // are enabled only with two or more banners: one banner is shown but stays still
                // with no indicator, and with none the whole block is hidden.
                activity.getBanner().stop()
                activity.bindingHolder.binding.clBanner.visibility = if (banners.isNotEmpty()) View.VISIBLE else View.GONE
                activity.getBanner().isAutoLoop(banners.size > 1)
                activity.getBanner().setDatas(banners)
                activity.getBanner().viewPager2.isUserInputEnabled = banners.size > 1
                activity.getBanner().indicator?.indicatorView?.visibility = if (banners.size <= 1) View.GONE else View.VISIBLE
            }

            4 -> {
                val tasks = value as List<DailyTaskModel>
                activity.taskAdapter.submitList(tasks)
                // 已完成的任务：待领取或已完成
                val finished = tasks.count {
                    // Unclaimed and complete tasks both count as done. With five tasks, two
                    // unclaimed and one complete, the text reads 3/5, and an empty list gives 0/0.
                    Claim.fromCode(it.status) == Claim.UN_COLLECT || Claim.fromCode(it.status) == Claim.COMPLETE
                }
                activity.bindingHolder.binding.tvTaskProgress.text = "$finished/${tasks.size}"
            }

            5 -> {
                // A null result means there is nothing to show, so no dialog opens.
                val result = value as CheckInClaimSuccess?
                if (result != null) {
                    val dialog = CheckInDrawResultDialog(activity, null)
                    dialog.setup()
                    val rewardItem = result.reward
                    val binding = dialog.binding
                    binding.titleTv1.text = dialog.context.getString(R.string.daily_check_in_congratulate1)
                    // The icon is used as the placeholder, error and fallback image, so the dialog
                    // shows a picture for the reward type even when no URL is used or loading
                    // fails.
                    val iconRes = when (rewardItem) {
                        is Gem -> R.drawable.icon_crystal
                        is Gemstone -> R.drawable.icon_big_gemstone
                        else -> R.drawable.product_gift_font
                    }
                    var imageUrl: String? = null
                    // The reward's name is used as the image URL only when the result asks for an
                    // image and the name is not blank. Otherwise null is loaded and the fallback
                    // icon appears.
                    if (result.showImage) {
                        val name = rewardItem.name()
                        if (!name.isBlank()) {
                            imageUrl = name
                        }
                    }
                    binding.avatarIv.load(imageUrl) {
                        placeholder(iconRes)
                        error(iconRes)
                        fallback(iconRes)
                    }
                    // Gem and Gemstone put their amount into their own strings and Gift gets a
                    // fixed string. A reward of any other type leaves textTv1 untouched.
                    when (rewardItem) {
                        is Gem ->
                            binding.textTv1.text = dialog.context.getString(
                                R.string.daily_check_in_congratulate2,
                                rewardItem.amount
                            )

                        is Gemstone ->
                            binding.textTv1.text = dialog.context.getString(
                                R.string.daily_check_in_congratulate2_1,
                                rewardItem.amount
                            )

                        is Gift ->
                            binding.textTv1.text = "".ifBlank {
                                dialog.context.getString(R.string.daily_check_in_congratulate2_7)
                            }
                    }
                    dialog.show()
                }
            }

            6 -> ArrayUtils.showToast(activity, activity.getString(R.string.toast_checked_in_today))

            else -> {
                // The status picks the action: NORMAL navigates by the route derived from the task
                // code, UN_COLLECT claims the reward, and COMPLETE yields null, so tapping a
                // finished task does nothing.
                val task = value as DailyTaskModel
                val action = when (Claim.fromCode(task.status)) {
                    Claim.NORMAL -> TaskNavigate(PermissionMode.fromKey(task.taskCode))
                    Claim.UN_COLLECT -> TaskClaim(task.taskCode)
                    Claim.COMPLETE -> null
                }
                when (action) {
                    is TaskNavigate ->
                        when (val route = action.route) {
                            PermissionMode.LOCAL_WRITE ->
                                activity.runTask(DailyCheckInCallback(activity, 1))

                            // These three routes lead to the WORLD tab. While no-social mode is
                            // on, the user only gets a toast and stays on this screen.
                            PermissionMode.SOCIAL_READ,
                            PermissionMode.HYBRID,
                            PermissionMode.CLOUD_DUAL ->
                                if (SocialModeManager.isNoSocialModeEnabled()) {
                                    ArrayUtils.showToast(activity, activity.getString(R.string.local_only_mode))
                                } else {
                                    activity.navigateToMain(SyncState2.WORLD)
                                }

                            // This branch opens MainActivity with the widget add-entry extras and
                            // the current time in milliseconds. CLEAR_TOP with SINGLE_TOP removes
                            // activities above an existing MainActivity and hands it the intent
                            // instead of stacking a new copy, and then this screen finishes.
                            PermissionMode.WRITE_DIARY -> {
                                val intent = Intent(activity, MainActivity::class.java)
                                intent.putExtra("app_widget_action", "app_widget_action_add")
                                intent.putExtra("app_widget_add_time_milli", System.currentTimeMillis())
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                activity.startActivity(intent)
                                activity.finish()
                            }

                            PermissionMode.READONLY ->
                                activity.navigateToMain(SyncState2.HOME)

                            PermissionMode.DRAW_POOL_STALE ->
                                activity.startActivity(Intent(activity, EmjDrawActivity::class.java))

                            PermissionMode.CLOUD_ONLY ->
                                activity.navigateToMain(SyncState2.PAL)

                            // These routes are matched but trigger nothing, so they get neither
                            // the warning nor the toast of the branch below.
                            PermissionMode.CLOUD_MCP,
                            PermissionMode.IMAGE_DRAW_STALE,
                            PermissionMode.WRITE_DUAL ->
                                Unit

                            else -> {
                                // 未知或尚未实现的任务路由
                                val message = "\u4efb\u52a1\u672a\u5b9e\u73b0\u8def\u7531: " + route?.key + "any"
                                // Any route not matched above, including a null route, is logged
                                // and answered with a generic toast.
                                Log.w("DailyCheckIn", message)
                                ArrayUtils.showToast(
                                    activity,
                                    activity.getString(R.string.daily_check_in_complete_task)
                                )
                            }
                        }

                    is TaskClaim -> {
                        val viewModel = activity.viewModel
                        // Only the first resolved reward decides what is sent with the claim. Type
                        // "1" becomes a Gemstone, "2" a Gift and anything else a Gem of that
                        // amount, so a first reward of type "1" with amount 5 gives a Gemstone of
                        // 5. With no rewards, the task's own amount is sent as a Gem.
                        val firstReward = task.resolveRewards().firstOrNull()
                        val reward = if (firstReward != null) {
                            if (firstReward.rewardType == "1") {
                                Gemstone(firstReward.amount, "")
                            } else if (firstReward.rewardType == "2") {
                                Gift("")
                            } else {
                                Gem(firstReward.amount)
                            }
                        } else {
                            Gem(task.amount)
                        }
                        viewModel.launchTask(action.code, reward)
                    }

                    null -> Unit
                }
            }
        }
    }
}
