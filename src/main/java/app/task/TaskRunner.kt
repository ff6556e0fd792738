package app.task

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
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
import app.core.ChangeNotifier
import app.dao.DiaryDao
import app.db.schema.EmjDao
import app.db.schema.EmjTable
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import app.diaryutil.DiaryContent
import app.diaryutil.DiaryMerger
import app.diaryutil.EmojiAssets
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.Body
import org.jbox2d.common.MathUtils
import org.jbox2d.common.Settings
import org.jbox2d.common.Vec2
import app.guide.GuideDismissCallback
import app.guide.TargetViewProvider
import reporting.ReportFiles
import app.overlay.GuideOverlayView
import app.overlay.OverlayEndAction
import app.pal.ui.PalLoadingAnimatorListener
import app.net.result.EMPal
import app.net.result.MemberProduct
import app.net.result.toProductInfo
import org.jbox2d.collision.shapes.ChainShape
import app.sync.SyncItemResult
import app.text.SelectionRange
import app.ui.UiTask

import emmo.diary.app.activity.pal.PalLoadingActivity
import emmo.diary.app.activity.pal.PalOnboardingActivity
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.utils.sync.SyncJob
import emmo.diary.app.view.EmmoEditText
import emmo.diary.app.view.galretec.ui.PuzzleActivity
import emmo.diary.app.view.pal.PalGachaChamberView

import io.objectbox.query.QueryBuilder

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

/**
 * One Runnable whose behaviour is chosen by kind. first, second and third are cast per case, so
 * they must have the types that case expects, or run throws ClassCastException. Any kind without
 * its own case runs the diary merge.
 */
