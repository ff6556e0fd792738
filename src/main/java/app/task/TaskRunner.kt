/*
 * A single Runnable that picks one of several jobs by its kind and reads each job's inputs from
 * three untyped fields. The jobs are: appending an event record to a cache file, counting PDF
 * pages for a print layout, restoring a text selection, marking stored records for sync, playing
 * an entry animation, showing the keyboard on one onboarding step, merging store prices into plan
 * rows, and completing a future from a block. The print job does not call its callback directly;
 * it posts the outcome through the adapter's Handler.
 */
package app.task

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.pdf.PdfRenderer
import android.os.CancellationSignal
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.print.PrintDocumentAdapter
import android.text.Selection
import android.text.Spannable
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.concurrent.futures.CallbackToFutureAdapter

import app.telemetry.BeaconReporter
import work.DispatchTask
import billing.pricing.StorePriceRequest
import billing.pricing.StoreDisplayPrice
import app.binding.BadgeCardBinding
import app.binding.EditDiaryBinding2
import app.common.LayoutResultTask
import app.common.PdfPrintAdapter
import app.db.schema.EmjDao
import app.db.schema.EmjTable
import reporting.ReportFiles
import app.pal.ui.PalLoadingAnimatorListener
import app.net.result.EMPal
import app.net.result.MemberProduct
import app.net.result.toProductInfo
import app.sync.SyncItemResult
import app.text.SelectionRange

import emmo.diary.app.activity.pal.PalLoadingActivity
import emmo.diary.app.activity.pal.PalOnboardingActivity
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.utils.sync.SyncJob
import emmo.diary.app.view.EmmoEditText

import io.objectbox.query.QueryBuilder

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One Runnable whose behaviour is chosen by kind. first, second and third are cast per case, so
 * they must have the types that case expects, or run throws ClassCastException. Any kind without
 * its own case does nothing here (the other-version kinds are in TaskRunnerOtherVersion.kt).
 */
