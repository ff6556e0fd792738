package particles;

import java.util.Random;

public final class GaussianRandom {
    public static final Random random = new Random();

    // Gaussian sample scaled by 1/3, drawn again until it lies strictly inside (-1, 1).
    public static double nextUnitGaussian() {
        double value = random.nextGaussian() / 3.0;
        if (value > -1.0 && value < 1.0) {
            return value;
        }
        // At one third of a standard deviation, ±1 is three sigma. About 0.3% of draws retry, so
        // the recursion stays shallow.
        return nextUnitGaussian();
    }
}
