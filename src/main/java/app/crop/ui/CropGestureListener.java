/*
 * Turns drag gestures on the crop screen into changes to the image of the UCropActivity held in
 * target. It also shows the current scale as a whole percentage. The mode given at construction
 * decides what a scroll does: mode 1 rotates the image by the scroll distance, and any other mode
 * zooms it. A scroll start cancels the view's running animations, and a scroll end fits the image
 * back over the crop bounds, so a gesture is expected to arrive as start, scrolls, end. INSTANCE
 * is built with mode 4 and no target, while every method here casts and reads target.
 */
package app.crop.ui;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

import cropview.CropRotationListener;

import cropwidget.CropGestureCallback;

import java.util.Locale;

public final class CropGestureListener implements CropRotationListener, CropGestureCallback {
    public static final CropGestureListener INSTANCE = new CropGestureListener();
    public final int mode;
    /**
     * Typed as Object and cast to UCropActivity on each use; public and assignable after
     * construction.
     */
    public Object target;

    public CropGestureListener() {
        this.mode = 4;
    }

    @Override
    public void onScrollEnd() {
        // Both modes do the same here: the image is fitted back over the crop bounds when the drag
        // ends.
        switch (this.mode) {
            case 1:
                ((UCropActivity) this.target).mGestureCropImageView.setImageToWrapCropBounds(true);
                return;
            default:
                ((UCropActivity) this.target).mGestureCropImageView.setImageToWrapCropBounds(true);
                return;
        }
    }

    @Override
    public void onScroll(float f) {
        switch (this.mode) {
            case 1:
                {
                    // mode 1 rotates the image, every other mode scales it
                    GestureCropImageView gestureCropImageView = ((UCropActivity) this.target).mGestureCropImageView;
                    // Each 42 units of scroll turn the image one degree, so a scroll of 84 rotates
                    // by 2 degrees. A zero scroll leaves the matrix and the label untouched.
                    float angleDelta = f / 42.0f;
                    RectF cropRect = gestureCropImageView.mCropRect;
                    float fCenterX = cropRect.centerX();
                    float fCenterY = cropRect.centerY();
                    if (angleDelta != 0.0f) {
                        Matrix matrix = gestureCropImageView.mCurrentImageMatrix;
                        matrix.postRotate(angleDelta, fCenterX, fCenterY);
                        gestureCropImageView.setImageMatrix(matrix);
                        CropRotationListener cropRotationListener = gestureCropImageView.mTransformImageListener;
                        if (cropRotationListener != null) {
                            float[] matrixValues = gestureCropImageView.mMatrixValues;
                            matrix.getValues(matrixValues);
                            double skew = matrixValues[1];
                            matrix.getValues(matrixValues);
                            // As in the click listener, the angle comes from the matrix itself, so
                            // the label follows the total rotation rather than the last delta.
                            float angle = (float) -(Math.atan2(skew, matrixValues[0]) * 57.29577951308232d);
                            TextView textView = ((UCropActivity) ((CropGestureListener) cropRotationListener).target).mTextViewRotateAngle;
                            if (textView != null) {
                                textView.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(angle)));
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    UCropActivity uCropActivity = (UCropActivity) this.target;
                    // A positive scroll zooms in through zoomInImage. A zero or negative scroll
                    // zooms out with postScale, and only when the new scale stays at or above the
                    // minimum.
                    if (f > 0.0f) {
                        GestureCropImageView gestureCropImageView = uCropActivity.mGestureCropImageView;
                        float currentScale = gestureCropImageView.getCurrentScale();
                        // Each scroll unit changes the scale by the scale range divided by 15000.
                        // With a minimum of 1, a maximum of 10 and a current scale of 2, a scroll
                        // of 1500 asks for 2 + 9 / 15000 × 1500 = 2.9.
                        float scale = (uCropActivity.mGestureCropImageView.getMaxScale() - uCropActivity.mGestureCropImageView.getMinScale()) / 15000.0f * f + currentScale;
                        RectF cropRect = gestureCropImageView.mCropRect;
                        gestureCropImageView.zoomInImage(scale, cropRect.centerX(), cropRect.centerY());
                    } else {
                        GestureCropImageView gestureCropImageView = uCropActivity.mGestureCropImageView;
                        float currentScale = gestureCropImageView.getCurrentScale();
                        // With the same numbers, a scroll of -1500 gives 1.1, which is not below
                        // the minimum. postScale then multiplies by 1.1 / 2 = 0.55 about the crop
                        // centre. A scroll of -2000 gives 0.8 and is ignored.
                        float scale = (uCropActivity.mGestureCropImageView.getMaxScale() - uCropActivity.mGestureCropImageView.getMinScale()) / 15000.0f * f + currentScale;
                        RectF cropRect = gestureCropImageView.mCropRect;
                        float fCenterX = cropRect.centerX();
                        float fCenterY = cropRect.centerY();
                        if (scale >= gestureCropImageView.getMinScale()) {
                            gestureCropImageView.postScale(scale / gestureCropImageView.getCurrentScale(), fCenterX, fCenterY);
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public void onScrollStart() {
        switch (this.mode) {
            case 1:
                ((UCropActivity) this.target).mGestureCropImageView.cancelAllAnimations();
                return;
            default:
                ((UCropActivity) this.target).mGestureCropImageView.cancelAllAnimations();
                return;
        }
    }

    /**
     * The scale is shown as a truncated percentage, so 1.257 shows as 125%. Nothing happens when
     * the activity has no scale label.
     */
    public void showScalePercent(float f) {
        TextView textView = ((UCropActivity) this.target).mTextViewScalePercent;
        if (textView != null) {
            textView.setText(String.format(Locale.getDefault(), "%d%%", Integer.valueOf((int) (f * 100.0f))));
        }
    }

    /**
     * Pairs the chosen mode with the activity whose image view it drives.
     */
    public CropGestureListener(UCropActivity uCropActivity, int i) {
        this.mode = i;
        this.target = uCropActivity;
    }
}
