/*
 * Draws moving weather particles and redraws them every frame while the view is visible.
 * setWeatherType picks a ParticleConfig and a bitmap, and createParticles builds the particle list
 * once the view has a size. onDraw then moves and fades each particle, respawns it when it leaves
 * the bounds or ages out, and draws it. Detaching clears the bitmap and the list, and reattaching
 * rebuilds both from the stored weatherType.
 */
package emmo.diary.app.view.weather

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import emmo.diary.app.R
import app.reflect.ActivityNavigator
import app.task.AppUtils
import app.particles.Particle
import app.particles.ParticleConfig
import app.particles.ParticleKind
import app.particles.WeatherType
import kotlin.math.sqrt

/**
 * View that renders animated weather particles.
 */
class WeatherParticleView(
  context: Context,
  attrs: AttributeSet?,
) : View(context, attrs, 0) {

  /** Current weather type. */
  private var weatherType: WeatherType? = null
  /** Particle config for current type. */
  private var particleConfig: ParticleConfig? = null
  /** Bitmap used for bitmap particles. */
  private var particleBitmap: Bitmap? = null
  /** Current particle list. */
  private var particles: ArrayList<Particle>? = null

  /**
   * The wpvWeatherType attribute is an index into WeatherType.entries; the default of -1 sets no
   * type, which leaves the config null so nothing is drawn.
   */
  init {
    if (attrs != null) {
      val a = context.obtainStyledAttributes(attrs, R.styleable.WeatherParticleView)
      val type = a.getInt(R.styleable.WeatherParticleView_wpvWeatherType, -1)
      if (type >= 0) {
        setWeatherType(WeatherType.entries[type])
      }
      a.recycle()
    }
  }

  /** Create particles for current size/config. */
  private fun createParticles() {
    val config = particleConfig ?: return
    val w = width
    val h = height
    // Before the first layout both sizes are zero; onSizeChanged calls this again once the size is
    // known.
    if (w <= 0 || h <= 0) return
    // Rotated layout needs larger area to cover.
    val areaW = if (config.rotation != 0f) {
      // For example, a 300x400 view gives a diagonal of 500, so particles spread over a 500-wide
      // area, which still covers the view after the canvas rotates.
      val diagonal = sqrt((w * w + h * h).toDouble()).toInt()
      diagonal
    } else {
      w
    }
    particles = ArrayList<Particle>(config.count).also { list ->
      for (i in 0 until config.count) {
        // Only RAIN uses RAINDROP; every other type uses BITMAP and draws particleBitmap.
        val kind = if (weatherType == WeatherType.RAIN) ParticleKind.RAINDROP else ParticleKind.BITMAP
        list.add(Particle(config, particleBitmap, areaW, h, kind))
      }
    }
  }

  /** Reload bitmap and particles when attached again after a detach. */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // A null bitmap means the view was detached, so rerunning setWeatherType reloads the bitmap
    // and the particles.
    if (particleBitmap == null) {
      weatherType?.let { setWeatherType(it) }
      invalidate()
    }
  }

  /** Release bitmap and particle list on detach. */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Particles may still hold this bitmap; onDraw checks isRecycled before drawing it.
    particleBitmap?.recycle()
    particleBitmap = null
    particles = null
  }

  /** Render particles each frame. */
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // The layout editor preview draws no particles.
    if (isInEditMode) return
    val config = particleConfig ?: return
    val dataList = particles ?: return

    val hasRotation = config.rotation != 0f
    if (hasRotation) {
      canvas.save()
      // The rotation is in radians; RAIN's 3.1415927 becomes 180 degrees, which turns the whole
      // field half a turn about the view's center.
      val angle = Math.toDegrees(config.rotation.toDouble()).toFloat()
      canvas.rotate(angle, width / 2f, height / 2f)
    }

    for (p in dataList) {
      // Update particle motion and fading.
      p.positionX += p.velocityX
      p.positionY += p.velocityY
      // Gravity adds to velocityY every frame, so any nonzero value changes the speed steadily.
      p.velocityY += p.params.gravity
      // The scale is read as radians per frame, so it works as a spin rate.
      p.rotation += Math.toDegrees(p.scale.toDouble()).toFloat()
      p.age++
      if (p.params.fadeByDistance) {
        val d = p.areaHeight.toFloat()
        // For example, with areaHeight 400 and y 100, progress is 0.75, so alpha is 75% of
        // initial; the clamp keeps it within 0 to 1 past either edge.
        val progress = (d - p.positionY) / d
        p.alpha = p.initialAlpha * AppUtils.coerceInFloat(progress, 0f, 1f)
      } else {
        // fadeSpeed is a per-frame fraction of 255; SNOW's -0.02 removes 5.1 alpha a frame, so a
        // particle starting at 255 reaches zero after 50 frames.
        p.alpha += p.params.fadeSpeed * 255f
        if (p.alpha < 0f) {
          p.alpha = 0f
        }
      }
      // Respawn when particle leaves bounds or ages out.
      if (p.positionY > p.areaHeight + 50 ||
        p.positionX < -50 ||
        p.positionX > p.areaWidth + 50 ||
        p.age >= p.params.lifetime ||
        p.alpha <= 0f
      ) {
        // The 50-pixel margin lets a particle leave the screen fully before it respawns; reset
        // reuses the same object.
        p.reset(false)
      }
      // This is checked again after any reset, so a particle still at zero alpha is skipped.
      if (p.alpha <= 0f) {
        continue
      }

      // Each particle draws centered on the origin in its own translated and rotated frame.
      canvas.save()
      canvas.translate(p.positionX, p.positionY)
      canvas.rotate(p.rotation)
      val paint: Paint = p.paint
      paint.alpha = p.alpha.toInt()

      val shape = p.onStart
      val bitmap = p.bitmap
      if (bitmap != null && !bitmap.isRecycled && shape == ParticleKind.BITMAP) {
        // Bitmap rendering path.
        val halfW = (bitmap.width * p.depth / 2f).toInt()
        val halfH = (bitmap.height * p.depth / 2f).toInt()
        canvas.drawBitmap(bitmap, null, Rect(-halfW, -halfH, halfW, halfH), paint)
      } else if (shape == ParticleKind.RAINDROP) {
        // Rain particles render as small ovals.
        val dx = 3f * p.depth
        // At depth 1.1 the oval is 6.6 wide and 17.6 tall.
        val dy = 16f * p.depth
        canvas.drawOval(RectF(-dx, -dy / 2f, dx, dy / 2f), paint)
      } else {
        // Fallback for other shape types.
        canvas.drawCircle(0f, 0f, 5f * p.depth, paint)
      }
      canvas.restore()
    }

    if (hasRotation) {
      canvas.restore()
    }

    // Each draw schedules the next frame only while the view is VISIBLE; onVisibilityChanged
    // restarts the loop.
    if (visibility == VISIBLE) {
      postInvalidateOnAnimation()
    }
  }

  /** Rebuild particles when size changes. */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Rebuilding replaces the old particles, so a resize restarts every particle.
    if (w > 0 && h > 0 && particleConfig != null) {
      createParticles()
    }
  }

  /** Restart animation when view becomes visible. */
  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    if (changedView == this && visibility == VISIBLE) {
      invalidate()
    }
  }

  /** Set weather type and reload particle config/bitmap. */
  fun setWeatherType(type: WeatherType) {
    weatherType = type
    particleConfig = when (type) {
      // A lifetime of Int.MAX_VALUE means age never ends a raindrop; it respawns only by leaving
      // the bounds or fading out.
      WeatherType.RAIN ->
        // Rain config.
        ParticleConfig(
          count = 100,
          minSpeed = 4f,
          speedRange = 2.5f,
          lifetime = Int.MAX_VALUE,
          minDepth = 0.1f,
          maxDepth = 1.1f,
          minScale = -0.7853982f,
          maxScale = 0.7853982f,
          fadeSpeed = -0.002f,
          rotation = 3.1415927f,
          gravity = 0f,
        )
      WeatherType.SNOW ->
        // Snow config.
        ParticleConfig(
          count = 130,
          minSpeed = 14f,
          speedRange = 5f,
          lifetime = 300,
          minDepth = 0.4f,
          maxDepth = 1.4f,
          minScale = 0f,
          maxScale = 0f,
          fadeSpeed = -0.02f,
          rotation = 0f,
          gravity = -0.7853982f,
        )
      else ->
        // Config for the remaining type, fading with distance.
        ParticleConfig(
          count = 20,
          minSpeed = 3f,
          speedRange = 1f,
          lifetime = 1200,
          minDepth = 0.1f,
          maxDepth = 0.6f,
          minScale = -0.3f,
          maxScale = 0.9f,
          fadeSpeed = 0f,
          rotation = 0.049087387f,
          gravity = 0.05f,
          sway = 0f,
          fadeByDistance = true,
        )
    }
    // Existing particles keep the recycled bitmap until createParticles replaces them; meanwhile
    // onDraw falls through to the circle branch.
    particleBitmap?.recycle()
    val res = when (type) {
      WeatherType.RAIN -> R.drawable.emmo_diary_rain_0
      WeatherType.SNOW -> R.drawable.emmo_diary_snowflake
      else -> R.drawable.emmo_diary_leaf
    }
    particleBitmap = context.getDrawable(res)?.let { ActivityNavigator.drawableToBitmap(it) }
    // Without a size, onSizeChanged creates the particles later.
    if (width > 0 && height > 0) {
      createParticles()
    }
  }
}
