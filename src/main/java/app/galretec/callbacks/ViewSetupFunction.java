/*
 * Kotlin Function0 for EasyPhotosActivity that returns null. Mode 0 shows the empty view as a
 * tap-to-retry target. Any other mode shows an OK dialog that requests permission.
 */
package app.galretec.callbacks;

import kotlin.jvm.functions.Function0;
import androidx.appcompat.app.AlertDialog;
import app.diary.ui.ClickHandler;

import emmo.diary.app.view.galretec.ui.EasyPhotosActivity;
import emmo.diary.app.R;
import android.view.View;

public final class ViewSetupFunction implements Function0 {
    public final int mode;
    public final EasyPhotosActivity activity;

    public ViewSetupFunction(final EasyPhotosActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final EasyPhotosActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                activity.emptyView.setVisibility(View.VISIBLE);
                // The retry text is set each time, so a reused empty view always shows the retry
                // wording.
                activity.retryText.setText(R.string.view_setup_function_retry_text);
                // A tap runs ClickHandler with code 25; setOnClickListener replaces any listener
                // set by an earlier call.
                activity.emptyView.setOnClickListener(new ClickHandler(this, 25));
                return null;
            }
            default: {
                int requestCode = EasyPhotosActivity.REQUEST_CODE;
                // The builder gets a message and a positive action here and is shown within
                // this method.
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getDialogMessage());
                // OK calls requestPermission with null; no negative button or cancel listener is
                // set, so dismissing the dialog does nothing more.
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> activity.requestPermission(null));
                builder.show();
                return null;
            }
        }
    }
}
