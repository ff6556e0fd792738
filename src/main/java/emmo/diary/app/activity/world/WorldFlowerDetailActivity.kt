/*
 * Shows a user's flower detail with watering stats and an action button that changes with whether
 * the shown user is the signed-in one. initListener calls loadChat with the toUserId extra. Eight
 * LiveData streams of the view model are observed through WorldFlowerDetailHandler instances, and
 * initObserver wires click actions on six views. The shown user's id is taken from the loaded
 * detail in loadingState4, falling back to the intent extra. isCurrentUser, updateActionButtons
 * and showShareDialog all resolve it that way. applyInsets raises the bottom-aligned views above
 * the system bar inset.
 */
package emmo.diary.app.activity.world

import kotlinx.coroutines.Job
import activityaction.ForwardingObserver
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.AppBootstrap
import app.base.BaseActivity
import app.binding.WorldFlowerBinding
import app.diary.net.DispatchingHandler
import app.diary.ui.BlendMode
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import app.reflect.ActivityNavigator
import app.sync2.ChatViewModel
import app.util2.CommonUtils
import app.world.flower.DetailDataLoader
import app.world.flower.FlowerDetailLambda
import app.world.flower.WorldFlowerDetailHandler
import emmo.diary.app.R
import emmo.diary.app.view.dialog.ThanksListDialog
import emmo.diary.app.view.dialog.WaterDialog

class WorldFlowerDetailActivity : BaseActivity<WorldFlowerBinding, ChatViewModel>() {

    var flowerAdapter: Job? = null

