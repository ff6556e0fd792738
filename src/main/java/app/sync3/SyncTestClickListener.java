/*
 * Click handler for the sync test screen. Each press appends a start line to the message view and
 * then, depending on action, either launches a data-pull coroutine or starts a full sync. A
 * progress-collecting coroutine is launched at most once per listener.
 */
package app.sync3;

import android.view.View;
import androidx.lifecycle.LifecycleOwnerKt;


import app.binding.DialogButtonsBinding;
import coroutines.CoroutineLauncher;
import app.sync.SyncQueueManager;

import emmo.diary.app.activity.sync.SyncTestActivity;

public final class SyncTestClickListener implements View.OnClickListener {

  // 0 pulls sync data, any other value runs a full sync
  public final int action;
  public final SyncTestActivity activity;
  /**
   * Per listener instance, so two listeners on the same activity would each launch their own
   * collector.
   */
  private boolean progressCollectorStarted;

  public SyncTestClickListener(final SyncTestActivity activity, final int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    SyncTestActivity activity = this.activity;
    switch (action) {
      case 0: {
        int index = SyncTestActivity.defaultIndex;
        ((DialogButtonsBinding) activity.getBindingHolder().getBinding()).tvMessage.append(">>> 开始拉取同步数据\n");
        // lifecycleScope ties the coroutine to the activity, so it is cancelled when the activity
        // is destroyed. Each press launches another LogResultCoroutine.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new LogResultCoroutine(activity, null), 3);
        break;
      }
      default: {
        int index = SyncTestActivity.defaultIndex;
        ((DialogButtonsBinding) activity.getBindingHolder().getBinding()).tvMessage.append(">>> 开始 DiarySyncManager.syncAll()\n");
        // The flag stops repeat presses from starting parallel StartTaskCoroutine collectors. The
        // sync call below still runs on every press.
        if (!progressCollectorStarted) {
          progressCollectorStarted = true;
          CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new StartTaskCoroutine(activity, null), 3);
        }
        // The coroutine is launched once on the first press, then syncAll2 is called directly on the click thread.
        SyncQueueManager.INSTANCE.syncAll(true, false, true);
        break;
      }
    }
  }
}
