/* Library internals moved out of DeferredTask.run word for word: its Huawei maps/location and datatransport
 * task ids, which no project caller posts. Stays out of the build. */
package app.diary.ui;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.huawei.hms.locationSdk.w0_2;
import com.huawei.hms.maps.foundation.cache.bac;
import com.huawei.hms.maps.foundation.logpush.bab;

abstract class DeferredTaskLibraryInternals {
    public int taskId;

    public final void run() {
        switch (this.taskId) {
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
