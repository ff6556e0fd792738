/*
 * Shows the phone screen, which works in one of two modes: signing in, or binding a phone number.
 * The mode comes from the "is_bind_phone" intent extra read in initView, and initObserver uses it
 * to choose labels and whether to restore the last phone account. Clear buttons and text watchers
 * are paired by index on the two inputs, and two views get PhoneLoginClickListener with indices 0
 * and 1. onDestroy cancels countDownTimer if one was stored.
 */
package emmo.diary.app.activity.login

import app.util2.CommonUtils
import app.login.CollectionUtils
import app.sync2.SearchState
import app.reflect.ActivityNavigator
import app.AppBootstrap
import app.push.notice.PushUtils
import app.util.DensityUtils
import app.login.callbacks.PhoneLoginActivityCallback
import app.login.callbacks.PhoneClearClickListener
import app.login.callbacks.PhoneLoginClickListener
import app.login.callbacks.ClearButtonWatcher
import androidx.core.graphics.Insets
import android.os.CountDownTimer
import android.view.View
import app.base.BaseActivity
import emmo.diary.app.R
import app.binding.EntryEditorBinding

class PhoneLoginActivity : BaseActivity<EntryEditorBinding, SearchState>() {
    @JvmField
    var isBindPhone = false

    @JvmField
    var countDownTimer: CountDownTimer? = null

    override fun finish() {
        super.finish()
        ActivityNavigator.unregister(this)
    }

    override fun initView() {
        isBindPhone = intent.getBooleanExtra("is_bind_phone", false)
    }

    override fun initData2() {
    }

    public override fun initListener() {
    }

    override fun initObserver() {
        ActivityNavigator.register(this)

        val binding = bindingHolder.getBinding()
        CollectionUtils.linkToolbarButtons(
            binding.firstLayout,
            binding.secondLayout
        )

        binding.titleBar.setLeftIconClick(PhoneLoginActivityCallback(this, 0)::invoke)

        // Bind mode uses app_bind2 and app_bind, and login mode uses app_login6 and app_login7.
        val buttonText: String?
        val guideText: String?

        if (isBindPhone) {
            buttonText = getString(R.string.app_bind2)
            guideText = getString(R.string.app_bind)
        } else {
            buttonText = getString(R.string.app_login6)
            guideText = getString(R.string.app_login7)
        }

        binding.textView.setText(buttonText)
        binding.firstTextView.setText(guideText)


        val editText = binding.secondEditText
        val clearBtn = binding.secondImageView
        // The saved phone is restored only in login mode and only when it is non-empty. The clear
        // button is shown by hand because the watcher on this field is attached later and does not
        // see this setText.
        if (!isBindPhone) {
            val saved = AppBootstrap.getString2("last_login_account_phone", "")
            if (saved.length > 0) {
                editText.setText(saved)
                clearBtn.setVisibility(View.VISIBLE)
            }
        }
        // Index 0 pairs clearBtn with the ClearButtonWatcher on secondEditText, and index 1 pairs
        // imageView with the one on firstEditText.
        CommonUtils.setClickAction(clearBtn, PhoneClearClickListener(binding, 0))

        CommonUtils.setClickAction(binding.imageView, PhoneClearClickListener(binding, 1))

        // thirdTextView and shadowLayout share the listener type, told apart by indices 0 and 1.
        CommonUtils.setClickAction(binding.thirdTextView, PhoneLoginClickListener(this, 0))

        CommonUtils.setClickAction(binding.shadowLayout, PhoneLoginClickListener(this, 1))

        editText.addTextChangedListener(
            ClearButtonWatcher(
                binding,
                0
            )
        )

        binding.firstEditText.addTextChangedListener(
            ClearButtonWatcher(
                binding,
                1
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further callbacks from a countdown still running when the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    public override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.getBinding().constraintLayout, insets)

        PushUtils.applyBottomPaddingInset(bindingHolder.getBinding().constraintLayout, insets)

        // The action button keeps a 10dp bottom margin unless imeBottom overrides it, matching the
        // email screen.
        PushUtils.setBottomMarginOverride(bindingHolder.getBinding().shadowLayout, imeBottom, DensityUtils.dpToPx(10).toInt())
    }
}
