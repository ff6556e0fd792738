/*
 * Performs one of several unrelated jobs chosen by kind, casting its four untyped arguments to
 * whatever that job expects. The jobs are: kind 1 streams a print adapter's file into a print
 * output; kind 2 runs a half-second gacha reveal animation; kind 4 finishes a gemstone fragment's
 * reload and shows a toast. Any other kind groups diaries by calendar day. Callers must put
 * arguments in the exact positions each branch casts, or run() throws ClassCastException.
 */
package app.task

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.CancellationSignal
import android.os.OperationCanceledException
import android.os.ParcelFileDescriptor
import android.print.PrintDocumentAdapter
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.base.BaseActivity
import app.binding.FrameWithImagesBinding
import app.comment.ui.GemstoneFragment
import app.util.ArrayUtils
import app.dispatch.DispatchTask
import app.net.result.PalCosmetic
import app.pal.ui.GachaAnimationEndListener
import app.common.PdfPrintAdapter
import app.sync2.DiaryRecord
import billing.pricing.PriceInfo
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalGachaActivity
import emmo.diary.app.entity.db.Diary
import io.objectbox.query.Query
import java.io.FileInputStream
import java.util.Calendar
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

class MultiTaskRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int,    // selects which task run() performs
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                // copy the file into the print output
                val fd = first as ParcelFileDescriptor
                val clsA = second as PdfPrintAdapter
                val handler = clsA.handler
                val cancellation = third as CancellationSignal
                val callback = fourth as PrintDocumentAdapter.WriteResultCallback
                // use closes both streams even when the copy throws, and closing the
                // AutoCloseOutputStream also closes the descriptor.
                try {
                    ParcelFileDescriptor.AutoCloseOutputStream(fd).use { fos ->
                        FileInputStream(clsA.file).use { fis ->
                            val buf = ByteArray(65536)
                            while (true) {
                                // Checked before each 64 KiB chunk, so a cancel stops the copy
                                // within one chunk and is reported through the
                                // OperationCanceledException branch.
                                cancellation.throwIfCanceled()
                                val n = fis.read(buf)
                                // read returns -1 only at end of file, and a shorter count is
                                // normal, so only n bytes are written from the buffer.
                                if (n < 0) break
                                fos.write(buf, 0, n)
                            }
                        }
                    }
                    // Every outcome is posted to the adapter's handler, so the write callback runs
                    // on that handler's thread instead of this one.
                    handler.post(work.DispatchTask(2, cancellation, callback))
                } catch (e: OperationCanceledException) {
                    handler.post(DispatchTask(callback, 3))
                } catch (e: Exception) {
                    handler.post(work.DispatchTask(3, callback, clsA))
                }
            }
            2 -> {
                val imageView = first as ImageView
                // Pivot at the bottom-left corner, so the rotation to -35 degrees swings the image
                // about that corner.
                imageView.pivotX = 0f
                imageView.pivotY = imageView.height.toFloat()
                val backInAnim = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f, -35f)
                val binding = second as FrameWithImagesBinding
                val flAlpha = ObjectAnimator.ofFloat(binding.panel.root, View.ALPHA, 0f, 1f)
                val avatarAlpha = ObjectAnimator.ofFloat(binding.avatar, View.ALPHA, 0f, 1f)
                // The keyframes 1, 1.06 and 1 give a 6% pulse that ends back at normal size within
                // the 500 ms set below.
                val scaleX = ObjectAnimator.ofFloat(binding.innerFrame, View.SCALE_X, 1f, 1.06f, 1f)
                val scaleY = ObjectAnimator.ofFloat(binding.innerFrame, View.SCALE_Y, 1f, 1.06f, 1f)
                val bounceAnim = AnimatorSet().apply {
                    duration = 500L
                    interpolator = AccelerateDecelerateInterpolator()
                    playTogether(backInAnim, flAlpha, avatarAlpha, scaleX, scaleY)
                    addListener(GachaAnimationEndListener(binding, third as PalGachaActivity, fourth as PalCosmetic))
                }
                bounceAnim.start()
            }
            4 -> {
                val gsFragment = first as GemstoneFragment
                // Cleared before the lifecycle check, so the flag resets even when the activity is
                // already finishing.
                gsFragment.loading = false
                val ctx = second as BaseActivity<*, *>
                if (!ctx.isFinishing && !ctx.isDestroyed) {
                    gsFragment.viewModel.refresh()
                    gsFragment.viewModel.reload()
                }
                gsFragment.refreshButtons()
                val binding = gsFragment.binding
                // Compares by reference: the toast shows only if the fragment still holds the same
                // root view that was passed in and the activity is still alive.
                if (binding?.root === third as FrameLayout? && !ctx.isFinishing && !ctx.isDestroyed) {
                    // Takes the highest tier with a count: with epicCount 0 and rareCount 2 it
                    // picks lasting_blond_wood, and with all three at zero it picks
                    // tall_blond_swoops.
                    val messageRes = (fourth as PriceInfo).run { if (epicCount > 0) R.string.colume_swipe else if (rareCount > 0) R.string.lasting_blond_wood else if (commonCount > 0) R.string.honeyed_black else R.string.tall_blond_swoops }
                    gsFragment.context?.let { ArrayUtils.showToast(it, messageRes) }
                }
            }
            else -> {
                // keep the first diary of each day, reading the query in pages of 256
                var offset = 0L
                while (true) {
                    (first as CoroutineContext).ensureActive()
                    val query = second as Query<Diary>
                    val diaries = query.find(offset, 256L)
                    for (diary in diaries) {
                        // One shared Calendar is mutated for every diary, so key must be built
                        // before the next one.
                        val calendar = (third as Calendar).apply { timeInMillis = diary.date }
                        // A diary on day 45 gets
                        // "<year>-45".
                        val key = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.DAY_OF_YEAR)}"
                        val dict = fourth as LinkedHashMap<String, DiaryRecord>
                        // Only absent keys are written and the map keeps insertion order, so days
                        // appear in the order the query returns them.
                        if (dict[key] == null) {
                            // A null emjPath is stored as an empty string.
                            dict[key] = DiaryRecord(diary.emjType, diary.date, diary.emjPath ?: "")
                        }
                    }
                    // A short page ends the loop. For example, 600 results come back as 256, 256
                    // and 88 at offsets 0, 256 and 512, and the loop stops after the 88. With
                    // exactly 512 results, one more empty page is read.
                    if (diaries.size < 256) break
                    offset += diaries.size
                }
            }
        }
    }
}
