/*
 * Routes clicks and data callbacks from many screens through one `Function1`, where `index` picks
 * the branch and `host` is cast to the type that branch expects. An `index` paired with the wrong
 * kind of `host` fails on that cast when the callback runs. Most branches act on `host` and return
 * `Unit`; indexes 6, 17 and 18 return a value. Some branches only finish, dismiss or clear a
 * field. Others carry screen logic: advancing onboarding and guide pagers, sharing a file,
 * choosing between join and rank refresh, and rebuilding the membership benefit list.
 */
package app.diary.edit

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import emmo.diary.app.activity.diary.TimeMachineListActivity
import emmo.diary.app.activity.game.GameRankActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.onboarding.NewUserOnboardingActivity
import emmo.diary.app.activity.pal.PalFirstGuideActivity
import emmo.diary.app.activity.pal.PalFriendActivity
import emmo.diary.app.activity.pal.PalMessageDetailActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.setting.MembershipBenefitsActivity
import emmo.diary.app.activity.setting.warehouse.StickerViewerActivity
import emmo.diary.app.activity.user.EditMottoActivity
import emmo.diary.app.activity.user.EditNickNameActivity
import emmo.diary.app.activity.world.GuideWorldActivity
import app.base.BaseActivity
import app.binding.BackgroundEditThreeImagesBinding
import app.binding.BenefitItemBinding
import app.binding.EditImageBinding
import app.binding.ListScreenBinding5
import app.binding.MembershipBenefitsBinding
import app.binding.ViewPagerBackgroundBinding
import app.binding.PalWorldBinding
import app.diary.media.ShareUtils
import app.diary.packs.EmojiPackPanel
import app.diary.packs.PackSelectorView
import app.gamerank.BannerView
import app.gamerank.GameRankCard
import app.net.result.PalEmail
import app.pal.ui.NameEditPresenter
import app.pal.ui.PalChatSetBinder
import app.pal.ui.PalChatSetSection
import app.pal.ui.PrivacyOptionPicker
import app.pal.ui.WardrobeItemAdapter
import app.reflect.ActivityNavigator
import app.sync2.GameRankState
import app.sync2.GameRankViewModel
import app.sync2.PremiumState as MembershipState
import work.DispatchTask
import activityaction.Benefit
import activityaction.MenuItems
import android.app.Dialog
import mapping.IntMapper
import app.sync2.EmptyViewModelStub
import app.AppBootstrap
import menus.TrackerHolder
import java.io.File
import emmo.diary.app.R

/**
 * 多个页面的点击与数据回调，按 [index] 分派到对应的处理逻辑；
 * [host] 是该回调所属的页面、视图、绑定或被包装的函数。
 */
class ClickHandler(val host: Any, val index: Int) : Function1<Any?, Any?> {

    /** 包装一个无参函数，调用时返回它的结果。 */
    constructor(action: () -> Any?) : this(action, 6)

