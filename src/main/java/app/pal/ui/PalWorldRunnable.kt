/*
 * Runs deferred UI steps for the pal world screen, and the shown callers post it to views so it
 * runs on the main thread after the current pass. The action number selects a tip check, focusing
 * the selected item, refreshing or centering the zoomable scroll view, or re-laying out pals. It
 * can also capture the zoomable frame for sharing, and by default it draws a scaled snapshot into
 * the small preview icon. Actions 0 and 2 do the same thing, as do 1 and 6. Only action 3 sets the
 * isReady flag that PalWorldActionHandler2 checks before zooming.
 */
package app.pal.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.MainScreenBinding3
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalWorldActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callback for a "pal" task.
 *
 * @property action identifies the operation for this instance.
 * @property activity owning activity.
 */
internal class PalWorldRunnable(
    private val activity: PalWorldActivity,
    private val action: Int,
) : Runnable {
    /**
     * Execute the task.
     */
    override fun run() {
        when (action) {
            0 -> {
                activity.maybeShowFirstLetterTip()
            }
            1 -> {
                activity.focusSelectedItem()
            }
            2 -> {
                activity.maybeShowFirstLetterTip()
            }
            3 -> {
                val binding =
                    activity.bindingHolder.binding as MainScreenBinding3
                binding.scrollView
                    .refreshLayout()
                binding.scrollView
                    .centerContent(false)
                // isReady is set only after the layout refresh and centering, so the home-view
                // check in PalWorldActionHandler2 measures against final scroll extents.
                activity.isReady =
                    true
                activity.maybeShowFirstLetterTip()
            }
            4 -> {
                // Layout is skipped while no pals have been loaded.
                if (activity.latestPals.isNotEmpty()) {
                    activity.layoutPals(activity.latestPals)
                }
            }
            5 -> {
                val binding =
                    activity.bindingHolder.binding as MainScreenBinding3
                binding.scrollView
                    .refreshLayout()
            }
            6 -> {
                activity.focusSelectedItem()
            }
            7 -> {
                // Draw the frame into a bitmap, then hand it to a background coroutine
                val bitmap =
                    runCatching {
                        val binding =
                            activity.bindingHolder.binding as MainScreenBinding3
                        // ARGB_8888 uses 4 bytes per pixel, so a 1080 x 1920 frame needs about 8.3
                        // MB. createBitmap throws for a zero width or height, and runCatching
                        // sends that to the failure branch.
                        val bitmap =
                            Bitmap.createBitmap(
                                binding.zoomableFrame.width,
                                binding.zoomableFrame.height,
                                Bitmap.Config.ARGB_8888,
                            )
                        binding.zoomableFrame.draw(
                            Canvas(bitmap),
                        )
                        bitmap
                    }.getOrElse {
                        // On failure the loading indicator is dismissed, an error toast is shown,
                        // and the method returns without starting a share.
                        activity.dismissLoading()
                        activity.showToast(activity.getString(R.string.error_share_failed))
                        return
                    }
                // The share runs on the IO dispatcher, off the main thread, using the bitmap
                // captured above.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.shareCapturedImage(bitmap)
                }
            }
            else -> {
                val binding =
                    activity.bindingHolder.binding as MainScreenBinding3
                // A hidden or unmeasured icon is skipped, because createScaledBitmap needs a
                // positive target width and height.
                if (binding.iconFifteenth.visibility != View.VISIBLE || binding.iconFifteenth.width <= 0 || binding.iconFifteenth.height <= 0) return
                val w =
                    binding.iconFifteenth.width
                val h =
                    binding.iconFifteenth.height
                val bitmap =
                    Bitmap.createBitmap(
                        binding.zoomableFrame.width,
                        binding.zoomableFrame.height,
                        Bitmap.Config.ARGB_8888,
                    )
                binding.zoomableFrame.draw(
                    Canvas(bitmap),
                )
                // The whole frame is drawn at full size and then scaled down to the icon's w by h.
                binding.iconFifteenth.setImageBitmap(
                    Bitmap.createScaledBitmap(bitmap, w, h, true),
                )
            }
        }
    }
}
