/*
 * Kotlin Function0 that shows a message dialog for PuzzleActivity and returns null in both modes.
 * Mode 0 builds the dialog on activity.context with no buttons. Any other mode offers an OK button
 * that calls loadPuzzle.
 */
package app.galretec.callbacks;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function0;
import app.diary.ui.ClickHandler;

import emmo.diary.app.view.galretec.ui.PuzzleActivity;

import java.lang.ref.WeakReference;

public final class PuzzleSetupFunction implements Function0 {
    public final int mode;
    public final PuzzleActivity activity;

    public PuzzleSetupFunction(final PuzzleActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final PuzzleActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // This dialog sets no buttons, so its cancel listener is the only action attached
                // to it.
                final AlertDialog create = new AlertDialog.Builder(activity.context).setMessage(activity.getMessage()).create();
                // Cancelling, for example by back press or an outside tap, runs a ClickHandler
                // with code 24 against the window's decor view.
                create.setOnCancelListener(dialog -> new ClickHandler(this, 24).onClick(activity.getWindow().getDecorView()));
                create.show();
                return null;
            }
            default: {
                WeakReference instance = PuzzleActivity.instance;
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getMessage());
                // OK calls loadPuzzle again; no cancel listener is set on this dialog.
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> activity.loadPuzzle());
                builder.show();
                return null;
            }
        }
    }
}
