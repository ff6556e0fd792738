/*
 * Drives a user profile screen. It reads the user id from the arguments, passes it to the view
 * model, and wires click targets, the tab pager and app-bar offset changes to numbered handler
 * objects. User and pal data arrive through observed LiveData. A present pal starts looping
 * animators, which are kept in one list so they can be cancelled before new ones start and when
 * the view is destroyed. Insets, privacy flags and follow state switch view visibility, and
 * updateBottomMargin sets the footer margin from the top inset and linearSixth's visibility.
 */
package app.world

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.AppBootstrap
import app.base.BaseFragment
import app.binding.DiaryHomeBinding
import app.content.User
import emmo.diary.app.activity.world.ShareUserCardActivity
import emmo.diary.app.adapter.TabPagerAdapter
import emmo.diary.app.view.dialog.ViewClickAction
import event.EventCollector
import app.util2.applyBottomPaddingInset
import app.util2.applyTopMarginInset
import kotlinx.coroutines.launch
import app.diary.media.EventChannelHolder
import app.diary.media.SocialModeManager
import app.util2.bindLoadState
import app.util2.AppUtils
import util.dpToPx
import app.util2.CommonUtils
import app.sync2.FeatureViewModel
import emmo.diary.app.R

class ProfileFragment : BaseFragment<DiaryHomeBinding, FeatureViewModel>() {

    /**
     * Each method here that reads this returns early while it is still null.
     */
    var userInfo: User? = null
    /**
     * Read from the "isNeedFit" argument. When true, applyInsets also pads the root view's bottom
     * by the inset.
     */
    var needFit = false
    /**
     * When true, onResume refreshes the profile again, and updateProfileVisibility skips both the
     * hiding and the follow rules.
     */
    var isSelfProfile: Boolean = false
    /**
     * The same instance is added in initData and removed in onDestroyView, so the removal matches
     * the registration.
     */
    val appBarListener = AppBarOffsetListener(this, 0)
    /**
     * Holds the running pal animators. cancelAnimations empties it so that repeated
     * updatePalAnimation calls don't pile up endless animations.
     */
    val animators = ArrayList<ObjectAnimator>()
    /**
     * Empty when the argument is missing. openShareCard also falls back to this id.
     */
    var userId = ""
    /**
     * The last top inset seen. updateBottomMargin uses its negative as the footer's bottom margin.
     */
    var topInset = 0

    override fun initView() {
        // The arguments are read before the id is passed to the view model.
        userId = arguments?.getString("user_id") ?: ""
        needFit = arguments?.getBoolean("isNeedFit") ?: false
        viewModel.setUserId(userId)
        // Collects the shared event channel for as long as the view lifecycle scope is active.
        viewLifecycleOwner.lifecycleScope.launch {
            // 监听事件
            EventChannelHolder.sender.collect(EventCollector(this@ProfileFragment, 19))
        }
    }

    override fun initListener() {
        // Retry reruns initObserver, which triggers a refresh and restarts the pal job.
        binding.loadStateView.bindLoadState(
            viewLifecycleOwner,
            viewModel.billingClient,
            onRetry = ::initObserver
        )

        // Each LiveData gets its own handler instance, told apart by its numeric code.
        viewModel.userLiveData.observe(viewLifecycleOwner, WorldUserActionHandler(this, 8)::invoke)
        viewModel.palLiveData.observe(viewLifecycleOwner, WorldUserActionHandler(this, 9)::invoke)
    }

    override fun initObserver() {
        // Also used as the load-state retry action, so a retry repeats both steps.
        FeatureViewModel.triggerRefresh(viewModel)
        viewModel.restartPalJob()
    }


    override fun onDestroyView() {
        // Infinite ObjectAnimators keep their target views, so they are stopped here along with
        // the listener removal.
        binding.appBarLayout.removeOnOffsetChangedListener(appBarListener)
        cancelAnimations()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. The own profile is also fully refreshed, while other profiles only
        // restart the pal job.
        updatePalAnimation()
        if (isSelfProfile) {
            FeatureViewModel.triggerRefresh(viewModel)
        }
        viewModel.restartPalJob()
    }

