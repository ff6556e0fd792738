/*
 * Dispatches on kind to a set of unrelated one-argument actions, casting target and value to
 * whatever each action needs. Kinds with side effects return Unit, while kinds 4, 5 and 8 return
 * an ImageLoader, a string key and a formatted string. A kind used with the wrong target type
 * fails with a ClassCastException at the cast. WorldFragment uses kind 0 to push observed results
 * into its WorldAdapter.
 */
package app.world.flower

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import app.base.BaseFragment
import app.base.BeautyDialogView
import app.binding.EditorPagerBinding
import app.binding.HomeWallpaperSettingBinding
import app.binding.ItemCardBinding
import app.binding.ItemRowBinding
import app.content.User
import app.world.CalendarFragment
import app.world.DayGridFragment
import app.world.WeekFragment
import app.net.params.MessageCategory
import app.net.result.DailyTaskRewardModel
import app.sync2.Card
import app.util.ValueReceiver
import app.util.ArrayUtils
import app.util2.AppUtils2
import coil3.ImageLoader
import coil3.transform.Transformation
import emmo.diary.app.activity.world.ShareUserCardActivity
import emmo.diary.app.activity.world.WorldNotificationActivity
import emmo.diary.app.adapter.DiaryPageDelegate
import emmo.diary.app.adapter.PalEmailAdapter
import emmo.diary.app.adapter.WorldUserItemAdapter
import kotlin.jvm.internal.Ref
import emmo.diary.app.R

/**
 * One-argument callback whose behaviour is selected by [kind]; [target] is the captured object.
 */
class WorldCallbacks(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Kinds 10, 12 to 22 and 24 and 25 have no branch and fall through to the ValueReceiver
        // branch at the end.
        return when (kind) {
            0 -> {
                (target as WorldFragment).adapter.submitList(value as List<User>?)
                Unit
            }
            1 -> {
                val card = value as Card
                val activity = target as ShareUserCardActivity
                activity.showUser(card.user)
                val items = card.tags
                // Only a non-null, empty tag list counts as empty. With null tags the avatar keeps
                // its size and the three icons stay visible.
                val isEmpty = items != null && items.isEmpty()
                val binding = activity.binding
                if (isEmpty) {
                    val avatar = binding.avatar
                    val params = avatar.layoutParams as FrameLayout.LayoutParams
                    // An empty card gets a 138dp square avatar with a 68dp top margin, converted
                    // to pixels, and the three icons below are hidden.
                    params.width = AppUtils2.dpToPx(138f)
                    params.height = params.width
                    params.topMargin = AppUtils2.dpToPx(68f)
                    avatar.layoutParams = params
                }
                for (view in listOf(binding.actionIcon, binding.thumbnail, binding.closeIcon)) {
                    view.visibility = if (!isEmpty) View.VISIBLE else View.GONE
                }
                // renderCard waits for layout, so it runs after the avatar resize and the
                // visibility changes above have been measured.
                binding.root.doOnLayout { activity.renderCard(card) }
                Unit
            }
            2 -> {
                val categories = value as Set<*>
                // Categories are matched to badge views by entry order. getOrNull skips categories
                // that have no badge at that index, and a dot shows only when the category is in
                // the incoming set.
                MessageCategory.entries.forEachIndexed { index, category ->
                    val binding = (target as WorldNotificationActivity).bindingHolder.binding
                    val contains = categories.contains(category)
                    val badge = binding.tabs.badgeViews.getOrNull(index)
                    if (badge != null) {
                        // 8 is scaled by screen density into pixels; at density 3 the badge shifts
                        // 24px to the right.
                        badge.translationX = 8 * badge.resources.displayMetrics.density
                        badge.translationY = 0.0f
                        badge.setDot(contains)
                    }
                }
                Unit
            }
            3 -> {
                (target as EditorPagerBinding).text.setText("")
                Unit
            }
            // The value is ignored and the captured loader itself is returned.
            4 -> target as ImageLoader
            5 -> {
                val transformation = value as Transformation
                "${(target as Ref.IntRef).element++}:${transformation.cacheKey}"
            }
            6 -> {
                ArrayUtils.showToast((target as BaseFragment<*, *>).requireContext(), value as String)
                Unit
            }
            7 -> {
                val dialog = target as BeautyDialogView<*>
                // The dialog closes only when dimDismiss is set; otherwise the call does nothing.
                if (dialog.dimDismiss) {
                    dialog.dismiss()
                }
                Unit
            }
            8 -> {
                val reward = value as DailyTaskRewardModel
                val type = reward.rewardType
                val binding = target as androidx.viewbinding.ViewBinding
                val count = reward.amount
                // Reward type "1" and any unrecognised type use a format that takes the amount,
                // while type "2" uses world_callbacks_3, which takes no argument.
                if (type == "1") {
                    binding.root.context.getString(R.string.world_callbacks_2, count)
                } else if (type == "2") {
                    binding.root.context.getString(R.string.world_callbacks_3)
                } else {
                    binding.root.context.getString(R.string.world_callbacks, count)
                }
            }
            9 -> {
                val delegate = target as DiaryPageDelegate
                val selection = delegate.uiState
                // The click is forwarded only when uiState, the author's userId and onAuthorClick
                // are all non-null. A null isLink on the follow state is sent as "0".
                if (selection != null) {
                    val id = selection.author.userId
                    if (id != null) {
                        val onSelect = delegate.onAuthorClick
                        if (onSelect != null) {
                            val secondaryId = selection.follow.isLink
                            onSelect.invoke(id, secondaryId ?: "0")
                        }
                    }
                }
                Unit
            }
            11 -> {
                (target as WorldUserItemAdapter).onFollowClick?.invoke()
                Unit
            }
            23 -> {
                val binding = target as HomeWallpaperSettingBinding
                // A disabled checkbox is left unchanged.
                if (binding.checkItem.checkBox.isEnabled) {
                    binding.checkItem.checkBox.toggle()
                }
                Unit
            }
            26 -> {
                (target as DayGridFragment).dayAdapter.submitList(value as List<Nothing>?)
                Unit
            }
            27 -> {
                (target as CalendarFragment).adapter.submitList(value as List<Nothing>?)
                Unit
            }
            28 -> {
                (target as WeekFragment).adapter.submitList(value as List<Nothing>?)
                Unit
            }
            else -> {
                (target as ValueReceiver).onValue(value)
                Unit
            }
        }
    }
}
