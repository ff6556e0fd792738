/*
 * Runs a pal cosmetic gacha screen: a chamber of physics bodies tilted by the device sensor, a
 * spinning image, and purchase and result dialogs. Two view models feed it: GameRankViewModel
 * carries the wallet values, request state and results, and LoadableViewModel supplies the
 * carousel list. startRaffle checks the balance, sets raffleInProgress and then either submits
 * while the view model is loading or shakes the chamber and spins the image. The flag gates the
 * buttons, the purchase dialog and reloads in onResume. A SoundPool held in ShareUtils is shared
 * across instances: it is created here only when absent and released in onDestroy.
 */
package emmo.diary.app.activity.pal

import app.callbacks.ActionCallback
import android.animation.ObjectAnimator
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.util2.bindLoadState
import ext.showToast
import app.binding.FrameWithImagesBinding
import app.binding.GachaCarouselBinding
import emmo.diary.app.R
import emmo.diary.app.view.dialog.CosmeticDialogView
import emmo.diary.app.view.dialog.CurrencyPurchaseDialog
import emmo.diary.app.view.dialog.TransparentDialog
import ext.dpToPx
import app.util2.setClickAction
import ext.showInsufficientBalanceDialog
import app.push.notice.PushUtils
import listeners.ResultHandler
import app.net.result.CosmeticRarity
import app.net.result.CurrencyType
import model.LoadDataType
import app.net.result.PalCosmetic
import app.net.result.Wallet
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import app.pal.ui.PalAnimatorListener
import app.pal.ui.PalGachaAction
import app.pal.ui.PalGachaCallback
import app.pal.ui.PalGachaFeedbackRunnable
import app.pal.ui.PalGachaPurchaseHandler
import work.DispatchTask
import app.diary.media.ShareUtils
import app.diary.media.SoundPoolLoadListener
import app.sync2.GameRankViewModel
import app.sync2.LoadableViewModel

class PalGachaActivity : BaseActivity<GachaCarouselBinding, GameRankViewModel>(), SensorEventListener {

    /**
     * Cleared by releaseResources together with the animator and resultBinding.
     */
    var dialog: TransparentDialog? = null
    var resultBinding: FrameWithImagesBinding? = null
    var animator: ObjectAnimator? = null
    /**
     * Set in startRaffle and checked before starting another spin, showing the purchase dialog,
     * enabling the buttons or reloading on resume.
     */
    var raffleInProgress = false
    var sensorManager: SensorManager? = null
    var accelerometer: Sensor? = null
    var vibrator: Vibrator? = null
    /**
     * Built lazily, so the first access in initData2 or onResume creates the LoadableViewModel
     * scoped to this activity.
     */
    val activityViewModel by lazy { ViewModelProvider(this)[LoadableViewModel::class.java] }

    override fun initView() {
        viewModel.load()
    }

    override fun initData2() {
        activityViewModel.activityList.observe(this, bindingHolder.binding.carousel::submitList)
        bindingHolder.binding.loadState.bindLoadState(
            this,
            viewModel.request,
            onRetry = PalGachaAction(this, 4)::invoke,
        )
        // The six view model streams share one callback class, told apart by the index passed in.
        viewModel.request.state.observe(this, PalGachaCallback(this, 10))
        viewModel.rankLiveData.observe(this, PalGachaCallback(this, 11))
        viewModel.errorLiveData.observe(this, PalGachaCallback(this, 0))
        viewModel.resultLiveData.observe(this, PalGachaCallback(this, 1))
        viewModel.loadingLiveData.observe(this, PalGachaCallback(this, 2))
        viewModel.messageLiveData.observe(this, PalGachaCallback(this, 3))
    }

    override fun initListener() {
    }

