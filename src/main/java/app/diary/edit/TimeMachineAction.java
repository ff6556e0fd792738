/*
 * Three actions for the time machine list screen, picked by actionIndex. Index 0 opens
 * DiaryEditActivity with the current time in milliseconds under diary_date. Index 1 asks the
 * DiaryListViewModel3 to load diaries for today's month and day, and any other index closes the
 * screen.
 */
package app.diary.edit;

import app.sync2.DiaryListViewModel3;

import android.content.Intent;

import emmo.diary.app.activity.diary.DiaryEditActivity;
import emmo.diary.app.activity.diary.TimeMachineListActivity;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TimeMachineAction implements Function0 {
    public final int actionIndex;
    public final TimeMachineListActivity activity;

    public TimeMachineAction(TimeMachineListActivity timeMachineListActivity, int i) {
        this.actionIndex = i;
        this.activity = timeMachineListActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        TimeMachineListActivity timeMachineListActivity = this.activity;
        switch (this.actionIndex) {
            case 0:
                int i = TimeMachineListActivity.defaultValue;
                timeMachineListActivity.startActivity(new Intent(timeMachineListActivity, DiaryEditActivity.class).putExtra("diary_date", System.currentTimeMillis()));
                return unit;
            case 1:
                int i2 = TimeMachineListActivity.defaultValue;
                Calendar instance = Calendar.getInstance();
                ((DiaryListViewModel3) timeMachineListActivity.getViewModel()).loadDiaries(instance.get(2), instance.get(5));
                return unit;
            default:
                int i3 = TimeMachineListActivity.defaultValue;
                timeMachineListActivity.finish();
                return unit;
        }
    }
}
