/*
 * Re-randomizes one particle's size, sprite, velocity, opacity and position from its
 * ParticleConfig. Sizes come from a half-normal draw, so small sizes are the most likely, and
 * speed grows linearly with size. Both config and paint must be set before reset is called.
 */
package particles;

import android.graphics.Bitmap;
import android.graphics.Paint;

public final class Particle {
    public ParticleConfig config;
    public Bitmap bitmap;
    public GaussianRandom gaussian;
    public double x;
    public double y;
    public int size;
    public Paint paint;
    public double velocityX;
    public double velocityY;
    public int alpha;

    public final void reset(Double startY) {
        int min = config.minSize;
        int rng = config.maxSize - min + 1;
        // nextUnitGaussian lies strictly inside (-1, 1), so size stays within minSize..maxSize;
        // e.g. min 4 and max 10 give rng 7, and a draw of 0.5 gives 4 + 3 = 7.
        size = min + (int)(Math.abs(GaussianRandom.nextUnitGaussian()) * rng);
        if (config.bitmap != null) {
            bitmap = Bitmap.createScaledBitmap(config.bitmap, size, size, false);
        }

        double speed;
        // This guard avoids dividing by zero when minSize equals maxSize.
        if (config.maxSize > config.minSize) {
            float relativeSize = (size - config.minSize) / (float)(config.maxSize - config.minSize);
            speed = config.minSpeed + relativeSize * (config.maxSpeed - config.minSpeed);
        } else {
            speed = config.minSpeed;
        }
        double angle = Math.toRadians(GaussianRandom.random.nextDouble() * (config.maxAngle + 1) * (GaussianRandom.random.nextBoolean() ? 1 : -1));
        velocityX = speed * Math.sin(angle);
        velocityY = speed * Math.cos(angle);
        alpha = config.minAlpha + GaussianRandom.random.nextInt(config.maxAlpha - config.minAlpha + 1);
        paint.setAlpha(alpha);
        x = GaussianRandom.random.nextDouble() * (config.maxX + 1);
        // A given startY is used as is; otherwise, unless clampToBounds is set, y is shifted into
        // the range from -(maxY + size) up to 1 - size.
        if (startY != null) {
            y = startY;
        } else {
            y = GaussianRandom.random.nextDouble() * (config.maxY + 1);
            if (!config.clampToBounds) {
                y = y - config.maxY - size;
            }
        }

    }
}
