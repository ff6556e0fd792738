/*
 * Click listener that runs a stored no-argument callback; the kind chosen at construction decides
 * how a missing callback is handled.
 */
package app.diary.ui;

import android.view.View;

import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.world.TippingStatsView;

public final class ActionClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function0 action;
    public final int kind;

    public ActionClickListener(int kind, kotlin.jvm.functions.Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 calls the action without a null check, so a null action throws on click, while
        // every other kind skips a null action.
        switch (this.kind) {
            case 0:
                int defaultRes = LoadStateView.DEFAULT_RES;
                this.action.invoke();
                break;
            default:
                int idleState = TippingStatsView.STATE_IDLE;
                kotlin.jvm.functions.Function0 callback = this.action;
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
        }
    }
}
