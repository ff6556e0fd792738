/*
 * Mutable triple of ints with value equality over all three fields.
 */
package app.editor;

public final class IntTriple {

    public int first;
    public int second;
    public int third;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check means only another IntTriple can be equal.
        if (obj == null || IntTriple.this.getClass() != obj.getClass()) {
            return false;
        }
        IntTriple intTriple = (IntTriple) obj;
        if (first != intTriple.first) {
            return false;
        }
        if (second != intTriple.second) {
            return false;
        }
        return third == intTriple.third;
    }

    @Override
    public final int hashCode() {
        // Polynomial hash with base 31, e.g. (1, 2, 3) gives (31 + 2) * 31 + 3 = 1026. The fields
        // are mutable, so changing one while the triple is a hash key makes lookups miss it.
        return (((first * 31) + second) * 31) + third;
    }
}
