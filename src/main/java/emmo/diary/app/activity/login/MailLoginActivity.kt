/*
 * Shows the email screen, which works in one of two modes: signing in, or binding an email to an
 * account. The mode comes from the "is_bind_email" intent extra read in initView. initObserver
 * relies on it to pick the button and guide texts and to decide whether to prefill the last
 * account used. Each of the two inputs is paired with a clear button through matching indices
 * given to ClearButtonTextWatcher and MailClearClickListener. The two action views get
 * MailLoginClickListener with different indices.
 */
package emmo.diary.app.activity.login

import app.util2.AppUtils
import app.util2.CommonUtils
import app.login.CollectionUtils
import app.reflect.ActivityNavigator
import app.AppBootstrap
import app.push.notice.PushUtils
import app.util.DensityUtils
import app.login.callbacks.MailClearClickListener
import app.login.callbacks.MailLoginActivityCallback
import app.login.callbacks.MailLoginClickListener
import app.login.callbacks.ClearButtonTextWatcher
import androidx.core.graphics.Insets
import app.base.BaseActivity
import emmo.diary.app.R
import app.binding.EditDiaryBinding
import app.sync2.PlaceholderViewModel2

class MailLoginActivity : BaseActivity<EditDiaryBinding, PlaceholderViewModel2>() {
    /**
     * Defaults to login mode when the extra is missing; initView must run before initObserver for
     * bind mode to take effect.
     */
    @JvmField
    var isBindEmail = false


    override fun finish() {
        super.finish()
        // Pairs with the register call at the top of initObserver.
        ActivityNavigator.unregister(this)
    }

    override fun initView() {
        isBindEmail = intent.getBooleanExtra("is_bind_email", false)
    }

    override fun initData2() {
    }

    public override fun initListener() {
    }

    override fun initObserver() {
        ActivityNavigator.register(this)

        val binding = bindingHolder.getBinding()
        CollectionUtils.linkToolbarButtons(
            binding.toolbarLeft,
            binding.toolbarRight
        )

        binding.titleBar.setLeftIconClick(MailLoginActivityCallback(this, 0)::invoke)

        val buttonText: String
        val guideText: String


        // Bind mode uses app_bind3 and app_bind, and login mode uses app_login8 and app_login7.
        if (isBindEmail) {
            buttonText = AppUtils.getFormattedString(R.string.app_bind3)
            guideText = AppUtils.getFormattedString(R.string.app_bind)
        } else {
            buttonText = AppUtils.getFormattedString(R.string.app_login8)
            guideText = AppUtils.getFormattedString(R.string.app_login7)
        }
        binding.saveButton.setText(buttonText)
        binding.dateText.setText(guideText)


        val mailBinding = bindingHolder.getBinding()

        // Index 1 links this watcher to the MailClearClickListener with index 1 on iconRight.
        // Index 0 below links titleInput to iconLeft.
        mailBinding.contentInput.addTextChangedListener(
            ClearButtonTextWatcher(
                mailBinding,
                1
            )
        )

        if (!isBindEmail) {
            // The watcher is attached before this prefill, so it also reacts to the restored
            // account text. An empty default leaves the field blank.
            mailBinding.contentInput.setText(AppBootstrap.getString2("last_login_account", ""))
        }
        CommonUtils.setClickAction(
            mailBinding.iconRight, MailClearClickListener(
                mailBinding, 1
            )
        )

        val passwordBinding = bindingHolder.getBinding()

        passwordBinding.titleInput.addTextChangedListener(
            ClearButtonTextWatcher(
                passwordBinding,
                0
            )
        )
        CommonUtils.setClickAction(
            passwordBinding.iconLeft, MailClearClickListener(
                passwordBinding, 0
            )
        )

        // timeText and shadowLayout share the listener type but use indices 1 and 0. shadowLayout
        // receives the full binding rather than passwordBinding.
        CommonUtils.setClickAction(
            passwordBinding.timeText, MailLoginClickListener(
                this, passwordBinding, 1
            )
        )

        CommonUtils.setClickAction(binding.shadowLayout, MailLoginClickListener(this, binding, 0))
    }

    public override fun applyInsets(imeBottom: Int, insets: Insets) {
        // System bar insets become top and bottom padding on the root container.
        PushUtils.applyTopPaddingInset(bindingHolder.getBinding().container, insets)

        PushUtils.applyBottomPaddingInset(bindingHolder.getBinding().container, insets)

        // The action button keeps a 10dp bottom margin, which imeBottom can override.
        PushUtils.setBottomMarginOverride(bindingHolder.getBinding().shadowLayout, imeBottom, DensityUtils.dpToPx(10).toInt())
    }
}
