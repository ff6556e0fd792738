/*
 * Builds the login entry screen and hands off to MainActivity once a session exists. initView
 * starts JoinLoginCoroutine in the lifecycle scope, while initObserver registers the activity with
 * ActivityNavigator, attaches numbered click handlers and may open the upgrade dialog. It also
 * fills collisionView with icons and looks up the accelerometer. onResume and onPause attach and
 * detach the sensor listener, and each reading tilts the icons. The upgradeDialog and
 * launchingMain fields keep the dialog and the MainActivity launch from happening twice.
 */
package emmo.diary.app.activity.login

import app.util2.CommonUtils
import app.reflect.ActivityNavigator
import widget.WidgetUtils
import app.AppBootstrap
import app.push.notice.PushUtils
import app.util.DensityUtils
import app.login.callbacks.JoinActivityCallback
import app.login.callbacks.JoinClickHandler
import app.login.callbacks.JoinLoginCoroutine
import app.login.callbacks.CodeCountdownTimer
import coroutines.CoroutineLauncher
import app.sync3.ClickSpan
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import app.base.BaseActivity
import emmo.diary.app.R
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.view.dialog.CountdownDialog
import app.binding.DetailBinding
import app.sync2.PlaceholderViewModel
import androidx.core.graphics.Insets
import app.diary.media.DialogStateHolder
import app.diary.media.UserSessionManager

class JoinActivity : BaseActivity<DetailBinding, PlaceholderViewModel>(), SensorEventListener {
    @JvmField
    var sensorManager: SensorManager? = null

    @JvmField
    var sensor: Sensor? = null

    @JvmField
    var upgradePromptShown = false

    /**
     * Set by openMainIfLoggedIn before it starts MainActivity, so repeated calls launch it at most
     * once.
     */
    @JvmField
    var launchingMain = false

    /**
     * Kept so showUpgradeDialog can see whether a dialog is already on screen and skip building a
     * second one.
     */
    @JvmField
    var upgradeDialog: CountdownDialog? = null

    override fun finish() {
        // If there is no session and WidgetUtils finds a widget for this activity, that widget is
        // cleared before finishing.
        if (!UserSessionManager.isLoggedIn() && WidgetUtils.findWidget(this) != null) {
            WidgetUtils.clearWidget(this)
        }
        super.finish()
        // Pairs with the register call at the start of initObserver.
        ActivityNavigator.unregister(this)
    }

    override fun initView() {
        // Running the coroutine in lifecycleScope ties it to this activity's lifecycle, so it is
        // cancelled when the activity is destroyed.
        CoroutineLauncher.launch(lifecycleScope, null, null, { JoinLoginCoroutine(this@JoinActivity).run() }, 3)
    }

    override fun initData2() {
    }

    public override fun initListener() {
    }

