/*
 * Profile screen that binds the stored user's name, signature, invitation code, location and
 * avatar, and routes each section's clicks to numbered EditProfileAction handlers. Data arrives
 * along three paths: initData2 requests user info with the session token, initView polls until
 * viewModel.currentUserId is positive and then rebinds, and initObserver launches
 * EditProfileSuspendLambda to rebind when the user changes. Account actions appear only when the
 * launching Intent sets extra_show_account_actions. onActivityResult handles crop results for
 * request 1001 (avatar) and 1002 (background), shows loading and uploads the cropped Uri through
 * the view model.
 */
package emmo.diary.app.activity.user

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.activity.callback.EditProfileAction
import app.activity.callback.EditProfileSuspendLambda
import app.activity.callback.LeftIconClickAction
import app.activity.callback.RoundOutlineProvider
import app.activity.callback.UploadCallback
import app.base.BaseActivity
import app.binding.PageMainBinding
import app.constants.Constants
import app.util2.setClickAction
import app.diary.media.UserSessionManager
import image.transform.BorderTransformation
import app.sync2.DiaryStubViewModel
import emmo.diary.app.R
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util2.applyBottomPaddingInset
import app.util2.applyTopMarginInset
import androidx.core.graphics.Insets

/**
 * 个人资料编辑页。
 *
 * 展示头像与资料字段，并按来源决定是否显示账号相关操作。
 */
class EditProfileActivity : BaseActivity<PageMainBinding, DiaryStubViewModel>() {

    // 控制账户相关操作是否可见，默认不可见
    var showAccountActions = false

    companion object {
        const val initialCode = 0
    }

    override fun initView() {
        // 从Intent中获取参数
        showAccountActions =
            intent.getBooleanExtra("extra_show_account_actions", false)
        // The loop checks every 500 ms and lives in lifecycleScope, so it ends when the activity
        // is destroyed. If the id never becomes positive, it keeps polling until then.
        lifecycleScope.launch {
            while (viewModel.currentUserId.value <= 0) delay(500)
            bindProfileInfo()
        }
    }

    override fun initData2() {
        // A null token is sent as an empty string; results come back through EditProfileAction
        // codes 1 and 2.
        viewModel.fetchUserInfo(
            UserSessionManager.instance.currentUser.token ?: "",
            EditProfileAction(this, 1),
            EditProfileAction(this, 2)
        )
    }

    override fun initListener() {

    }

    override fun initObserver() {
        val binding = bindingHolder.binding
        binding.titleBar.setLeftIconClick(LeftIconClickAction(this, 2))
        binding.titleText.setClickAction(EditProfileAction(this, 3))

        binding.backButton.setClickAction(EditProfileAction(this, 4))

        // The outline provider and clipToOutline together clip the avatar view to the outline that
        // RoundOutlineProvider supplies.
        binding.menuIcon.outlineProvider = RoundOutlineProvider()

        // 启用裁剪，设置为true
        binding.menuIcon.clipToOutline = true
        val avatarView = binding.menuIcon
        val imageLoader = SingletonImageLoader.get(avatarView.context)
        val requestBuilder = ImageRequest.Builder(avatarView.context)
        requestBuilder.data(UserSessionManager.instance.currentUser.avatarUrl)
        requestBuilder.target(avatarView)
        requestBuilder.placeholder(R.mipmap.tipping_stats_icon)
        requestBuilder.error(R.mipmap.tipping_stats_icon)
        // The border is 0.5 dp converted to pixels; for example, a density of 3.0 gives 1.5 px.
        val borderWidth = resources.displayMetrics.density * 0.5f
        requestBuilder.transformations(BorderTransformation(borderWidth, Color.WHITE))
        // The request is asynchronous and uses the avatarUrl at this moment. The same mipmap
        // serves as placeholder and error image.
        imageLoader.enqueue(requestBuilder.build())

        binding.thirdSection.setClickAction(EditProfileAction(this, 5))
        binding.secondSection.setClickAction(EditProfileAction(this, 6))
        binding.topLayout.setClickAction(EditProfileAction(this, 7))
        binding.labelTwo.setText(UserSessionManager.instance.currentUser.location ?: "")
        binding.firstSection.setClickAction(EditProfileAction(this, 8))
        // fourthSection is always hidden, whatever the flag says.
        binding.fourthSection.visibility = View.GONE
        // When showAccountActions is false, these views are hidden and get no click action.
        binding.shadowLayout.visibility = if (showAccountActions) View.VISIBLE else View.GONE
        binding.labelOne.visibility = if (showAccountActions) View.VISIBLE else View.GONE
        if (showAccountActions) {
            binding.shadowLayout.setClickAction(EditProfileAction(this, 9))
            binding.labelOne.setClickAction(EditProfileAction(this, 0))
        }
        // The first bind uses whatever user is cached now; the polling coroutine and the suspend
        // lambda bind again later.
        bindProfileInfo()
        // The user changed (UpdateUserInfo, also while another screen is on top): its words are bound again.
        lifecycleScope.launch(block = EditProfileSuspendLambda(this))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.titleBar.applyTopMarginInset(insets)
        bindingHolder.binding.root.applyBottomPaddingInset(insets)
    }

