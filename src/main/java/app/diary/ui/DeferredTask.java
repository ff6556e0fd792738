package app.diary.ui;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.huawei.hms.locationSdk.w0_2;
import com.huawei.hms.maps.foundation.cache.bac;
import com.huawei.hms.maps.foundation.logpush.bab;

public final class DeferredTask implements Runnable {
    public final int taskId;

    public DeferredTask(int taskId) {
        this.taskId = taskId;
    }

    private final void idle() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The task id picks one fixed action. Id 1 does nothing, and any id above 4 only reads a
        // static field.
        switch (this.taskId) {
            case 0:
                BannerPresenter.animateOut(null);
                break;
            case 1:
                idle();
                break;
            case 2:
                w0_2.e();
                break;
            case 3:
                bab.j();
                break;
            case 4:
                bac.k();
                break;
            default:
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
        }
    }
}
