/*
 * Bundles callbacks for the pal world screen and its gem reward list in one Function0; kind
 * decides how the two untyped objects and the flag are read. Each kind returns Unit, and kinds
 * other than 0 and 1 do nothing.
 */
package app.pal.ui;

import app.net.result.EMPal;
import app.net.result.TippingItem;
import app.reflect.ActivityNavigator;
import emmo.diary.app.activity.pal.PalWorldActivity;
import emmo.diary.app.adapter.GemRewardAdapter;
import emmo.diary.app.view.dialog.ItemActionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PalWorldCallback implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public PalWorldCallback(int i, Object obj, Object obj2, boolean flag) {
        this.kind = i;
        this.flag = flag;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        boolean flag = this.flag;
        Object obj = this.first;
        Object obj2 = this.second;
        switch (this.kind) {
            case 0:
                // Kind 0 expects the activity first and an EMPal second. A true flag finishes the
                // other activities, while a false one opens the world of that pal's user.
                PalWorldActivity palWorldActivity = (PalWorldActivity) obj;
                if (flag) {
                    palWorldActivity.finishOtherActivities();
                } else {
                    PalWorldActivity.start(palWorldActivity, ((EMPal) obj2).userId);
                }
                return unit;
            case 1:
                // Kind 1 expects a TippingItem first and a GemRewardAdapter second. It forwards
                // the item to the adapter's dialog listener only when the flag is false, the
                // item's userId is not empty and a listener is set.
                if (!flag) {
                    TippingItem gemRewardResult = (TippingItem) obj;
                    if (gemRewardResult.userId.length() > 0) {
                        ItemActionListener listener = ((GemRewardAdapter) obj2).getDialog();
                        if (listener != null) {
                            listener.invoke(gemRewardResult);
                            return unit;
                        }
                    }
                }
                return unit;
        }
        return unit; // kind 2, the OkHttp settings reader, is in PalWorldCallbackLibraryInternals
    }
}
