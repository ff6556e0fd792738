/*
 * Packs four check-in screen actions into one Function0, chosen by kind: build a rectangle banner
 * indicator, start the watch-video flow, reload everything, or close the screen. Kind 0 returns
 * the new indicator and the other branches return Unit.
 */
package app.pal.ui;

import androidx.lifecycle.ViewModelKt;

import com.youth.banner.indicator.RectangleIndicator;

import coroutines.CoroutineLauncher;
import app.sync2.CheckInViewModel;
import app.sync2.WatchVideoCoroutine;
import emmo.diary.app.activity.pal.DailyCheckInActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DailyCheckInAction implements Function0 {
    public final DailyCheckInActivity activity;
    public final int kind;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        DailyCheckInActivity activity = this.activity;
        switch (kind) {
            case 0:
                int defaultValue = DailyCheckInActivity.DEFAULT_VALUE;
                return new RectangleIndicator(activity);
            case 1:
                int defaultValue2 = DailyCheckInActivity.DEFAULT_VALUE;
                CheckInViewModel viewModel = (CheckInViewModel) activity.getViewModel();
                // The video coroutine is launched in the view model's scope, so its lifetime
                // follows the view model rather than the activity.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new WatchVideoCoroutine(viewModel, null), 3);
                return unit;
            case 2:
                int defaultValue3 = DailyCheckInActivity.DEFAULT_VALUE;
                ((CheckInViewModel) activity.getViewModel()).loadAll();
                return unit;
            // Any kind above 2 finishes the activity.
            default:
                int defaultValue5 = DailyCheckInActivity.DEFAULT_VALUE;
                activity.finish();
                return unit;
        }
    }

    public DailyCheckInAction(DailyCheckInActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }
}
