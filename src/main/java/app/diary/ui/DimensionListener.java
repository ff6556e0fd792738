/*
 * Callback interface that receives a new width and height in one call.
 */
package app.diary.ui;

public interface DimensionListener {
    void onDimensionsChanged(int width, int height);
}
