/*
 * Hands out random ints that were not handed out before, recording each in a shared list.
 */
package app.util4;

import java.util.ArrayList;
import java.util.Random;

public abstract class RandomIdGenerator {
    public static final ArrayList usedIds = new ArrayList();
    public static final Random random = new Random();

    public static synchronized int nextUniqueId(int i) {
        while (true) {
            // The draw range is [i − 10000, i) above 20000 and [i / 2, i) otherwise. For i =
            // 30000, values from 20000 to 29999 can be drawn.
            int i2 = i > 20000 ? i - 10000 : i / 2;
            int nextInt = random.nextInt(i - i2) + i2;
            // 1025 is never handed out
            if (nextInt != 1025 && !usedIds.contains(nextInt)) {
                usedIds.add(Integer.valueOf(nextInt));
                return nextInt;
            }
        }
    }
}
