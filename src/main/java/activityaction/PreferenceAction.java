/*
 * Preference-screen actions are chosen by kind: 0 builds an appearance dialog, and any other kind
 * closes the activity.
 */
package activityaction;

import kotlin.Unit;

import emmo.diary.app.activity.setting.PreferenceActivity;

import emmo.diary.app.view.dialog.AppearanceDialog;

import kotlin.jvm.functions.Function0;

public final class PreferenceAction implements Function0 {
    public final int kind;
    public final PreferenceActivity activity;

    public PreferenceAction(PreferenceActivity preferenceActivity, int i) {
        this.kind = i;
        this.activity = preferenceActivity;
    }

    @Override
    public final Object invoke() {
        PreferenceActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Returns the new dialog itself rather than Unit. Its handler is a kind-0
                // PreferenceSettingHandler bound to the same activity.
                return new AppearanceDialog(activity, new PreferenceSettingHandler(activity, 0));
            default:
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
