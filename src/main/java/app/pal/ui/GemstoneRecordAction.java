/*
 * Holds three record-screen actions behind one Function0, selected by kind: work out which
 * PermissionMode the screen shows from the launch intent, go back, or reload the records.
 */
package app.pal.ui;

import app.net.result.PermissionMode;
import app.util2.AppUtils2;
import emmo.diary.app.activity.pal.GemstoneRecordActivity;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GemstoneRecordAction implements Function0 {
    public final int kind;
    public final GemstoneRecordActivity activity;

    public GemstoneRecordAction(GemstoneRecordActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        GemstoneRecordActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // The "record_type" extra must match a PermissionMode constant name exactly.
                // valueOf throws on any other text; that failure is caught and turned into a
                // Result failure. Both that case and a missing extra fall back to GEMSTONE.
                String stringExtra = activity.getIntent().getStringExtra("record_type");
                if (stringExtra != null) {
                    Object parsed;
                    try {
                        parsed = PermissionMode.valueOf(stringExtra);
                    } catch (Throwable th) {
                        parsed = AppUtils2.toFailure(th);
                    }
                    PermissionMode loadItems2 = (PermissionMode) (parsed instanceof Result.Failure ? null : parsed);
                    if (loadItems2 != null) {
                        return loadItems2;
                    }
                }
                return PermissionMode.GEMSTONE;
            case 1:
                // Going through the back-pressed dispatcher lets any registered back callbacks run
                // instead of only finishing.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return unit;
            default:
                // Every kind above 1 reloads the records, passing true.
                activity.loadRecords(true);
                return unit;
        }
    }
}
