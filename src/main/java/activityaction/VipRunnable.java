package activityaction;

import app.sync2.ObservableViewModel;

import app.diary.media.ReminderManager;

import app.ui.ActionDispatcher;

import app.holder.AppLogger;

import playback.NetHolder;

import playback.NetSession;

import playback.StatusCallback;

import mediautil.Constants;

import com.huawei.hms.maps.provider.copyright.baa;

import emmo.diary.app.activity.setting.VipActivity;

import app.util.ArrayUtils;

/**
 * label picks the target type (VipActivity, AppLogger or baa), and flag carries the success or
 * enabled value.
 */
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
                // The runnable may run after the activity is gone, so a finishing or destroyed
                // activity is left alone.
                if (vipActivity.isFinishing() || vipActivity.isDestroyed()) {
                    return;
                }
                if (!isSuccess) {
                    ArrayUtils.showMessage(vipActivity, vipActivity.getString(2131953716));
                    return;
                }
                ObservableViewModel observableViewModel = (ObservableViewModel) vipActivity.getViewModel();
                ReminderManager reminderManager = ReminderManager.INSTANCE;
                ActionDispatcher actionDispatcher = new ActionDispatcher(observableViewModel, 22);
                // User data syncs only on success; the dispatcher is tied to the activity's view
                // model.
                ReminderManager.syncUserData(false, actionDispatcher);
                return;
            case 1:
                AppLogger appLogger = (AppLogger) obj;
                String tag = Constants.TAG;
                NetSession netSession = ((NetHolder) appLogger.target).session;
                // Sends event 23 only when enabled actually changes, so repeated runs with the
                // same flag notify no one.
                if (netSession.enabled != isSuccess) {
                    netSession.enabled = isSuccess;
                    netSession.listeners.sendEvent(23, new StatusCallback(isSuccess, 1));
                    return;
                }
                return;
            default:
                // Any other label hands target and flag to baa.b.
                baa.b((baa) obj, isSuccess);
                return;
        }
    }
}
