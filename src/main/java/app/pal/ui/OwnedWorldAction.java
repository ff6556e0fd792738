/*
 * Wraps one of two actions for the owned-world list screen as a no-argument function. Id 0
 * finishes the activity, and any other id launches the world-creation screen through the
 * activity's world picker launcher; both return Unit.
 */
package app.pal.ui;

import android.content.Intent;
import android.util.LruCache;

import emmo.diary.app.activity.pal.PalCreateWorldActivity;
import emmo.diary.app.activity.pal.PalOwnedWorldListActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OwnedWorldAction implements Function0 {
   public final int $id;
   public final PalOwnedWorldListActivity $activity;

   public OwnedWorldAction(PalOwnedWorldListActivity activity, int id) {
      this.$id = id;
      this.$activity = activity;
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      PalOwnedWorldListActivity activity = this.$activity;
      switch (this.$id) {
         case 0:
            LruCache cache = PalOwnedWorldListActivity.snapshotCache;
            activity.finish();
            return unit;
         default:
            activity.getWorldPickerLauncher().launch(new Intent(activity, PalCreateWorldActivity.class));
            return unit;
      }
   }
}
