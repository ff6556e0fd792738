/*
 * Names the four sides of a rectangle in the order left, top, right, bottom.
 */
package app.overlay;

public enum Edge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

}
