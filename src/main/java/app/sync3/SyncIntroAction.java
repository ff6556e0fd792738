/*
 * Click action for the sync intro screen, chosen by action. Action 0 closes the intro. Any other
 * value enables sync, starts a full sync when the state change is accepted, opens SyncActivity and
 * closes the intro. It always returns Unit.
 */
package app.sync3;

import kotlin.jvm.functions.Function0;
import app.reflect.ActivityNavigator;
import app.sync.SyncQueueManager;
import app.sync2.EmptyViewModel;
import kotlin.Unit;

import emmo.diary.app.activity.sync.SyncActivity;
import emmo.diary.app.activity.sync.SyncIntroActivity;

public final class SyncIntroAction  implements Function0 {

  // 0 closes the intro, any other value enables sync and opens SyncActivity
  public final int action;
  public final SyncIntroActivity activity;


  public SyncIntroAction(final SyncIntroActivity activity, final int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    Unit result = Unit.INSTANCE;
    SyncIntroActivity activity = this.activity;
    switch (action) {
      case 0: {
        int index = SyncIntroActivity.defaultIndex;
        // Closing only finishes the activity and changes no sync state.
        activity.finish();
        break;
      }
      default: {
        int index = SyncIntroActivity.defaultIndex;
        EmptyViewModel v = (EmptyViewModel) activity.getViewModel();
        SyncQueueManager syncQueueManager = SyncQueueManager.INSTANCE;
        // syncAll runs only when the onboarding state was accepted as enabled. A refused change
        // skips the sync but still navigates on.
        if (syncQueueManager.setOnboardingState("enabled")) {
           syncQueueManager.syncAll(false, false, true);
        }
        // SyncActivity opens whether or not the state change succeeded, and the intro then
        // finishes so going back does not land on it.
        ActivityNavigator.startActivity(
          activity,
          SyncActivity.class,
          null);
        activity.finish();
        break;
      }
    }
    return result;
  }
}