    // 处理裁剪结果与用户取消情况
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result code pair falls through without any action.
        when {
            requestCode == 1001 && resultCode == RESULT_OK -> {
                data?.let {
                    // The output Uri is read from the extra key that the uCrop library uses.
                    val resultUri = it.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
                    resultUri?.let { uri ->
                        val croppedPath = uri.path ?: ""
                        Constants.cache.v("裁剪后头像图片路径: ${uri.path}")
                        Constants.cache.v("裁剪后头像图片URI: $uri")
                        val croppedFile = java.io.File(croppedPath)
                        if (croppedFile.exists()) {
                            Constants.cache.v("裁剪后文件大小: ${croppedFile.length()} bytes")
                        }
                        showLoading()
                        // UploadCallback gets this Uri and code 0, which marks the avatar upload;
                        // the background branch uses code 1.
                        viewModel.uploadAvatar(uri, UploadCallback(this, uri, 0))
                    } ?: run {
                        // This failure is only logged, and no loading indicator has been shown at
                        // this point.
                        Constants.cache.v("裁剪失败: 无法获取裁剪结果")
                    }
                } ?: run {
                    Constants.cache.v("裁剪失败: Intent 为空")
                }
            }

            requestCode == 1002 && resultCode == RESULT_OK -> {
                data?.let {
                    val resultUri = it.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
                    resultUri?.let { uri ->
                        val croppedPath = uri.path ?: ""
                        Constants.cache.v("裁剪后背景图路径: ${uri.path}")
                        Constants.cache.v("裁剪后背景图URI: $uri")
                        val croppedFile = java.io.File(croppedPath)
                        if (croppedFile.exists()) {
                            Constants.cache.v("裁剪后文件大小: ${croppedFile.length()} bytes")
                        }
                        showLoading()
                        viewModel.uploadBackground(uri, UploadCallback(this, uri, 1))
                    } ?: run {
                        Constants.cache.v("裁剪失败: 无法获取裁剪结果")
                    }
                } ?: run {
                    Constants.cache.v("裁剪失败: Intent 为空")
                }
            }

            // Cancelled crops are only logged.
            requestCode == 1001 && resultCode == RESULT_CANCELED -> {
                Constants.cache.v("用户取消头像裁剪")
            }

            requestCode == 1002 && resultCode == RESULT_CANCELED -> {
                Constants.cache.v("用户取消背景图裁剪")
            }
        }
    }

    fun bindProfileInfo() {
        val user = UserSessionManager.instance.currentUser
        // A null name falls back to profile_default_name, while a null signature or invitation
        // code shows empty text.
        bindingHolder.binding.labelFive.text = user.userName ?: getString(R.string.profile_default_name)
        bindingHolder.binding.labelFour.text = user.personalSignature ?: ""
        bindingHolder.binding.labelThree.text = user.invitationCode ?: ""
    }
}
