/*
 * Handles values delivered to PalGachaActivity, with one branch per kind: wallet updates, raffle
 * results, loading flags, error messages, navigation taps, activity-entry taps and load states.
 * Most branches end in updateButtons so the buttons follow raffleInProgress and the wallet. A
 * raffle result is shown directly while the view model is loading. Otherwise it vibrates, loads
 * the item image into the result panel and posts a MultiTaskRunnable to the badge image. The
 * result and message LiveData are set back to null after use, and the null checks then skip the
 * cleared value.
 */
package app.pal.ui

import android.content.Intent
import android.os.Build
import app.AppBootstrap
import app.binding.GachaCarouselBinding
import app.drawable.state.ProfileInstallerHelper
import app.net.result.ActivityEntry
import app.net.result.CosmeticCategory
import app.net.result.PalCosmetic
import app.net.result.Wallet
import app.reflect.ActivityNavigator
import app.sync2.GameRankViewModel
import app.sync2.LoadState
import app.sync2.ReadyState
import app.task.MultiTaskRunnable
import emmo.diary.app.activity.pal.DailyCheckInActivity
import emmo.diary.app.activity.pal.PalGachaActivity
import emmo.diary.app.activity.pal.PalIllustratedActivity
import coil3.load
import app.util.ArrayUtils
import android.view.View

/**
 * Each branch casts value to its own type, so pairing a kind with the wrong value type throws
 * ClassCastException.
 */
