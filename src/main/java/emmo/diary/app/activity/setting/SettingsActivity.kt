/*
 * Drives the main settings screen over a HomeViewModel2: it shows the signed-in user, a
 * lock-password checkbox and many rows whose clicks go to SettingsClickHandler or
 * SettingsItemClickListener chosen by index, plus rows for four other apps built by addSettingRow.
 * Loading starts in initView, branching on login state, and restarts on each onResume, which first
 * cancels the previous load job. An invitation code arriving as an intent extra is handed on once,
 * after layout. The remaining methods build the storage status text, copy text, share an
 * invitation code and open the redeem dialog, which requires login.
 */
package emmo.diary.app.activity.setting

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import activityaction.PendingActionRunnable
import activityaction.SettingsClickHandler
import activityaction.SettingsItemClickListener
import activityaction.SettingsResultListener
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.AppBootstrap
import app.util2.CommonUtils
import app.diary.media.AppConfig
import app.binding.ButtonEditBinding
import app.binding.ImageTextItemBinding3
import app.binding.ProfileBinding
import app.push.notice.PushUtils
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.view.dialog.InviteView
import emmo.diary.app.view.dialog.MessageDialog
import emmo.diary.app.view.dialog.RedeemCodeDialog3
import androidx.core.graphics.Insets
import app.util.ArrayUtils
import coroutines.CoroutineLauncher
import kotlinx.coroutines.Job
import app.holder.AppLogger
import app.reflect.ActivityNavigator
import app.diary.ui.CallbackHandler
import app.diary.ui.LambdaObserver
import app.diary.media.SessionEvents
import app.diary.media.UserSessionManager
import activityaction.CheckedChangeListener
import app.http.FetchContinuation
import app.sync2.HomeViewModel2
import app.sync2.MembershipCloudUiState
import app.sync2.SyncContinuation
import emmo.diary.app.R

class SettingsActivity : BaseActivity<ProfileBinding, HomeViewModel2>() {
    
    var messageDialog: MessageDialog? = null
    var inviteView: InviteView? = null
    