    /**
     * The currently open dialog, so a new one can replace it and onDestroy can dismiss it.
     */
    var shareDialog: ThanksListDialog? = null
    /**
     * Created on the first getDialog call and reused afterwards.
     */
    private val dialogHolder by lazy {
        FlowerDetailLambda(this, 0).invoke() as WaterDialog

    }

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DispatchingHandler(this, 15) as ActivityResultCallback<ActivityResult>)

    companion object {

        const val DEFAULT_FLAG = 0

    }

    private val toolbarHolder by lazy {
        FlowerDetailLambda(this, 4).invoke()

    }

    override fun initView() {

    }

    override fun initData2() {
        viewModel.items.observe(this, ForwardingObserver(WorldFlowerDetailHandler(this, 10), 12))
        viewModel.sendingState.observe(this, ForwardingObserver(WorldFlowerDetailHandler(this, 11), 12))
        viewModel.endReached.observe(this, ForwardingObserver(WorldFlowerDetailHandler(this, 12), 12))
        viewModel.loadedFlag.observe(this, ForwardingObserver(WorldFlowerDetailHandler(this, 13), 12))
        viewModel.refreshing.observe(this, ForwardingObserver(WorldFlowerDetailHandler(this, 14), 12))
        viewModel.loadingMore.observe(this, ForwardingObserver(WorldFlowerDetailHandler(this, 0), 12))
        viewModel.loadingState4.observe(this, ForwardingObserver(WorldFlowerDetailHandler(this, 1), 12))
        viewModel.errorState.observe(this, ForwardingObserver(WorldFlowerDetailHandler(this, 2), 12))
    }

    override fun initListener() {
        // A missing extra turns into an empty id here.
        viewModel.loadChat(getToUserId(), false)
    }

    override fun initObserver() {
        val themeColor = ActivityNavigator.getThemeColor()

        var component = bindingHolder.binding
        // Fades from transparent into the theme color
        component.divider.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ColorUtils.setAlphaComponent(themeColor, 0),
                themeColor
            )
        )

        // divider2 is a solid theme color. applyInsets sizes it to the bottom inset.
        bindingHolder.binding.divider2.setBackgroundColor(themeColor)

        val blendTint =
            ActivityNavigator.getBlendTint(BlendMode.DARKEN)

        val colorStateList = ColorStateList.valueOf(blendTint)

        component = bindingHolder.binding
        // The action layout is tinted with the DARKEN blend tint.
        component.twoLayout.setBackgroundTintList(colorStateList)

        if (isCurrentUser()) {
            bindingHolder.binding.rightText.setText(R.string.user_diary)
        }

        // Sets the initial button state. If no detail has loaded yet, isCurrentUser relies on the
        // intent extra.
        updateActionButtons()

        CommonUtils.setClickAction(
            bindingHolder.binding.backButton,
            WorldFlowerDetailHandler(this, 3)
        )

        CommonUtils.setClickAction(
            bindingHolder.binding.button,
            WorldFlowerDetailHandler(this, 4)
        )

        bindingHolder.binding.tippingStatsView.countTextRes = R.string.reply_hint
        bindingHolder.binding.tippingStatsView.showWhenEmpty = true
        CommonUtils.setClickAction(
            bindingHolder.binding.rightLayout,
            WorldFlowerDetailHandler(this, 5)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.loadStateView,
            WorldFlowerDetailHandler(this, 6)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.tippingStatsView,
            WorldFlowerDetailHandler(this, 7)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.twoLayout,
            WorldFlowerDetailHandler(this, 8)
        )
    }


    override fun onDestroy() {
        // Dismissed here so the dialog is not left attached to a destroyed activity.
        shareDialog?.dismiss()
        super.onDestroy()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // Fixed sizes are dp values converted with density plus the bottom inset. For example, at
        // density 2.75 with a 66px inset, wateringViewContainer becomes roundFloat(374.0) + 66 =
        // 440px tall.
        val density = resources.displayMetrics.density

        var component = bindingHolder.binding

        // Top and side insets pad the top layout. Its bottom padding is zero because each bottom
        // view adds the bottom inset itself below.
        component.relativeLayout.setPadding(
            insets.left,
            insets.top, insets.right, 0
        )

        val frameView = bindingHolder.binding.wateringViewContainer
        val layoutParams = frameView.layoutParams

        layoutParams.height = CommonUtils.roundFloat(136 * density) + insets.bottom
        frameView.setLayoutParams(layoutParams)

        val dividerView = bindingHolder.binding.divider2
        val layoutParams2 = dividerView.layoutParams
        // divider2 is exactly as tall as the bottom inset.
        layoutParams2.height = insets.bottom
        dividerView.setLayoutParams(layoutParams2)


        val actionView = bindingHolder.binding.twoLayout
        val layoutParams3 = actionView.layoutParams
        // These casts require twoLayout and tippingStatsView to sit in a FrameLayout, since
        // another parent's params would throw ClassCastException.
        val layoutParams4 = layoutParams3 as FrameLayout.LayoutParams
        layoutParams4.bottomMargin = CommonUtils.roundFloat(24 * density) + insets.bottom
        actionView.setLayoutParams(layoutParams4)

        val statsView = bindingHolder.binding.tippingStatsView
        val layoutParams5 = statsView.layoutParams
        val layoutParams6 = layoutParams5 as FrameLayout.LayoutParams
        layoutParams6.bottomMargin = CommonUtils.roundFloat(80 * density) + insets.bottom
        statsView.setLayoutParams(layoutParams6)

        // The scroll content gets 140dp plus the inset as bottom padding, 4dp more than the
        // watering container's height.
        val scrollChild = bindingHolder.binding.scrollView.getChildAt(0)

        scrollChild.setPadding(
            scrollChild.paddingLeft, scrollChild.paddingTop, scrollChild.paddingRight,
            CommonUtils.roundFloat(140 * density) + insets.bottom
        )
    }

    /**
     * Returns an empty string when the extra is missing, and callers treat a blank id as having no
     * user.
     */
    fun getToUserId(): String {
        return intent.getStringExtra("toUserId") ?: ""
    }

    fun getDialog(): WaterDialog {
        return dialogHolder
    }

    /**
     * A blank resolved id never counts as the current user, whatever getCurrentUid returns.
     */
    fun isCurrentUser(): Boolean {
        val flowerDetailResult = viewModel.loadingState4.value
        val detailUserId = if (flowerDetailResult != null) flowerDetailResult.userId else null
        // Falls back to the user id from the intent until the detail is loaded
        val userId = if (detailUserId == null || detailUserId.isBlank()) getToUserId() else detailUserId
        if (!userId.isBlank() && userId == AppBootstrap.getCurrentUid()) {
            return true
        }
        return false
    }

    /**
     * A missing detail binds 0 watering and missing items bind an empty list, so the stats view
     * can be bound before loading finishes.
     */
    fun bindFlowerList() {
        val component = bindingHolder.binding
        val detailResult = viewModel.loadingState4.value
        val value = if (detailResult != null) detailResult.watering else 0
        val items = viewModel.items.value as List<*>?
        val list = if (items != null) items else emptyList<Any?>()
        component.tippingStatsView.bind(value, list,  FlowerDetailLambda(this, 3))
    }

    fun showShareDialog() {

        val flowerDetailResult = viewModel.loadingState4.value
        val detailUserId = if (flowerDetailResult != null) flowerDetailResult.userId else null
        val userId = if (detailUserId == null || detailUserId.isBlank()) getToUserId() else detailUserId
        // With no id from either the detail or the extra, no dialog is shown.
        if (userId.isBlank()) {
            return
        }
        // Any open dialog is dismissed first, so only one is shown and tracked in shareDialog.
        val dialog = shareDialog
        if (dialog != null) {
             dialog.dismiss()
        }

        val thanksListDialog = ThanksListDialog(
            this, userId,
            isCurrentUser(), 2
        )

        val items = viewModel.items.value as List<*>?
        val list = if (items != null) items else emptyList<Any?>()
        // The count of items loaded so far, or 0 when there are none.
        thanksListDialog.totalCount = list.size
        thanksListDialog.onLoadData = DetailDataLoader(this, 2)::invoke
        thanksListDialog.show()
        shareDialog = thanksListDialog
    }

    /**
     * For the signed-in user the button becomes the delete action, and is enabled once the detail
     * has loaded and loadedFlag is not true. For anyone else it becomes the send-gift action,
     * which additionally requires refreshing not to be true.
     */
    fun updateActionButtons() {
        var flag = true
        if (isCurrentUser()) {
            bindingHolder.binding.twoIcon.setImageResource(R.drawable.ic_share_wechat)
            bindingHolder.binding.twoNum.setText(R.string.dialog_delete_act)

            // Unlike the send-gift branch, this one does not check refreshing.
            bindingHolder.binding.twoLayout.isEnabled =
                viewModel.loadingState4.value != null && viewModel.loadedFlag.value != true
            return
        }
        bindingHolder.binding.twoIcon.setImageResource(R.drawable.ic_send_gift)
        bindingHolder.binding.twoNum.setText(R.string.send_gift)

        // Sending is blocked until loaded and while a flag or refresh is active
        if (viewModel.loadingState4.value == null || viewModel.loadedFlag.value == true || viewModel.refreshing.value == true) {
            flag = false
        }

        bindingHolder.binding.twoLayout.isEnabled = flag
    }
}
