package app.pal.ui;

import android.content.DialogInterface;

import app.net.result.PlaceItemContent;
import emmo.diary.app.activity.pal.PalWorldActivity;

/**
 * Dialog button handler that passes the stored text to the activity's handleNameInput, then closes
 * the dialog. The text goes in twice: as the second value of a new PlaceItemContent, whose first
 * value is empty and the rest null, and as a separate argument.
 */
public final class PalWorldClickListener2 implements DialogInterface.OnClickListener {
    public final PalWorldActivity activity;
    public final String text;

    public PalWorldClickListener2(PalWorldActivity palWorldActivity, String str) {
        this.activity = palWorldActivity;
        this.text = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.handleNameInput(new PlaceItemContent("", this.text, null, null, null), this.text);
        dialogInterface.dismiss();
    }
}
