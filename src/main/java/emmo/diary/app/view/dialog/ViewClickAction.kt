/*
 * Packs many unrelated callbacks into one Function1, chosen by an action code. Each branch casts
 * target and extra to the types it needs, and p1 is whatever the caller passes: a view, item,
 * message, list, throwable or index. A value of the wrong type for a code throws
 * ClassCastException at the cast. Every branch returns Unit except the fallback, which returns
 * whether target's map contains the element of extra at index p1.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import app.AppBootstrap
import app.callbacks.ActionCallback
import app.binding.DiaryEditorBinding3
import app.binding.DiaryHomeBinding
import app.binding.EditorItemBinding
import app.binding.ImageRowBinding3
import app.binding.RefreshListBinding3
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.world.WorldUserActivity
import emmo.diary.app.adapter.PalGridAdapter
import app.diary.media.ReminderManager
import app.diary.media.Session
import app.reflect.ActivityNavigator
import app.net.result.EMPal
import app.net.result.TippingItem
import app.comment.ui.GemstoneFragment
import app.ui2.WallpaperStyle
import ui.showToast
import app.sync2.RechargePurchase
import diary.fontsettings.HomeWallpaperFragment
import app.world.MessageListFragment
import app.world.ProfileFragment

class ViewClickAction(
    private val action: Int,
    private val target: Any?,
    private val extra: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (action) {
            // Code 0 forwards the pal in extra to the adapter's item click.
            0 -> {
                (target as PalGridAdapter).onItemClick(extra as EMPal)
            }
            // Passes the send click to ReplyDialog's static handler along with the editor binding
            // and the clicked view.
            1 -> {
                target as ReplyDialog
                extra as DiaryEditorBinding3
                p1 as View
                ReplyDialog.onSendClick(target, extra, p1)
            }
            2 -> {
                p1 as View
                target as EditorItemBinding
                extra as InputDialog
                // Null text becomes empty, and trimming means input that is only whitespace counts
                // as empty.
                val text = target.input.text?.toString()?.trim() ?: ""
                if (text.isNotEmpty()) {
                    extra.onSubmit(text)
                    extra.dismiss()
                } else {
                    // 文本为空无法提交
                    // 做晃动动画
                    val animSet = AnimationSet(true)
                    val duration = 100L
                    for (i in 0 until 3) {
                        val time = 2 * i * duration
                        val rightAnim = AnimationUtils.loadAnimation(
                            extra.context, R.anim.anim_right
                        )
                        rightAnim.startOffset = time
                        animSet.addAnimation(rightAnim)
                        val leftAnim = AnimationUtils.loadAnimation(
                            extra.context, R.anim.anim_left
                        )
                        leftAnim.startOffset = time + duration
                        animSet.addAnimation(leftAnim)
                    }
                    extra.binding.input.startAnimation(animSet)
                }
            }
            3 -> {
                p1 as View
                target as RewardAmountDialog
                // Flips the dialog's altIcon flag and shows avatar_icon when the new value is
                // true, otherwise avatar_icon2.
                val avatarIcon = !target.altIcon
                target.altIcon = avatarIcon
                (extra as ImageRowBinding3).avatar.setImageResource(
                    if (avatarIcon) R.drawable.avatar_icon
                    else R.drawable.avatar_icon2
                )
            }
            4 -> {
                p1 as TippingItem
                // 跳转用户
                val userId = p1.userId
                // With an empty userId nothing happens and the dialog stays open.
                if (userId.isNotEmpty()) {
                    // 有效的 userId
                    // 关闭 Dialog
                    target as ThanksListDialog
                    target.dismiss()
                    // Passes the id under "user_id" to WorldUserActivity, using extra as the
                    // launching Context.
                    val bundle = Bundle()
                    bundle.putString("user_id", userId)
                    ActivityNavigator.start(
                        extra as Context, WorldUserActivity::class.java,
                        bundle
                    )
                }
            }
            5 -> {
                p1 as View
                // Runs the callback first, then dismisses the dialog.
                target as ActionCallback
                target.invoke()
                extra as WidthLimitDialog
                extra.dismiss()
            }
            8 -> {
                p1 as String?
                target as GemstoneFragment
                extra as RechargePurchase
                // Clears the purchasing state for this recharge first; the toast shows p1, or
                // purchase_failed when p1 is null, and is skipped if the fragment has no context.
                target.viewModel.setPurchasing(extra, false)
                val context = target.context
                if (context != null) {
                    val message = p1 ?: context.getString(R.string.purchase_failed)
                    showToast(context, message)
                }
            }
            9 -> {
                target as HomeWallpaperFragment
                extra as WallpaperStyle
                val viewModel = target.viewModel
                // The selection is ignored while isFirst is true. Otherwise the draft is copied
                // with the new style, the style's key is saved under "wallpaper_selection", and
                // the draft state is published.
                if (!viewModel.isFirst) {
                    val draft = viewModel.draft.copy(extra)
                    viewModel.draft = draft
                    viewModel.savedState["wallpaper_selection"] = extra.key
                    viewModel.publishDraftState()
                }
            }
            10 -> {
                p1 as List<*>
                target as MessageListFragment
                val adapter = target.adapter
                // 显示消息
                adapter.submitList(p1 as List<app.net.result.MessageRecord>, null)
                extra as RefreshListBinding3
                val refreshLayout = extra.refreshLayout
                // An empty list disables pull to refresh, and load more stays enabled until the
                // view model reports noMoreData.
                refreshLayout.setEnableRefresh(p1.isNotEmpty())
                refreshLayout.setEnableLoadMore(!target.viewModel.noMoreData)
            }
            11 -> {
                // Opens pal world only when the flag, which defaults to true, is on and frameExtra
                // is visible; an empty userId is passed as null.
                if (AppBootstrap.getBoolean("EMMO.palFeature.isEnabled", true) &&
                    (target as DiaryHomeBinding).frameExtra.visibility == View.VISIBLE
                ) {
                    extra as ProfileFragment
                    val context = extra.requireContext()
                    val userId = extra.userId
                    PalWorldActivity.start(
                        context,
                        userId.ifEmpty { null } // 用户id
                    )
                }
            }
            // Under the manager lock, removes this session's entry only if it is this exact
            // Deferred (identity check), so a newer Deferred stored for the session is kept. p1 is
            // cast but not used.
            14 -> {
                target as Session
                extra as kotlinx.coroutines.Deferred<*>
                p1 as Throwable?
                synchronized(ReminderManager.lock) {
                    if (ReminderManager.userDeferreds[target] === extra) {
                        ReminderManager.userDeferreds.remove(target)
                    }
                    Unit
                }
            }
            else -> {
                // Used for any code not listed above: p1 is an index into extra, and an index out
                // of range throws.
                val index = p1 as Int
                val candidate = (extra as ArrayList<*>)[index]
                return (target as LinkedHashMap<Any?, *>).containsKey(candidate)
            }
        }
        return Unit
    }
}
