/*
 * Actions for the diary list screen, one instance per action, with actionIndex picking which one
 * invoke runs. Index 0 returns a SimpleDateFormat for year and abbreviated month in the current
 * locale. Index 1 opens DiaryEditActivity for the current moment, 2 calls startAction on the
 * StatusViewModel2, 3 closes the screen, and any other index opens SearchDiaryActivity. Every
 * index except 0 returns Unit.
 */
package app.diary.edit;

import app.reflect.ActivityNavigator;
import app.sync2.StatusViewModel2;

import android.content.Intent;
import android.text.format.DateFormat;

import emmo.diary.app.activity.diary.DiaryEditActivity;
import emmo.diary.app.activity.diary.DiaryListActivity;
import emmo.diary.app.activity.diary.SearchDiaryActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DiaryListAction implements Function0 {
    public final int actionIndex;
    public final DiaryListActivity activity;

    public DiaryListAction(DiaryListActivity diaryListActivity, int i) {
        this.actionIndex = i;
        this.activity = diaryListActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        DiaryListActivity diaryListActivity = this.activity;
        switch (this.actionIndex) {
            case 0:
                int i = DiaryListActivity.DEFAULT_FLAG;
                // First locale of the current configuration, or the default locale
                Locale locale = ActivityNavigator.getLocales(diaryListActivity.getResources().getConfiguration()).get(0);
                if (locale == null) {
                    locale = Locale.getDefault();
                }
                // The yMMM skeleton lets the platform order year and abbreviated month for the
                // locale, and the same locale supplies the month names, so each language gets its
                // own layout.
                return new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "yMMM"), locale);
            case 1:
                int i2 = DiaryListActivity.DEFAULT_FLAG;
                // The extra holds the current time in milliseconds since the epoch under the key
                // diary_date.
                diaryListActivity.startActivity(new Intent(diaryListActivity, DiaryEditActivity.class).putExtra("diary_date", System.currentTimeMillis()));
                return unit;
            case 2:
                int i3 = DiaryListActivity.DEFAULT_FLAG;
                ((StatusViewModel2) diaryListActivity.getViewModel()).startAction();
                return unit;
            case 3:
                int i4 = DiaryListActivity.DEFAULT_FLAG;
                diaryListActivity.finish();
                return unit;
            default:
                int i5 = DiaryListActivity.DEFAULT_FLAG;
                ActivityNavigator.startActivity(diaryListActivity, SearchDiaryActivity.class, null);
                return unit;
        }
    }
}
