/*
 * A singleton exposing a FlagStore built at class load; isUpgradePending reads one fixed boolean
 * key from it.
 */
package app.diary.media;

import app.sync.ActionFunction;
import emmo.diary.app.view.dialog.FlagReader;

public final class DialogStateHolder {
    public static final DialogStateHolder INSTANCE = new DialogStateHolder();
    /**
     * A single shared flagStore, created when the class loads.
     */
    public static final FlagStore flagStore = new FlagStore(new FlagReader(), new ActionFunction(16));

    /**
     * The flag is read again on every call, with no caching here.
     */
    public static boolean isUpgradePending() {
        return flagStore.readBoolean("login_upgrade_pending_v1");
    }
}