class TaskRunner(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val kind: Int,
) : Runnable {
	/**
	 * Fixes kind to 24, so first is the cancel flag, second the completer and third the block.
	 */
	constructor(
		cancelled: AtomicBoolean?,
		completer: CallbackToFutureAdapter.Completer<Any?>?,
		block: Function0<*>?,
	) : this(cancelled, completer, block, 24)

	override fun run() {
		when (kind) {
			2 -> {
				val logger = first as BeaconReporter
				val eventCode = second as String
				val params = third as Map<*, *>
				val context = logger.context
				if (context != null) {
					val file =
						File("${context.getExternalCacheDir()}${File.separator}${ReportFiles.cacheMarkerName}")
					val parentFile: File? = file.getParentFile()
					// Goes on only if there is no parent, the parent already exists, or it can be
					// created; otherwise the event is dropped without a log.
					if (parentFile == null || parentFile.exists() || parentFile.mkdirs()) {
						if (!file.exists()) {
							try {
								if (!file.createNewFile()) {
									return
								}
							} catch (ioe: IOException) {
								Log.e("FileUtils", "Error creating new file", ioe)
								return
							}
						}

						// Integer division truncates to whole mebibytes, so 11,000,000 bytes gives
						// 10, which is not above 10, and the event is still appended; appending
						// stops only from 11,534,336 bytes.
						if ((file.length() / (1024L * 1024L)) > 10L) {
							Log.e("FileUtils", "File size is larger than 10MB")
						} else {
							var writer: OutputStreamWriter? = null
							try {
								// Append mode keeps earlier records, each being an event line, a
								// "Params:" line, one key: value line per entry and a blank
								// separator.
								writer = OutputStreamWriter(FileOutputStream(file, true))
								val sb = StringBuilder()
								sb.append("Event code: ").append(eventCode).append("\n")
								sb.append("Params: ").append("\n")
								for (entry in params.entries) {
									// A non-string key or value throws ClassCastException, which
									// the IOException catch does not handle, though finally still
									// closes the writer.
									sb.append(entry.key as String?).append(": ").append(entry.value as String?).append("\n")
								}
								sb.append("\n")
								writer.write(sb.toString())
								writer.flush()
							} catch (ioe: IOException) {
								Log.e("FileUtils", "Error appending event to file", ioe)
							} finally {
								if (writer != null) {
									try {
										writer.close()
									} catch (ioe: IOException) {
										Log.e("FileUtils", "Error closing OutputStreamWriter", ioe)
									}
								}
							}
						}
					}
				}
			}

			3 -> {
				val adapter: PdfPrintAdapter = first as PdfPrintAdapter
				val handler: Handler = adapter.handler
				val cancellationSignal: CancellationSignal = second as CancellationSignal
				val layoutCallback = third as PrintDocumentAdapter.LayoutResultCallback

				try {
					// Both the descriptor and the renderer are closed by use before posting, so
					// only the page count leaves this block.
					val pageCount: Int =
						ParcelFileDescriptor.open(adapter.file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
							PdfRenderer(descriptor).use { renderer -> renderer.getPageCount() }
						}
					handler.post(LayoutResultTask(
						cancellationSignal,
						layoutCallback,
						adapter,
						pageCount
					))
				} catch (e: Exception) {
					// Any failure while opening or parsing the file posts a DispatchTask of kind 4
					// with the same callback and adapter instead of a layout result.
					handler.post(DispatchTask(4, layoutCallback, adapter))
				}
			}

			4 -> {
				val range = second as SelectionRange
				Selection.setSelection(first as Spannable?, range.start, range.end)
				val textView: TextView = third as TextView
				// Only editable text gets its cursor shown; a plain TextView just keeps the
				// selection.
				if (textView is EditText) {
					textView.setCursorVisible(true)
				}
			}

			5 -> {
				val emjBox = AppUtils.getActiveBoxStore().boxFor(Emj::class.java)
				val list = third as ArrayList<Emj>
				for (item in first as List<*>) {
					val job = item as SyncJob
					val builder = emjBox.query()
					// The uuid match is case-sensitive, so uuids differing only in letter case are
					// treated as different records.
					builder.equal(EmjTable.uuidColumn, job.recordUuid, QueryBuilder.StringOrder.CASE_SENSITIVE)
					val query = builder.build()
					// use closes the query right after the single lookup.
					val emj = query.use { it.findFirst() } as Emj?
					if (emj == null) {
						(second as LinkedHashMap<String?, SyncItemResult>).put(job.recordUuid, SyncItemResult(success = false, errorMessage = null))
						continue
					}
					// Found records get status 2 and join the caller's list. The list is written
					// in one put, so anything already in it is stored too.
					emj.syncStatus = 2
					list.add(emj)
				}
				emjBox.put(list)
			}

			8 -> {
				val icon = first as View
				// The pivot sits at the bottom-left corner, so the -35 degree rotation tips the
				// icon counterclockwise about that corner. If the view has not been measured, its
				// height is 0 and the pivot falls at the top-left.
				icon.setPivotX(0.0f)
				icon.setPivotY(icon.getHeight().toFloat())

				val animatorSet = AnimatorSet()
				animatorSet.setDuration(500L)
				animatorSet.setInterpolator(DecelerateInterpolator())

				val rotation = ObjectAnimator.ofFloat(
					icon,
					View.ROTATION,
					0.0f,
					-35.0f
				)
				val activity = second as PalLoadingActivity
				val content: FrameLayout = (activity.bindingHolder.get() as BadgeCardBinding).innerBinding.root
				// Rotation and both fades run together for 500 ms with deceleration. The card
				// content and image fade in from 0 to 1.
				animatorSet.playTogether(
					rotation,
					ObjectAnimator.ofFloat(content, View.ALPHA, 0.0f, 1.0f),
					ObjectAnimator.ofFloat(
						(activity.bindingHolder.get() as BadgeCardBinding).imageView, View.ALPHA, 0.0f, 1.0f
					)
				)
				animatorSet.addListener(PalLoadingAnimatorListener(activity, third as EMPal))
				animatorSet.start()
				// The running set is kept on the activity after it starts.
				activity.animatorSet = animatorSet
			}

			9 -> {
				val step = (((first as PalOnboardingActivity)
					.viewModel).pageState.value) as Int?
				val textFieldStep = 4
				// The keyboard opens only when the page state is exactly 4; a null state skips it.
				// Flag 1 is SHOW_IMPLICIT.
				if ((((step != null) && (step == textFieldStep)))) {
					val editText: EmmoEditText = (third as EditDiaryBinding2).editText
					(second as InputMethodManager).showSoftInput(editText, 1)
				}
			}

			10 -> {
				val activity = first as VipActivity
				// Leaves a finishing or destroyed activity unchanged.
				if (activity.isFinishing() || activity.isDestroyed()) {
					return
				}
				val skuPrices = second as Map<*, *>
				if (skuPrices.isEmpty()) {
					return
				}
				val current = activity.viewModel.items.value
				val products = third as List<*>
				// Identity check: if the view model's list was replaced after the prices were
				// requested, this result is stale and is dropped.
				if (current !== products) {
					return
				}
				val list = products.map { item ->
					val product = item as MemberProduct
					val purchaseInfo = product.toProductInfo()

					// The key is null when the store product id is blank or its type is null. The
					// lookup then yields no price, and the product is shown without one.
					val skuKey: StorePriceRequest? =
						purchaseInfo.storeProductId?.takeUnless { it.isBlank() }?.let { productId ->
							purchaseInfo.storeProductType?.let { kind ->
								StorePriceRequest(productId, kind, purchaseInfo.basePlanId)
							}
						}

					// The lookup relies on StorePriceRequest equality. A missing or null key gives
					// null, which clears both price fields on the copy.
					val skuPrice = skuPrices[skuKey] as StoreDisplayPrice?
					product.copy(storeDisplayPrice = skuPrice?.formatted, storePrice = skuPrice)
				}
				activity.setPlans(list)
			}

			24 -> {
				val completer = second as CallbackToFutureAdapter.Completer<Any?>
				val block = third as Function0<*>

				// Skip the work once the flag has been set
				if (!(first as AtomicBoolean).get()) {
					try {
						// The block's result or thrown error completes the future. When the flag
						// is already set, the completer is left untouched.
						completer.set(block.invoke())
					} catch (t: Throwable) {
						completer.setException(t)
					}
				}
			}
		}
	}
}
