/*
 * Plain mutable pair of a color's text form and its int value; the class itself does not keep them
 * in step.
 */
package app.gradient;

public final class ColorValue {
    public String text;
    public int value;
}
