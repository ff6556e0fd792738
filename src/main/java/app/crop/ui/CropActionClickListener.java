/*
 * Handles taps on the crop screen's controls, and the tag given at construction chooses the
 * action. Tag 0 applies the aspect ratio shown by the tapped view's first child, and tag 1 turns
 * the image back to zero rotation. Tag 2 turns it a further 90 degrees, and any other tag switches
 * the activity to the tapped widget. Every path reads and changes the activity's crop image view
 * directly, and both rotation paths refresh the angle label through that view's transform
 * listener. The ratio and rotation paths end by asking the view to fit the image back over the
 * crop bounds.
 */
package app.crop.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import cropview.CropImageView;
import cropview.CropRotationListener;

import java.util.Iterator;
import java.util.Locale;

public final class CropActionClickListener implements View.OnClickListener {
    public final int kind;
    public final UCropActivity activity;

    public CropActionClickListener(UCropActivity uCropActivity, int i) {
        this.kind = i;
        this.activity = uCropActivity;
    }

    @Override
    public final void onClick(View view) {
        UCropActivity uCropActivity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    CropImageView cropImageView = uCropActivity.mGestureCropImageView;
                    // The tapped view must be a ViewGroup whose first child is an
                    // AspectRatioTextView, or the casts throw.
                    AspectRatioTextView aspectRatioTextView = (AspectRatioTextView) ((ViewGroup) view).getChildAt(0);
                    if (view.isSelected()) {
                        // a second tap on the selected ratio swaps its x and y
                        if (aspectRatioTextView.mAspectRatio != 0.0f) {
                            // A zero ratio skips the swap, but the title is still refreshed. With
                            // x 16 and y 9 the fields become x 9 and y 16, and the ratio is
                            // recomputed as 9 / 16 = 0.5625.
                            float f = aspectRatioTextView.mAspectRatioX;
                            aspectRatioTextView.mAspectRatioX = aspectRatioTextView.mAspectRatioY;
                            aspectRatioTextView.mAspectRatioY = f;
                            aspectRatioTextView.mAspectRatio = aspectRatioTextView.mAspectRatioX / f;
                        }
                        aspectRatioTextView.setTitle();
                    }
                    // The ratio is applied whether or not the view was already selected, so a
                    // first tap sets the shown ratio and a repeat tap sets the swapped one.
                    cropImageView.setTargetAspectRatio(aspectRatioTextView.mAspectRatio);
                    UCropActivity uCropActivity2 = this.activity;
                    uCropActivity2.mGestureCropImageView.setImageToWrapCropBounds(true);
                    // Selection changes only when the tapped view was not yet selected; each ratio
                    // view is deselected except the tapped one.
                    if (!view.isSelected()) {
                        Iterator it = uCropActivity2.mCropAspectRatioViews.iterator();
                        while (it.hasNext()) {
                            ViewGroup viewGroup = (ViewGroup) it.next();
                            viewGroup.setSelected(viewGroup == view);
                        }
                    }
                    return;
                }
            case 1:
                {
                    // reset the rotation
                    GestureCropImageView gestureCropImageView = uCropActivity.mGestureCropImageView;
                    // Rotating by the negative of the current angle brings the total to zero. If
                    // the angle is already zero the matrix is left alone, but the fit step below
                    // still runs.
                    float angleDelta = -gestureCropImageView.getCurrentAngle();
                    RectF cropRect = gestureCropImageView.mCropRect;
                    float fCenterX = cropRect.centerX();
                    float fCenterY = cropRect.centerY();
                    if (angleDelta != 0.0f) {
                        Matrix matrix = gestureCropImageView.mCurrentImageMatrix;
                        // The pivot is the crop rectangle's centre, so the image turns about the
                        // middle of the crop frame.
                        matrix.postRotate(angleDelta, fCenterX, fCenterY);
                        gestureCropImageView.setImageMatrix(matrix);
                        CropRotationListener cropRotationListener = gestureCropImageView.mTransformImageListener;
                        if (cropRotationListener != null) {
                            float[] matrixValues = gestureCropImageView.mMatrixValues;
                            matrix.getValues(matrixValues);
                            // The label angle is read back from the whole matrix, not summed from
                            // deltas. It is minus atan2 of the skew-x and scale-x entries,
                            // converted from radians to degrees, which gives a value from -180 to
                            // 180.
                            double skew = matrixValues[1];
                            matrix.getValues(matrixValues);
                            float angle = (float) -(Math.atan2(skew, matrixValues[0]) * 57.29577951308232d);
                            // The transform listener is cast to CropGestureListener, and its
                            // target to UCropActivity. The text is set only if that activity has a
                            // rotate-angle label.
                            TextView textView = ((UCropActivity) ((CropGestureListener) cropRotationListener).target).mTextViewRotateAngle;
                            if (textView != null) {
                                textView.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(angle)));
                            }
                        }
                    }
                    // Asks the view to bring the image back around the crop bounds after the turn.
                    uCropActivity.mGestureCropImageView.setImageToWrapCropBounds(true);
                    return;
                }
            case 2:
                {
                    // rotate by a quarter turn
                    GestureCropImageView gestureCropImageView = uCropActivity.mGestureCropImageView;
                    // The step is a constant 90, so the nonzero check below always passes and
                    // every tap rotates.
                    float angleDelta = 90;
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
                            // Starting from 0 degrees, the turned matrix has a negative skew-x
                            // entry and a zero scale-x entry. atan2 then gives -90, so the label
                            // shows 90.0 followed by the degree sign, formatted in the default
                            // locale.
                            float angle = (float) -(Math.atan2(skew, matrixValues[0]) * 57.29577951308232d);
                            TextView textView = ((UCropActivity) ((CropGestureListener) cropRotationListener).target).mTextViewRotateAngle;
                            if (textView != null) {
                                textView.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(angle)));
                            }
                        }
                    }
                    uCropActivity.mGestureCropImageView.setImageToWrapCropBounds(true);
                    return;
                }
            default:
                // Tapping the widget that is already selected does nothing; otherwise the activity
                // switches state using the tapped view's id.
                if (!view.isSelected()) {
                    int id = view.getId();
                    Bitmap.CompressFormat format = UCropActivity.DEFAULT_COMPRESS_FORMAT;
                    uCropActivity.setWidgetState(id);
                }
                return;
        }
    }
}
