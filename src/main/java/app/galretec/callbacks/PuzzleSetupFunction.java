package app.galretec.callbacks;

import dialog.LoadingTask;
import kotlin.jvm.functions.Function0;
import puzzle.PuzzleAction;
import tracker.TrackerHolder;
import app.diary.ui.ClickHandler;

import emmo.diary.app.view.galretec.ui.PuzzleActivity;

import java.lang.ref.WeakReference;

/**
 * Builds one of two UI elements for PuzzleActivity, chosen by mode; invoke always returns null.
 */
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
                // Shows a loading dialog bound to the activity's context, with a cancel handler
                // attached before it is shown.
                final LoadingTask create = LoadingTask.create(activity.context);
                create.setOnCancel(new ClickHandler(this, 27));
                create.show();
                return null;
            }
            default: {
                WeakReference instance = PuzzleActivity.instance;
                // Builds a message dialog whose positive button runs a PuzzleAction for this
                // activity.
                final TrackerHolder builder = new TrackerHolder(activity);
                builder.setMessage(activity.getMessage());
                builder.setPositiveButton(new PuzzleAction(activity));
                return null;
            }
        }
    }
}
