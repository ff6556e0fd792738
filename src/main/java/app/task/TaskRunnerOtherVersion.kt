/*
 * Extension functions on TaskRunner, each running one task kind with inputs cast from the runner's
 * first, second and third slots. Kind 7 flies a guide overlay's icon onto a target view, or fades
 * the overlay out, and hands off to OverlayEndAction. Kind 18 loads a bitmap for a PuzzleActivity
 * and posts it to the UI thread. Kind 22 replaces the gacha chamber's closed chain boundary in its
 * physics world. The else branch saves a merged diary and sets two flags, and
 * TaskRunnerOtherVersionEmj inserts or repairs an emoji row found by uuid.
 */
package app.task

// Branches of TaskRunner written for another version of the app: no caller in this tree constructs
// these kinds (7, 18, 22, 25 and the diary-merge else); kept out of the build (README).

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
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
import app.overlay.GuideOverlayView
import app.overlay.OverlayEndAction
import org.jbox2d.collision.shapes.ChainShape
import app.ui.UiTask
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.galretec.ui.PuzzleActivity
import emmo.diary.app.view.pal.PalGachaChamberView
import io.objectbox.query.QueryBuilder
import kotlin.jvm.internal.Ref

/**
 * Acts only when kind is 7. first is called to get the target view, second is the overlay, and
 * third is the callback passed on to the end action.
 */
internal fun TaskRunner.otherVersionKind7() {
		when (kind) {
			7 -> {
				val target = (first as TargetViewProvider).invoke() as View?
				val overlay = second as GuideOverlayView
				val dismissCallback = third as GuideDismissCallback

				// The icon flies only to a target that is attached and laid out. A missing,
				// detached or zero-width target gets the 300 ms fade instead, with end-action mode
				// 1.
				if (((target != null && target.isAttachedToWindow()) && target.getWidth() > 0)) {
					val targetLocation = IntArray(2)
					target.getLocationOnScreen(targetLocation)

					val overlayLocation = IntArray(2)
					overlay.getLocationOnScreen(overlayLocation)
					// Both positions are on screen, so their difference places the target in the
					// overlay's coordinates. For example, a target at x 400 and an overlay at x 0
					// give offsetX 400.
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

					// The translation puts the icon's centre on the target's centre. An offset of
					// 400 and a width of 100 give a centre of 450, so an icon centred at 300 moves
					// by 150.
					val translationX = offsetX.toFloat() + (targetWidth / 2.0f) - iconCenterX
					val translationY = offsetY.toFloat() + (height / 2.0f) - iconCenterY

					// The scale matches the icon's width to the target's. An icon of zero width
					// keeps a scale of 1, which avoids dividing by zero.
					val scale = if (icon.getWidth() > 0) targetWidth / icon.getWidth() else 1.0f
					// dismissing is set before both 500 ms animations start. The end action with
					// mode 0 runs after the icon's animation ends.
					overlay.dismissing = true
					overlay.maskView.animate().alpha(0.0f).setDuration(500L).setInterpolator(DecelerateInterpolator()).start()
					icon.animate().translationX(translationX).translationY(translationY).scaleX(scale)
						.scaleY(scale).setDuration(500L).setInterpolator(
							DecelerateInterpolator()).withEndAction(OverlayEndAction(overlay, dismissCallback, 0)).start()
				} else {
					overlay.animate().alpha(0.0f).setDuration(300L).withEndAction(OverlayEndAction(overlay, dismissCallback, 1)).start()
				}
			}
		}
}

internal fun TaskRunner.otherVersionKind18() {
		when (kind) {
			18 -> {
				val activity: PuzzleActivity = first as PuzzleActivity
				val path = second as String
				// The bitmap loads on the runner's thread. The result, which may be null, reaches
				// the UI thread wrapped as UiTask kind 6.
				val bitmap: Bitmap? = activity.loadBitmap(third as Uri, path)
				activity.runOnUiThread(UiTask(6, activity, bitmap))
			}
		}
}