class PalGachaCallback(private val activity: PalGachaActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val result = value
        when (kind) {
            0 -> {
                val wallet = result as Wallet?
                val detailVisibility = if (wallet != null) 1 else 0
                // A null wallet hides rowOne entirely, and a non-null one shows it and fills in
                // crystal and gem counts.
                activity.bindingHolder.binding.rowOne.setVisibility(if (detailVisibility != 0) View.VISIBLE else View.GONE)
                if (wallet != null) {
                    val walletActivity = activity
                    val holder = walletActivity.bindingHolder
                    (holder.binding() as GachaCarouselBinding).statusText.setText(wallet.crystal.toString())
                    val infoHolder = walletActivity.bindingHolder
                    (infoHolder.binding() as GachaCarouselBinding).detailText.setText(wallet.gem.toString())
                    val metadataHolder = walletActivity.bindingHolder
                    val metadataView = (metadataHolder.binding() as GachaCarouselBinding).rowOne
                    // Each wallet update fades the row in from fully transparent to opaque over
                    // 220 ms.
                    metadataView.setAlpha(0.0f)
                    val animator = metadataView.animate()
                    animator.alpha(1.0f)
                    animator.setDuration(220L)
                    animator.start()
                }
                activity.updateButtons()
                return
            }

            1 -> {
                val cosmetic = result as PalCosmetic?
                if (cosmetic != null) {
                    val gachaActivity = activity
                    // While the view model reports loading, the result skips vibration and the
                    // panel animation and is shown at once.
                    val status = (gachaActivity.viewModel as GameRankViewModel).isLoading
                    val dialogActivity = activity
                    if (status) {
                        dialogActivity.dismissLoading()
                        dialogActivity.raffleInProgress = false
                        dialogActivity.updateButtons()
                        dialogActivity.showCosmeticResult(cosmetic)
                    } else {
                        // The waveform waits 0 ms, vibrates 50, pauses 50 and vibrates 100, at
                        // amplitude 200 on API 26+. -1 means no repeat, and any exception is
                        // swallowed so the result still shows.
                        if (AppBootstrap.vibrateEnabled) {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    dialogActivity.vibrator?.vibrate(android.os.VibrationEffect.createWaveform(longArrayOf(0, 50, 50, 100), intArrayOf(0, 200, 0, 200), -1))
                                } else {
                                    dialogActivity.vibrator?.vibrate(longArrayOf(0, 50, 50, 100), -1)
                                }
                            } catch (vibrationException: Exception) {
                            }
                        }
                        val balanceBinding = dialogActivity.resultBinding
                        // Without a result binding, this falls back to the same direct display as
                        // the loading path.
                        if (balanceBinding == null) {
                            dialogActivity.raffleInProgress = false
                            dialogActivity.updateButtons()
                            dialogActivity.showCosmeticResult(cosmetic)
                        } else {
                            // Cancel the running animation and clear both images so the previous
                            // item is not left visible.
                            dialogActivity.animator?.cancel()
                            val panel = balanceBinding.panel
                            panel.secondImageView.setImageDrawable(null)
                            val imageView = panel.firstImageView
                            imageView.setImageDrawable(null)
                            // BACKGROUND items load into the first image view and every other
                            // category into the second.
                            when (cosmetic.findCategory()) {
                                CosmeticCategory.BACKGROUND -> {
                                    val imageResource = cosmetic.displayImage()
                                    imageView.load(imageResource)
                                }

                                else -> {
                                    val secondaryImageView = panel.secondImageView
                                    val imageResource = cosmetic.displayImage()
                                    secondaryImageView.load(imageResource)
                                }
                            }
                            val callback = MultiTaskRunnable(
                                balanceBinding.badgeImage,
                                balanceBinding,
                                dialogActivity,
                                cosmetic,
                                2
                            )
                            // Posting runs the MultiTaskRunnable later on the UI thread, after
                            // this callback returns.
                            balanceBinding.badgeImage.post(callback)
                        }
                    }
                    (gachaActivity.viewModel as GameRankViewModel).resultLiveData.value = null
                }
                return
            }

            2 -> {
                val isLoading = result as Boolean
                val viewModel = activity.viewModel
                // Acts only when the view model still reports loading but the delivered flag is
                // false; a true flag changes nothing.
                if (viewModel.isLoading && !isLoading) {
                    val dismiss = activity
                    dismiss.dismissLoading()
                    dismiss.raffleInProgress = false
                    dismiss.updateButtons()
                }
                return
            }

            3 -> {
                val errorMessage = result as String?
                if (!errorMessage.isNullOrEmpty()) {
                    // Null or empty messages are ignored. Unlike a success, an error also calls
                    // releaseResources before the toast.
                    val errHandling = activity
                    errHandling.dismissLoading()
                    errHandling.releaseResources()
                    errHandling.raffleInProgress = false
                    errHandling.updateButtons()
                    ArrayUtils.showToast(errHandling, errorMessage)
                    (errHandling.viewModel as GameRankViewModel).messageLiveData.value = null
                }
                return
            }

            4 -> {
                activity.startActivity(Intent(activity, DailyCheckInActivity::class.java))
                return
            }

            5 -> {
                ProfileInstallerHelper.openGemstone(activity)
                return
            }

            6 -> {
                ActivityNavigator.navigate(activity, PalIllustratedActivity::class.java, null)
                return
            }

            // Kinds 7 and 8 both open the purchase dialog.
            7 -> {
                activity.showPurchaseDialog()
                return
            }

            8 -> {
                activity.showPurchaseDialog()
                return
            }

            9 -> {
                val info = result as ActivityEntry
                val activityLauncher = activity
                // Entry taps are ignored while a raffle is running, and the world id is passed as
                // null.
                if (!activityLauncher.raffleInProgress) {
                    ActivityLauncher.open(activityLauncher, info.name, info.pageUrl, info.activityId, null)
                }
                return
            }

            10 -> {
                val loadState = result as LoadState?
                val binding = activity.bindingHolder.binding
                // INVISIBLE keeps the row's space while hidden. It shows only for
                // ReadyState.
                binding.linearLayout5.setVisibility(if (loadState == ReadyState) View.VISIBLE else View.INVISIBLE)
                return
            }

            else -> {
                // Unlike kind 0, this writes labelTwo and labelThree, and a null wallet shows 0
                // for both.
                val fvhResult = result as Wallet?
                val activityWallet = activity
                val binding = activityWallet.bindingHolder.binding as GachaCarouselBinding
                binding.labelTwo.setText((fvhResult?.crystal ?: 0).toString())
                val binding2 = activityWallet.bindingHolder
                (binding2.binding() as GachaCarouselBinding).labelThree.setText((fvhResult?.gem ?: 0).toString())
                activityWallet.updateButtons()
                return
            }
        }
    }
}
