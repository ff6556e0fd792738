/*
 * Two export-screen callbacks share one Function0 selected by kind: 0 runs the activity's
 * back-press callback, and any other kind shows the export-open-failed message. Both return Unit.
 */
package activityaction;

import emmo.diary.app.activity.setting.DiaryExportActivity;

import app.util.ArrayUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import emmo.diary.app.R;

public final class DiaryExportAction implements Function0 {
    public final int kind;
    public final DiaryExportActivity activity;

    public DiaryExportAction(DiaryExportActivity diaryExportActivity, int i) {
        this.kind = i;
        this.activity = diaryExportActivity;
    }

    @Override
    public final Object invoke() {
        DiaryExportActivity diaryExportActivity = this.activity;
        switch (kind) {
            case 0:
                // Calls the callback's handler directly, so the same exit logic runs as for a
                // system back press.
                diaryExportActivity.getBackPressCallback().handleOnBackPressed();
                return Unit.INSTANCE;
            default:
                ArrayUtils.showMessage(diaryExportActivity, diaryExportActivity.getString(R.string.export_open_failed));
                return Unit.INSTANCE;
        }
    }
}