    override fun initData() {
        // Changes the layout only when no-social mode is on.
        adjustTitleMargin()

        binding.appBarLayout.addOnOffsetChangedListener(appBarListener)

        binding.run {
            // Each click target gets a handler whose number selects its action. frameExtra gets a
            // ViewClickAction instead.
            CommonUtils.setClickAction(imageFirst, WorldUserActionHandler(this@ProfileFragment, 10))
            CommonUtils.setClickAction(imageSecond, WorldUserActionHandler(this@ProfileFragment, 14))
            CommonUtils.setClickAction(frameExtra, ViewClickAction(11, this, this@ProfileFragment)::invoke)
            CommonUtils.setClickAction(shadowFirst, WorldUserActionHandler(this@ProfileFragment, 0))
            CommonUtils.setClickAction(shadowThird, WorldUserActionHandler(this@ProfileFragment, 1))
            CommonUtils.setClickAction(shadowSixth, WorldUserActionHandler(this@ProfileFragment, 2))
            CommonUtils.setClickAction(textTenth, WorldUserActionHandler(this@ProfileFragment, 3))
            CommonUtils.setClickAction(linearFirst, WorldUserActionHandler(this@ProfileFragment, 4))
            CommonUtils.setClickAction(shadowFifth, WorldUserActionHandler(this@ProfileFragment, 5))
            CommonUtils.setClickAction(frameBody, WorldUserActionHandler(this@ProfileFragment, 6))
            CommonUtils.setClickAction(shadowFourth, WorldUserActionHandler(this@ProfileFragment, 11))
            CommonUtils.setClickAction(linearThird, WorldUserActionHandler(this@ProfileFragment, 12))
            CommonUtils.setClickAction(linearSecond, WorldUserActionHandler(this@ProfileFragment, 13))

            // The pager content is keyed by the userId read in initView.
            val adapter = TabPagerAdapter(requireActivity(), userId)
            viewPager.adapter = adapter

            val titles = arrayOf(R.string.profile_titles_2, R.string.profile_titles_3, R.string.profile_titles)
            // The resource ids are turned into strings in their given order before the tab layout
            // receives them.
            val timeTitles = titles.map { AppUtils.getFormattedString(it) }.toTypedArray()

            tabLayout.setTabs(timeTitles)
            tabLayout.setupWithViewPager(viewPager)
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // Stored so that updateBottomMargin, which updateProfileVisibility also calls, uses the
        // latest top inset.
        topInset = insets.top
        val currentV = topInset
        binding.run {
            imageFirst.applyTopMarginInset(insets)
            imageSecond.applyTopMarginInset(insets)
            frameExtra.applyTopMarginInset(insets)
            // linearSixth takes the inset as top padding, while the three header views take it as
            // top margin.
            linearSixth.updatePadding(top = currentV)
            updateBottomMargin()
        }

        if (needFit) {
            binding.rootView.applyBottomPaddingInset(insets)
        }
    }

    fun fetchUserDetail() {
        // Does nothing until userInfo is loaded. A null userId is sent as an empty string.
        val info = userInfo ?: return
        viewModel.followUserFun(info.userId ?: "", NotebookPageViewHolder(info, this, 0))
    }

    fun updatePalAnimation() {
        val pal = viewModel.palLiveData.value
        val isPalEnabled = AppBootstrap.getBoolean2("EMMO.palFeature.isEnabled", true)

        // The pal is shown only when the feature switch is on and the pal exists and has an id.
        if (isPalEnabled && pal != null && pal.hasId()) {
            binding.bodyView.setPal(pal)
            binding.frameExtra.visibility = View.VISIBLE
            // Old animators are cancelled first, so each call leaves exactly three running: one
            // float and two scale.
            cancelAnimations()
            val b = binding
            // bodyView rises 8dp and returns over 4 seconds and repeats forever, since repeatCount
            // -1 means infinite.
            ObjectAnimator.ofFloat(b.bodyView, "translationY", 0f, -8.dpToPx().toFloat(), 0f).apply {
                duration = 4000L
                interpolator = AccelerateDecelerateInterpolator()
                repeatCount = -1
                start()
            }.let(animators::add)
            // The divider shrinks to 70% on both axes and back, on the same 4-second cycle as the
            // body.
            listOf("scaleX", "scaleY").forEach {
                ObjectAnimator.ofFloat(b.divider, it, 1f, 0.7f, 1f).apply {
                    duration = 4000L
                    interpolator = AccelerateDecelerateInterpolator()
                    repeatCount = -1
                    start()
                }.let(animators::add)
            }
        } else {
            // With no pal or the feature off, the frame is hidden and any running animators are
            // stopped.
            binding.frameExtra.visibility = View.GONE
            cancelAnimations()
        }
    }

    fun openShareCard() {
        val info = userInfo ?: return
        // Prefers a non-blank userId from userInfo and otherwise uses the argument id. For
        // example, a userId of " " falls back to the argument, and if both are blank nothing
        // opens.
        val id = info.userId?.takeIf(String::isNotBlank) ?: userId
        if (id.isBlank()) return
        val context = requireContext()
        // Copies only the listed fields into a new User that carries the resolved id.
        val target = info.run {
            User(
                userId = id,
                avatarUrl = avatarUrl,
                userName = userName,
                isVip = isVip,
                emmoNums = emmoNums,
                linkNums = linkNums,
                fansNums = fansNums
            )
        }

        context.startActivity(Intent(context, ShareUserCardActivity::class.java).putExtra("share_card_profile", target))
    }

    fun cancelAnimations() {
        // Cancels and then clears, so the list holds only animators that are still running.
        animators.forEach(ObjectAnimator::cancel)
        animators.clear()
    }

    fun updateProfileVisibility() {
        val info = userInfo ?: return
        binding.run {
            // Content is hidden only on someone else's profile that is restricted or blocked. Both
            // flags are compared with the string "1".
            val isInvisible = !isSelfProfile && (info.isRestricted == "1" || info.isBlock == "1")
            textEleventh.visibility = if (isInvisible) View.GONE else View.VISIBLE
            val invisibleP = if (isInvisible) View.GONE else View.VISIBLE
            // scrollView, which carries the hidden-profile message, is shown exactly when the
            // pager and linearSixth are hidden.
            val invisibleReversed = if (isInvisible) View.VISIBLE else View.GONE
            scrollView.apply {
                visibility = invisibleReversed
                viewPager.visibility = invisibleP
                linearSixth.visibility = invisibleP
                if (isInvisible) {
                    // When both flags are set, the restricted texts win over the blocked ones.
                    val isPrivate = info.isRestricted == "1"
                    textThird.text = getString(if (isPrivate) R.string.profile_text_third_2 else R.string.profile_text_third)
                    textSecond.text = getString(if (isPrivate) R.string.profile_text_second_2 else R.string.profile_text_second)
                }
            }
            // Runs after linearSixth's visibility changes, because the footer margin depends on
            // it.
            updateBottomMargin()
            if (!isSelfProfile) {
                // On someone else's profile, frameBody shows while not followed and shadowFourth
                // once followed.
                val isFollowed = info.isFollowed == "1"
                val followedVisibility = if (isFollowed) View.GONE else View.VISIBLE
                val addFollowVisibility = if (isFollowed) View.VISIBLE else View.GONE

                frameBody.visibility = followedVisibility
                shadowFourth.visibility = addFollowVisibility
            }
        }
    }

    fun updateBottomMargin() {
        // The cast assumes frameFooter's parent supplies margin layout params.
        val param = binding.frameFooter.layoutParams as ViewGroup.MarginLayoutParams
        val visible = binding.linearSixth.visibility == View.VISIBLE
        // While linearSixth is visible the margin is the negative top inset, so an inset of 48
        // gives -48. When it is hidden the margin is 0.
        val visibleMargin = if (visible) -topInset else 0
        // layoutParams is reassigned only when the value changes, which avoids a layout request on
        // every call.
        if (param.bottomMargin != visibleMargin) {
            param.bottomMargin = visibleMargin
            binding.frameFooter.layoutParams = param
        }
    }

    fun adjustTitleMargin() {
        if (SocialModeManager.isNoSocialModeEnabled()) {
        binding.shadowSecond.visibility = View.GONE
        // 起始边距 5dp，结束边距清零
        (binding.shadowFifth.layoutParams as? LinearLayout.LayoutParams)?.let {
            // Converts dp to px with rounding. At density 2.75, 5 × 2.75 + 0.5 = 14.25, which
            // truncates to 14.
            it.marginStart = (5 * resources.displayMetrics.density + 0.5f).toInt()
            it.marginEnd = 0
            binding.shadowFifth.layoutParams = it
        }
        }
    }
}