class TaskRunner(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val kind: Int,
) : Runnable {
	/**
	 * Always builds kind 24.
	 */
	constructor(
		cancelled: AtomicBoolean?,
		completer: CallbackToFutureAdapter.Completer<Any?>?,
		block: Function0<*>?,
	) : this(cancelled, completer, block, 24)

	/**
	 * Looks up the Emj by uuid. A missing one is inserted; an existing one is updated only under
	 * the condition below. didUpdate becomes true only when a row was written.
	 */
	private fun upsertEmj() {
		val builder = EmjDao.getEmjBox().query()
		val emj = first as Emj
		builder.equal(EmjTable.uuidColumn, emj.uuid!!, QueryBuilder.StringOrder.CASE_SENSITIVE)
		val query = builder.build()
		val existing = query.use { it.findFirst() } as Emj?
		val oldEmoji = second as String
		val didUpdate = third as Ref.BooleanRef

		if (existing == null) {
			// The id is reset to 0, and sort takes the current row count, so with 5 rows the new
			// one gets sort 5.
			val new = emj.copy(id = 0L, path = oldEmoji, index = EmjDao.getEmjBox().count().toInt())
			EmjDao.getEmjBox().put(new)
			ChangeNotifier.notifyChanged(1, new.uuid!!)
			didUpdate.element = true
		} else if (EmojiAssets.find(existing.path) == null && existing.path != oldEmoji) {
			existing.path = oldEmoji
			EmjDao.getEmjBox().put(existing)
			didUpdate.element = true
		}
	}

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
					// Nothing is written if the parent directory is missing and cannot be created.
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

						// This uses integer division of the length by 1 MiB. A 10.9 MiB file gives
						// 10 and is still appended to, so appending stops only from 11 MiB on.
						if ((file.length() / (1024L * 1024L)) > 10L) {
							Log.e("FileUtils", "File size is larger than 10MB")
						} else {
							var writer: OutputStreamWriter? = null
							try {
								// The file is opened in append mode, so earlier events are kept.
								writer = OutputStreamWriter(FileOutputStream(file, true))
								val sb = StringBuilder()
								sb.append("Event code: ").append(eventCode).append("\n")
								sb.append("Params: ").append("\n")
								for (entry in params.entries) {
									// Keys and values must be Strings or null. Any other type
									// fails the cast, which is not an IOException.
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
					// Both the descriptor and the renderer are closed by use, whether or not
					// reading succeeds.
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
					// Any failure while opening or counting pages posts a different task instead
					// of the layout result.
					handler.post(DispatchTask(4, layoutCallback, adapter))
				}
			}

			4 -> {
				val range = second as SelectionRange
				Selection.setSelection(first as Spannable?, range.start, range.end)
				val textView: TextView = third as TextView
				// The cursor is made visible only for an EditText.
				if (textView is EditText) {
					textView.setCursorVisible(true)
				}
			}

			5 -> {
				val emjBox = AppUtils.getActiveBoxStore().boxFor(Emj::class.java)
				val list = third as ArrayList<Emj>
				// Uuids with no row are recorded as failed with a null error. Found rows get
				// syncStatus 2 and are written together in one putAll after the loop.
				for (item in first as List<*>) {
					val job = item as SyncJob
					val builder = emjBox.query()
					builder.equal(EmjTable.uuidColumn, job.recordUuid, QueryBuilder.StringOrder.CASE_SENSITIVE)
					val query = builder.build()
					val jobToDelete = query.use { it.findFirst() } as Emj?
					if (jobToDelete == null) {
						(second as LinkedHashMap<String?, SyncItemResult>).put(job.recordUuid, SyncItemResult(success = false, errorMessage = null))
						continue
					}
					jobToDelete.syncStatus = 2
					list.add(jobToDelete)
				}
				emjBox.put(list)
			}

			7 -> {
				val target = (first as TargetViewProvider).invoke() as View?
				val overlay = second as GuideOverlayView
				val dismissCallback = third as GuideDismissCallback

				// The icon flies to the target only when the target is attached and laid out with
				// a nonzero width. Otherwise the whole overlay fades out in 300 ms.
				if (((target != null && target.isAttachedToWindow()) && target.getWidth() > 0)) {
					val targetLocation = IntArray(2)
					target.getLocationOnScreen(targetLocation)

					val overlayLocation = IntArray(2)
					overlay.getLocationOnScreen(overlayLocation)
					val offsetX = targetLocation[0] - overlayLocation[0]
					val offsetY = targetLocation[1] - overlayLocation[1]

					val width = target.getWidth()
					val height = target.getHeight()

					val targetWidth = width.toFloat()
					val icon = overlay.iconView
					val iconCenterX =
						icon.getLeft().toFloat() + ((icon.getWidth() / 2.0f))
					val iconCenterY =
						icon.getTop().toFloat() + ((icon.getHeight() / 2.0f))

					// The icon's centre is moved onto the target's centre. For example, offsetX
					// 300, target width 200 and an icon with left 50 and width 40 (centre 70) give
					// 300 + 100 - 70 = 330.
					val translationX = offsetX.toFloat() + (targetWidth / 2.0f) - iconCenterX
					val translationY = offsetY.toFloat() + (height / 2.0f) - iconCenterY

					// The scale matches the icon width to the target width, so 200 / 40 gives 5. A
					// zero-width icon keeps scale 1 to avoid dividing by zero.
					val scale = if (icon.getWidth() > 0) targetWidth / icon.getWidth() else 1.0f
					// dismissing is set before either animation starts.
					overlay.dismissing = true
					overlay.maskView.animate().alpha(0.0f).setDuration(500L).setInterpolator(DecelerateInterpolator()).start()
					icon.animate().translationX(translationX).translationY(translationY).scaleX(scale)
						.scaleY(scale).setDuration(500L).setInterpolator(
							DecelerateInterpolator()).withEndAction(OverlayEndAction(overlay, dismissCallback, 0)).start()
				} else {
					overlay.animate().alpha(0.0f).setDuration(300L).withEndAction(OverlayEndAction(overlay, dismissCallback, 1)).start()
				}
			}

			8 -> {
				val icon = first as View
				// The pivot is set at the bottom-left corner, so the -35 degree rotation turns
				// around that corner.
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
				// All three animators share the set's 500 ms duration and interpolator.
				animatorSet.playTogether(
					rotation,
					ObjectAnimator.ofFloat(content, View.ALPHA, 0.0f, 1.0f),
					ObjectAnimator.ofFloat(
						(activity.bindingHolder.get() as BadgeCardBinding).imageView, View.ALPHA, 0.0f, 1.0f
					)
				)
				animatorSet.addListener(PalLoadingAnimatorListener(activity, third as EMPal))
				animatorSet.start()
				activity.animatorSet = animatorSet
			}

			9 -> {
				val step = (((first as PalOnboardingActivity)
					.viewModel).pageState.value) as Int?
				val textFieldStep = 4
				// The keyboard is requested only on step 4. Flag 1 is SHOW_IMPLICIT.
				if ((((step != null) && (step == textFieldStep)))) {
					val editText: EmmoEditText = (third as EditDiaryBinding2).editText
					(second as InputMethodManager).showSoftInput(editText, 1)
				}
			}

			10 -> {
				val activity = first as VipActivity
				if (activity.isFinishing() || activity.isDestroyed()) {
					return
				}
				val skuPrices = second as Map<*, *>
				if (skuPrices.isEmpty()) {
					return
				}
				val current = activity.viewModel.items.value
				val products = third as List<*>
				// This is an identity check. If the view model has published a different product
				// list since the prices were requested, the prices are dropped.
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

					val skuPrice = skuPrices[skuKey] as StoreDisplayPrice?
					product.copy(storeDisplayPrice = skuPrice?.formatted, storePrice = skuPrice)
				}
				activity.setPlans(list)
			}

			18 -> {
				val activity: PuzzleActivity = first as PuzzleActivity
				val path = second as String
				// The bitmap is loaded on the calling thread. The result, possibly null, is handed
				// to the UI thread.
				val bitmap: Bitmap? = activity.loadBitmap(third as Uri, path)
				activity.runOnUiThread(UiTask(6, activity, bitmap))
			}

			22 -> {
				val chamber: PalGachaChamberView = first as PalGachaChamberView

				val width = chamber.jboxView.getWidth()
				Log.d(
					"GachaChamber",
					"[3] post: jboxView size=" + width + " x " + chamber.jboxView.getHeight()
				)

				// Remove the previous boundary bodies from the world
				val oldPhysics = chamber.jboxView.physics
				if (oldPhysics.world != null) {
					val bodies = oldPhysics.boundaryBodies
					for (body in bodies as ArrayList<Body>) {
						val world = oldPhysics.world
						// Bodies are unlinked only while the world is not locked (bit 2 of its
						// flags). The list is cleared afterwards either way.
						if (!world.isLocked) {
							world.destroyBody(body)
						}
					}
					bodies.clear()
				}

				val physics = chamber.jboxView.physics
				if (physics.world != null) {
					val xs = second as FloatArray
					// Fewer than two x values means no new boundary is built. The old boundary is
					// still removed above.
					if (xs.size >= 2) {
						val bodyDef = BodyDef()
						bodyDef.type = BodyType.KINEMATIC
						val chain = ChainShape()
						val length = xs.size
						val chainVerticesArray = arrayOfNulls<Vec2>(length)

						for (i in xs.indices) {
							val xPx = xs[i]
							val scale = physics.pixelsPerMeter
							// Pixels are turned into meters by dividing by pixelsPerMeter. For
							// example, 300 px at 100 px/m gives 3 m. The y array in third must be
							// at least as long as xs.
							val yMeters = (third as FloatArray)[i] / scale
							chainVerticesArray[i] = Vec2(
								xPx / scale,
								yMeters
							)
						}

						// The chain gets one slot more than the points, so the loop closes on
						// itself. With 4 points, count is 5 and vertices[4] repeats vertices[0].
						chain.m_count = length + 1
						chain.m_vertices = arrayOfNulls<Vec2>(chain.m_count)

						// Reject vertices that lie too close to each other
						for (j in 1 until length) {
							val dist = MathUtils.distanceSquared(
								chainVerticesArray[j - 1],
								chainVerticesArray[j]
							)
							val slop = Settings.linearSlop
							if (dist < slop * slop) {
								throw RuntimeException("Vertices of chain shape are too close together")
							}
						}

						for (i in 0 until length) {
							chain.m_vertices[i] = Vec2(chainVerticesArray[i])
						}

						// Duplicate starting vertex at the end to close the loop
						chain.m_vertices[length] = Vec2(chain.m_vertices[0])

						// prevVertex is vertices[count - 2], which is the last original point, and
						// nextVertex is vertices[1]. These are the neighbours of the shared start
						// and end vertex. With 4 points, prev is vertices[3].
						chain.m_prevVertex.set(chain.m_vertices[chain.m_count - 2])
						chain.m_nextVertex.set(chain.m_vertices[1])
						chain.m_hasPrevVertex = true
						chain.m_hasNextVertex = true

						val fixtureDef = FixtureDef()
						fixtureDef.shape = chain
						fixtureDef.friction = physics.friction
						fixtureDef.restitution = physics.restitution

						val body = physics.world.createBody(bodyDef)
						body.createFixture(fixtureDef)
						physics.boundaryBodies.add(body)
					}
				}
				Log.d(
					"GachaChamber",
					"[3] chain boundary added"
				)
			}

			24 -> {
				val completer = second as CallbackToFutureAdapter.Completer<Any?>
				val block = third as Function0<*>

				// Skip the work once the flag has been set
				if (!(first as AtomicBoolean).get()) {
					try {
						completer.set(block.invoke())
					} catch (t: Throwable) {
						completer.setException(t)
					}
				}
			}

			25 -> {
				upsertEmj()
			}

			else -> {
				val diary: Diary = first as Diary
				val merged = DiaryMerger.merge(diary, DiaryContent.extract(diary))
				// Both flags are set only when the merge produced a diary.
				if (merged != null) {
					DiaryDao.put(merged)
					ChangeNotifier.notifyChanged(0, merged.uuid!!)
					(second as Ref.BooleanRef).element = true
					(third as Ref.BooleanRef).element = true
				}
			}
		}
	}
}
