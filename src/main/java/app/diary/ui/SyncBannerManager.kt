/*
 * Keeps one sync-status banner on the current activity's decor view, with all state in this
 * singleton. setState is the entry point. ERROR shows the banner at once, and HIDDEN and IDLE fade
 * it out. SYNCING starts a 3 second coroutine that shows the banner only if syncing is still going
 * on. showBanner inflates the banner on demand and places it at the top centre near the status
 * bar. removeBanner detaches it. Nothing appears until activity is set.
 */
package app.diary.ui

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.binding.ProgressFrameBinding
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.sync.SyncActivity
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import emmo.diary.app.R

/**
 * Shows a small sync status banner on top of the current activity's window.
 */
object SyncBannerManager {
    
    /**
     * showBanner returns early while this is null, finishing or destroyed.
     */
    @JvmField
    var activity: Activity? = null
    var banner: FrameLayout? = null
    var bannerBinding: ProgressFrameBinding? = null
    /**
     * True while the banner is attached; showBanner skips re-adding it and removeBanner clears it.
     */
    var bannerAdded: Boolean = false
    @JvmField
    var job: Job? = null
  var state: BannerState = BannerState.HIDDEN
    @JvmField
    var message: String = ""
  /**
   * Set once a sync has lasted 3 seconds; after that, repeated SYNCING calls show the banner
   * directly instead of waiting again.
   */
  var syncPending: Boolean = false
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

  @JvmStatic
  fun setState(newState: BannerState, msg: String) {
    val prev = state
        state = newState
        message = msg
        if (newState != BannerState.SYNCING) {
            job?.cancel()
      syncPending = false
        }
        when (newState) {
            BannerState.HIDDEN -> hide()
            BannerState.IDLE -> hide()
            BannerState.SYNCING -> {
                // Only a new entry into SYNCING drops any leftover delay and detaches the current
                // banner, such as an ERROR one, so the wait restarts.
                if (prev != BannerState.SYNCING) {
                    job?.cancel()
          syncPending = false
                    removeBanner()
                }
                // Example: SYNCING at 0 s launches the delay. Another call at 1 s finds the job
                // active and does nothing. At 3 s the coroutine sets syncPending and shows the
                // banner, and later calls show it at once.
                if (syncPending) {
                  showBanner(newState, message)
                } else if (job?.isActive != true) {
                  job =
                      scope.launch {
                        hideStatusAfterDelay()
                      }
                }
            }
            BannerState.ERROR -> {
              showBanner(newState, message)
            }
        }
    }

    @JvmStatic
    fun getStringOrEmpty(resId: Int): String = activity?.getString(resId) ?: ""

    @JvmStatic
    fun hide() {
        state = BannerState.HIDDEN
    syncPending = false
    val current = banner ?: return
        // Fades out over 200 ms and leaves the end of the fade to ModeAnimatorListener.
        current.animate().alpha(0f).setDuration(200L).setListener(ModeAnimatorListener(0)).start()
    }

    fun removeBanner() {
    val current = banner ?: return
        // The listener is cleared before cancelling so that cancelling a running fade-out does not
        // fire its end callback.
        current.animate().setListener(null)
        current.animate().cancel()

        // Any exception from removeView is ignored, and the reset below still runs.
        try {
            (current.parent as? ViewGroup)?.removeView(current)
        } catch (ignored: Exception) {
        }

        current.alpha = 1f
        current.translationY = 0f
        bannerAdded = false
    }

    fun showBanner(state: BannerState, msg: String) {
    val act = activity ?: return
        if (act.isFinishing || act.isDestroyed) return
        // These two activities never show the banner; an attached one is removed instead.
        if (act is DiaryEditActivity || act is SyncActivity) {
        removeBanner()
            return
        }

        // A missing or detached banner is re-inflated, so each attach uses a fresh view tied to
        // the current activity.
        if (banner == null || banner?.parent == null) {
            bannerBinding = ProgressFrameBinding.inflate(LayoutInflater.from(act))
      banner = bannerBinding!!.rootView
      bannerBinding!!.root.setOnClickListener(ActivityClickListener(act, 3))
        }

    val binding = bannerBinding!!
    // SYNCING shows the progress view and ERROR shows the divider. An empty msg falls back to a
    // string resource for the content description.
    when (state) {
      BannerState.IDLE -> return
            BannerState.SYNCING -> {
                binding.divider.visibility = View.GONE
                binding.progress.visibility = View.VISIBLE
                binding.root.contentDescription = if (msg.isEmpty()) getStringOrEmpty(R.string.sync_banner_manager_content_description) else msg
            }
            BannerState.ERROR -> {
                binding.divider.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
                binding.root.contentDescription = if (msg.isEmpty()) getStringOrEmpty(R.string.sync_queue_manager_sync_failed_message) else msg
            }
            BannerState.HIDDEN -> return
        }

    // Stops an in-flight fade-out so it cannot finish after the banner is shown again.
    binding.root.animate().setListener(null)
        binding.root.animate().cancel()

        if (bannerAdded) {
            binding.root.alpha = 1f
            return
        }

        val decor = act.window.decorView as? ViewGroup ?: return

        val density = act.resources.displayMetrics.density
        // 32 dp square; at density 2.75 this is 88 px.
        val size = (32 * density).roundToInt()
        val lp = FrameLayout.LayoutParams(size, size).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP

            // Falls back to the platform status_bar_height dimension, or 0, when window insets are
            // unavailable.
            val statusBarTop = ViewCompat.getRootWindowInsets(decor)?.getInsets(647)?.top ?: run {
                val resId = act.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resId > 0) act.resources.getDimensionPixelSize(resId) else 0
            }
            // Example: a 66 px status bar at density 2.75 gives 66 − 30 = 36 px.
            topMargin = statusBarTop - (11 * density).roundToInt()
        }

        // Attached fully transparent, then faded in over 250 ms.
        binding.root.alpha = 0f
    decor.addView(binding.root, lp)
        bannerAdded = true

        binding.root.animate()
            .alpha(1f)
            .setDuration(250L)
            .setListener(null)
            .start()
    }

}
