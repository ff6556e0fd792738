/*
 * Runs one of two steps of the pal loading screen, chosen by mode. Mode 0 stops the rotation,
 * hides the card, clears both images, starts loading the skin and optional accessory images, and
 * posts a TaskRunner on the container to continue. Any other mode, which the animator listener
 * posts after its animation, serialises the pal to JSON. It then either returns the JSON to the
 * caller for an unlock request or opens the extract result screen with it, finishing the loading
 * screen in both cases.
 */
package app.pal.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import app.binding.BadgeCardBinding
import app.reflect.ActivityNavigator
import app.net.result.EMPal
import app.task.TaskRunner
import app.AppBootstrap
import coil3.load
import coil3.request.crossfade
import ui.LoadRequest
import emmo.diary.app.activity.pal.PalExtractResultActivity
import emmo.diary.app.activity.pal.PalLoadingActivity

internal class PalLoadingRunnable(
    private val activity: PalLoadingActivity,
    private val pal: EMPal,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
      0 -> {
        // Because the runnable is posted, it can run after the screen starts closing; both modes
        // then do nothing.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.rotationAnimator?.cancel()
        val binding = (activity.bindingHolder.binding as BadgeCardBinding).innerBinding
        binding.root.alpha = 0f
        // Clearing first keeps an old image from showing when the pal has no skin or accessory
        // url.
        binding.secondImageView.setImageDrawable(null)
        binding.firstImageView.setImageDrawable(null)
        pal.skin.imageURL?.let { imageUrl ->
            loadImage(binding.secondImageView, imageUrl)
        }
        val accessoryImageUrl = pal.accessories?.imageURL
        if (accessoryImageUrl != null) {
            loadImage(binding.firstImageView, accessoryImageUrl)
        }
        val container = (activity.bindingHolder.binding as BadgeCardBinding).container
        container.post(TaskRunner(container, activity, pal, 8))
      }

      else -> {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (activity.loadRequest == LoadRequest.UNLOCK) {
            val result = Intent().apply {
                putExtra("result_pal", AppBootstrap.json.encodeToString(EMPal.serializer(), this@PalLoadingRunnable.pal))
            }
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        } else {
            val palJson = AppBootstrap.json.encodeToString(EMPal.serializer(), this@PalLoadingRunnable.pal)
            val bundle = Bundle().apply {
                putString("extra_pal", palJson)
            }
            ActivityNavigator.start(activity, PalExtractResultActivity::class.java, bundle)
            activity.finish()
        }
      }
    }
    }

    // Enqueues an image request that shows the given url in the view
    private fun loadImage(view: ImageView, url: String) {
        view.load(url) { crossfade(true) }
    }
}
