/*
 * Runnable that carries a result flag to the VIP screen, and only label 0 does any work. A false
 * flag shows a failure message. A true flag starts a user-data sync whose result is passed to an
 * ActionDispatcher built on the screen's view model.
 */
package activityaction;

import app.sync2.ObservableViewModel;

import app.diary.media.ReminderManager;

import app.ui.ActionDispatcher;

import emmo.diary.app.activity.setting.VipActivity;

import app.util.ArrayUtils;

import kotlin.Unit;
import emmo.diary.app.R;

public final class VipRunnable implements Runnable {
    public final int label;
    public final Object target;
    public final boolean flag;

    public VipRunnable(Object obj, boolean z, int i) {
        this.label = i;
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final void run() {
        boolean isSuccess = this.flag;
        Object obj = this.target;
        switch (this.label) {
            case 0:
                int requestCode = VipActivity.requestCode;
                VipActivity vipActivity = (VipActivity) obj;
                // The runnable may run after the screen has gone, so it exits early on a finishing
                // or destroyed activity rather than showing messages or touching its view model.
                if (vipActivity.isFinishing() || vipActivity.isDestroyed()) {
                    return;
                }
                if (!isSuccess) {
                    ArrayUtils.showMessage(vipActivity, vipActivity.getString(R.string.vip_runnable));
                    return;
                }
                ObservableViewModel observableViewModel = (ObservableViewModel) vipActivity.getViewModel();
                ReminderManager reminderManager = ReminderManager.INSTANCE;
                ActionDispatcher actionDispatcher = new ActionDispatcher(observableViewModel, 22);
                // Each sync result is forwarded to the dispatcher, and the lambda returns Unit
                // because the Kotlin function type requires it.
                ReminderManager.syncUserData(false, ok -> { actionDispatcher.invoke(ok); return Unit.INSTANCE; });
                return;
            default:
                // Labels 1 (media3 NetSession) and 2 (HMS baa) are in VipRunnableLibraryInternals.
                return;
        }
    }
}