    override fun initObserver() {
        ActivityNavigator.register(this)
        val binding = bindingHolder.getBinding()
        binding.titleBar.setLeftIconClick(JoinActivityCallback(this, 0)::invoke)

        // These three views start hidden, though buttonShadow still gets its click handler further
        // down.
        binding.buttonShadow.visibility = View.GONE
        binding.listLayout.visibility = View.GONE
        binding.bottomLayout.visibility = View.GONE
        // The description shows only while the stored flag "login_upgrade_pending_v1" is true; its
        // click handler is attached either way.
        binding.descriptionText.visibility = if (DialogStateHolder
                .flagStore.readBoolean("login_upgrade_pending_v1")
        ) View.VISIBLE else View.GONE
        CommonUtils.setClickAction(binding.descriptionText, JoinClickHandler(this, 0))

        // The paused upgrade dialog opens when an upgrade is pending and
        // "login_upgrade_confirmed_v2" is still false, which is also the value when it was never
        // stored.
        if (DialogStateHolder.isUpgradePending() && !AppBootstrap.getBoolean2(
                "login_upgrade_confirmed_v2",
                false
            )
        ) {
            showUpgradeDialog(true)
        }
        CommonUtils.setClickAction(binding.cardShadow, JoinClickHandler(this, 1))

        CommonUtils.setClickAction(binding.buttonShadow, JoinClickHandler(this, 2))

        CommonUtils.setClickAction(binding.topLayout, JoinClickHandler(this, 3))

        CommonUtils.setClickAction(binding.middleLayout, JoinClickHandler(this, 4))

        val collisionBinding = bindingHolder.getBinding()
        // Each icon is a square 60dp across, converted to pixels once for all of them.
        val size = DensityUtils.dpToPx(60).toInt()
        val resIds = intArrayOf(
            R.drawable.ic_loading_2,
            R.drawable.ic_pencil_thick,
            R.drawable.ic_fav_star,
            R.drawable.ic_mood_sad,
            R.drawable.ic_mood_smile,
            R.drawable.ic_pin_2,
            R.drawable.ic_poop,
            R.drawable.ic_quote,
            R.drawable.ic_rocket,
            R.drawable.ic_theme_wine,
            R.drawable.ic_transition_fade
        )

        // Eleven icons are added to collisionView, each tagged with R.id.joy_icon set to true.
        for (id in resIds) {
            val iv = ImageView(this)
            iv.setImageResource(id)
            iv.setTag(R.id.joy_icon, true)
            val lp = FrameLayout.LayoutParams(size, size)
            collisionBinding.collisionView.addView(iv, lp)
        }

        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // The sensor is looked up once here; onResume and onPause register and unregister against
        // this same instance.
        sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on to the Tencent SDK so a sign-in it started can finish; no listener
        // is given here.
        Tencent.onActivityResultData(requestCode, resultCode, data, null as IUiListener?)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering while paused stops accelerometer readings when the screen is not in the
        // foreground.
        if (sensorManager != null) {
            sensorManager!!.unregisterListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (sensorManager != null) {
            // SENSOR_DELAY_GAME gives a fast update rate, which suits the continuous tilting of
            // the icons.
            sensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    public override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val x = event.values[0]
            // Only x is negated, while y passes through unchanged. For example, values 3.0 and
            // -2.0 become setTilt(-3.0, -2.0).
            val y = 1.0f * event.values[1]
            bindingHolder.getBinding().collisionView.setTilt(-x, y)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    public override fun applyInsets(imeBottom: Int, insets: Insets) {
        // System bar insets become top and bottom padding on the root container.
        PushUtils.applyTopPaddingInset(bindingHolder.getBinding().container, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.getBinding().container, insets)
    }

    /** A third-party sign-in that ended without a session: the spinner goes, the screen stays. */
    fun onLoginFailed() {
        dismissLoading()
    }

    /**
     * With paused true, the dialog can't be closed with back or by tapping outside, gets button
     * state 5 and starts a CodeCountdownTimer. With false, it can be dismissed and gets state 0.
     * If a dialog is already shown, the call does nothing.
     */
    fun showUpgradeDialog(paused: Boolean) {
        val dialog = upgradeDialog
        if (dialog != null && dialog.isShown) {
            return
        }
        upgradeDialog = CountdownDialog(this, null).apply outer@{
            upgradeLogin = paused
            this.paused = paused
            canBack = !paused
            dimDismiss = !this.paused
            val binding = binding
            val text =
                SpannableStringBuilder().apply {
                    append(context.getString(R.string.pause_desc))
                    append("\n\n")
                    // The offset is taken before the contact line is appended, so the ClickSpan
                    // covers exactly that line. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
                    // growing over the text appended after it.
                    val start = length
                    append("support@mail.example")

                    setSpan(
                        ClickSpan(this@outer, 1),
                        start,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append("\n")
                    append(context.getString(R.string.pause_desc2))
                }

            binding.secondText.setText(text)
            // Without LinkMovementMethod, a clickable span inside the TextView would not receive
            // taps.
            binding.secondText.setMovementMethod(LinkMovementMethod.getInstance())

            updateButton(if (this.paused) 5 else 0)
            show()
            if (this.paused) {
                // The timer is kept on the dialog only in paused mode.
                timer = CodeCountdownTimer(this).start()
            }
        }
    }

    companion object {
        @JvmStatic
        fun openMainIfLoggedIn(activity: JoinActivity) {
            // This does nothing without a session or once a launch is under way.
            if (UserSessionManager.isLoggedIn() && !activity.launchingMain) {
                activity.launchingMain = true
                val intent = Intent(activity, MainActivity::class.java)
                // CLEAR_TASK with NEW_TASK makes MainActivity the root of a fresh task, and
                // finishAffinity closes whatever of this task remains.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                activity.finishAffinity()
                ActivityNavigator.unregister(activity)
            }
        }
    }
}