    /**
     * `invokeArg` is cast per branch; in branches that cast it to a non-null `Int`, `View`,
     * `File`, `Boolean` or state type, a null or mismatched argument throws instead of being
     * ignored.
     */
    override fun invoke(invokeArg: Any?): Any? {
        when (this.index) {
            // Index 6 comes only from the secondary constructor, which stores the lambda as
            // `host`, so the lambda's own result is passed back to the caller.
            6 -> return (host as () -> Any?).invoke()

            2 -> { (host as GameRankCard).onClick()
                return Unit }

            3 -> { (host as BannerView).onClick()
                return Unit }

            17 -> {
                val binding = host as PalWorldBinding
                // Maps a 1-based slot number to one of the five entry views. For example, 3 gives
                // `thirdEntry`, while 0 or 6 gives null.
                return when (invokeArg as Int) {
                    1 -> binding.firstEntry
                    2 -> binding.secondEntry
                    3 -> binding.thirdEntry
                    4 -> binding.fourthEntry
                    5 -> binding.fifthEntry
                    else -> null
                }
            }

            8 -> { (host as PalChatSetBinder).onClick()
                return Unit }

            9 -> { (host as PalChatSetSection).dismiss()
                return Unit }

            10 -> { (host as PrivacyOptionPicker).dismiss()
                return Unit }

            11 -> { (host as WardrobeItemAdapter).onAddClick.invoke()
                return Unit }

            // Returns whatever the `IntMapper` produces for the integer argument, so callers get a
            // mapped value rather than `Unit`.
            18 -> return (host as IntMapper).map(invokeArg as Int)

            // The host is a view callback; its result is dropped and `Unit` is returned.
            20 -> { (host as (View) -> Any?)
                .invoke(invokeArg as View)
                return Unit }

            21 -> { (host as StickerViewerActivity)
                .finish()
                return Unit }

            // The safe call skips clearing when the field has no editable text.
            25 -> { (host as EditImageBinding).editText.text?.clear()
                return Unit }

            28 -> { (host as BackgroundEditThreeImagesBinding).text.text?.clear()
                return Unit }
            
            26 -> {
                val clickedView = invokeArg as View
                (host as EditMottoActivity).finish()
                return Unit
            }

            27 -> { (host as EditNickNameActivity).finish()
                return Unit }

            // Unlike branches 25 and 28, this clears `editText.text` without a null check.
            0 -> { (host as ListScreenBinding5).editText.text.clear()
                        return Unit }

            22 -> { (host as PackSelectorView)
                .onClick()
                return Unit }

            24 -> {
                val clickedView = invokeArg as View
                (host as EmojiPackPanel).onClick()
                return Unit
            }

            1 -> { 
                    // The same list goes first to the adapter and then, together with the
                    // activity, to `DispatchTask` kind 17; a null list is passed to both as is.
                    val recordsList = invokeArg as List<Any?>?

                    (host as TimeMachineListActivity).mAdapter.submitList(
                        recordsList as List<emmo.diary.app.entity.db.Diary>?
                    )
                    DispatchTask(17, host, recordsList).run()

                    return Unit }
            23 -> {
                val file = invokeArg as File
                val holder = host as TrackerHolder
                if (!(holder.activity as BaseActivity<*, *>).isFinishing) {
                    val activity = holder.activity as BaseActivity<*, *>
                    if (!activity.isDestroyed) {
                        ShareUtils.shareFile(activity, file, "image/*")
                    }
                }
                return Unit
            }

            5 -> {
                val activity = host as NewUserOnboardingActivity
                // Onboarding has two steps: on page 0 the tap moves to page 1. On page 1 or later
                // it stores the seen flag, opens `JoinActivity` and finishes, so the onboarding
                // screen is not left on the back stack.
                val currentItem =
                    (activity.bindingHolder.binding as ViewPagerBackgroundBinding).pager.currentItem
                if (currentItem < 1) {
                    (activity.bindingHolder.binding as ViewPagerBackgroundBinding).pager.currentItem =
                        currentItem + 1
                } else {
                    activity.viewModel as EmptyViewModelStub
                    AppBootstrap.putBoolean("has_seen_app_launch_onboarding_v1", true)
                    activity.startActivity(Intent(activity, JoinActivity::class.java))
                    activity.finish()
                }
                return Unit
            }

            16 -> { ((host as Dialog)).dismiss()
                return Unit }

            4 -> {
                val activity = host as GameRankActivity
                val state: GameRankState? =
                    activity.viewModel.rankState.value
                // A null state counts as not a guest and goes straight to loading the rank again.
                if (state != null && state.isGuest) {
                    // A guest is sent to sign up instead of refreshing a rank it cannot have.
                    activity.startActivity(Intent(activity, JoinActivity::class.java))
                } else {
                    activity.viewModel.refreshRank()
                }
                return Unit
            }

            12 -> {
                val activity = host as PalFirstGuideActivity
                val currentItem = activity.binding.pager.currentItem
                // With 3 guide pages, taps on positions 0 and 1 advance the pager; a tap on
                // position 2 completes the guide.
                if (currentItem < activity.guidePages.size - 1) {
                    activity.binding.pager.currentItem = currentItem + 1
                } else if (!activity.loaded) {
                    // `loaded` and the disabled `titleText` make the completion path run once,
                    // even if the button is tapped again before `finish` takes effect.
                    activity.loaded = true
                    activity.binding.titleText.isEnabled = false
                    AppBootstrap.putBoolean("palFirstGuideDidComplete", true)
                    if (!AppBootstrap.getBoolean("palFirstGuideDidComplete", false)) {
                        activity.startActivity(Intent(activity, PalFirstGuideActivity::class.java))
                    } else {
                        // The completion path opens `PalWorldActivity` through `ActivityNavigator`
                        // with a bundle whose `extra_user_id` is null, then closes the guide.
                        val bundle = Bundle()
                        bundle.putString("extra_user_id", null)
                        ActivityNavigator.start(activity, PalWorldActivity::class.java, bundle)
                    }
                    activity.finish()
                }
                return Unit
            }

            15 -> { (host as NameEditPresenter).dismiss()
                return Unit }

            13 -> { (host as PalFriendActivity).finish()
                return Unit }

            19 -> {
                val state = invokeArg as MembershipState
                val activity = host as MembershipBenefitsActivity
                // Membership state drives the card: a non-member closes the screen, while a member
                // gets a badge, title, icon and benefit rows chosen by `isTopTier`.
                if (!state.isMember) {
                    activity.finish()
                } else {
                    val benefitsView =
                        (activity.bindingHolder.binding as MembershipBenefitsBinding).benefitsView
                    val cardBinding = benefitsView.binding
                    val topTier = state.isTopTier
                    cardBinding.badgeImage.setImageResource(if (topTier) R.mipmap.click_icon else R.drawable.click_icon_3)
                    val badgeView: View = cardBinding.badgeImage
                    val params = badgeView.layoutParams as LinearLayout.LayoutParams
                    // The badge width is set in dp through `benefitsView.dp`: 78 for top tier and
                    // 150 otherwise, written back through the layout params so the change is
                    // applied.
                    params.width = benefitsView.dp(if (topTier) 78 else 150)
                    badgeView.layoutParams = params
                    cardBinding.titleText.setText(if (topTier) R.string.plan_card_top_tier else R.string.plan_card_standard)
                    cardBinding.iconImage.setImageResource(if (topTier) R.drawable.click_icon else R.drawable.click_icon_2)
                    // Top tier drops the `menu_items_menu_items_16` entry from the shared menu
                    // list; other members see the whole list.
                    var benefits: List<Benefit> = if (topTier) {
                        (MenuItems.menuItems as List<Benefit>).filter { it.titleRes != R.string.menu_items_menu_items_16 }
                    } else {
                        MenuItems.menuItems as List<Benefit>
                    }
                    if (state.hasExtraBenefit) {
                        // The extra storage benefit is placed first, ahead of every other row.
                        benefits = listOf(Benefit(R.drawable.click_benefits, R.string.benefit_unlimited_storage, R.string.benefit_extra_description)) + benefits
                    }
                    val container = cardBinding.benefitList
                    // Old rows are removed first, so a repeated state emission rebuilds the list
                    // instead of adding duplicates.
                    container.removeAllViews()
                    benefits.forEachIndexed { position, benefit ->
                        // 相邻两项之间插入一条分隔线
                        if (position > 0) {
                            val divider = View(benefitsView.context)
                            divider.setBackgroundColor(868862409)
                            // Each row after the first gets a divider, so n benefits give n−1
                            // dividers. The width -1 is `MATCH_PARENT`. The height `max(1,
                            // dp(1)/2)` is at least one pixel: with dp(1)=1 it becomes max(1,
                            // 0)=1, and with dp(1)=4 it is 2.
                            val dividerParams = LinearLayout.LayoutParams(
                                -1,
                                Math.max(1, benefitsView.dp(1) / 2)
                            )
                            dividerParams.marginStart = benefitsView.dp(60)
                            dividerParams.marginEnd = benefitsView.dp(20)
                            divider.layoutParams = dividerParams
                            container.addView(divider)
                        }
                        // The row is inflated with `attachToRoot` false and then added after the
                        // divider, which keeps divider and row in order.
                        val itemBinding = BenefitItemBinding.inflate(
                            LayoutInflater.from(benefitsView.context),
                            container,
                            false
                        )
                        itemBinding.iconImage.setImageResource(benefit.iconRes)
                        itemBinding.titleText.setText(benefit.titleRes)
                        val descriptionText = itemBinding.descriptionText
                        val descriptionRes = benefit.descriptionRes
                        // A row without a description hides that text view, so no empty gap is
                        // left.
                        descriptionText.visibility =
                            if (descriptionRes != null) View.VISIBLE else View.GONE
                        if (descriptionRes != null) {
                            descriptionText.setText(descriptionRes.toInt())
                        }
                        container.addView(itemBinding.root)
                    }
                }
                return Unit
            }

            14 -> {
                val activity = host as PalMessageDetailActivity
                // `message` is assigned before `bindMessage` is called; a null message is stored
                // as null.
                activity.message = invokeArg as PalEmail?
                activity.binding.scrollSetup.visibility = View.VISIBLE
                activity.bindMessage()
                return Unit
            }

            // Kind 7 (the memory-leak monitor's indexed predicate) is a library internal: ClickHandlerLibraryInternals.kt.
            else -> { (host as GuideWorldActivity).openWorld()
                return Unit }
        }
    }
}