    /**
     * Created at construction because result launchers must be registered before the activity
     * starts; results go to SettingsResultListener with index 0 or 1.
     */
    val primaryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingsResultListener(this, 0)::onActivityResult)
    val secondaryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingsResultListener(this, 1)::onActivityResult)
    
    val pwdCheckedListener = CheckedChangeListener(this, 4)
    
    override fun isMainActivity(): Boolean {
        return true
    }
    
    /**
     * Logged in: fetch user info and launch FetchContinuation in viewModelScope, so the work lasts
     * as long as the view model rather than this activity; logged out: reload only. Login is read
     * again just before launching, and if it changed in between the launch is skipped.
     */
    override fun initView() {
        AppLogger.log("===== initData 被调用 =====")
        AppLogger.log("F.isLogin() = " + UserSessionManager.isLoggedIn())
        if (UserSessionManager.isLoggedIn()) {
            AppLogger.log("已登录，调用 viewModel.fetchUserInfo()")
            viewModel.fetchUserInfo()
            val homeViewModel: HomeViewModel2 = this.viewModel
            if (!UserSessionManager.isLoggedIn()) {
                return
            }
            CoroutineLauncher.launch(
                homeViewModel.viewModelScope,
                null,
                null,
                FetchContinuation(homeViewModel, null),
                3
            )
            return
        }
        AppLogger.log("未登录，调用 viewModel.refreshData()")
        viewModel.reload()
    }
    
    override fun initData2() {
        // The five observers follow this activity's lifecycle; the login flag comes from
        // SessionEvents rather than the view model, so changes made elsewhere also reach this
        // screen.
        viewModel.loading.observe(this, LambdaObserver(SettingsClickHandler(this, 20)::invoke))
        viewModel.state.observe(this, LambdaObserver(SettingsClickHandler(this, 21)::invoke))
        SessionEvents.isLoggedIn.observe(this, LambdaObserver(SettingsClickHandler(this, 22)::invoke))
        viewModel.page.observe(this, LambdaObserver(SettingsClickHandler(this, 23)::invoke))
        viewModel.count.observe(this, LambdaObserver(SettingsClickHandler(this, 24)::invoke))
    }
    
    override fun initListener() {
        // The extra is removed before posting, so any later read of this intent finds no code and
        // the code is acted on once.
        val stringExtra: String? = intent.getStringExtra("notice_invitation_code")
        if (stringExtra != null) {
            intent.removeExtra("notice_invitation_code")
            bindingHolder.binding.root.post(PendingActionRunnable(0, this, stringExtra))
        }
    } // 通知带来的邀请码只处理一次，布局完成后再处理
    
    companion object {
        const val DEFAULT_SOURCE: Int = 0
        
        /**
         * Inflates with attachToRoot false so the row gets layout params from the parent, then
         * binds the click to CallbackHandler with index 28 and the package name and appends the
         * row. Rows appear in call order, and every call adds a new row, so repeated calls
         * duplicate entries.
         */
        @JvmStatic
        fun addSettingRow(
            activity: SettingsActivity,
            layout: LinearLayout,
            packageName: String,
            iconRes: Int,
            titleRes: Int,
            subtitleRes: Int,
        ) {
            val itemBinding: ImageTextItemBinding3 =
                ImageTextItemBinding3.inflate(
                    activity.layoutInflater,
                    layout,
                    false
                )
            itemBinding.icon.setImageResource(iconRes)
            itemBinding.title.setText(titleRes)
            itemBinding.subtitle.setText(subtitleRes)
            val itemView: LinearLayout = itemBinding.rootView
            CommonUtils.setClickAction(
                itemView,
                CallbackHandler(28, activity, packageName)::invoke
            )
            layout.addView(itemView)
        }
    }
    
    override fun initObserver() {
        // A null user name is shown as empty text; the user id is formatted as it is.
        bindingHolder.binding.textView9.text = getString(
            R.string.settings_6,
            UserSessionManager.currentUser.userName ?: "",
            UserSessionManager.currentUser.userId
        )
        // OR keeps the existing paint flags and only adds one more bit.
        bindingHolder.binding.textView10.paintFlags =
            bindingHolder.binding.textView10.paintFlags or 8
        // Checked when the stored set_pwd value is non-empty; the listener is attached afterwards,
        // so this initial state is not reported to pwdCheckedListener.
        bindingHolder.binding.checkBox.isChecked =
            AppBootstrap.getString2(
                "set_pwd", ""
            ).isNotEmpty()
        bindingHolder.binding.checkBox.setOnCheckedChangeListener(pwdCheckedListener)
        // Click handler indexes here cover 0 to 19 and 26 to 29, apart from the 20 to 24 used by
        // the observers in initData2, so each view and each observer gets its own instance.
        CommonUtils.setClickAction(
            bindingHolder.binding.imageView1,
            SettingsClickHandler(this, 26)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout1,
            SettingsClickHandler(this, 7)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout2,
            SettingsClickHandler(this, 13)
        )
        // The membership card and the scroll view use SettingsItemClickListener, which also
        // receives the whole binding, with indexes 1 and 0.
        CommonUtils.setClickAction(
            bindingHolder.binding.membershipCard,
            SettingsItemClickListener(bindingHolder.binding, this, 1)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout3,
            SettingsClickHandler(this, 14)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout4,
            SettingsClickHandler(this, 15)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout5,
            SettingsClickHandler(this, 16)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout6,
            SettingsClickHandler(this, 17)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout7,
            SettingsClickHandler(this, 18)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout8,
            SettingsClickHandler(this, 19)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout9,
            SettingsClickHandler(this, 27)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout10,
            SettingsClickHandler(this, 28)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout11,
            SettingsClickHandler(this, 29)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.imageView2,
            SettingsClickHandler(this, 0)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.imageView3,
            SettingsClickHandler(this, 1)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.imageView4,
            SettingsClickHandler(this, 2)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout12,
            SettingsClickHandler(this, 3)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout13,
            SettingsClickHandler(this, 4)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout14,
            SettingsClickHandler(this, 5)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.textView10,
            SettingsClickHandler(this, 6)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout16,
            SettingsClickHandler(this, 8)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout17,
            SettingsClickHandler(this, 9)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.linearLayout15,
            SettingsClickHandler(this, 10)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.textView8,
            SettingsClickHandler(this, 11)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.textView7,
            SettingsClickHandler(this, 12)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.scrollView,
            SettingsItemClickListener(bindingHolder.binding, this, 0)
        )
        // The four rows are added under moreAppsLayout in this order, each passing its package
        // name to its click handler.
        val layout: LinearLayout = bindingHolder.binding.moreAppsLayout
        addSettingRow(
            this@SettingsActivity,
            layout,
            "em.logus",
            R.drawable.settings,
            R.string.settings_9,
            R.string.settings_10
        )
        addSettingRow(
            this@SettingsActivity,
            layout,
            "emmo.charge.app",
            R.mipmap.settings,
            R.string.settings_7,
            R.string.settings_8
        )
        addSettingRow(
            this@SettingsActivity,
            layout,
            "emmo.golite.app",
            R.mipmap.settings_2,
            R.string.settings_13,
            R.string.settings_14
        )
        addSettingRow(
            this@SettingsActivity,
            layout,
            "emmo.smiletodo.app",
            R.mipmap.settings_3,
            R.string.settings_11,
            R.string.settings_12
        )
    }
    
    override fun onBackPressed() {
        val binding = bindingHolder.binding
        super.onBackPressed()
    }
    
    override fun onResume() {
        super.onResume()
        // reload runs first; then any load job still running from an earlier resume is cancelled
        // before a new SyncContinuation is launched and stored, so at most one job started here
        // stays active. Example: two quick resumes leave only the second job running.
        viewModel.reload()
        val homeViewModel: HomeViewModel2 = this.viewModel
        val loadJob: Job? =
            homeViewModel.loadJob
        if (loadJob != null) {
            loadJob.cancel(null)
        }
        val coroutine =
            SyncContinuation(homeViewModel, false, null)
        homeViewModel.loadJob = CoroutineLauncher.launch(
            homeViewModel.viewModelScope,
            null,
            null,
            coroutine,
            3
        )
    }
    
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        val binding = bindingHolder.binding
        // The root takes the insets as padding and contentLayout takes them as margin.
        PushUtils.applyInsetsPadding(bindingHolder.binding.root, insets)
        PushUtils.applyInsetsMargin(binding.contentLayout, insets)
    }
    
    /**
     * The first line is chosen in priority order: unlimited storage, then a valid capacity, then
     * loading, then the fallback. Example: unlimited false, capacity valid and loading true gives
     * the capacity text, since loading is only checked without a valid capacity. The three parts
     * are joined by blank lines.
     */
    fun buildStatusMessage(state: MembershipCloudUiState): String {
        val line1 = when {
            state.unlimited -> getString(R.string.benefit_unlimited_storage)
            state.capacity?.isValid == true -> getString(
                R.string.settings_4,
                state.capacity!!.displayString
            )
            state.loading -> getString(R.string.settings_2)
            else -> getString(R.string.settings_3)
        }
        return "$line1\n\n${getString(2131951900)}\n\n${
            getString(R.string.benefit_extra_description)
        }"
    }
    
    fun copyToClipboard(s: String) {
        // Any exception while getting the clipboard service or setting the clip ends in the
        // settings_5 toast rather than a crash.
        try {
            val systemService: ClipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            systemService.setPrimaryClip(ClipData.newPlainText("Label", s))
        } catch (e: Exception) {
            ArrayUtils.showToast(
                this,
                R.string.settings_5
            )
        }
    }
    
    fun shareInvitation(s: String) {
        // A blank code sends nothing; otherwise the code is appended to a fixed invitation address
        // and offered through a plain-text share chooser with no title.
        if (s.isBlank()) return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "https://www.app.example/user/invitation?code=" + s
        )
        startActivity(Intent.createChooser(intent, null))
    }
    
    fun showRedeemDialog(s: String?) {
        // Logged-out users go to JoinActivity instead of the dialog. A non-null code prefills the
        // dialog's text field, whose binding is cast to ButtonEditBinding; the redeem callback
        // receives both this activity and the dialog.
        if (!UserSessionManager.isLoggedIn()) {
            ActivityNavigator.start(this, JoinActivity::class.java, null)
            return
        }
        val dialog = RedeemCodeDialog3(this)
        if (s != null) {
            (dialog.binding as ButtonEditBinding).text.setText(s)
        }
        dialog.onRedeem = CallbackHandler(27, this, dialog)::invoke
        dialog.showDialog()
    }
    
}
