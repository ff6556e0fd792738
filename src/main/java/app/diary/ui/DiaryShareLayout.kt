/*
 * Builds an off-screen diary view and turns it into a bitmap for sharing. Call renderDiary first:
 * it binds the diary, waits for the image and stickers, and lays the view out at screen width with
 * unbounded height. getShareBitmap then measures and draws only the root container into an
 * ARGB_8888 bitmap.
 */
package app.diary.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.DiaryBinding
import app.util5.ImageUtils
import emmo.diary.app.entity.db.Diary

class DiaryShareLayout(context: Context) : FrameLayout(context, null) {

    val binding: DiaryBinding =
        DiaryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This is a suspend function because it waits for the diary image to load and the stickers to
     * finish before the final layout.
     */
    suspend fun renderDiary(diary: Diary) {
        binding.diary.setIsViewMode(true)
        // Never attached, the picture gets no scroll that would bring a single-line title into view.
        binding.diary.titleEditText.setHorizontallyScrolling(false)

        val width = resources.displayMetrics.widthPixels
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // This first pass sizes the empty layout at screen width so the bound views have
        // dimensions before any content is loaded.
        measure(widthMeasureSpec, heightMeasureSpec)
        layout(0, 0, measuredWidth, measuredHeight)

        binding.diary.bindDiary(diary)

        binding.diary.emjImageView.let { iv ->
            ImageUtils.loadDiaryImageSuspend(iv, diary)
        }
        binding.diary.awaitStickersLoaded()
        // The layout is measured again after content loads, so the height reflects the final text,
        // image and stickers.
        measure(widthMeasureSpec, heightMeasureSpec)
        layout(0, 0, measuredWidth, measuredHeight)
    }

    fun getShareBitmap(): android.graphics.Bitmap {
        val width = resources.displayMetrics.widthPixels

        // Only rootView is measured and drawn, so the bitmap covers just that container.
        binding.rootView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        binding.rootView.layout(0, 0, binding.rootView.measuredWidth, binding.rootView.measuredHeight)

        // Each dimension is raised to at least 1, because Bitmap.createBitmap throws on a zero
        // width or height.
        val bitmap = android.graphics.Bitmap.createBitmap(
            binding.rootView.measuredWidth.coerceAtLeast(1),
            binding.rootView.measuredHeight.coerceAtLeast(1),
            android.graphics.Bitmap.Config.ARGB_8888
        )

        binding.rootView.draw(Canvas(bitmap))
        return bitmap
    }
}
