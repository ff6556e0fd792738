/*
 * Passes a dialog choice to EasyPhotosActivity.applyOriginal: true when the clicked value is 1,
 * false for any other value.
 */
package app.galretec.callbacks;

import android.content.DialogInterface;

import emmo.diary.app.view.galretec.ui.EasyPhotosActivity;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final EasyPhotosActivity activity;

    public ConfirmDialogListener(final EasyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        int requestCode = EasyPhotosActivity.REQUEST_CODE;
        final EasyPhotosActivity activity = this.activity;
        activity.getClass();
        // For a list dialog, which is the tapped item's index, so 1 is the second item; the
        // standard button constants are negative and take the false path.
        if (which == 1) {
            activity.applyOriginal(true);
        } else {
            activity.applyOriginal(false);
        }
    }
}
