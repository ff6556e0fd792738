package app.particles

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

/**
 * Model pojedynczej cząstki.
 * Zawiera logikę fizyki (pozycja, prędkość) oraz stan wizualny.
 */
class Particle(
    val params: ParticleConfig,
    val bitmap: Bitmap?,
    val areaWidth: Int,
    val areaHeight: Int,
    val onStart: ParticleKind?
) {
    // --- Fizyka ---
    var positionX: Float = 0f
    var positionY: Float = 0f
    var velocityX: Float = 0f
    var velocityY: Float = 0f

    // --- Stan Wizualny ---
    var rotation: Float = 0f
    var scale: Float = 0f
    var age: Int = 0 // Wiek cząstki, zerowany przy każdym losowaniu.
    var alpha: Float = 255f
    var depth: Float = 1f
    var initialAlpha: Float = 255f

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; style = Paint.Style.FILL }
    val random: Random = Random()

    init {
        // The first reset spreads particles above the whole area height, not just 50 px.
        reset(true)
    }

    fun reset(initializeOnTop: Boolean) {
        // Losowanie cech cząstki; głębia pochodzi z rozkładu Gaussa.

        // 1. Losujemy głębię, preferując wartości ze środka zakresu.
        var gaussian = random.nextGaussian().toFloat()
        // The Gaussian is clamped to ±2 and mapped to 0..1, so -2 gives minDepth, 0 the midpoint
        // and 2 maxDepth.
        val deptFactor = gaussian.coerceIn(-2f, 2f)
        val normalized = ((deptFactor + 2f) / 4f).coerceIn(0f, 1f)
        depth = params.minDepth + (params.maxDepth - params.minDepth) * normalized

        // 2. Losujemy skalę w zakresie zdefiniowanym w konfiguracji.
        scale = params.minScale + random.nextFloat() * (params.maxScale - params.minScale)

        // 3. Losujemy bazową przezroczystość w bezpiecznym zakresie (150-255).
        alpha = 150f + random.nextFloat() * 105f
        initialAlpha = alpha

        // 4. Oblicz prędkość na podstawie głębokości.
        // Normalizacja głębokości do zakresu 0.0 - 1.0
        gaussian = if ((params.maxDepth - params.minDepth) < 0.001f) 0.001f else (params.maxDepth - params.minDepth)
        val K = (depth - params.minDepth) / (gaussian)
        // K runs from 0 to 1, so deeper particles get a higher base speed.
        val baseSpeed = params.minSpeed + K * params.speedRange
        // Dodajmy trochę losowości do prędkości, ale z mniejszym odchyleniem.
        var lowSpeed = baseSpeed - (params.speedRange * 0.3f)
        if (lowSpeed < 0.5f) {
            lowSpeed = 0.5f // Zabezpieczenie, by prędkość nigdy nie była zerowa.
        }
        val abs = baseSpeed + (params.speedRange * 0.3f)
        // The speed is uniform between max(base - 0.3·range, 0.5) and base + 0.3·range.
        val speed = lowSpeed + (random.nextFloat() * (abs - lowSpeed))

        // Kąt ruchu wokół π/2 (w dół ekranu).
        // Dodajemy jitter w granicach ±params.sway (w radianach).
        val jitter = (random.nextFloat() - 0.5f) * 2f * params.sway // range [-1..+1] * sway
        // π/2 points straight down on screen, so cos stays near zero and the X velocity is only a
        // small drift.
        val angle = ((Math.PI / 2.0).toFloat() + jitter).toDouble()

        // Rozkładamy prędkość na komponenty x/y zgodnie z kątem
        velocityX = cos(angle).toFloat() * speed
        velocityY = speed * sin(angle).toFloat()

        // Początkowa pozycja
        positionX = random.nextFloat() * areaWidth // X losowy po całej szerokości
        positionY = if (initializeOnTop) {
            -random.nextFloat() * areaHeight // Na starcie rozrzucone nad całą wysokością obszaru
        } else {
            -random.nextFloat() * 50f // Przy ponownym losowaniu startują tuż nad ekranem
        }

        rotation = random.nextFloat() * 360f

        age = 0
    }
}
