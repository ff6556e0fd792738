package app.pal.ui;

import android.content.DialogInterface;

import emmo.diary.app.activity.pal.PalWorldActivity;

/**
 * Closes the dialog whichever button was pressed; the button index is ignored.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
