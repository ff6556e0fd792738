/*
 * Binds an owned-world list item to one of two actions as a no-argument function. Id 0 enters the
 * item's world through the activity, and any other id selects the item's id in the view model with
 * a null second argument and both flags false. Both paths read item.id, so the item must not be
 * null.
 */
package app.pal.ui;

import android.util.LruCache;

import app.net.result.OwnedWorld;
import app.sync2.ItemListViewModel2;
import emmo.diary.app.activity.pal.PalOwnedWorldListActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OwnedWorldClickAction implements Function0 {
   public final int $id;
   public final PalOwnedWorldListActivity $activity;
   public final OwnedWorld $item;

   public OwnedWorldClickAction(PalOwnedWorldListActivity activity, OwnedWorld item, int id) {
      this.$id = id;
      this.$activity = activity;
      this.$item = item;
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      OwnedWorld item = this.$item;
      PalOwnedWorldListActivity activity = this.$activity;
      LruCache cache;
      switch (this.$id) {
         case 0:
            cache = PalOwnedWorldListActivity.snapshotCache;
            activity.enterWorld(item.id);
            return unit;
         default:
            cache = PalOwnedWorldListActivity.snapshotCache;
            ((ItemListViewModel2)activity.getViewModel()).selectItem(item.id, null, false, false);
            return unit;
      }
   }
}