    override fun initObserver() {
        bindingHolder.binding.titleBar.setLeftIconClick(PalGachaAction(this, 0)::invoke)
        bindingHolder.binding.titleBar.setRightIconClick(PalGachaAction(this, 1)::invoke)
        bindingHolder.binding.labelTwo.setClickAction(PalGachaCallback(this, 4))
        bindingHolder.binding.labelThree.setClickAction(PalGachaCallback(this, 5))
        bindingHolder.binding.labelFour.setClickAction(PalGachaCallback(this, 6))
        bindingHolder.binding.image.setClickAction(PalGachaCallback(this, 7))
        bindingHolder.binding.labelOne.setClickAction(PalGachaCallback(this, 8))
        bindingHolder.binding.carousel.setListener(this, PalGachaCallback(this, 9))
        updateButtons()

        // Only the first instance builds the pool, capped at two simultaneous streams, and loads
        // the box sound into it; later instances reuse it until onDestroy clears it.
        if (ShareUtils.soundPool == null) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            ShareUtils.soundPool = SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(audioAttributes)
                .build()
            ShareUtils.soundPool?.setOnLoadCompleteListener(SoundPoolLoadListener())
            ShareUtils.soundPool?.load(this, R.raw.box_setting, 1)
        }
        sensorManager = getSystemService("sensor") as SensorManager
        val mSensorManager = sensorManager
        accelerometer = mSensorManager?.getDefaultSensor(1)
        // VibratorManager exists only from Android 12 (API S), so older versions fall back to the
        // deprecated vibrator service.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (getSystemService("vibrator_manager") as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            getSystemService("vibrator") as Vibrator
        }
    }

    override fun applyInsets(
        imeBottom: Int,
        insets: Insets,
    ) {
        PushUtils.applyTopPaddingInset(bindingHolder.binding.titleBar, insets)
        // Keeps the frame's left, top and right padding and sets the bottom to 20dp converted to
        // pixels plus the system bottom inset.
        bindingHolder.binding.frame.setPadding(bindingHolder.binding.frame.paddingLeft, bindingHolder.binding.frame.paddingTop, bindingHolder.binding.frame.paddingRight, dpToPx(20) + insets.bottom)
    }

    override fun onDestroy() {
        // Cancels the animator and dismisses the dialog before the shared sound pool is released.
        // The listeners go first, so a cancelled spin does not run its end (result dialog, draw).
        animator?.removeAllListeners()
        // Runs before the pool is released, so the cancel and the dismiss happen while the pool
        // still exists.
        releaseResources()
        ShareUtils.soundPool?.release()
        ShareUtils.soundPool = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Unregistered while paused and registered again in onResume, so sensor events only arrive
        // while the screen is in the foreground.
        sensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The carousel data is refreshed on every resume, but the view model reload is skipped
        // while a raffle is running.
        activityViewModel.loadData(LoadDataType.PAL_RAFFLE)
        if (!raffleInProgress) {
            viewModel.load()
        }
        sensorManager?.registerListener(this, accelerometer, 1)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Events are filtered to the same sensor type requested in initObserver before the
        // chamber's gravity is changed.
        if (event.sensor.type == 1) {
            val values = event.values
            // The x reading is negated and y is passed through unchanged, so readings of (2, 9.8)
            // give gravity (-2, 9.8). Nothing happens while collisionView is null.
            bindingHolder.binding.gachaChamber.collisionView?.setGravity(-values[0], values[1])
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    /**
     * wallet2 is the value that showPurchaseDialog passes to setPrice, so a gem balance of 5
     * against a gem price of 10 opens the insufficient balance dialog and stops there.
     */
    fun startRaffle(currencyType: CurrencyType, wallet: Wallet, wallet2: Wallet) {
        val insufficient = when (currencyType) {
            CurrencyType.GEM -> wallet.gem < wallet2.gem
            CurrencyType.CRYSTAL -> wallet.crystal < wallet2.crystal
        }
        if (insufficient) {
            showInsufficientBalanceDialog(this, currencyType, ResultHandler(27))
            return
        }
        // While the view model reports loading, the first call marks the raffle, disables the
        // buttons, shows loading and submits without the spin. Repeat calls return at once.
        if (viewModel.isLoading) {
            if (!raffleInProgress) {
                raffleInProgress = true
                updateButtons()
                showLoading()
                viewModel.submit(currencyType)
                return
            }
            return
        }
        // Ignores further taps once a spin has started, until raffleInProgress is cleared again.
        if (raffleInProgress) {
            return
        }
        raffleInProgress = true
        updateButtons()
        // Kick every physics body in the chamber with a random upward impulse.
        val collisionView = bindingHolder.binding.gachaChamber.collisionView
        if (collisionView != null) {
            val world = collisionView.world
            if (world.box2dWorld != null) {
                val container = world.container
                val childCount = container.childCount
                for (i in 0 until childCount) {
                    val child = container.getChildAt(i)
                    // Only children tagged with a Body under R.id.pal_gacha_body are pushed; other
                    // views in the container are skipped.
                    if (child.getTag(R.id.pal_gacha_body) as Body? != null) {
                        val random = world.random
                        // Each nextFloat value lies in [0, 1), so x falls in [-3, 3) and y in (-7,
                        // -2]; a draw of 0.5 for both gives (0, -4.5).
                        val impulseX = random.nextFloat() * 6.0f - 3.0f
                        val impulseY = -(random.nextFloat() * 5.0f + 2.0f)
                        val body = child.getTag(R.id.pal_gacha_body) as Body
                        body.applyLinearImpulse(Vec2(impulseX, impulseY), body.position)
                    }
                }
            }
        }
        bindingHolder.binding.image.performHapticFeedback(16)
        // A short press-style shrink of labelOne, whose end action is handled by the feedback
        // runnable.
        bindingHolder.binding.labelOne.animate().scaleX(0.985f).scaleY(0.985f).setDuration(120L)
            .withEndAction(PalGachaFeedbackRunnable(this, 0))
            .start()
        // Four values give three equal segments of the 3-second run, and the image ends back at 0
        // degrees. The interpolator shapes timing over the whole run, not per segment.
        animator = ObjectAnimator.ofFloat(bindingHolder.binding.image, View.ROTATION, 0.0f, 90.0f, 180.0f, 0.0f).apply {
            duration = 3000L
            interpolator = AccelerateDecelerateInterpolator()
            addListener(PalAnimatorListener(0, this@PalGachaActivity, currencyType))
            listOf(
                0L,
                1000L,
                2000L,
            ).forEach { delayValue ->
                bindingHolder.binding.image.postDelayed(PalGachaFeedbackRunnable(this@PalGachaActivity, 1), delayValue.toLong())
            }
            start()
        }
    }

    /**
     * Safe to call repeatedly, because each field is nulled after it is cancelled or dismissed.
     */
    fun releaseResources() {
        animator?.cancel()
        animator = null
        dialog?.dismiss()
        dialog = null
        this.resultBinding = null
    }

    fun showPurchaseDialog() {
        // Skipped while a raffle is running, so a purchase cannot start mid-spin.
        if (raffleInProgress) {
            return
        }
        val wallet = viewModel.rankLiveData.value
        val wallet2 = viewModel.errorLiveData.value
        // Both values must have arrived; if either is still null the user only sees a
        // purchase-failed toast.
        if (wallet == null || wallet2 == null) {
            showToast(R.string.purchase_failed)
            return
        }
        CurrencyPurchaseDialog(this, null).apply {
            setPrice(wallet2)
            setSkipAnimation(viewModel.isLoading)
            // The crystal and gem handlers receive the same two wallets and differ only in the
            // index passed.
            onCrystalClick = PalGachaPurchaseHandler(this@PalGachaActivity, wallet, wallet2, 0)::invoke
            onGemClick = PalGachaPurchaseHandler(this@PalGachaActivity, wallet, wallet2, 1)::invoke
            show()
        }
    }

    fun showCosmeticResult(cosmetic: PalCosmetic) {
        CosmeticDialogView(this, null).apply {
            setCosmetic(cosmetic)
            onAgain = PalGachaAction(this@PalGachaActivity, 2)::invoke
            onDecorate = ActionCallback(14, this@PalGachaActivity, cosmetic)::invoke
            show()
            // Extra handling is posted only when the rarity resolves to a value other than N; an
            // unresolved rarity skips it. Posting runs it after the dialog's views have been
            // shown.
            if (cosmetic.findRarity() != null && cosmetic.findRarity() != CosmeticRarity.N) {
                val dialogBinding = this.binding
                dialogBinding.rootLayout.post(DispatchTask(25, this@PalGachaActivity, dialogBinding))
            }
        }
    }

    fun updateButtons() {
        // Enabled only when no raffle is running and both wallet values are loaded; otherwise the
        // label and image are disabled and the label fades to 72% opacity.
        val flag = !raffleInProgress && viewModel.rankLiveData.value != null && viewModel.errorLiveData.value != null
        bindingHolder.binding.labelOne.isEnabled = flag
        bindingHolder.binding.image.isEnabled = flag
        bindingHolder.binding.labelOne.alpha = if (flag) 1.0f else 0.72f
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
