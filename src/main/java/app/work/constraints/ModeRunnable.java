/*
 * Runs one of two static StoreFragment actions on the stored fragment, chosen by mode.
 */
package app.work.constraints;

public final class ModeRunnable
implements Runnable {
    public final int mode;
    public final StoreFragment owner;

    public ModeRunnable(StoreFragment storeFragment, int mode) {
        this.mode = mode;
        this.owner = storeFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                StoreFragment.runSecondaryAction(this.owner);
                return;
            }
            // Mode 0 falls out of the switch to the primary action; every other mode returns after
            // the secondary one.
            case 0: 
        }
        StoreFragment.runPrimaryAction(this.owner);
    }
}
