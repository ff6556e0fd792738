/*
 * Bitmap ornament with a frame and scale. By default, duration is random in [4, 7), phase in [0,
 * 2π) and angle in [0.05, 0.085).
 */
package app.diary.ui

import android.graphics.Bitmap
import android.graphics.RectF
import kotlin.math.PI
import kotlin.random.Random

data class Ornament(
  val bitmap: Bitmap,
  val frame: RectF,
  val scale: Float,
  val duration: Float = (Random.nextFloat() * 3f + 4f),
  val phase: Float = (Random.nextFloat() * 2f * PI.toFloat()),
  val angle: Float = (0.05f + Random.nextFloat() * 0.035f),
)
