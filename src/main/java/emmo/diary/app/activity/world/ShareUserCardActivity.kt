/*
 * Shows a user's profile as a shareable card whose views come from a separately created card
 * binding, while the page binding held by the base class only frames them. initObserver registers
 * with ActivityNavigator, creates the SharePanelController from the page binding and a user link,
 * and fills the card from the view model's profile through bindUserInfo. finish unregisters the
 * activity. loadCardImages reads the controller, so it must run after initObserver. It enqueues
 * the avatar and up to three work images with Coil and launches a PreviewLoadTask over their jobs
 * in the lifecycle scope.
 */
package emmo.diary.app.activity.world

import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.binding.ItemCardBinding2
import app.binding.TitleBarPageBinding
import app.content.User
import app.diary.media.ShareUtils
import app.diary.ui.ObserverFunctionAdapter
import app.share.SharePanelController
import app.holder.QueryCloser
import androidx.core.graphics.Insets
import app.push.notice.PushUtils
import app.reflect.ActivityNavigator
import app.sdk.ImageSize
import app.sync2.Card
import app.sync2.ShareCardViewModel
import app.world.flower.WorldCallbacks
import app.world.flower.PreviewLoadTask
import app.world.flower.ShareUserCardLambda
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.placeholder
import coil3.request.target
import emmo.diary.app.R
import kotlinx.coroutines.launch

class ShareUserCardActivity : BaseActivity<TitleBarPageBinding, ShareCardViewModel>() {

    /**
     * Assigned in initObserver. loadCardImages reads it, so calling that earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preview: SharePanelController

    private val userId by lazy {
        // May be null; the card's link then carries an empty id.
        ShareUserCardLambda(this, 0).invoke() as String?

    }

    /**
     * Created on first access, and both getBinding and the binding property return this one
     * instance afterwards.
     */
    private val cardBinding by lazy {
        ShareUserCardLambda(this, 1).invoke() as ItemCardBinding2

    }

    companion object {

        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun loadCardImages(activity: emmo.diary.app.activity.world.ShareUserCardActivity, card: Card) {
            val binding = activity.getBinding()
            val adapter = activity.preview
            // The same measured value is used for both request dimensions, so the avatar is
            // requested as a square.
            val width = adapter.measureWidth(binding.avatar.width)

            // A blank or missing avatar falls back to the default image
            val avatarData: Any = card.user.avatar?.takeIf { !it.isBlank() } ?: R.mipmap.default_avatar
            val avatarView = binding.avatar
            val avatarLoader = SingletonImageLoader.get(avatarView.context)
            val avatarRequest = ImageRequest.Builder(avatarView.context).data(avatarData).target(avatarView)
                .size(width, width).placeholder(R.mipmap.default_avatar).allowHardware(false)
            // The avatar request's Disposable is handed to PreviewLoadTask together with the
            // work-image jobs.
            val disposable = avatarLoader.enqueue(avatarRequest.build())

            // The list order fixes which tag each view uses: index 0 is actionIcon, 1 is thumbnail
            // and 2 is closeIcon.
            val entries = listOf(
                binding.actionIcon,
                binding.thumbnail,
                binding.closeIcon
            )

            // Only visible thumbnails load a work image; their load jobs are collected
            val deferred = entries.mapIndexed { index, view ->
                if (view.visibility != View.VISIBLE) return@mapIndexed null
                // getOrNull yields null when tags is null or too short. For example, with two
                // tags, closeIcon at index 2 gets no URL.
                val workUrl = card.tags?.getOrNull(index)
                // When no URL can be built, the view shows the default drawable and contributes no
                // job.
                QueryCloser.buildUrl(
                    workUrl,
                    ImageSize.LARGE
                )?.let {
                    val loader = SingletonImageLoader.get(view.context)
                    val request = ImageRequest.Builder(view.context).data(it).target(view)
                        .placeholder(R.drawable.bg_default_avatar).allowHardware(false)
                    // The request's job is kept. After filterNotNull, hidden and URL-less views
                    // are dropped, so the list may be empty.
                    loader.enqueue(request.build()).job
                } ?: run {
                    view.setImageResource(R.drawable.bg_default_avatar)
                    null
                }
            }.filterNotNull()

            val task = PreviewLoadTask(
                deferred,
                disposable,
                activity,
                null
            )

            // lifecycleScope cancels the task when the activity is destroyed.
            activity.lifecycleScope.launch(block = task)

        }
    }

    override fun initData2() {
        viewModel.state.observe(this, ObserverFunctionAdapter(WorldCallbacks(this, 1), 23))
    }

    override fun initObserver() {
        ActivityNavigator.register(this)
        // userId may be null here and is passed to userLink as it is.
        preview = SharePanelController(bindingHolder.binding, SharePanelController.userLink(userId), ShareUserCardLambda(this, 2))

        preview.attach(getBinding().badge)
        getBinding().leftPanel.titleText.setText(R.string.profile_emmos)
        getBinding().footerPanel.titleText.setText(R.string.following)
        getBinding().rightPanel.titleText.setText(R.string.profile_fans)
        bindUserInfo(viewModel.profile)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(
            bindingHolder.binding.topFrame,
            insets
        )


        PushUtils.applyBottomPaddingInset(
            bindingHolder.binding.contentLayout,
            insets
        )
    }

    /**
     * Pairs with the register call in initObserver.
     */
    override fun finish() {
        super.finish()
        ActivityNavigator.unregister(this)
    }

    fun getBinding(): ItemCardBinding2 {
        return cardBinding
    }

    /** The card's views (the page binding the base class holds only frames them). */
    @get:JvmName("bindingValue")
    val binding: ItemCardBinding2 get() = cardBinding

    fun showUser(user: User) = bindUserInfo(user)

    /** Loads the card's avatar and work images once the card is laid out. */
    fun renderCard(card: Card) = loadCardImages(this, card)

    override fun initView() {

    }

    override fun initListener() {

    }

    /**
     * Each count is parsed as a Long and printed again. A missing or non-numeric value such as
     * "12k" shows "0", and "007" shows "7".
     */
    fun bindUserInfo(user: User) {
        val binding = getBinding()
        binding.caption.text = ShareUtils.decodeUrlOrDefault(user.userName)
        val signature = user.personalSignature
        // The label text is still set when hidden, to the diary string, a colon and the signature,
        // or nothing after the colon when the signature is null.
        binding.label.isGone = (signature == null || signature.isBlank())
        val labelText: CharSequence =
            getString(R.string.diary) + ":" + (if (signature == null) "" else signature)
        binding.label.text = labelText
        binding.leftPanel.subtitleText.text = user.emmoNums?.toLongOrNull()?.toString() ?: "0"
        binding.footerPanel.subtitleText.text = user.linkNums?.toLongOrNull()?.toString() ?: "0"
        binding.rightPanel.subtitleText.text = user.fansNums?.toLongOrNull()?.toString() ?: "0"
    }
}
