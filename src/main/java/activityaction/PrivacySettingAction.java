/*
 * Privacy-screen actions are chosen by kind: 0 closes the activity, 1 refreshes the check box, and
 * any other kind starts a LoadAndPublishJob on the view model's coroutine scope. Every branch
 * returns Unit without waiting for that job.
 */
package activityaction;

import app.sync2.StatusViewModel3;
import androidx.lifecycle.ViewModelKt;

import app.sync2.LoadAndPublishJob;

import coroutines.CoroutineLauncher;


import kotlin.Unit;

import emmo.diary.app.activity.setting.PrivacySettingActivity;

import kotlin.jvm.functions.Function0;

public final class PrivacySettingAction implements Function0 {
    public final int kind;
    public final PrivacySettingActivity activity;

    public PrivacySettingAction(PrivacySettingActivity privacySettingActivity, int i) {
        this.kind = i;
        this.activity = privacySettingActivity;
    }

    @Override
    public final Object invoke() {
        PrivacySettingActivity privacySettingActivity = this.activity;
        switch (kind) {
            case 0:
                privacySettingActivity.finish();
                return Unit.INSTANCE;
            case 1:
                privacySettingActivity.refreshCheckBox();
                return Unit.INSTANCE;
            default:
                StatusViewModel3 statusViewModel3 = (StatusViewModel3) privacySettingActivity.getViewModel();
                // Running in viewModelScope ties the job to the view model, so it is cancelled
                // when the view model is cleared, not when the activity is recreated. The job is
                // built with the view model, true and the activity.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(statusViewModel3), null, null, (scope, continuation) -> new LoadAndPublishJob(statusViewModel3, true, privacySettingActivity).run(continuation), 3);
                return Unit.INSTANCE;
        }
    }
}