internal fun TaskRunner.otherVersionKind22() {
		when (kind) {
			22 -> {
				val chamber: PalGachaChamberView = first as PalGachaChamberView

				val width = chamber.jboxView.getWidth()
				Log.d(
					"GachaChamber",
					"[3] post: jboxView size=" + width + " x " + chamber.jboxView.getHeight()
				)

				// Remove the previous boundary bodies from the world
				val oldPhysics = chamber.jboxView.physics
				// The old boundary bodies go before new ones are built, so each run leaves at most
				// one chain boundary in the world.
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
					// second holds the x values and third the y values in pixels, paired by index.
					// With fewer than two points no boundary is added.
					val xs = second as FloatArray
					if (xs.size >= 2) {
						val bodyDef = BodyDef()
						bodyDef.type = BodyType.KINEMATIC
						val chain = ChainShape()
						val length = xs.size
						val chainVerticesArray = arrayOfNulls<Vec2>(length)

						for (i in xs.indices) {
							val xPx = xs[i]
							val scale = physics.pixelsPerMeter
							// Pixels become metres by dividing by pixelsPerMeter. For example, 300
							// px at 100 px/m gives 3 m.
							val yMeters = (third as FloatArray)[i] / scale
							chainVerticesArray[i] = Vec2(
								xPx / scale,
								yMeters
							)
						}

						// The extra slot holds a copy of the first vertex, so the chain forms a
						// loop.
						chain.m_count = length + 1
						chain.m_vertices = arrayOfNulls<Vec2>(chain.m_count)

						// Reject vertices that lie too close to each other
						for (j in 1 until length) {
							val dist = MathUtils.distanceSquared(
								chainVerticesArray[j - 1],
								chainVerticesArray[j]
							)
							val slop = Settings.linearSlop
							// Squared distances are compared, so pairs of neighbouring points
							// closer than linearSlop throw before any vertex is stored.
							if (dist < slop * slop) {
								throw RuntimeException("Vertices of chain shape are too close together")
							}
						}

						for (i in 0 until length) {
							chain.m_vertices[i] = Vec2(chainVerticesArray[i])
						}

						// Duplicate starting vertex at the end to close the loop
						chain.m_vertices[length] = Vec2(chain.m_vertices[0])

						// The ghost vertices are the last real point and the second vertex, so
						// contacts at the seam of the loop join smoothly.
						chain.m_prevVertex.set(chain.m_vertices[chain.m_count - 2])
						chain.m_nextVertex.set(chain.m_vertices[1])
						chain.m_hasPrevVertex = true
						chain.m_hasNextVertex = true

						val fixtureDef = FixtureDef()
						fixtureDef.shape = chain
						fixtureDef.friction = physics.friction
						fixtureDef.restitution = physics.restitution

						// The body is KINEMATIC, so gravity and collisions do not move it. It is
						// recorded in boundaryBodies so the next run can destroy it.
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
		}
}

internal fun TaskRunner.otherVersionKind25() {
		when (kind) {
			25 -> {
				upsertEmj()
			}
		}
}

internal fun TaskRunner.otherVersionElse() {
		when (kind) {
			else -> {
				// The diary is saved only when DiaryMerger returns a result. Listeners then get
				// code 0 with its uuid, and both refs are set to true. A null result leaves the
				// refs untouched.
				val diary: Diary = first as Diary
				val merged = DiaryMerger.merge(diary, DiaryContent.extract(diary))
				if (merged != null) {
					DiaryDao.put(merged)
					ChangeNotifier.notifyChanged(0, merged.uuid!!)
					(second as Ref.BooleanRef).element = true
					(third as Ref.BooleanRef).element = true
				}
			}
		}
}

internal class TaskRunnerOtherVersionEmj(val first: Any?, val second: Any?, val third: Any?) {
	/**
	 * The emoji is looked up by its uuid, case-sensitive. use closes the query once findFirst
	 * returns.
	 */
	private fun upsertEmj() {
		val builder = EmjDao.getEmjBox().query()
		val emj = first as Emj
		builder.equal(EmjTable.uuidColumn, emj.uuid!!, QueryBuilder.StringOrder.CASE_SENSITIVE)
		val query = builder.build()
		val existing = query.use { it.findFirst() } as Emj?
		val oldEmoji = second as String
		val didUpdate = third as Ref.BooleanRef

		// A missing row is stored as a new entity with id 0, second as its path, and the row count
		// as its index. For example, 5 existing rows give index 5. Listeners get code 1.
		if (existing == null) {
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
}
