/*
 * Holds one constant, NONE, equal to 0.
 */
package app.archive.zip;

public abstract class ZipConstants {

    public static final int NONE = 0;

}
