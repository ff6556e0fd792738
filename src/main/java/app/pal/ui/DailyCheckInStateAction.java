/*
 * Runs a check-in day's task in two stages. Kind 0 passes a kind-1 copy of itself, bound to the
 * same day, to the activity's runTask. Kind 1 is the stage that asks the view model to launch the
 * task.
 */
package app.pal.ui;

import emmo.diary.app.activity.pal.DailyCheckInActivity;

import app.net.result.CheckInDay;
import app.net.result.PalTemplate;
import app.sync2.CheckInViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DailyCheckInStateAction implements Function0 {
    public final CheckInDay data;
    public final int kind;
    public final DailyCheckInActivity activity;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        CheckInDay checkInDay = this.data;
        DailyCheckInActivity activity = this.activity;
        switch (kind) {
            case 0:
                int defaultValue = DailyCheckInActivity.DEFAULT_VALUE;
                activity.runTask(new DailyCheckInStateAction(activity, checkInDay, 1));
                return unit;
            default:
                int defaultValue2 = DailyCheckInActivity.DEFAULT_VALUE;
                ((CheckInViewModel) activity.getViewModel()).launchTask(checkInDay.taskCode, (PalTemplate) kotlin.collections.CollectionsKt.firstOrNull(checkInDay.rewards), false, true);
                return unit;
        }
    }

    public DailyCheckInStateAction(DailyCheckInActivity activity, CheckInDay checkInDay, int i) {
        this.kind = i;
        this.activity = activity;
        this.data = checkInDay;
    }
}
