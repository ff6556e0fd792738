/*
 * Animates ViewPager2 pages as notebook sheets. The page moving out (position -1 to 0) is held in
 * place and rotated up to 180° around its paper's left edge, fading out late in the turn. The page
 * coming in (0 to 1) waits underneath, also held in place, and grows from 96% scale and 90%
 * opacity to full. Pages farther than one step away are hidden and reset.
 */
package emmo.diary.app.adapter

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import emmo.diary.app.view.NotebookPageView

class NotebookPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width.toFloat()
        val pageHeight = page.height.toFloat()

        // Camera distance grows with page width and density, with a floor of 25000. A 1080 px page
        // at density 3 gives 16 × 1080 × 3 = 51840; narrower pages never go below the floor.
        val cameraDepth =
            (16F * pageWidth * page.resources.displayMetrics.density).coerceAtLeast(25_000F)
        page.cameraDistance = cameraDepth

        when {
            position < -1F -> {
                page.alpha = 0F
                page.visibility = View.INVISIBLE
                page.translationX = 0F
                page.translationY = 0F
                page.translationZ = -100F
                page.rotationY = -180F
                page.scaleX = 1F
                page.scaleY = 1F
            }

            position <= 0F -> {
                page.visibility = View.VISIBLE

                // The outgoing page turns around the left edge of its paper
                val notebookPage = page as? NotebookPageView
                page.pivotX = notebookPage?.getPaperLeft() ?: 0F
                page.pivotY = pageHeight / 2F

                // Maps the position to a turn angle, so -0.25 turns the page -45° and -1 turns it
                // fully over.
                page.rotationY = position.coerceIn(-1F, 0F) * 180F
                // The page stays opaque until halfway through the turn, then fades out between
                // -0.5 and -0.8. At -0.65, (−0.65 + 0.5) / −0.3 = 0.5, so alpha is 0.5; at -0.8
                // and beyond it is 0.
                page.alpha = if (position >= -0.5F) {
                    1F
                } else {
                    (1F - ((position + 0.5F) / -0.3F)).coerceIn(0F, 1F)
                }
                // Cancels the pager's horizontal slide so the page rotates on the spot instead of
                // moving off.
                page.translationX = pageWidth * -position
                page.translationY = 0F
                // A Z of 100 against the incoming page's 1 keeps the turning sheet drawn on top.
                page.translationZ = 100F
                page.scaleX = 1F
                page.scaleY = 1F
            }

            position <= 1F -> {
                page.visibility = View.VISIBLE

                page.translationX = pageWidth * -position
                page.translationY = 0F
                page.translationZ = 1F
                page.rotationY = 0F
                page.pivotX = 0F
                page.pivotY = pageHeight / 2F

                // Progress reaches 1 once position drops to 0.2. At 0.6, progress is 0.4 / 0.8 =
                // 0.5, giving alpha 0.95 and scale 0.98.
                val progress = ((1F - position) / 0.8F).coerceIn(0F, 1F)
                page.alpha = 0.9F + (0.1F * progress)

                val scale = 0.96F + (0.04F * progress)
                page.scaleX = scale
                page.scaleY = scale
            }

            else -> {
                page.alpha = 0F
                page.visibility = View.INVISIBLE
                page.translationX = 0F
                page.translationY = 0F
                page.translationZ = -100F
                page.rotationY = 0F
                page.scaleX = 0.96F
                page.scaleY = 0.96F
            }
        }
    }
}
