/*
 * addExact adds a long to an int and returns an int. It throws IllegalArgumentException, caused by
 * an ArithmeticException, when y does not fit in an int or the sum overflows. For example,
 * addExact(Integer.MAX_VALUE, 1) throws because 2147483648 is outside the int range.
 */
package app.archive.zip;

public abstract class IntMath {
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static int addExact(final int x, final long y) {
        final int yInt = (int) y;
        if (y == yInt) {
            final long sum = x + (long) yInt;
            if (sum == (int) sum) {
                return (int) sum;
            } else {
                try {
                    throw new ArithmeticException();
                } catch (final ArithmeticException e) {
                    throw new IllegalArgumentException("Argument too large or result overflows", e);
                }
            }
        } else {
            try {
                throw new ArithmeticException();
            } catch (final ArithmeticException e) {
                throw new IllegalArgumentException("Argument too large or result overflows", e);
            }
        }
    }
}
